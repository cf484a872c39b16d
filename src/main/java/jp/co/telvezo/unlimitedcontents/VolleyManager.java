/*
 * Lazily creates one shared Volley request queue on the application context, plus two image
 * loaders on that queue. One loader is backed by a five-entry LRU bitmap cache; the other uses a
 * cache that always misses. getInstance and reset are synchronized on the class. After reset, the
 * next getInstance builds a new queue and new loaders, while references obtained earlier still
 * point to the old ones.
 */
package jp.co.telvezo.unlimitedcontents;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class VolleyManager {
    private static VolleyManager INSTANCE;
    private final RequestQueue requestQueue;
    private final ImageLoader imageLoader;
    private final ImageLoader thumbnailLoader;

    private VolleyManager(Context context) {
        // Building on the application context keeps the queue from holding the Activity or other
        // short-lived context passed in.
        this.requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        this.imageLoader = new ImageLoader(this.requestQueue, new LruImageCache(this));
        this.thumbnailLoader = new ImageLoader(this.requestQueue, new NullImageCache(this));
    }

    public static synchronized VolleyManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new VolleyManager(context);
        }
        return INSTANCE;
    }

    /**
     * Only drops the reference; the old queue is not stopped here.
     */
    public static synchronized void reset() {
        INSTANCE = null;
    }

    public RequestQueue getRequestQueue() {
        return this.requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }

    public ImageLoader getImageLoader() {
        return this.imageLoader;
    }

    public ImageLoader getThumbnailLoader() {
        return this.thumbnailLoader;
    }
}
