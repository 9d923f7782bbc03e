package cn.gz.iletao.http.Imp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.gz.iletao.http.IApiCallBack;
import cn.gz.iletao.http.IQTHttpRequest;
import cn.gz.iletao.http.LogUtil;

import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 网络请求实现（OkHttp 2.7.5）。
 * <p>
 * {@link #requestData} posts the parameter map as a JSON body ({@code application/json},
 * UTF-8), or sends a plain GET when the map is null. {@link #sendFiles} posts the files as a
 * multipart form, one part named {@code file} per file. The calls run on OkHttp's own threads;
 * the result is delivered on the main thread as
 * {@code IApiCallBack.onGetResult(url, message, json, errorCode)}:
 * <ul>
 * <li>2xx with a JSON object body: that object, errorCode 1, message "";</li>
 * <li>any other status: the body parsed as a JSON object if it is one (else null), errorCode -1;</li>
 * <li>2xx whose body is not a JSON object: null, errorCode -1;</li>
 * <li>no response (no network, timeout, bad address): null, errorCode -1.</li>
 * </ul>
 * The url passed back is always the one the caller gave, so a callback shared by several
 * requests can tell them apart. The message is "" on success, otherwise a short reason.
 */
public class IQTHttpRequestImp implements IQTHttpRequest {

    public static final int CODE_SUCCESS = 1;
    public static final int CODE_FAILURE = -1;

    private static final String TAG = "HttpLog";
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType MEDIA_TYPE_FILE = MediaType.parse("application/octet-stream");
    //超时时长
    private static final int TIMEOUT = 10 * 1000;
    private static final int FILE_TIME_OUT = 30 * 1000;

    private static IQTHttpRequestImp instance;

    private final OkHttpClient client;
    private final OkHttpClient fileClient;
    private final Handler mainHandler;
    private final Gson gson = new Gson();

    private IQTHttpRequestImp() {
        client = new OkHttpClient();
        client.setConnectTimeout(TIMEOUT, TimeUnit.MILLISECONDS);
        client.setReadTimeout(TIMEOUT, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(TIMEOUT, TimeUnit.MILLISECONDS);
        // Shares the connection pool and dispatcher, with longer timeouts for uploads.
        fileClient = client.clone();
        fileClient.setConnectTimeout(FILE_TIME_OUT, TimeUnit.MILLISECONDS);
        fileClient.setReadTimeout(FILE_TIME_OUT, TimeUnit.MILLISECONDS);
        fileClient.setWriteTimeout(FILE_TIME_OUT, TimeUnit.MILLISECONDS);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Lazy singleton. It is synchronized so two threads cannot build two clients and two
     * connection pools.
     */
    public static synchronized IQTHttpRequestImp getInstance() {
        if (instance == null) {
            instance = new IQTHttpRequestImp();
        }
        return instance;
    }

    /**
     * 请求数据
     *
     * @param context     调用者（未使用，可为 null）
     * @param url         地址
     * @param mMap        参数，以 JSON 提交；为 null 时发送 GET 请求
     * @param apiCallBack 结果回调（主线程），可为 null
     */
    @Override
    public void requestData(Context context, String url, Map<String, Object> mMap, IApiCallBack apiCallBack) {
        Request request;
        try {
            Request.Builder builder = new Request.Builder().url(url);
            // A null map sends a GET. An empty map still sends a POST, with the body "{}".
            if (mMap == null) {
                LogUtil.showLog(TAG, "GET " + url);
                builder.get();
            } else {
                String requestBody = gson.toJson(mMap);
                LogUtil.showLog(TAG, "POST " + url + " " + requestBody);
                builder.post(RequestBody.create(MEDIA_TYPE_JSON, requestBody));
            }
            request = builder.build();
        } catch (RuntimeException e) {
            // null or malformed url
            LogUtil.showLog(TAG, "bad request " + url + ": " + e);
            // String.valueOf turns a null exception message into the text "null" rather than
            // passing null.
            deliver(apiCallBack, url, String.valueOf(e.getMessage()), null, CODE_FAILURE);
            return;
        }
        // enqueue returns at once. JsonCallback runs later on an OkHttp thread.
        client.newCall(request).enqueue(new JsonCallback(url, apiCallBack));
    }

    /**
     * 上传文件，每个文件一个名为 file 的表单项
     *
     * @param context    调用者（未使用，可为 null）
     * @param requestUrl 地址
     * @param files      文件
     * @param proxy      结果回调（主线程），可为 null
     */
    @Override
    public void sendFiles(Context context, String requestUrl, List<File> files, IApiCallBack proxy) {
        Request request;
        try {
            MultipartBuilder multipart = new MultipartBuilder().type(MultipartBuilder.FORM);
            for (File f : files) {
                // A missing or unreadable file shows up only when the body is written, and arrives
                // through onFailure.
                multipart.addFormDataPart("file", f.getName(), RequestBody.create(MEDIA_TYPE_FILE, f));
            }
            LogUtil.showLog(TAG, "UPLOAD " + requestUrl + " " + files.size() + " file(s)");
            request = new Request.Builder().url(requestUrl).post(multipart.build()).build();
        } catch (RuntimeException e) {
            // null or malformed url, null or empty file list
            LogUtil.showLog(TAG, "bad upload " + requestUrl + ": " + e);
            deliver(proxy, requestUrl, String.valueOf(e.getMessage()), null, CODE_FAILURE);
            return;
        }
        fileClient.newCall(request).enqueue(new JsonCallback(requestUrl, proxy));
    }

    /**
     * Runs on OkHttp's thread, parses the body there and hands the result to the main thread.
     */
    private class JsonCallback implements Callback {
        private final String url;
        private final IApiCallBack callBack;

        JsonCallback(String url, IApiCallBack callBack) {
            this.url = url;
            this.callBack = callBack;
        }

        @Override
        public void onFailure(Request request, IOException e) {
            LogUtil.showLog(TAG, "失败获取数据：" + url + " " + e);
            deliver(callBack, url, String.valueOf(e), null, CODE_FAILURE);
        }

        @Override
        public void onResponse(Response response) {
            String content;
            try {
                // Reads the whole body into memory, which also closes it. A read failure is
                // reported like having no response.
                content = response.body().string();
            } catch (IOException e) {
                onFailure(response.request(), e);
                return;
            }
            JSONObject json = null;
            String parseError = null;
            try {
                // An empty body or a JSON array fails here and leaves json null. Even a 2xx
                // response is then a failure.
                json = new JSONObject(content);
            } catch (JSONException e) {
                parseError = "not a JSON object: " + e.getMessage();
            }
            if (response.isSuccessful() && json != null) {
                LogUtil.showLog(TAG, "成功获取数据：" + content);
                deliver(callBack, url, "", json, CODE_SUCCESS);
            } else {
                LogUtil.showLog(TAG, "失败获取数据：" + response.code() + " " + content);
                // For example, a 404 gives "HTTP 404". A 2xx response gives the parse error.
                String message = response.isSuccessful() ? parseError : "HTTP " + response.code();
                // The parsed error body, if any, is still passed so callers can read the server's
                // error fields.
                deliver(callBack, url, message, json, CODE_FAILURE);
            }
        }
    }

    private void deliver(final IApiCallBack callBack, final String url, final String message,
                         final JSONObject json, final int errorCode) {
        // With no callback the request still runs, but its result is dropped.
        if (callBack == null) {
            return;
        }
        // Results reach the callback on the main thread in the order they were posted.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onGetResult(url, message, json, errorCode);
            }
        });
    }
}
