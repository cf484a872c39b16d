/*
 * An LruCache of bitmaps keyed by string that weighs each entry by its byte count, so maxSize is a
 * budget in bytes rather than a number of entries.
 */
package jp.co.telvezo.unlimitedcontents.imageloader;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {
    final ImageCache imageCache;

    BitmapLruCache(ImageCache c, int maxSize) {
        super(maxSize);
        imageCache = c;
    }

    protected int bitmapSize(String k, Bitmap v) {
        return v.getByteCount();
    }

    @Override
    protected int sizeOf(String k, Bitmap v) {
        return bitmapSize(k, v);
    }
}
