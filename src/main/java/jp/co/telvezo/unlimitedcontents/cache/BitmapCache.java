/*
 * Keeps decoded bitmaps in an LRU cache keyed by any object, with the limit and each entry's size
 * both counted in kilobytes.
 */
package jp.co.telvezo.unlimitedcontents.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

public class BitmapCache {

	private static final String tag = BitmapCache.class.getSimpleName();

	private LruCache<Object, Bitmap> bitmaps;

	/**
	 * Maximum heap in kilobytes, e.g. 268435456 bytes gives 262144.
	 */
	public static int getMaxMemoryKb() {
		return (int) (Runtime.getRuntime().maxMemory() / 1024);
	}

	public BitmapCache(int maxSizeKb) {
		this.bitmaps = new BitmapLruCache(this, maxSizeKb);
	}

	public Bitmap getBitmap(Object key) {
		return bitmaps.get(key);
	}

	public synchronized void clear() {
		bitmaps.evictAll();
	}

	/**
	 * A bitmap replaced under the same key is recycled unless it already is, so callers must not
	 * keep drawing it.
	 */
	public void put(Object key, Bitmap b) {
		Bitmap oldBitmap = bitmaps.put(key, b);
		if (oldBitmap != null) {
			if (!oldBitmap.isRecycled()) {
				AppLog.debug(tag, "putBitmap recycled");
				oldBitmap.recycle();
			}
		}
	}
}
