package cn.gz.iletao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.gz.iletao.R;
import cn.gz.iletao.ui.login.LoginActivity;

/**
 * Intents used across the app: opening screens, the login screen and the package installer.
 */
public class IntentUtil {

    /**
     * Opens {@code cls}. From an activity the forward slide transition is used; from any other
     * context the screen starts in a new task.
     */
    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    /**
     * Opens {@code cls} with {@code bundle} as its extras (null for none).
     */
    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the login screen for a result; the result arrives in the activity's
     * onActivityResult with {@code requestCode}.
     */
    public static void goToLogin(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Intent that hands the APK at {@code uri} to the package installer. It carries
     * FLAG_ACTIVITY_NEW_TASK, so a service or the notification can start it.
     */
    public static Intent getInstallAPKIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }
}
