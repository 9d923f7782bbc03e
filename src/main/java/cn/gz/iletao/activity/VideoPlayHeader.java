/*
 * Wraps the VideoControllerView found in a parent view so callers can point it at a video and play
 * it. Both bindData forms set the path, pass the layout to setOrientation and start playback at
 * once; the model form builds the address from the server base.
 */
package cn.gz.iletao.activity;

import android.app.Activity;
import android.view.View;

import cn.gz.iletao.BuildConfig;
import cn.gz.iletao.R;
import cn.gz.iletao.model.LxShowListModel;
import cn.gz.iletao.video.VideoControllerView;

public class VideoPlayHeader {

    private Activity mActivity;

    private VideoControllerView mVideoControllerView;


    public VideoPlayHeader(Activity activity, View parentView) {
        this.mActivity = activity;
        VideoControllerView videoControllerView = (VideoControllerView) parentView
                .findViewById(R.id.videoControllerView);
        mVideoControllerView = videoControllerView;

    }

    public void bindData(LxShowListModel model, View videoLayout) {
        // The address is the server base, a slash and the model's urladd, so base S with urladd
        // v/1.mp4 gives S/v/1.mp4.
        String vrl = BuildConfig.SERVER + "/" + model.getUrladd();
        mVideoControllerView.setVideoPath(vrl);
        mVideoControllerView.setOrientation(videoLayout);
        mVideoControllerView.start();
    }

    public void bindData(String videoUrl, View videoLayout) {
        mVideoControllerView.setVideoPath(videoUrl);
        mVideoControllerView.setOrientation(videoLayout);
        mVideoControllerView.start();
    }

    public VideoControllerView getVideoControllerView() {
        return mVideoControllerView;
    }

}
