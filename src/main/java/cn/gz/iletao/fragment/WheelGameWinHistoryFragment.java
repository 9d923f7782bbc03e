/*
 * Lists past wins of the wheel game in a recycler view under a swipe refresh layout. onViewCreated
 * creates one list, gives it to the adapter, and sets up the layout manager and refresh colours.
 * Each onResume requests the win list. The listener stops the refresh spinner, parses the JSON
 * into GameWin entries and refills that same list in place before notifying the adapter. The views
 * must be bound in onCreateView before onViewCreated uses them.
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
import cn.gz.iletao.adapter.WheelGameWinHistoryRecyclerViewAdapter;
import cn.gz.iletao.base.BaseFragment;
import cn.gz.iletao.net.entity.GameResp;
import cn.gz.iletao.net.entity.GameWin;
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
 * A Wheel Game Win History Fragment.
 */
public class WheelGameWinHistoryFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.recycler_view_win_history)
    RecyclerView mRecyclerViewWinHistory;
    WheelGameWinHistoryRecyclerViewAdapter mAdapter;
    /**
     * Created in onViewCreated and passed to the adapter at construction; each successful response
     * clears and refills it rather than reassigning it.
     */
    List<GameWin> mGameQueueList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wheel_game_win_history, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGameQueueList = new ArrayList<>();
        mAdapter = new WheelGameWinHistoryRecyclerViewAdapter(getActivity(), mGameQueueList);
        mRecyclerViewWinHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerViewWinHistory.setHasFixedSize(true);
        mRecyclerViewWinHistory.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.google_color_blue,
                R.color.google_color_green, R.color.google_color_yellow, R.color.google_color_red);
    }

    @Override
    public void onResume() {
        super.onResume();
        ILeMeiBoService.getGameWinList(getActivity(), getGameWinListListener());
    }

    private Response.Listener<GameResp> getGameWinListListener() {
        return new Response.Listener<GameResp>() {
            @Override
            public void onResponse(GameResp response) {
                // After onDestroyView unbinds the views this field is null, so a late response is
                // dropped before it touches any view or the adapter.
                if (mSwipeRefreshLayout == null) {
                    return;
                }
                // The spinner is stopped for every response that gets this far, whatever its
                // status; only status 1 goes on to be parsed.
                mSwipeRefreshLayout.setRefreshing(false);
                if (1 == response.getStatus()) {
                    parseGameWinResp(response.getResult());
                }
            }
        };
    }

    private void parseGameWinResp(String result) {
        Type listType = new TypeToken<LinkedList<GameWin>>() {
        }.getType();
        Gson gson = new Gson();
        LinkedList<GameWin> gameWinList = gson.fromJson(result, listType);
        // Clearing first makes each response replace the shown history; for example, a response of
        // three wins after one of five leaves three rows.
        mGameQueueList.clear();
        for (GameWin gameWin : gameWinList) {
            Logger.json(gson.toJson(gameWin));
            mGameQueueList.add(gameWin);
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

    }
}
