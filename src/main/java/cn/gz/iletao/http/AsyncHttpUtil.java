/*
 * Sends JSON POST requests and multipart file uploads through one lazily created shared
 * AsyncHttpClient, and runs blocking GET requests through a separate lazily created
 * DefaultHttpClient with 30-second timeouts. Asynchronous results reach callers through
 * IApiCallBack.onGetResult, with errorCode 1 for a parsed success and -1 for a failure. The
 * callback is first passed through InvocationAdviceHandler.getInstance. The static
 * responseJsonObject and errorCode are shared by every request. Each successful parse overwrites
 * them, and the upload path passes on the stored object when it has nothing newer.
 */
package cn.gz.iletao.http;

import android.content.Context;
import android.util.Log;

import cn.gz.iletao.http.aop.InvocationAdviceHandler;
import cn.gz.iletao.http.https.AsyncHttpClient;
import cn.gz.iletao.http.https.AsyncHttpResponseHandler;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络管理工具类
 *
 */
public class AsyncHttpUtil {

    private static AsyncHttpUtil asyncHttpUtil;
    /**
     * Shared asynchronous client for getData and sendFiles, created on the first getInstance call
     * and not reset anywhere in this class.
     */
    private static AsyncHttpClient client;
    /**
     * Blocking client built by createHttpClient on the first getHttpClient call and reused by
     * initSSLWithHttpClinet.
     */
    private static DefaultHttpClient fileHttpClient;
    /**
     * Holds the last JSON object parsed from a successful getData or sendFiles response. Upload
     * failures pass it on, so a caller may receive an object from an earlier request, or this
     * empty object if none has succeeded yet.
     */
    public static JSONObject responseJsonObject = new JSONObject();
    //判断要不要发送json给服务器，默认发送

    private static boolean isSendJson = true;
    //超时时长
    private static int TIMEOUT = 10 * 1000;
    /**
     * Used for the pool wait, connect and socket read timeouts of the blocking client: 30 * 1000
     * ms = 30 seconds.
     */
    private static int FILE_TIME_OUT = 30 * 1000;
    /**
     * Set to 1 or -1 just before each callback and passed as its errorCode argument; one value
     * shared by all requests.
     */
    static int errorCode = 0;     // -1.服务出错             1.服务正常

    /**
     * Synchronized so that concurrent first calls create only one client.
     */
    private static synchronized AsyncHttpClient getInstance() {

        if (client == null)
            client = new AsyncHttpClient();
        return client;
    }


    private static DefaultHttpClient createHttpClient() {
        final HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params,
                "UTF-8");
        // With expect-continue on, a request with a body first sends an Expect: 100-continue
        // header, so the server can refuse before the body is transmitted.
        HttpProtocolParams.setUseExpectContinue(params, true);
        HttpProtocolParams
                .setUserAgent(
                        params,
                        "Mozilla/5.0 (Linux; U;Android 2.2.1;en-us;nexus one Build/FRG83)"
                                + "AppleWebKit/533.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");

        // 超时设置
        /* 从连接池中取连接的超时时间 */
        ConnManagerParams.setTimeout(params, FILE_TIME_OUT);
        /* 连接超时 */
        HttpConnectionParams.setConnectionTimeout(params, FILE_TIME_OUT);
        /* 请求超时 */
        HttpConnectionParams.setSoTimeout(params, FILE_TIME_OUT);

        // 设置我们的HttpClient支持HTTP和HTTPS两种模式
        SchemeRegistry schReg = new SchemeRegistry();
        schReg.register(new Scheme("http", PlainSocketFactory
                .getSocketFactory(), 80));
        schReg.register(new Scheme("https", SSLSocketFactory
                .getSocketFactory(), 443));

