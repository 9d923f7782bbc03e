/*
 * A two-button confirm dialog built from a layout id passed in by the caller; that layout must
 * contain the title, message, ensure and cancel views with the ids looked up in initView. The
 * button choice goes to the creating Context only if that Context implements onClickItemListener.
 * Showing plays an enter animation on the window content. dismiss plays an exit animation, and the
 * dialog actually closes only when that animation ends. The content is sized to 80% of the screen
 * width.
 */
package cn.gz.iletao.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import cn.gz.iletao.R;
import cn.gz.iletao.utils.OptAnimationLoader;

public class MutipleDialog extends Dialog implements View.OnClickListener {
    private TextView mMessage, mTitle, mEnsureBtn, mCancelBtn;

    public interface onClickItemListener {
        void onClickItem(boolean isEnsure);  // true : 确定 ; false : 取消
    }

    private LayoutInflater mInflater;
    private View mDialogView;
    private View mView;
    private onClickItemListener mItemClickListener;

    private Context mContext;
    private int mScreenWidth;
    private int mScreenHeight;

    /**
     * 弹出动画
     */
    private AnimationSet mModalInAnim;
    /**
     * 关闭动画
     */
    private AnimationSet mModalOutAnim;

    public MutipleDialog(Context context, int style, int layoutId) {
        super(context, style);
        mInflater = LayoutInflater.from(context);
        mView = mInflater.inflate(layoutId, null);
        mContext = context;
        // The listener is taken only from the Context; if the Context does not implement the
        // interface, the buttons still dismiss the dialog but report nothing.
        if (context instanceof onClickItemListener) {
            mItemClickListener = (onClickItemListener) context;
        } else {
            Log.d("MutipleDialog", "please makesure you have implements the OnItemClickListener(in MutileDialg) in where your excute the new method ");
        }

        initView();
    }

    private void initView() {
        mMessage = (TextView) mView.findViewById(R.id.dialog_mutiple_message);
        mTitle = (TextView) mView.findViewById(R.id.dialog_mutiple_title);
        mEnsureBtn = (TextView) mView.findViewById(R.id.dialog_mutiple_ensure_btn);
        mCancelBtn = (TextView) mView.findViewById(R.id.dialog_mutiple_cancel_btn);
        mEnsureBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
        // This is the content frame of the dialog window; both animations run on it, and it is
        // hidden once the exit animation ends.
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        // The casts assume both animation resources load as AnimationSet; any other type throws
        // ClassCastException here.
        mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_in);
        mModalOutAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_out);
        mModalOutAnim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {

            }

            public void onAnimationEnd(Animation animation) {
                mDialogView.setVisibility(View.GONE);
                // Posts the real dismiss so that it runs after this animation callback has
                // returned, not inside it.
                mDialogView.post(new Runnable() {
                    public void run() {
                        superDismiss();
                    }
                });
            }

            public void onAnimationRepeat(Animation animation) {

            }
        });
        // get screen width .
        mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The enter animation starts only while isShowing() reports false.
        if (!isShowing()) {
            mDialogView.startAnimation(mModalInAnim);
        }
    }

    @Override
    public void dismiss() {
        // Does not close right away; superDismiss runs only when mModalOutAnim ends.
        mDialogView.startAnimation(mModalOutAnim);
    }

    /**
     * dimiss dialog without animation .
     */
    private void superDismiss() {
        super.dismiss();
    }

    private void configDialog() {
        // A 1080 px wide screen gives an 864 px wide dialog, and the height wraps the content.
        int dialogWidth = (int) (mScreenWidth * 0.8);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                dialogWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The content view is attached in onCreate, but its child views were found in the
        // constructor, so setTitle and setMessage work before show.
        setContentView(mView, params);
    }


    /**
     * Returns this so the setters can be chained.
     */
    public MutipleDialog setMessage(String msg) {
        mMessage.setText(msg);
        return this;
    }

    public MutipleDialog setTitle(String msg) {
        mTitle.setText(msg);
        return this;
    }


    public void onClick(View v) {
        // The listener runs just after the exit animation starts, so before the dialog has
        // actually closed.
        if (v.getId() == R.id.dialog_mutiple_ensure_btn) {
            dismiss();
            if (mItemClickListener != null) {
                mItemClickListener.onClickItem(true);
            }
            return;
        } else if (v.getId() == R.id.dialog_mutiple_cancel_btn) {
            dismiss();
            if (mItemClickListener != null) {
                mItemClickListener.onClickItem(false);
            }
            return;
        }
    }


}
