/*
 * Wraps a caller's callback: a non-null bitmap is first stored in ImageCache under its URL, then
 * handed on; a null bitmap is dropped, so the wrapped callback is never told of the failure.
 */
package jp.co.telvezo.unlimitedcontents.imageloader;

import android.graphics.Bitmap;

class CacheForwardCallback implements BitmapCallback {
    final ImageCache imageCache;
    final String url;
    final BitmapCallback callback;

    CacheForwardCallback(ImageCache c, String u, BitmapCallback listener) {
        imageCache = c;
        url = u;
        callback = listener;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            imageCache.put(url, bitmap);
            callback.onBitmapLoaded(bitmap);
        }
    }

}
