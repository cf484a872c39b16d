/*
 * Sizes each cached bitmap in whole kilobytes so the kilobyte limit passed to LruCache applies.
 */
package jp.co.telvezo.unlimitedcontents.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapLruCache extends LruCache<Object, Bitmap> {

	final BitmapCache cache;

	BitmapLruCache(BitmapCache cache, int maxSizeKb) {
		super(maxSizeKb);
		this.cache = cache;
	}

	protected int sizeOfBitmap(Object key, Bitmap value) {
		// Integer division: 4,000,000 bytes count as 3906, and a bitmap under 1024 bytes counts as
		// 0.
		return value.getByteCount() / 1024;
	}

	@Override
	protected int sizeOf(Object key, Bitmap value) {
		return sizeOfBitmap(key, value);
	}

}
