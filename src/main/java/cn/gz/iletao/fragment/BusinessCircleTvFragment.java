/*
 * Shows a list of banners for one place id in a RecyclerView. newInstance stores the id in the
 * arguments, and onViewCreated reads it and calls getBanner. getBanner sends a GET request with
 * the id as a query parameter through BaseFragment.executeGetRequest. When the reply has status 1,
 * parseHomeBannerResp parses its result text into Banner objects and setBanner hands the list to
 * an adapter. Any other reply shows a failure toast.
 */
package cn.gz.iletao.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.gz.iletao.BuildConfig;
import cn.gz.iletao.R;
import cn.gz.iletao.adapter.BusinessCircleTvRecyclerViewAdapter;
import cn.gz.iletao.adapter.LinearDividerDecoration;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.net.entity.Banner;
import cn.gz.iletao.net.entity.request.GetHotListReq;
import cn.gz.iletao.net.entity.response.GetHotListResp;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class BusinessCircleTvFragment extends BaseFragment implements AdapterView.OnItemClickListener {


    /**
     * Set by ButterKnife.bind in onCreateView and set to null by unbind in onDestroyView, so it is
     * usable only between those two calls.
     */
    @Bind(R.id.recycler_view_business_circle_tv)
    RecyclerView mRecyclerViewBusinessCircleTv;

    /**
     * Stays 0 until onViewCreated copies the value from the arguments.
     */
    private int place_id = 0;
    private List<Banner> banners;

    /**
     * The id is kept in the arguments Bundle so it is restored when the system recreates the
     * fragment.
     */
    public static BusinessCircleTvFragment newInstance(int place_id) {
        Bundle args = new Bundle();
        args.putInt("place_id", place_id);
        BusinessCircleTvFragment fragment = new BusinessCircleTvFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public BusinessCircleTvFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_business_circle_tv, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires arguments such as those set by newInstance; the no-argument constructor alone
        // leaves getArguments() null.
        place_id = getArguments().getInt("place_id");

        getBanner(place_id);
    }

    /**
     * The parameter shadows the field. url2Params turns req's non-null fields into the query
     * string appended to the GetHotList URL.
     */
    private void getBanner(final int place_id){
        GetHotListReq req = new GetHotListReq();
        req.setPlace_id(place_id);
        executeGetRequest(BuildConfig.SERVER + "/api/Hot/GetHotList", GetHotListResp.class, req,
                new Response.Listener<GetHotListResp>() {
                    @Override
                    public void onResponse(GetHotListResp response) {
                        // Status 1 is the only success value. A null response or any other status
                        // shows the failure toast on the host, which must be a LeYaoBaseActivity.
                        if (response != null && response.getStatus() == 1) {
                            parseHomeBannerResp(response.getResult(),place_id);
                        } else {
                            ((LeYaoBaseActivity) getActivity()).showToast("加载数据失败！");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
    }

    /**
     * type is unused; the retry uses the field place_id. An empty list is shown as is; an
     * unparseable list triggers another request right away, with no delay and no limit on retries.
     */
    private void parseHomeBannerResp(String result, int type) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds Banner
        // objects instead of maps.
        Type listType = new TypeToken<LinkedList<Banner>>() {
        }.getType();
        Gson gson = new Gson();
        banners = gson.fromJson(result, listType);
        if (banners != null) {
            setBanner();
        } else {
            getBanner(place_id);
        }
    }

    /**
     * Builds a new adapter over banners and a vertical LinearLayoutManager, with a divider
     * decoration and default item animations.
     */
    private void setBanner() {
        BusinessCircleTvRecyclerViewAdapter adapter = new BusinessCircleTvRecyclerViewAdapter(getActivity(),banners);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerViewBusinessCircleTv.addItemDecoration(new LinearDividerDecoration(getActivity(), 1));
        mRecyclerViewBusinessCircleTv.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a full
        // relayout.
        mRecyclerViewBusinessCircleTv.setHasFixedSize(true);
        mRecyclerViewBusinessCircleTv.setAdapter(adapter);
        mRecyclerViewBusinessCircleTv.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {



    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound RecyclerView reference so the destroyed view is not kept alive.
        ButterKnife.unbind(this);
    }
}
