/*
 * Lets the user sign in once a day. On creation it binds the views, configures the toolbar and
 * button, then asks the server whether today's sign-in is done and shows the consecutive-day count
 * it returns. The signed flag is set by that check or by a successful sign-in. It decides whether
 * a tap on the button sends a sign-in request or only shows a toast. A successful sign-in restyles
 * the button and opens a gift dialog whose close button ends the activity.
 */
package cn.gz.iletao.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.gz.iletao.BuildConfig;
import cn.gz.iletao.R;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.helper.DoubleClickExitHelper;
import cn.gz.iletao.net.entity.request.IsSignupReq;
import cn.gz.iletao.net.entity.request.SignupReq;
import cn.gz.iletao.net.entity.response.IsSignupResp;
import cn.gz.iletao.net.entity.response.SignupResp;
import cn.gz.iletao.utils.Constant;
import cn.gz.iletao.utils.DefaultBootstrapBran;

import com.android.volley.Response;
import com.beardedhen.androidbootstrap.BootstrapButton;

/**
 * 每日签到
 *
 */
public class SignupActivity extends LeYaoBaseActivity {

    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.t_d_sign)
    TextView signNum;

    @Bind(R.id.toolbar1)
    Toolbar mToolbar;
    @Bind(R.id.activity_sign_btn)
    BootstrapButton signBtn;

    private DoubleClickExitHelper mDoubleClickExit;

    /**
     * Starts false, so a tap made before the check responds still sends a sign-in request.
     */
    private boolean signed = false;  //是否已经签到过

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        ButterKnife.bind(this);
        setupToolbar(true);
        setupView();
        checkIsSignUp();
    }

    /**
     * 检测用户今天是否签到
     */
    private void checkIsSignUp() {

        IsSignupReq isSignupReq = new IsSignupReq(Constant.getUserid_letao());
        executeGetRequest(BuildConfig.SERVER + "/api/SignIn/IsSignIn", isSignupReq, IsSignupResp.class, new Response.Listener<IsSignupResp>() {
            @Override
            public void onResponse(IsSignupResp response) {

                // Any result other than "1" counts as already signed, which restyles the button
                // and shows the toast. The count below is written in both cases, straight from the
                // response remark.
                if (response.getResult().equals("1")) {  //返回值为1，今日未签到
                    signed = false;

                } else { //今日已签到
                    signed = true;
                    signBtn.setBootstrapBrand(DefaultBootstrapBran.fromAttributeValue(8));
                    showToast("您今日已签到,明天再来");
                }
                signNum.setText("今天已第 " + response.getRemark() + " 天连续签到");
            }
        });

    }


    /**
     * function - 初始化ToolBar
     *
     * @param homeIconVisible - 主页图标可见与否
     */
    private void setupToolbar(boolean homeIconVisible) {

        if (getSupportActionBar() == null) {
            setSupportActionBar(mToolbar);
        }
        // The bar title is hidden because setupTitle writes the visible title into mToolbarTitle.
        getSupportActionBar().setDisplayHomeAsUpEnabled(homeIconVisible);
        getSupportActionBar().setHomeAsUpIndicator(this.getResources().getDrawable(R.drawable.ic_action_back));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void setupTitle(CharSequence title) {

        mToolbarTitle.setText(title);
    }

    public void setupView() {

        mDoubleClickExit = new DoubleClickExitHelper(this);
        setupTitle(getString(R.string.main_tab_name_signup));
        // This starting brand is replaced once signed becomes true, either by the check or by a
        // successful tap.
        signBtn.setBootstrapBrand(DefaultBootstrapBran.fromAttributeValue(7));
        signBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Once signed is true, taps only show the toast and send no request.
                if (!signed) {
                    SignupReq signupReq = new SignupReq(Constant.getUserid_letao());
                    showProgressDialog();
                    executeGetRequest(BuildConfig.SERVER + "/api/SignIn/SignIn", signupReq, SignupResp.class, new Response.Listener<SignupResp>() {
                        @Override
                        public void onResponse(SignupResp response) {
                            // The progress dialog is hidden before the result is read. Any result
                            // other than "1" leaves signed false, so the user can tap again.
                            hideProgressDialog();
                            if (response.getResult().equals("1")) {  //签到成功
                                signed = true;
                                signBtn.setBootstrapBrand(DefaultBootstrapBran.fromAttributeValue(8));
                                showRegistrationGiftsDialog();
                            } else {
                                showToast("签到失败,请稍后重试");
                            }
                        }
                    });

                } else {
                    showToast("您今日已签到,明天再来");
                }


            }
        });

    }

    /**
     * 签到成功，显示签到成功提示框
     */
    private void showRegistrationGiftsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialog);
        // The dialog reference is final so the close button can dismiss it. Closing also finishes
        // the activity, but a touch outside only cancels the dialog and leaves the sign-in screen
        // open.
        final AlertDialog dialog = builder.create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_registration_gifts_layout, null);
        ImageButton closeBtn = (ImageButton) dialogView.findViewById(R.id.ibtn_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                finish();  //关闭签到页面
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setView(dialogView);
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar home button leads to onBackPressed. Every item, home included, is reported
        // as not consumed.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return false;
    }

}
