package cn.gz.iletao.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.gz.iletao.R;

/**
 * Two-line confirmation dialog (a headline and a smaller explanation) with a negative and a
 * positive button, built with {@link Builder}:
 * <pre>
 * CustomDialog.Builder builder = new CustomDialog.Builder(context);
 * builder.setMessage1("...");  builder.setMessage2("...");
 * builder.setPositiveButton("OK", listener);  builder.setNegativeButton("Back", listener);
 * builder.create().show();
 * </pre>
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {

        /** Colour of a headline set with setMessage1InDiff. */
        private static final int HIGHLIGHT_COLOR = 0xFFFF7F24;

        private final Context mContext;
        private final boolean mCancelable;
        private CharSequence mMessage1;
        private boolean mMessage1Highlighted;
        private CharSequence mMessage2;
        private CharSequence mPositiveText;
        private CharSequence mNegativeText;
        private DialogInterface.OnClickListener mPositiveListener;
        private DialogInterface.OnClickListener mNegativeListener;

        /** A dialog that Back or a touch outside can cancel. */
        public Builder(Context context) {
            this(context, true);
        }

        /**
         * @param cancelable false makes the dialog closable only through its buttons
         */
        public Builder(Context context, boolean cancelable) {
            mContext = context;
            mCancelable = cancelable;
        }

        /** Headline in the normal style. */
        public Builder setMessage1(String message) {
            mMessage1 = message;
            mMessage1Highlighted = false;
            return this;
        }

        /** Headline in the highlight style (larger, bold, accent colour), e.g. for a success. */
        public Builder setMessage1InDiff(String message) {
            mMessage1 = message;
            mMessage1Highlighted = true;
            return this;
        }

        /** Smaller explanation under the headline. */
        public Builder setMessage2(String message) {
            mMessage2 = message;
            return this;
        }

        /**
         * The listener gets the dialog and {@link DialogInterface#BUTTON_POSITIVE}; it decides
         * whether to dismiss. Without a listener the button just dismisses.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        /**
         * The listener gets the dialog and {@link DialogInterface#BUTTON_NEGATIVE}; without one
         * the button just dismisses.
         */
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        /**
         * Builds a new dialog on each call from the current builder state. Calling it twice gives
         * two independent dialogs.
         */
        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(mContext);
            // Must come before setContentView, since window features cannot be requested after
            // content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View layout = LayoutInflater.from(mContext).inflate(R.layout.view_custom_dialog, null);

            TextView message1 = (TextView) layout.findViewById(R.id.custom_dialog_message1);
            TextView message2 = (TextView) layout.findViewById(R.id.custom_dialog_message2);
            Button positive = (Button) layout.findViewById(R.id.custom_dialog_positive);
            Button negative = (Button) layout.findViewById(R.id.custom_dialog_negative);
            View buttonDivider = layout.findViewById(R.id.custom_dialog_button_divider);

            message1.setText(mMessage1);
            // A null or empty message hides its line instead of leaving a blank row.
            message1.setVisibility(TextUtils.isEmpty(mMessage1) ? View.GONE : View.VISIBLE);
            // Only the highlight style sets colour, size and typeface. Otherwise the layout's own
            // style stays.
            if (mMessage1Highlighted) {
                message1.setTextColor(HIGHLIGHT_COLOR);
                message1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                message1.setTypeface(Typeface.DEFAULT_BOLD);
            }
            message2.setText(mMessage2);
            message2.setVisibility(TextUtils.isEmpty(mMessage2) ? View.GONE : View.VISIBLE);

            bindButton(dialog, positive, mPositiveText, mPositiveListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, negative, mNegativeText, mNegativeListener, DialogInterface.BUTTON_NEGATIVE);
            // Runs after both buttons are bound, because bindButton decides their visibility. The
            // divider shows only between two visible buttons.
            buttonDivider.setVisibility(positive.getVisibility() == View.VISIBLE
                    && negative.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);

            dialog.setContentView(layout);
            if (dialog.getWindow() != null) {
                // Clears the window's default background, so only the inflated layout is drawn.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setCancelable(mCancelable);
            // One flag controls both Back and touch outside.
            dialog.setCanceledOnTouchOutside(mCancelable);
            return dialog;
        }

        private static void bindButton(final CustomDialog dialog, Button button, CharSequence text,
                                       final DialogInterface.OnClickListener listener, final int which) {
            // A button with empty or null text is hidden and gets no click handler.
            if (TextUtils.isEmpty(text)) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // With a listener, dismissal is left entirely to it. The dialog stays open
                        // unless the listener closes it.
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