        // 使用线程安全的连接管理来创建HttpClient
        ClientConnectionManager conMgr = new ThreadSafeClientConnManager(
                params, schReg);
        // The thread-safe connection manager lets the one cached client serve several threads at
        // once.
        return new DefaultHttpClient(conMgr, params);

    }

    /**
     * Synchronized so that racing first calls do not build two clients with separate connection
     * managers.
     */
    public static synchronized DefaultHttpClient getHttpClient() {
        if (fileHttpClient == null) {
            fileHttpClient = createHttpClient();
        }
        return fileHttpClient;
    }


    /**
     * 获取网络数据
     *
     * @param requestUrl 地址
     * @param mapS   键值对
     * @param proxy  异步回调接口
     */
    public static void getData(Context context, final String requestUrl, Map<String, Object> mapS, final IApiCallBack proxy) {
        Gson gson = new Gson();
        // Gson serializes the map as a JSON object. For example, {uuid=abc} becomes
        // {"uuid":"abc"}, an empty map gives {} and a null map gives null.
        String requestBody = gson.toJson(mapS);

        LogUtil.showLog(".....requestUrl......" + requestUrl);
        LogUtil.showLog(".....requestBody......" + requestBody);

        StringEntity jsonentity = null;
        try {
            // UTF-8 is always supported by Java, so the catch is not expected to run; if it did,
            // jsonentity would remain null.
            jsonentity = new StringEntity(requestBody, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // Set on the shared client, so this 10-second timeout stays in effect for uploads sent
        // afterwards through the same client.
        getInstance().setTimeout(TIMEOUT); //配置超时时间
        getInstance().post(context, requestUrl, jsonentity, "application/json", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] h, byte[] responseBody) {
                // The callback is wrapped by InvocationAdviceHandler.getInstance and cast back to
                // IApiCallBack; every handler below does the same.
                IApiCallBack ib = (IApiCallBack) InvocationAdviceHandler.getInstance(proxy);
                String content;
                JSONObject jsonObject;

                try {
                    // Decodes the whole body as UTF-8. A null body throws here and goes to the
                    // catch.
                    content = new String(
                            responseBody, 0, responseBody.length, "UTF-8");
                    LogUtil.showLog("成功获取数据：" + content);
                    jsonObject = new JSONObject(content);
                    // Stored in the shared field before the callback, so it becomes the fallback
                    // payload for later upload failures.
                    responseJsonObject = jsonObject;
                    errorCode = 1;
                    ib.onGetResult(requestUrl, "", responseJsonObject, errorCode);// 异步回调
                } catch (Exception e) {
                    // If the body is not valid JSON, or the callback itself throws, the error is
                    // only printed and proxy receives no result for this request.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] h, byte[] responseBody, Throwable error) {
                String content;
                // Starts as an empty object, so a missing or non-JSON error body still produces a
                // callback carrying {}. It is replaced only when the body parses.
                JSONObject jsonObject = new JSONObject();
                try {
                    content = new String(
                            responseBody, 0, responseBody.length, "UTF-8");
                    LogUtil.showLog("失败获取数据：" +
                                    content
                    );
                    jsonObject = new JSONObject(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                errorCode = -1;
                IApiCallBack ib = (IApiCallBack) InvocationAdviceHandler.getInstance(proxy);
                // jsonObject is assigned a non-null object above, so only a null requestUrl skips
                // the callback.
                if (requestUrl != null && jsonObject != null) {
                    ib.onGetResult(requestUrl, "", jsonObject, errorCode);
                }
            }
        });
    }


    /**
     * 上传文件到服务器
     *
     * @param requestUrl
     * @param files
     * @param proxy
     */
    public static void sendFiles(Context context, final String requestUrl, List<File> files, final IApiCallBack proxy) {

        MultipartEntity entity = new MultipartEntity();
        for (File f : files) {
            // Each file becomes its own part under the same field name "file"; an empty list posts
            // a multipart body with no parts.
            entity.addPart("file", new FileBody(f));
        }
        // No timeout is set here, so the upload uses whatever timeout getData last set on the
        // shared client, if any.
        getInstance().post(context, requestUrl, entity, null, new AsyncHttpResponseHandler() {

            @SuppressWarnings("static-access")
            @Override
            public void onSuccess(int statusCode, Header[] h, byte[] responseBody) {
                IApiCallBack ib = (IApiCallBack) InvocationAdviceHandler.getInstance(proxy);
                String content;
                JSONObject jsonObject;

                try {
                    content = new String(responseBody, 0, responseBody.length, "UTF-8");
                    Log.i("HttpUpload", "成功获取数据：" + content);
                    jsonObject = new JSONObject(content);
                    responseJsonObject = jsonObject;
                    errorCode = 1;
                    ib.onGetResult(requestUrl, "", responseJsonObject, errorCode);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure still answers the caller, with -1 and the stored
                    // responseJsonObject, which may come from an earlier request.
                    ib.onGetResult(requestUrl, "", responseJsonObject, -1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] h, byte[] responseBody, Throwable error) {
                IApiCallBack ib = (IApiCallBack) InvocationAdviceHandler.getInstance(proxy);
                String content;
                errorCode = -1;
                try {
                    content = new String(
                            responseBody, 0, responseBody.length, "UTF-8");
                    Log.i("HttpUpload", "失败获取数据：" +
                                    content
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The failure callback always fires with -1 and the stored responseJsonObject; the
                // error body is only logged and never parsed.
                ib.onGetResult(requestUrl, "", responseJsonObject, errorCode);
            }
        });
    }

    /**
     * HttpClinet方式 适用于https
     *
     * @param path
     * @return
     * @throws ClientProtocolException
     * @throws IOException
     */
    public static JSONObject initSSLWithHttpClinet(String path) throws ClientProtocolException, IOException {
        JSONObject jsonObject = null;
        // Runs synchronously on the calling thread through the cached blocking client, bounded by
        // its 30-second timeouts.
        DefaultHttpClient client = getHttpClient();
        HttpGet request = new HttpGet(path);
        HttpResponse response = client.execute(request);
        HttpEntity entity = response.getEntity();
        // InputStreamReader uses the platform default charset here, not the UTF-8 content charset
        // set on the client params.
        BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent()));
        StringBuilder result = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            // Line breaks are dropped when lines are joined; JSON still parses because newlines
            // between tokens are only whitespace.
            result.append(line);
        }
        try {
            jsonObject = new JSONObject(result.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns null when the body is not valid JSON. The status code is not checked, so an
        // error response body is parsed like any other, and I/O failures propagate as IOException.
        return jsonObject;
    }
}
