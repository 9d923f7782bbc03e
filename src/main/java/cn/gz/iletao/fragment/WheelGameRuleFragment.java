/*
 * Shows a game's rule text as HTML. Each time the fragment resumes, it asks the remote service for
 * game info. The listener parses the JSON result into a list and writes the rule text into the
 * bound text view. The list is created in onViewCreated, so it must exist before a response
 * arrives. The view reference is nulled in onDestroyView, which is why the text update checks it
 * for null.
 */
package cn.gz.iletao.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.gz.iletao.R;
import cn.gz.iletao.base.BaseFragment;
import cn.gz.iletao.net.entity.GameInfo;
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
 * A Wheel Game Rule Fragment.
 */
public class WheelGameRuleFragment extends BaseFragment {
    @Bind(R.id.tv_game_rule)
    TextView mTvGameRule;
    List<GameInfo> mGameInfoList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wheel_game_rule, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGameInfoList = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        ILeMeiBoService.getGameInfo(getActivity(), getGameInfoListener());
    }

    private Response.Listener<GameResp> getGameInfoListener() {
        return new Response.Listener<GameResp>() {
            @Override
            public void onResponse(GameResp response) {
                // Only a status of 1 is parsed; any other status leaves the list and the shown
                // text as they were.
                if (1 == response.getStatus()) {
                    parseGameInfoResp(response.getResult());
                }
            }
        };
    }

    private void parseGameInfoResp(String result) {
        Type listType = new TypeToken<LinkedList<GameInfo>>() {
        }.getType();
        Gson gson = new Gson();
        LinkedList<GameInfo> gameInfoList = gson.fromJson(result, listType);
        mGameInfoList.clear();
        for (GameInfo gameInfo : gameInfoList) {
            Logger.json(gson.toJson(gameInfo));
            mGameInfoList.add(gameInfo);
            if (mTvGameRule != null) {
                // The text is set inside the loop, so with several entries the last one's rule is
                // what stays shown, and an empty list leaves the previous text in place.
                mTvGameRule.setText(Html.fromHtml(gameInfo.getGame_rule()));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
