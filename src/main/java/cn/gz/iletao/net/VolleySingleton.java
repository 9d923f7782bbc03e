package cn.gz.iletao.net;

import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.cache.BitmapLruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * This class is single instance
 * 
 * @brief usage: VolleySingleton volleySingleton= VolleySingleton.getInstance();
 * 
 */

public class VolleySingleton {
    /**
     * @Fields TAG : get class name as tag
     */
    public static final String TAG = VolleySingleton.class.getSimpleName();

    /**
     * @Fields mInstance : single instance
     */
    private static VolleySingleton mInstance = null;
    /**
     * @Fields mRequestQueue : volley request queue controller
     */
    private RequestQueue mRequestQueue;
    /**
     * @Fields mImageLoader : volley image loader task manager
     */
    private ImageLoader mImageLoader;

    /**
     * @Title: VolleySingleton
     * @Description: private to single instance class
     */
    private VolleySingleton() {
        // Volley requests go through OkHttpStack instead of the default HTTP stack.
        mRequestQueue = Volley.newRequestQueue(BaseApplication.getAppContext(), new OkHttpStack());

        // maxMemory is in bytes, so dividing by 1024 gives kilobytes.
        final long maxMemory = Runtime.getRuntime().maxMemory() / 1024;
        // The cache gets one eighth of the heap limit, e.g. 64 MB gives 65536 KB and a cacheSize
        // of 8192.
        final int cacheSize = (int) (maxMemory / 8);

        mImageLoader = new ImageLoader(mRequestQueue, new BitmapLruCache(cacheSize));
    }

    /**
     * @Title: getInstance
     * @Description: get single instance
     * @return VolleySingleton
     */
    public static VolleySingleton getInstance() {
        // Created on the first call; later calls return the same queue and image loader.
        if (mInstance == null) {
            mInstance = new VolleySingleton();
        }

        return mInstance;
    }

    /**
     * @Title: getImageLoader
     * @Description: get image loader task manager
     * @return ImageLoader
     */
    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    /**
     * @Title: getRequestQueue
     * @Description: get volley request queue controller
     * @return RequestQueue
     */
    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }
}
