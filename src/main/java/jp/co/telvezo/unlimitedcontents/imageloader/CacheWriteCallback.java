/*
 * Stores each non-null downloaded bitmap in ImageCache under its URL and notifies no one;
 * ImageCache.prefetch uses it to fill the cache ahead of time.
 */
package jp.co.telvezo.unlimitedcontents.imageloader;

import android.graphics.Bitmap;

class CacheWriteCallback implements BitmapCallback {
    final ImageCache imageCache;
    final String url;

    CacheWriteCallback(ImageCache c, String u) {
        imageCache = c;
        url = u;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            imageCache.put(url, bitmap);
        }
    }

}
