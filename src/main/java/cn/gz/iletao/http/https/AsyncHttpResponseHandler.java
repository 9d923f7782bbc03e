package cn.gz.iletao.http.https;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;

/**
 * 异步请求结果回调。
 * <p>
 * {@link AsyncHttpClient} runs the request on a worker thread and reports the outcome here;
 * {@link #onSuccess} or {@link #onFailure} is then called on the main thread, so subclasses may
 * touch views directly. A 2xx status is a success, anything else (another status, or an I/O
 * error, reported with status 0 and no body) is a failure.
 */
public abstract class AsyncHttpResponseHandler {

    /**
     * Bound to the main looper whichever thread creates the handler, so both callbacks always run
     * on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 请求成功（2xx）。responseBody 为响应体，没有响应体时为空数组。
     */
    public abstract void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

    /**
     * 请求失败。网络错误时 statusCode 为 0，headers 与 responseBody 为 null。
     */
    public abstract void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

    /**
     * Called by {@link AsyncHttpClient} from its worker thread; delivers on the main thread.
     */
    void sendSuccessMessage(final int statusCode, final Header[] headers, final byte[] responseBody) {
        // Posted, not called directly: onSuccess runs later on the main thread, in order with
        // other main-thread posts.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onSuccess(statusCode, headers, responseBody);
            }
        });
    }

    /**
     * Called by {@link AsyncHttpClient} from its worker thread; delivers on the main thread.
     */
    void sendFailureMessage(final int statusCode, final Header[] headers, final byte[] responseBody,
                            final Throwable error) {
        // Same hand-off as for success; error is passed through unchanged.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onFailure(statusCode, headers, responseBody, error);
            }
        });
    }
}
