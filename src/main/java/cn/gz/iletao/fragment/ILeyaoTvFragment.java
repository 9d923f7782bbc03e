/*
 * Builds a screen with a vertical image list, a clickable banner inside a header above it, and
 * shake detection. onCreateView inflates and binds the views. onViewCreated fills the list and the
 * banner and creates the shake listener. onResume and onPause register and unregister that
 * listener for the accelerometer. onResume relies on onViewCreated having created the listener,
 * and onPause relies on onResume having fetched the sensor manager.
 */
package cn.gz.iletao.fragment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.gz.iletao.R;
import cn.gz.iletao.adapter.ILeyaoTvRecyclerViewAdapter;
import cn.gz.iletao.adapter.LinearDividerDecoration;
import cn.gz.iletao.base.BaseFragment;
import cn.gz.iletao.utils.ShakeListenerUtils;
import cn.gz.iletao.view.BannerLayout;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;

import java.util.ArrayList;
import java.util.List;

public class ILeyaoTvFragment extends BaseFragment {

    @Bind(R.id.recycler_view_ileyao_tv)
    RecyclerView mRecyclerViewIleyaoTv;

    @Bind(R.id.banner)
    BannerLayout mBanner;

    @Bind(R.id.header)
    RecyclerViewHeader mHeader;

    /**
     * Fetched in onResume and reused in onPause to remove the same listener.
     */
    SensorManager mSensorManager;
    ShakeListenerUtils mShakeListenerUtils;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ileyao_tv, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Resource ids for the list rows; some images repeat, so there are eight rows from five
        // distinct drawables.
        List<Integer> imgsList = new ArrayList<Integer>();
        imgsList.add(R.drawable.image_ileyao_tv06);
        imgsList.add(R.drawable.image_ileyao_tv04);
        imgsList.add(R.drawable.image_ileyao_tv05);
        imgsList.add(R.drawable.image_ileyao_tv06);
        imgsList.add(R.drawable.image_ileyao_tv07);
        imgsList.add(R.drawable.image_ileyao_tv08);
        imgsList.add(R.drawable.image_ileyao_tv05);
        imgsList.add(R.drawable.image_ileyao_tv04);

        ILeyaoTvRecyclerViewAdapter iLeyaoTvRecyclerViewAdapter = new ILeyaoTvRecyclerViewAdapter(getActivity(), imgsList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerViewIleyaoTv.addItemDecoration(new LinearDividerDecoration(getActivity(), 1));
        mRecyclerViewIleyaoTv.setLayoutManager(linearLayoutManager);
        mRecyclerViewIleyaoTv.setHasFixedSize(true);
        mRecyclerViewIleyaoTv.setAdapter(iLeyaoTvRecyclerViewAdapter);
        mRecyclerViewIleyaoTv.setItemAnimator(new DefaultItemAnimator());

        // Five resource ids for the banner, in a different order from the list.
        List<Integer> imgsRes = new ArrayList<Integer>();
        imgsRes.add(R.drawable.image_ileyao_tv08);
        imgsRes.add(R.drawable.image_ileyao_tv04);
        imgsRes.add(R.drawable.image_ileyao_tv06);
        imgsRes.add(R.drawable.image_ileyao_tv07);
        imgsRes.add(R.drawable.image_ileyao_tv05);

        mBanner.setViewRes(imgsRes);
        mBanner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A click only shows the position number that the banner reports, as a short
                // toast.
                Toast.makeText(getActivity(), String.valueOf(position), Toast.LENGTH_SHORT).show();
            }
        });

        // The header is attached after the layout manager and adapter have been set on the
        // recycler view.
        mHeader.attachTo(mRecyclerViewIleyaoTv, true);
        // Created here so that the listener already exists when onResume, which runs after view
        // creation, registers it.
        mShakeListenerUtils = new ShakeListenerUtils(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        //时感器监听注册了
        mSensorManager.registerListener(mShakeListenerUtils, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters on every pause, so shake events stop arriving while the fragment is not in
        // the foreground.
        mSensorManager.unregisterListener(mShakeListenerUtils);
        // Sets fade-in and fade-out animations as the hosting activity's pending transition.
        getActivity().overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

}
