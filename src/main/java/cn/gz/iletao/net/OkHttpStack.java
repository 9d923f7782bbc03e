/*
 * Bridges Volley to OkHttp: performRequest copies the base client, applies the request's timeout,
 * builds an OkHttp request from Volley's URL, headers, method and body, runs it synchronously, and
 * rebuilds the reply as an Apache response whose entity streams the OkHttp body.
 * setConnectionParametersForRequest picks the HTTP method and body, createRequestBody supplies an
 * empty body where OkHttp demands one, and parseProtocol turns OkHttp's protocol into a
 * status-line version.
 */
package cn.gz.iletao.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Volley {@link HttpStack} that sends requests through OkHttp 2.x and hands the answer back to
 * Volley as an Apache HttpResponse. Each request uses the timeout of its Volley retry policy.
 */
public class OkHttpStack implements HttpStack {

    /**
     * Shared base client; per-request settings are only ever applied to copies of it.
     */
    private final OkHttpClient mClient;

    public OkHttpStack() {
        this.mClient = new OkHttpClient();
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        // Timeouts are set on a copy so one request's value never leaks into the shared client or
        // into other requests running at the same time.
        OkHttpClient client = mClient.clone();
        // The one value is used three times: with a 2500 ms policy timeout the connect, read and
        // write phases each get 2500 ms.
        int timeoutMs = request.getTimeoutMs();
        client.setConnectTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        client.setReadTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(timeoutMs, TimeUnit.MILLISECONDS);

        com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder();
        builder.url(request.getUrl());

        Map<String, String> headers = request.getHeaders();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        // Added after the request's own headers; addHeader appends instead of replacing, so a name
        // present in both maps is sent twice.
        for (Map.Entry<String, String> header : additionalHeaders.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        setConnectionParametersForRequest(builder, request);

        // Blocks the calling thread until the response headers arrive; an I/O failure surfaces as
        // IOException to Volley.
        Response okResponse = client.newCall(builder.build()).execute();

        StatusLine statusLine = new BasicStatusLine(parseProtocol(okResponse.protocol()),
                okResponse.code(), okResponse.message());
        BasicHttpResponse response = new BasicHttpResponse(statusLine);
        response.setEntity(entityFromOkHttpResponse(okResponse));

        Headers responseHeaders = okResponse.headers();
        // Copied in order with duplicates kept; entries without a name are skipped.
        for (int i = 0, size = responseHeaders.size(); i < size; i++) {
            String name = responseHeaders.name(i);
            if (name != null) {
                response.addHeader(new BasicHeader(name, responseHeaders.value(i)));
            }
        }
        return response;
    }

    private static HttpEntity entityFromOkHttpResponse(Response response) throws IOException {
        BasicHttpEntity entity = new BasicHttpEntity();
        ResponseBody body = response.body();
        // The stream is handed over unread, so the body is consumed later by whoever reads the
        // entity.
        entity.setContent(body.byteStream());
        // OkHttp reports -1 when the length is unknown, and that value is passed on as is.
        entity.setContentLength(body.contentLength());
        entity.setContentEncoding(response.header("Content-Encoding"));
        if (body.contentType() != null) {
            entity.setContentType(body.contentType().toString());
        }
        return entity;
    }

    @SuppressWarnings("deprecation")
    private static void setConnectionParametersForRequest(com.squareup.okhttp.Request.Builder builder,
                                                          Request<?> request) throws IOException, AuthFailureError {
        // Any method value outside these cases throws, so a new Volley method constant needs its
        // own branch here.
        switch (request.getMethod()) {
            case Request.Method.DEPRECATED_GET_OR_POST:
                // A body decides: with one the request is a POST, without one a GET.
                byte[] postBody = request.getPostBody();
                if (postBody != null) {
                    builder.post(RequestBody.create(MediaType.parse(request.getPostBodyContentType()), postBody));
                } else {
                    builder.get();
                }
                break;
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.DELETE:
                builder.delete();
                break;
            case Request.Method.POST:
                builder.post(createRequestBody(request));
                break;
            case Request.Method.PUT:
                builder.put(createRequestBody(request));
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            case Request.Method.OPTIONS:
                // OPTIONS and TRACE go through the generic method call with a null body, as no
                // dedicated builder method is used for them.
                builder.method("OPTIONS", null);
                break;
            case Request.Method.TRACE:
                builder.method("TRACE", null);
                break;
            case Request.Method.PATCH:
                builder.patch(createRequestBody(request));
                break;
            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

    /**
     * OkHttp needs a body for POST, PUT and PATCH, so a request without one sends an empty body.
     */
    private static RequestBody createRequestBody(Request<?> request) throws AuthFailureError {
        byte[] body = request.getBody();
        if (body == null) {
            body = new byte[0];
        }
        // The content type is parsed from getBodyContentType on each call; the bytes come from
        // getBody, which Volley builds from getParams unless a subclass overrides it.
        return RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
    }

    private static ProtocolVersion parseProtocol(Protocol protocol) {
        switch (protocol) {
            case HTTP_1_0:
                return new ProtocolVersion("HTTP", 1, 0);
            case HTTP_1_1:
                return new ProtocolVersion("HTTP", 1, 1);
            case SPDY_3:
                // SPDY_3 is reported with minor version 1, so the status line reads SPDY/3.1.
                return new ProtocolVersion("SPDY", 3, 1);
            case HTTP_2:
                return new ProtocolVersion("HTTP", 2, 0);
            default:
                // Any protocol not listed makes the whole request fail with this exception.
                throw new IllegalStateException("Unknown protocol " + protocol);
        }
    }
}
