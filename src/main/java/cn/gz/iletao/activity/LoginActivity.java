/*
 * Collects a username and password and checks that each is at least four characters after
 * trimming. If both pass, it sends a request through RemoteService, and the response opens the
 * main screen and closes this one. loginClick, bound to the login button, runs attemptLogin. The
 * response listener hides the progress dialog that attemptLogin shows after sending, and debug
 * builds prefill both fields.
 */
package cn.gz.iletao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gz.iletao.BuildConfig;
import cn.gz.iletao.R;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.net.entity.GetTypesReq;
import cn.gz.iletao.net.entity.GetTypesResp;
import cn.gz.iletao.net.remote.RemoteService;
import cn.gz.iletao.utils.AppUtils;

import com.android.volley.Response;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapEditText;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class LoginActivity extends LeYaoBaseActivity {


    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.et_username)
    BootstrapEditText mEtUsername;
    @Bind(R.id.et_password)
    BootstrapEditText mEtPassword;
    @Bind(R.id.btn_login)
    BootstrapButton  mBtnLogin;
    @Bind(R.id.username_login_form)
    LinearLayout     mUsernameLoginForm;
    @Bind(R.id.toolbar1)
    Toolbar          mToolbar;
    @Bind(R.id.scroll_view)
    ScrollView       mScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        setupToolbar();


        // Both prefilled values are four characters long, so they pass the length checks in
        // attemptLogin.
        if (BuildConfig.DEBUG)
        {
            mEtUsername.setText("test");
            mEtPassword.setText("test");
        }

        OverScrollDecoratorHelper.setUpOverScroll(mScrollView);
    }

    private void setupToolbar()
    {
        if (getSupportActionBar() == null)
            setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbarTitle.setText(getString(R.string.login));
    }

    /**
     * Trimmed, so surrounding spaces do not count toward the four-character minimum checked in
     * attemptLogin.
     */
    private String getUsername()
    {
        return mEtUsername.getText().toString().trim();
    }

    private String getPassword()
    {
        return mEtPassword.getText().toString().trim();
    }

    @OnClick(R.id.btn_login)
    public void loginClick(View view)
    {
        attemptLogin();
    }

    private void attemptLogin()
    {
        String username = getUsername();
        String pwd      = getPassword();

        // focusView ends on the last field that failed: the password field when the password
        // fails, otherwise the username field. For example, a three-character username with a
        // valid password focuses the username.
        View focusView = mEtUsername;
        // The length test alone decides, since any string of length four or more is also
        // non-empty; "abc" fails and "abcd" passes.
        boolean flag = (username.length() >= 4) && !username.isEmpty();
        if (!flag)
        {
            focusView = mEtUsername;
            mEtUsername.setError("用户名不能为空或错误");
        }
        if (!((pwd.length() >= 4) && !pwd.isEmpty()))
        {
            flag = false;
            focusView = mEtPassword;
            mEtPassword.setError("密码不能为空或错误");
        }
        // On any failure no request is sent and focus moves to the failing field; otherwise the
        // progress dialog appears right after the request is queued.
        if (!flag)
        {
            focusView.requestFocus();
        }
        else
        {
            RemoteService.getTypes(this, new GetTypesReq("movie", "5", "1"), loginResponseListener());
            showProgressDialog();
        }

    }

    /**
     * The handler hides the dialog and shows a toast. It then starts MainActivity and finishes
     * this activity so back does not return here, and applies the app's enter transition.
     */
    private Response.Listener<GetTypesResp> loginResponseListener()
    {
        return new Response.Listener<GetTypesResp>()
        {
            @Override
            public void onResponse(GetTypesResp response)
            {
                hideProgressDialog();
                showToast("登录成功");
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
                AppUtils.enterTransition(LoginActivity.this);
                if (BuildConfig.DEBUG) Log.d(TAG, "response:" + response);
                if (BuildConfig.DEBUG) Log.d(TAG, response.getRows().get(0).toString());
            }
        };
    }
}
