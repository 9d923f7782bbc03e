/*
 * Presents four counter rows and three video entries, and each opens another activity when tapped.
 * Views are bound in onCreateView, given this fragment as their shared click listener in
 * onActivityCreated, and unbound in onDestroyView. onClick routes by view id. A counter row picks
 * a title that is passed on to EnjoyShowMoreActivity. A video entry starts
 * EnjoyShowVideoDetailActivity with one of three fixed video addresses.
 */
package cn.gz.iletao.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.gz.iletao.BuildConfig;
import cn.gz.iletao.R;
import cn.gz.iletao.activity.EnjoyShowMoreActivity;
import cn.gz.iletao.activity.EnjoyShowVideoDetailActivity;

/**
 * A simple {@link Fragment} subclass.
 */
public class EnjoyShowHotFragment extends Fragment implements View.OnClickListener {
    @Bind(R.id.layout_today_clicks)
    LinearLayout mLayoutTodayClicks;
    @Bind(R.id.layout_today_comments)
    LinearLayout mLayoutTodayComments;
    @Bind(R.id.layout_today_forward)
    LinearLayout mLayoutTodayForward;
    @Bind(R.id.layout_today_likes)
    LinearLayout mLayoutTodayLikes;
    @Bind(R.id.video_view_first)
    LinearLayout mVideoViewFirst;
    @Bind(R.id.video_view_second)
    LinearLayout mVideoViewSecond;
    @Bind(R.id.video_view_third)
    LinearLayout mVideoViewThird;

    /**
     * Each address is BuildConfig.SERVER followed by a path that is already percent-encoded, so it
     * is appended as is without further encoding.
     */
    String VIDEO_URL_FIRST = BuildConfig.SERVER + "/videos%2F480p%E6%B5%8B%E8%AF%95%E3%80%90%E8%B6%85%E7%BA%A7%E7%A0%B4%E5%9D%8F%E7%8E%8B%E3%80%91.mp4";
    String VIDEO_URL_SECOND = BuildConfig.SERVER + "/videos%2Fvideoplayback_4.mp4";
    String VIDEO_URL_THIRD = BuildConfig.SERVER + "/videos%2Fvideoplayback_4_start%3D44000.mp4";

    public EnjoyShowHotFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_enjoy_show_hot, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Listeners are attached here, after onCreateView has bound the fields, and all seven
        // views share this fragment's onClick.
        mLayoutTodayClicks.setOnClickListener(this);
        mLayoutTodayComments.setOnClickListener(this);
        mLayoutTodayForward.setOnClickListener(this);
        mLayoutTodayLikes.setOnClickListener(this);
        mVideoViewFirst.setOnClickListener(this);
        mVideoViewSecond.setOnClickListener(this);
        mVideoViewThird.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An empty title means no counter row was tapped; only the four counter cases replace it.
        String title = "";
        switch (v.getId()) {
            case R.id.layout_today_clicks:
                title = "今日点击";
                break;
            case R.id.layout_today_comments:
                title = "今日评论";
                break;
            case R.id.layout_today_forward:
                title = "今日转发";
                break;
            case R.id.layout_today_likes:
                title = "今日点赞";
                break;

            // Video cases start their activity on the host activity directly and leave title
            // empty, so the check below starts nothing more.
            case R.id.video_view_first:
                getActivity().startActivity(
                        EnjoyShowVideoDetailActivity.newIntent(getActivity(), VIDEO_URL_FIRST));
                break;
            case R.id.video_view_second:
                getActivity().startActivity(
                        EnjoyShowVideoDetailActivity.newIntent(getActivity(), VIDEO_URL_SECOND));
                break;
            case R.id.video_view_third:
                getActivity().startActivity(
                        EnjoyShowVideoDetailActivity.newIntent(getActivity(), VIDEO_URL_THIRD));
                break;
        }
        // For example, a tap on the comments row sets its title and opens EnjoyShowMoreActivity
        // with it. A video tap or an unmatched id leaves the title empty and skips this.
        if (!title.equals("")) {
            startActivity(EnjoyShowMoreActivity.getNewIntent(getActivity(), title));
        }
    }
}
