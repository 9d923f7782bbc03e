package cn.gz.iletao.ui.action;

/**
 * Full-screen live room opened by the H5 live list (SpecialBrowserActivity, cmd 30004, extra
 * "roomNo"): the same room screen as VideoPlayerActivity, stream and chat, without status bar and
 * title bar.
 */
public class FullVideoPlayerActivity extends VideoPlayerActivity {

    /**
     * Returning true makes the shared room screen drop the status bar and title bar.
     */
    @Override
    protected boolean isFullScreen() {
        return true;
    }
}
