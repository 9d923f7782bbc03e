package cn.gz.iletao.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import cn.gz.iletao.R;

/**
 * Builds the app's simple message dialogs (e.g. the wheel-game draw result, "stock too low").
 * The caller decides when to show() them.
 */
public class DialogFactory {

    private DialogFactory() {
    }

    /**
     * A dialog with a title, a message and a single OK button that closes it.
     */
    public static Dialog createSimpleOkErrorDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNeutralButton(R.string.dialog_action_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        return builder.create();
    }
}
