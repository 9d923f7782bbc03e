/*
 * Shows every live channel in one vertical list. onViewCreated binds the list to mChannels through
 * the adapter and then starts a single GET request. Its success callback parses the result into
 * device entries, and showChannels rebuilds mChannels from them and refreshes the adapter. A
 * failed request, an empty result and an unreadable result all end with the empty text view shown
 * instead.
 */
package cn.gz.iletao.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.gz.iletao.BuildConfig;
import cn.gz.iletao.R;
import cn.gz.iletao.adapter.EnjoyLiveChannelSearchRecyclerViewAdapter;
import cn.gz.iletao.model.LiveChannel;
import cn.gz.iletao.net.entity.request.GetLiveListReq;
import cn.gz.iletao.net.entity.response.GetLiveListResp;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Last tab of the live pager (category {@code EnjoyLiveViewPagerFragment.MORE}): every live
 * channel from /api/Live/GetLiveList as a one-column channel list
 * (EnjoyLiveChannelSearchRecyclerViewAdapter; a row opens the live room screen).
 * Needs a LeYaoBaseActivity host, like the other live tabs.
 */
public class EnjoyLiveCategoryFragment extends BaseFragment {

    /**
     * The request address is built from the build-time server base.
     */
    private static final String LIVE_LIST_URL = BuildConfig.SERVER + "/api/Live/GetLiveList";

    /**
     * The adapter is given this list object, so it is cleared and refilled in place rather than
     * reassigned.
     */
    private final List<LiveChannel> mChannels = new ArrayList<LiveChannel>();
    private EnjoyLiveChannelSearchRecyclerViewAdapter mAdapter;
    private TextView mEmpty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enjoy_live_category, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEmpty = (TextView) view.findViewById(R.id.tv_empty);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new EnjoyLiveChannelSearchRecyclerViewAdapter(getActivity(), mChannels);
        recyclerView.setAdapter(mAdapter);
        // Loading starts only after the adapter and the empty view exist, because both callbacks
        // use them.
        loadChannels();
    }

    private void loadChannels() {
        executeGetRequest(LIVE_LIST_URL, GetLiveListResp.class, new GetLiveListReq(),
                new Response.Listener<GetLiveListResp>() {
                    @Override
                    public void onResponse(GetLiveListResp response) {
                        List<GetLiveListResp.Device> devices = null;
                        // getResult() is parsed again with Gson into a device list; a null
                        // response or a null result leaves devices null, which shows as an empty
                        // list.
                        if (response != null && response.getResult() != null) {
                            try {
                                devices = new Gson().fromJson(response.getResult(),
                                        new TypeToken<List<GetLiveListResp.Device>>() {
                                        }.getType());
                            } catch (RuntimeException e) {
                                // an unreadable result is shown as an empty list
                            }
                        }
                        showChannels(devices);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The callback can arrive after the fragment is detached, when getString
                        // would throw; isAdded guards against that.
                        if (isAdded()) {
                            showEmpty(getString(R.string.msg_error_load));
                        }
                    }
                });
    }

    private void showChannels(List<GetLiveListResp.Device> devices) {
        // The same guard for a late response: the update is skipped once the fragment is no longer
        // attached to its activity.
        if (!isAdded()) {
            return;
        }
        mChannels.clear();
        if (devices != null) {
            for (GetLiveListResp.Device device : devices) {
                // Each device becomes one channel built from its live address, name, user name,
                // show count as text (show_num 25 becomes "25"), full picture and a placeholder
                // drawable; the live id is set separately because the constructor does not take
                // it.
                LiveChannel channel = new LiveChannel(device.getLive_url(), device.getName(), device.getUser_name(),
                        String.valueOf(device.getShow_num()), device.getFullpic(), R.drawable.image_holder);
                channel.setLiveId(device.getLive_id());
                mChannels.add(channel);
            }
        }
        // Refreshes the whole list at once, because every entry was replaced.
        mAdapter.notifyDataSetChanged();
        // For example, a result of "[]" parses to an empty list, the loop adds nothing, and the
        // "暂无直播" text appears.
        if (mChannels.isEmpty()) {
            showEmpty("暂无直播");
        } else {
            mEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Only makes the message visible and leaves mChannels untouched, so after a failed load any
     * channels already listed stay on screen under the message.
     */
    private void showEmpty(String text) {
        mEmpty.setText(text);
        mEmpty.setVisibility(View.VISIBLE);
    }
}
