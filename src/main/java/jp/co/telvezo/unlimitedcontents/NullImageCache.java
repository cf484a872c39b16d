/*
 * Gives an image loader a cache that always misses, so every lookup fails and each image must be
 * fetched through the request queue.
 */
package jp.co.telvezo.unlimitedcontents;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

// Cache that never stores anything
class NullImageCache implements ImageLoader.ImageCache {
    final VolleyManager helper;

    NullImageCache(VolleyManager helper_) {
        helper = helper_;
    }

    @Override
    public Bitmap getBitmap(String url) {
        // Returning null is how ImageLoader reads a cache miss.
        return null;
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
    }
}
