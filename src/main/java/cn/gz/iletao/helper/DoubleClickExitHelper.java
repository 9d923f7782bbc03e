package cn.gz.iletao.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

/**
 * "Press back twice to leave": the first Back shows a hint, a second Back within two seconds
 * finishes the activity. The activity forwards its onKeyDown to {@link #onKeyDown}.
 */
public class DoubleClickExitHelper {

    private static final long EXIT_INTERVAL_MS = 2000;

    private final Activity mActivity;
    /**
     * Bound to the main looper, so the reset runs on the same thread as key events.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mWaitingSecondClick = false;
    private Toast mToast;

    private final Runnable mResetTask = new Runnable() {
        @Override
        public void run() {
            mWaitingSecondClick = false;
        }
    };

    public DoubleClickExitHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * @return true when the key was Back and has been handled here
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (mWaitingSecondClick) {
            // Drops the pending reset so it cannot fire after finish. The hint toast is closed as
            // well.
            mHandler.removeCallbacks(mResetTask);
            if (mToast != null) {
                mToast.cancel();
            }
            mActivity.finish();
        } else {
            mWaitingSecondClick = true;
            mToast = Toast.makeText(mActivity, "再按一次退出", Toast.LENGTH_SHORT);
            mToast.show();
            // After 2000 ms the next Back counts as a first press again.
            mHandler.postDelayed(mResetTask, EXIT_INTERVAL_MS);
        }
        // Every Back is consumed, so the activity's default Back handling never runs.
        return true;
    }
}
