package cn.gz.iletao.utils;

import android.app.Activity;

import cn.gz.iletao.R;

/**
 * Screen transition helpers.
 */
public class AppUtils {

    /**
     * Forward transition: the new screen slides in from the right, the old one out to the left.
     * Call right after startActivity or finish.
     */
    public static void enterTransition(Activity activity) {
        // Affects only the transition pending when it is called.
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
