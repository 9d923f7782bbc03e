package cn.gz.iletao.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import cn.gz.iletao.R;
import cn.gz.iletao.interf.IProgressDialogControl;
import cn.gz.iletao.manager.RequestManager;
import cn.gz.iletao.net.GsonRequest;
import cn.gz.iletao.net.entity.BaseReq;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the i乐美播 (LeYao) screens: Volley requests parsed with Gson (tagged with this
 * screen and cancelled when it is destroyed), a progress dialog, toasts, connectivity checks,
 * full screen and the android:onClick target {@link #onViewClick}. Requests are only sent
 * while a network is connected; otherwise the user is offered the wireless settings.
 */
public class LeYaoBaseActivity extends BaseActivity implements IProgressDialogControl {

    /**
     * One Gson instance is reused to write the ArrayList fields in Req2Params.
     */
    private final Gson gson = new Gson();
    /**
     * The dialog is created on first use and then reused for the life of the activity.
     */
    private ProgressDialog progressDialog;

    public Context getContext() {
        return this;
    }

    /**
     * Click target for layouts that declare android:onClick="onViewClick"; screens override it
     * to handle their buttons. Nothing to do here.
     */
    public void onViewClick(View v) {
    }

    @Override
    protected void onDestroy() {
        // Requests were tagged with this activity in executeRequest. Cancelling by that tag keeps
        // their listeners from running on a destroyed screen.
        RequestManager.cancelAll(this);
        hideProgressDialog();
        super.onDestroy();
    }

    // ------------------------------------------------------------------ requests

    public void executeRequest(Request<?> request) {
        // This activity is the tag that onDestroy cancels by.
        RequestManager.addRequest(request, this);
    }

    /**
     * GET {@code url} as is. Failures go to {@link #errorListener()}.
     */
    public <T> void executeGetRequest(String url, Class<T> clazz, Response.Listener<T> listener) {
        sendGet(url, clazz, listener, errorListener());
    }

    /**
     * GET with the fields of {@code req} appended as the query string. Failures go to
     * {@link #errorListener()}.
     */
    public <T> void executeGetRequest(String url, BaseReq req, Class<T> clazz, Response.Listener<T> listener) {
        sendGet(url2Params(req, url), clazz, listener, errorListener());
    }

    /**
     * GET with the fields of {@code req} appended as the query string.
     */
    public <T> void executeGetRequest(String url, BaseReq req, Class<T> clazz, Response.Listener<T> listener,
                                      Response.ErrorListener errorListener) {
        sendGet(url2Params(req, url), clazz, listener, errorListener);
    }

    /**
     * POST {@code params} as a form. Failures go to {@link #errorListener()}.
     */
    public <T> void executePostRequest(String url, Class<T> clazz, Map<String, String> params,
                                       Response.Listener<T> listener) {
        executePostRequest(url, clazz, params, listener, errorListener());
    }

    /**
     * POST {@code params} as a form.
     */
    public <T> void executePostRequest(String url, Class<T> clazz, Map<String, String> params,
                                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        sendPost(url, clazz, null, params, listener, errorListener);
    }

    /**
     * POST the fields of {@code req} as a form. Failures go to {@link #errorListener()}.
     */
    public <T> void executePostRequest(String url, Class<T> clazz, BaseReq req, Response.Listener<T> listener) {
        sendPost(url, clazz, null, Req2Params(req), listener, errorListener());
    }

    /**
     * POST the fields of {@code req} as a form with extra request {@code headers} (such as an API
     * token). With {@code showProgress} the progress dialog is shown while the request runs; the
     * listeners are expected to hide it ({@link #errorListener()} does).
     */
    public <T> void executePostRequest(String url, Class<T> clazz, Map<String, String> headers, BaseReq req,
                                       Response.Listener<T> listener, Response.ErrorListener errorListener,
                                       boolean showProgress) {
        // The dialog is shown only when the request will really be sent. When offline, sendPost
        // offers the settings instead.
        if (showProgress && hasInternetConnected()) {
            showProgressDialog();
        }
        sendPost(url, clazz, headers, Req2Params(req), listener, errorListener);
    }

    /**
     * The default failure handling: hides the progress dialog and tells the user what went
     * wrong.
     */
    protected Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is hidden first, so every failure clears it.
                hideProgressDialog();
                Log.e(TAG, "request failed: " + error);
                // Errors not matched here, such as parse or auth failures, get the generic
                // message.
                if (error instanceof TimeoutError) {
                    showToast("网络连接超时,请稍后重试");
                } else if (error instanceof NoConnectionError) {
                    showToast(getString(R.string.check_connection));
                } else if (error instanceof ServerError) {
                    showToast("服务器异常,请稍后重试");
                } else {
                    showToast("请求失败,请稍后重试");
                }
            }
        };
    }

    private <T> void sendGet(String url, Class<T> clazz, Response.Listener<T> listener,
                             Response.ErrorListener errorListener) {
        // When offline the request is dropped. Neither the listener nor the errorListener is
        // called, so callers waiting on a callback get none.
        if (!hasInternetConnected()) {
            hideProgressDialog();
            validateInternet();
            return;
        }
        // A GET sends no headers or body; the query string is already part of the url.
        executeRequest(new GsonRequest<T>(Request.Method.GET, url, clazz, null, null, listener, errorListener));
    }

    private <T> void sendPost(String url, Class<T> clazz, Map<String, String> headers, Map<String, String> params,
                              Response.Listener<T> listener, Response.ErrorListener errorListener) {
        if (!hasInternetConnected()) {
            hideProgressDialog();
            validateInternet();
            return;
        }
        // headers is null for every POST except the showProgress overload.
        executeRequest(new GsonRequest<T>(Request.Method.POST, url, clazz, headers, params, listener, errorListener));
    }

    /**
     * Fields of {@code baseReq} and its superclasses as form parameters. ArrayList fields are sent
     * as JSON text, null fields are left out.
     */
    private Map<String, String> Req2Params(BaseReq baseReq) {
        // A null req gives an empty map, so the POST goes out with no form fields.
        Map<String, String> requestParam = new HashMap<String, String>();
        if (baseReq == null) {
            return requestParam;
        }
        Class<?> clazz = baseReq.getClass();
        // This walks up to the superclasses so that fields of BaseReq are sent too. If a name
        // repeats, the superclass value is put last and replaces the subclass value.
        while (clazz != null && clazz != Object.class) {
            for (Field field : clazz.getDeclaredFields()) {
                // Static constants and synthetic fields are not request data.
                if (field.isSynthetic() || java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(baseReq);
                    // Null fields are logged and left out, not sent as empty values.
                    if (value == null) {
                        Log.e("Gson-addParamsError", "counldn't find the value of param '" + field.getName() + "'");
                    } else if (field.getType().getSimpleName().equals("ArrayList")) {
                        requestParam.put(field.getName(), gson.toJson(value));
                    } else {
                        // For example, Integer 3 is sent as "3".
                        requestParam.put(field.getName(), value.toString());
                    }
                } catch (IllegalAccessException e) {
                    Log.e(TAG, "cannot read " + field.getName(), e);
                }
            }
            clazz = clazz.getSuperclass();
        }
        return requestParam;
    }

    /**
     * {@code url} with the non-null, non-ArrayList fields of {@code baseReq} appended as
     * name=value pairs (URL-encoded).
     */
    private String url2Params(BaseReq baseReq, String url) {
        if (baseReq == null) {
            return url;
        }
        StringBuilder query = new StringBuilder();
        Class<?> clazz = baseReq.getClass();
        while (clazz != null && clazz != Object.class) {
            for (Field field : clazz.getDeclaredFields()) {
                // ArrayList fields are never put in a query string.
                if (field.isSynthetic() || java.lang.reflect.Modifier.isStatic(field.getModifiers())
                        || field.getType().getSimpleName().equals("ArrayList")) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(baseReq);
                    if (value == null) {
                        Log.e("Gson-addParamsError", "counldn't find the value of param '" + field.getName() + "'");
                    } else {
                        // The '&' goes only between pairs, never before the first one.
                        if (query.length() > 0) {
                            query.append('&');
                        }
                        // Only the value is encoded; "a b&c" becomes "a+b%26c". Field names go in
                        // as they are.
                        query.append(field.getName()).append('=').append(encode(value.toString()));
                    }
                } catch (IllegalAccessException e) {
                    Log.e(TAG, "cannot read " + field.getName(), e);
                }
            }
            clazz = clazz.getSuperclass();
        }
        // With no fields, the url is returned unchanged, with no stray "?".
        if (query.length() == 0) {
            return url;
        }
        // "/m/x" gives "/m/x?id=1" and "/m/x?a=1" gives "/m/x?a=1&id=1". A url already ending in
        // "?" or "&" is joined directly.
        if (!url.contains("?")) {
            return url + "?" + query;
        }
        return url.endsWith("?") || url.endsWith("&") ? url + query : url + "&" + query;
    }

    private static String encode(String value) {
        try {
            return java.net.URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // Java always supports UTF-8, so the unencoded fallback is not reached.
            return value;
        }
    }

    // ------------------------------------------------------------------ network state

    /**
     * True when the active network is connected or connecting.
     */
    public boolean hasInternetConnected() {
        // A missing connectivity service counts as offline.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Connecting counts as connected, so a request can still fail with NoConnectionError
            // and reach the errorListener.
            return info != null && info.isConnectedOrConnecting();
        }
        return false;
    }

    /**
     * True when a network is connected; otherwise offers the wireless settings and returns false.
     */
    public boolean validateInternet() {
        if (hasInternetConnected()) {
            return true;
        }
        openWirelessSet();
        return false;
    }

    /**
     * Asks whether to open the system wireless settings.
     */
    public void openWirelessSet() {
        // A finishing activity has no window left to show a dialog on.
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this).setTitle(R.string.prompt)
                .setMessage(getString(R.string.check_connection))
                .setPositiveButton(R.string.action_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                })
                .setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).create().show();
    }

    // ------------------------------------------------------------------ feedback

    public void showToast(String content) {
        showToast(content, Toast.LENGTH_SHORT);
    }

    /**
     * @param time Toast.LENGTH_SHORT or Toast.LENGTH_LONG
     */
    public void showToast(String content, int time) {
        // A null message shows nothing.
        if (content == null) {
            return;
        }
        Toast.makeText(this, content, time).show();
    }

    /**
     * Shows {@code msg} at the top of the content, just below the tab strip when the screen has
     * one, otherwise below the action bar.
     */
    public void showMsgBelowTabLayout(String msg) {
        if (msg == null) {
            return;
        }
        int y;
        // This finds the first design TabLayout, depth first, in the decor view. A
        // PagerSlidingTabStrip is not a TabLayout and is not found.
        View tabs = findTabLayout(getWindow().getDecorView());
        if (tabs != null && tabs.isShown()) {
            int[] location = new int[2];
            tabs.getLocationOnScreen(location);
            // For example, a strip at screen y 200 that is 48 px high puts the toast at y 248.
            y = location[1] + tabs.getHeight();
        } else {
            // This is 0 when the theme defines no actionBarSize.
            y = actionBarHeight();
        }
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, y);
        toast.show();
    }

    /**
     * Shows the message in a bar at the bottom of the screen.
     */
    public void showMsgInBottom(@StringRes int resId) {
        View content = findViewById(android.R.id.content);
        if (content != null) {
            Snackbar.make(content, resId, Snackbar.LENGTH_SHORT).show();
        } else {
            // Without a content view there is nothing to anchor a Snackbar to.
            Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
        }
    }

    private static View findTabLayout(View view) {
        if (view instanceof TabLayout) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findTabLayout(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private int actionBarHeight() {
        TypedValue tv = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            // For example, 56dp at density 3.0 gives 168 px.
            return TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        return 0;
    }

    // ------------------------------------------------------------------ progress dialog

    @Override
    public void showProgressDialog() {
        showProgressDialog(getString(R.string.loading));
    }

    @Override
    public void showProgressDialog(@StringRes int messageId) {
        showProgressDialog(getString(messageId));
    }

    /**
     * Shows the spinner dialog, or only changes its message when it is already showing.
     */
    @Override
    public void showProgressDialog(String message) {
        if (isFinishing()) {
            return;
        }
        // There is one dialog per activity, so these settings are applied only once.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            // Back closes only the dialog. The request keeps running and its listeners still fire.
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        // Repeated calls only change the text; they never stack dialogs.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgressDialog() {
        // This does nothing when the dialog was never shown or is already hidden, so any path may
        // call it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // ------------------------------------------------------------------ window

    /**
     * Hides the status bar and the action bar (restore with FLAG_FORCE_NOT_FULLSCREEN and
     * getSupportActionBar().show()).
     */
    public void setFullScreen() {
        // Passing the flag as its own mask sets FLAG_FULLSCREEN and leaves the other window flags
        // untouched.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }
}
