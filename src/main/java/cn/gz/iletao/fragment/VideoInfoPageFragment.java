/*
 * Fills a static layout once, when its view is created, from a field on the host activity rather
 * than from fragment arguments. Nothing is refreshed later, so a bean the activity sets after this
 * view exists is not shown until the view is created again.
 */
package cn.gz.iletao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gz.iletao.R;
import cn.gz.iletao.bean.action.AreaTvBean;
import cn.gz.iletao.ui.action.SurfaceViewActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 简介 tab of SurfaceViewActivity: the playing video's name, play count, like count and cover,
 * read from the activity's resultsBean (the item AreaTVActivity passed in).
 */
public class VideoInfoPageFragment extends Fragment {

    public static Fragment newInstance() {
        return new VideoInfoPageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_video_info_page, container, false);
        TextView name = (TextView) view.findViewById(R.id.tv_video_info_name);
        TextView playNum = (TextView) view.findViewById(R.id.tv_video_info_play_num);
        TextView likeNum = (TextView) view.findViewById(R.id.tv_video_info_like_num);
        ImageView cover = (ImageView) view.findViewById(R.id.iv_video_info_cover);

        // The bean stays null under any other host activity; then the views keep whatever text and
        // image the layout gives them.
        AreaTvBean.DataBean.ResultsBean bean = null;
        if (getActivity() instanceof SurfaceViewActivity) {
            bean = ((SurfaceViewActivity) getActivity()).resultsBean;
        }
        if (bean != null) {
            name.setText(bean.getName());
            // Counts are joined to the label as the getter returns them, e.g. a play count of 12
            // shows as 播放：12.
            playNum.setText("播放：" + bean.getTimes());
            likeNum.setText("点赞：" + bean.getFollowNum());
            // A null or empty image URL hides the cover instead of leaving a blank frame;
            // DiskCacheStrategy.ALL keeps both the downloaded image and its resized form on disk.
            if (!TextUtils.isEmpty(bean.getImgUrl())) {
                Glide.with(this).load(bean.getImgUrl()).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(cover);
            } else {
                cover.setVisibility(View.GONE);
            }
        }
        return view;
    }
}
