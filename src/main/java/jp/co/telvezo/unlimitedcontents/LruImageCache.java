/*
 * In-memory bitmap cache for a Volley ImageLoader, keyed by the string the loader passes. It holds
 * at most five bitmaps and evicts the least recently used one when a sixth is added.
 */
package jp.co.telvezo.unlimitedcontents;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

class LruImageCache implements ImageLoader.ImageCache {
    private final LruCache<String, Bitmap> cache;
    final VolleyManager helper;

    LruImageCache(VolleyManager helper_) {
        helper = helper_;
        // With sizeOf left at its default of one per entry, the limit of 5 counts bitmaps, not
        // bytes.
        cache = new LruCache<String, Bitmap>(5);
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
