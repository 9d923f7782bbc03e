/*
 * Launch screen that stores the username from the starting intent, shows the layout, and after a
 * two-second delay runs a chain of network calls before opening ILeMeiBoActivity. The chain
 * fetches the user's profile, posts its nickname, sex, phone, avatar and coins to the update
 * endpoint, then fetches the user again by that profile's username to store the user id in
 * Constant. Each step starts only from the previous step's success callback. Every error callback
 * calls GO, so a failed step skips the rest and goes straight to the main screen.
 */
package cn.gz.iletao;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.gz.iletao.activity.ILeMeiBoActivity;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.net.entity.request.UpdateUserInfoReq;
import cn.gz.iletao.net.entity.request.getLYUserReq;
import cn.gz.iletao.net.entity.response.GetLYUserResp;
import cn.gz.iletao.net.entity.response.GetUserResp;
import cn.gz.iletao.net.entity.response.UpdateUserInfoResp;
import cn.gz.iletao.utils.Constant;
import cn.gz.iletao.utils.LogUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class SplashScreen extends LeYaoBaseActivity {

    public static final String TAG = SplashScreen.class.getSimpleName();

    /**
     * Milliseconds the splash stays up before the first request starts.
     */
    public static final int REDIRECT_DELAY_MILLIS = 2000;


    @Bind(R.id.tv_version_name)
    TextView mTvVersionName;

    @Bind(R.id.progress)
    ProgressBar progress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Request Window Feature (FEATURE_NO_TITLE must be requested before
        // setContentView())
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Null when the launching intent has no "username" extra, and it is stored as is; the
        // first request is built from this value.
        String account = getIntent().getStringExtra("username");
        Constant.setUsername(account);
        setContentView(R.layout.activity_splash_screen);
        ButterKnife.bind(this);


        // Set version name
        try {
            String ls_version_name = this.getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0).versionName;
            // The label is set only when the package reports a non-empty version name; otherwise
            // the layout's own text stays.
            if (ls_version_name != null && !ls_version_name.isEmpty()) {
                mTvVersionName.setText("V1.0");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        setFullScreen();
        // The Handler is created on the main thread in onCreate, so getUserInfo runs on the UI
        // thread two seconds later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getUserInfo();
            }
        }, REDIRECT_DELAY_MILLIS);
    }


    /**
     * First step: a GET for the stored username. Success passes the response on to saveUserInfo,
     * and an error ends the chain through GO.
     */
    private void getUserInfo() {
        executeGetRequest(BuildConfig.SERVER + "/api/User/GetUserInfo",
                new getLYUserReq(Constant.getUsername()), GetUserResp.class, new Response.Listener<GetUserResp>() {
                    @Override
                    public void onResponse(GetUserResp response) {
                        saveUserInfo(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        GO();
                    }
                });
    }

    /**
     * Hides the spinner, opens the main activity and finishes this one, so pressing back does not
     * return to the splash.
     */
    private void GO() {
        progress.setVisibility(View.GONE);
        startActivity(new Intent(this, ILeMeiBoActivity.class));
        this.finish();
        Log.i(TAG, "Finish");
    }

    private void saveUserInfo(final GetUserResp resp) {
        // The update request is filled field by field from the fetched profile, so the response
        // must carry a user with nested user info.
        GetUserResp.User user = resp.getData();
        UpdateUserInfoReq reqEntity = new UpdateUserInfoReq();
        reqEntity.setNick_name(user.getUserinfo().getNickname());
        reqEntity.setSex(user.getUserinfo().getSex());
        reqEntity.setTel(user.getUserinfo().getTelephone());
        reqEntity.setHead_portrait(user.getUserinfo().getUrl());
        reqEntity.setCoins(user.getUserinfo().getCoins());
        Map<String,String> header = new HashMap<String,String>();
        header.put("token", "YOUR_API_TOKEN");
        executePostRequest(BuildConfig.SERVER + "/api/User/updateUserInfo",
                UpdateUserInfoResp.class, header, reqEntity, new Response.Listener<UpdateUserInfoResp>() {
                    @Override
                    public void onResponse(UpdateUserInfoResp response) {
                        // Continues with the username from the first response rather than the
                        // intent's, which is why resp is captured as final.
                        getLYUserInfo(resp.getData().getUserinfo().getUsername());

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        GO();
                    }
                },false);
    }

    /**
     * Last step of the chain; its success callback and its error callback both end in GO.
     */
    public void getLYUserInfo(String account) {
        getLYUserReq reqEntity = new getLYUserReq(account);
        executeGetRequest(BuildConfig.SERVER + "/api/User/GetUserInfo",
                reqEntity, GetLYUserResp.class, new Response.Listener<GetLYUserResp>() {
                    @Override
                    public void onResponse(GetLYUserResp response) {
                        // The user id is taken only when a non-empty result parses to a user. An
                        // empty result, or JSON that parses to null, goes on without it.
                        if (response != null && response.getResult() != null && response.getResult().length() != 0) {
                            GetLYUserResp.User _user = parseData(response.getResult());
                            if (_user != null) {
                                LogUtil.showLog("Constant.setUserid:" + _user.getUser_id());
                                Constant.setUserid(_user.getUser_id());
                            }
                        }
                        // Runs whether or not a user id was found, so the main screen opens in
                        // every case once a response arrives.
                        GO();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        GO();
                    }
                });
    }

    /**
     * Gson returns null when the text is the JSON literal null, and then the caller skips setting
     * the id; malformed JSON makes fromJson throw JsonSyntaxException instead.
     */
    private GetLYUserResp.User parseData(String result) {
        Type type = new TypeToken<GetLYUserResp.User>() {
        }.getType();
        Gson gson = new Gson();
        GetLYUserResp.User _user = gson.fromJson(result, type);
        return _user;
    }
}
