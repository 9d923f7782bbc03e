/*
 * Executes HTTP requests on background threads through one Apache client whose connection manager
 * is shared by all of them; the only request method offered is post. post builds an HttpPost and
 * sendRequest submits it to a cached thread pool, where the worker reads the whole body into bytes
 * and reports once to the handler. A 2xx status goes to sendSuccessMessage; any other status goes
 * to sendFailureMessage with an HttpResponseException. An IOException or RuntimeException goes to
 * sendFailureMessage with status 0 and null headers and body. setTimeout changes the shared params
 * and so affects every later request.
 */
package cn.gz.iletao.http.https;

import android.content.Context;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步 HTTP 客户端。
 * <p>
 * Wraps one thread-safe {@link DefaultHttpClient} (HTTP and HTTPS) and runs every request on a
 * cached thread pool. The result goes to an {@link AsyncHttpResponseHandler}, which calls back
 * on the main thread.
 */
public class AsyncHttpClient {

    /**
     * Used as both the per-route and the total cap, so at most 10 connections are open at once;
     * further requests wait for a free one up to the pool timeout.
     */
    private static final int DEFAULT_MAX_CONNECTIONS = 10;
    /**
     * 10 000 ms, used below for the pool wait, the connect and the socket read alike.
     */
    private static final int DEFAULT_TIMEOUT = 10 * 1000;
    private static final String ENCODING = "UTF-8";

    private final DefaultHttpClient httpClient;
    private final ExecutorService threadPool;

    public AsyncHttpClient() {
        HttpParams params = new BasicHttpParams();
        ConnManagerParams.setTimeout(params, DEFAULT_TIMEOUT);
        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(DEFAULT_MAX_CONNECTIONS));
        ConnManagerParams.setMaxTotalConnections(params, DEFAULT_MAX_CONNECTIONS);
        HttpConnectionParams.setConnectionTimeout(params, DEFAULT_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, DEFAULT_TIMEOUT);
        HttpConnectionParams.setTcpNoDelay(params, true);
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, ENCODING);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        // Ports 80 and 443 are the defaults for URLs that name no port.
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        // ThreadSafeClientConnManager lets every pool thread call execute on this one client at
        // the same time.
        httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, schemeRegistry), params);
        // A cached pool starts a new thread whenever none is idle, so the thread count is not
        // capped; the connection cap above still limits open sockets.
        threadPool = Executors.newCachedThreadPool();
    }

    /**
     * 设置连接、读取和从连接池取连接的超时时间（毫秒）。
     */
    public void setTimeout(int timeout) {
        // These are the client's shared params, so the change applies to every later request,
        // whichever thread sends it; the connection caps stay as set.
        HttpParams params = httpClient.getParams();
        ConnManagerParams.setTimeout(params, timeout);
        HttpConnectionParams.setConnectionTimeout(params, timeout);
        HttpConnectionParams.setSoTimeout(params, timeout);
    }

    /**
     * POST entity to url.
     *
     * @param context         caller; kept for API compatibility, the request is not tied to it
     * @param url             地址
     * @param entity          请求体，可为 null
     * @param contentType     Content-Type 头；为 null 时使用 entity 自带的类型（如 multipart）
     * @param responseHandler 结果回调（主线程）
     */
    public void post(Context context, String url, HttpEntity entity, String contentType,
                     AsyncHttpResponseHandler responseHandler) {
        HttpPost request;
        try {
            // HttpPost(String) parses the URL with URI.create, which throws
            // IllegalArgumentException on malformed input.
            request = new HttpPost(url);
        } catch (IllegalArgumentException e) {
            // malformed url: reported like a network error
            if (responseHandler != null) {
                // Status 0 with null headers and body is the same shape the worker uses for a
                // request that got no response.
                responseHandler.sendFailureMessage(0, null, null, e);
            }
            return;
        }
        if (entity != null) {
            request.setEntity(entity);
        }
        // An explicit header takes the place of the entity's own type; when it is null the client
        // adds the entity's Content-Type instead.
        if (contentType != null) {
            request.setHeader("Content-Type", contentType);
        }
        sendRequest(request, responseHandler);
    }

    private void sendRequest(final HttpUriRequest request, final AsyncHttpResponseHandler handler) {
        // The returned Future is not kept, so this class offers no way to cancel a request once
        // submitted.
        threadPool.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpResponse response = httpClient.execute(request);
                    int status = response.getStatusLine().getStatusCode();
                    HttpEntity entity = response.getEntity();
                    // The body is read in full before any callback, which consumes the entity and
                    // returns the connection to the pool. toByteArray gives null when the entity
                    // has no content stream, and both cases end as a zero-length array.
                    byte[] body = entity == null ? new byte[0] : EntityUtils.toByteArray(entity);
                    if (body == null) {
                        body = new byte[0];
                    }
                    // The body has already been read at this point, so even without a handler the
                    // connection goes back to the pool.
                    if (handler == null) {
                        return;
                    }
                    // For example, 204 counts as success with an empty body, while 301 or 404 go
                    // to failure with their body still passed on.
                    if (status >= 200 && status < 300) {
                        handler.sendSuccessMessage(status, response.getAllHeaders(), body);
                    } else {
                        handler.sendFailureMessage(status, response.getAllHeaders(), body,
                                new HttpResponseException(status, response.getStatusLine().getReasonPhrase()));
                    }
                } catch (IOException e) {
                    // abort releases the connection so a failed request does not keep a pool slot.
                    request.abort();
                    if (handler != null) {
                        handler.sendFailureMessage(0, null, null, e);
                    }
                } catch (RuntimeException e) {
                    // e.g. an invalid URL; reported like a network error instead of killing the pool thread
                    request.abort();
                    // The handler gets the same status-0 failure as in the IOException case.
                    if (handler != null) {
                        handler.sendFailureMessage(0, null, null, e);
                    }
                }
            }
        });
    }
}
