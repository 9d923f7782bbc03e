/*
 * Loads the game prize list from ILeMeiBoService on every onResume and on each pull-to-refresh,
 * both using one listener factory. The listener stops the spinner and, when status is 1, parses
 * the result string with Gson, clears and refills mGamePrizeList, the list handed to the adapter,
 * and calls notifyDataSetChanged. ButterKnife binds the views in onCreateView and unbinds them in
 * onDestroyView, so a late response can find the views null.
 */
package cn.gz.iletao.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.gz.iletao.R;
import cn.gz.iletao.adapter.WheelGameGiftsDetailRecyclerViewAdapter;
import cn.gz.iletao.net.entity.GamePrize;
import cn.gz.iletao.net.entity.GameResp;
import cn.gz.iletao.net.remote.ILeMeiBoService;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Shows the game prize list in a pull-to-refresh list.
 */
public class WheelGameGiftsDetailFragment extends cn.gz.iletao.base.BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.recycler_view_gifts_detail)
    RecyclerView mRecyclerViewGiftsDetail;

    /**
     * Created once in onViewCreated and refilled in place rather than reassigned, so the adapter
     * keeps the reference it was given.
     */
    List<GamePrize> mGamePrizeList;
    WheelGameGiftsDetailRecyclerViewAdapter mAdapter;

    public WheelGameGiftsDetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wheel_game_gifts_detail, container, false);
        // Binding must happen here, before onViewCreated touches the bound fields.
        ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mGamePrizeList = new ArrayList<>();

        mAdapter = new WheelGameGiftsDetailRecyclerViewAdapter(getActivity(), mGamePrizeList);

        mRecyclerViewGiftsDetail.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerViewGiftsDetail.setHasFixedSize(true);
        mRecyclerViewGiftsDetail.setAdapter(mAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.google_color_blue, R.color.google_color_green, R.color.google_color_yellow, R.color.google_color_red);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Requested on every resume, so returning to the fragment fetches the prizes again.
        ILeMeiBoService.getGamePrizeList(getActivity(), getGamePrizeListListener());
    }

    private Response.Listener<GameResp> getGamePrizeListListener() {
        return new Response.Listener<GameResp>() {
            @Override
            public void onResponse(GameResp response) {
                // A response arriving after onDestroyView sees the unbound null field and is
                // dropped before any view is touched.
                if (mSwipeRefreshLayout == null) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(false);

                // Any other status stops the spinner but leaves the current list as it was.
                if (response.getStatus() == 1) {
                    parseGamePrizeDetailResp(response.getResult());
                }
            }
        };
    }

    private void parseGamePrizeDetailResp(String result) {
        Type listType = new TypeToken<LinkedList<GamePrize>>() {
        }.getType();
        Gson gson = new Gson();
        LinkedList<GamePrize> gamePrizeList = gson.fromJson(result, listType);

        // Cleared before adding, so each response replaces the list instead of adding duplicates;
        // each prize is also logged as JSON.
        mGamePrizeList.clear();
        for (GamePrize gamePrize : gamePrizeList) {
            Logger.json(gson.toJson(gamePrize));

            mGamePrizeList.add(gamePrize);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Same request and listener as onResume; the listener also ends the pull-to-refresh
        // spinner.
        ILeMeiBoService.getGamePrizeList(getActivity(), getGamePrizeListListener());
    }
}
