package cn.gz.iletao.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import cn.gz.iletao.utils.LossError;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Volley request whose JSON answer is parsed with Gson into {@code clazz}.
 * Headers and form parameters are optional (null means none); the parameters are sent as the
 * url-encoded body of a POST. The coin service's refusal for want of coins comes as a {@link LossError}.
 */
public class GsonRequest<T> extends Request<T> {

    private final Gson gson = new Gson();
    private final Class<T> clazz;
    private final Map<String, String> headers;
    private final Map<String, String> params;
    private final Response.Listener<T> listener;

    public GsonRequest(int method, String url, Class<T> clazz, Map<String, String> headers,
                       Map<String, String> params, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.headers = headers;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Null headers fall back to Volley's default headers.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley builds the url-encoded body from these; null gives no body.
        return params;
    }

    @Override
    protected void deliverResponse(T response) {
        // A null listener drops successful results; errors still reach the error listener.
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Charset comes from the Content-Type header, e.g. "text/html; charset=GBK" decodes as
            // GBK; without one, UTF-8.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // Matches only a URL ending exactly in /coinsManager; with a query string after it the
            // check is skipped.
            if (getUrl().endsWith("/coinsManager")) {
                // the coin service refuses a spend beyond the user's coins with code -7
                JsonObject answer = gson.fromJson(json, JsonObject.class);
                // getAsString makes a numeric -7 and the string "-7" match alike.
                if (answer != null && answer.has("code") && "-7".equals(answer.get("code").getAsString())) {
                    return Response.error(new LossError(json, "乐淘币不足"));
                }
            }
            // A second parse, into clazz; an empty body gives null from Gson, delivered as a
            // success.
            return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            // Malformed JSON reaches the error listener as a ParseError.
            return Response.error(new ParseError(e));
        }
    }
}
