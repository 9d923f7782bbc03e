package cn.gz.iletao.manager;

import android.content.Context;

import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.net.OkHttpStack;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app-wide Volley request queue. Requests are tagged with their owner (an activity or
 * a fragment) so the owner can cancel what it started when it is destroyed.
 */
public class RequestManager {

    private static RequestQueue mRequestQueue;
    /**
     * The application context the queue was built from; initialize compares it by identity to
     * detect a new application.
     */
    private static Context mQueueContext;

    private RequestManager() {
    }

    /**
     * Creates the queue from the application context; called from Application.onCreate. When
     * BaseApplication is not the running application yet, the queue is created on first use.
     */
    public static synchronized void initialize() {
        Context context = BaseApplication.getContext();
        // No application yet: nothing is built now, and getRequestQueue builds the queue on first
        // use.
        if (context == null) {
            return;
        }
        // A new application instance in the same process (as in tests) gets a fresh queue.
        if (mRequestQueue != null && mQueueContext != context.getApplicationContext()) {
            // Stops the old queue's dispatcher threads before it is dropped.
            mRequestQueue.stop();
            mRequestQueue = null;
        }
        getRequestQueue();
    }

    /**
     * The shared queue, created on first use over {@link OkHttpStack}.
     */
    public static synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            Context context = BaseApplication.getContext();
            if (context == null) {
                throw new IllegalStateException("RequestManager needs BaseApplication to be created first");
            }
            // Built on the application context, so a queue that outlives a screen does not keep
            // that screen alive.
            mQueueContext = context.getApplicationContext();
            mRequestQueue = Volley.newRequestQueue(mQueueContext, new OkHttpStack());
        }
        return mRequestQueue;
    }

    /**
     * Queues the request, tagged with its owner when a tag is given.
     */
    public static void addRequest(Request<?> request, Object tag) {
        // A null tag leaves any tag already set on the request.
        if (tag != null) {
            request.setTag(tag);
        }
        getRequestQueue().add(request);
    }

    /**
     * Cancels every pending request carrying this tag; responses for them are not delivered.
     */
    public static void cancelAll(Object tag) {
        // With no queue yet nothing can be pending, so none is created just to cancel.
        if (tag != null && mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }
}
