/*
 * Shows a scrolling page headed by an image banner. onCreateView inflates the layout and binds the
 * banner and scroll view. onViewCreated gives the banner five drawable resources, hooks a click
 * listener and adds an over-scroll effect to the scroll view. onDestroyView unbinds both views.
 */
package cn.gz.iletao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.gz.iletao.R;
import cn.gz.iletao.base.BaseFragment;
import cn.gz.iletao.view.BannerLayout;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * A simple {@link BaseFragment} subclass.
 */
public class EnjoySpecialFragment extends BaseFragment {
    @Bind(R.id.banner)
    BannerLayout mBanner;
    @Bind(R.id.scroll_view)
    ScrollView mScrollView;

    private String mParam1;
    private String mParam2;

    public EnjoySpecialFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_enjoy_special, container, false);
        // Binding here makes mBanner and mScrollView non-null before onViewCreated configures
        // them.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Drawable resource ids in the order they are handed to the banner through setViewRes.
        List<Integer> imgRes = new ArrayList<>();
        imgRes.add(R.drawable.image_ileyao_tv05);
        imgRes.add(R.drawable.image_ileyao_tv06);
        imgRes.add(R.drawable.image_fruit_ninja);
        imgRes.add(R.drawable.image_resident_evil);
        imgRes.add(R.drawable.image_langyabang);
        mBanner.setViewRes(imgRes);
        // A click only shows the position the banner reports, as a short toast.
        mBanner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Toast.makeText(getActivity(), String.valueOf(position), Toast.LENGTH_SHORT).show();
            }
        });

        // Wraps the scroll view with the over-scroll library's bounce effect; this needs the bound
        // view, so it runs after binding.
        OverScrollDecoratorHelper.setUpOverScroll(mScrollView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super drops the banner and scroll view references tied to the destroyed
        // view.
        ButterKnife.unbind(this);
    }
}
