package cn.gz.iletao.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import cn.gz.iletao.R;
import cn.gz.iletao.bean.Role;
import cn.gz.iletao.manager.AppManager;
import cn.gz.iletao.utils.IntentUtil;

/**
 * Base of the i乐淘 screens. It registers the screen with {@link AppManager} for its lifetime,
 * offers the activity itself as {@link #mContext}/{@link #context}, measures the screen width,
 * keeps the logged-in user's {@link #uuid}, and provides {@link #close()} and the login redirect for "NotLogin" answers.
 */
public class BaseActivity extends AppCompatActivity {

    /** Log tag: the simple name of the running screen class. */
    protected final String TAG = getClass().getSimpleName();

    /** This activity; set in onCreate. */
    protected Activity mContext;
    /** This activity; set in onCreate. */
    protected Activity context;
    /** Width of the display in pixels; set in onCreate. */
    protected int screenWidth;
    /** uuid of the logged-in user, "" when nobody is logged in; refreshed in onCreate and onResume. */
    protected String uuid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        context = this;
        DisplayMetrics metric = new DisplayMetrics();
        // widthPixels follows the orientation at the time onCreate runs.
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        // A null role or a role without uuid gives "".
        refreshUuid();
        // Paired with removeActivity in onDestroy, so AppManager holds the screen only while it
        // exists.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user may have logged in or out on another screen meanwhile.
        refreshUuid();
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy.
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    private void refreshUuid() {
        Role role = BaseApplication.getRole();
        uuid = role != null && role.getUuid() != null ? role.getUuid() : "";
    }

    /**
     * Finishes this screen with the backward slide transition.
     */
    public void close() {
        finish();
        // Must follow finish() directly to replace the closing animation.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * 检测登陆: when the server answered with code "NotLogin" the session has expired, so the
     * login screen is opened for a result with {@code requestCode}. Other codes do nothing.
     */
    protected void checkJumpToLogin(Activity activity, String code, int requestCode) {
        // Constant first, so a null code does nothing.
        if ("NotLogin".equals(code)) {
            // The login result comes back to the opening activity's onActivityResult with
            // requestCode.
            IntentUtil.goToLogin(activity, requestCode);
        }
    }
}
