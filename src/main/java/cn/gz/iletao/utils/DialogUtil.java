package cn.gz.iletao.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Dialog factory.
 */
public class DialogUtil {

    /**
     * A spinner dialog with the message, not yet shown. Back cancels it, a touch outside does not.
     */
    public static ProgressDialog getProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
