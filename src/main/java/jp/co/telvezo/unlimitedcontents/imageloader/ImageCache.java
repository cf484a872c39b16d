/*
 * Holds one process-wide in-memory bitmap cache keyed by URL and starts the downloads that fill
 * it. getInstance creates the single instance on its first call. get and put go straight to the
 * LRU. load downloads, caches and then forwards the bitmap, while prefetch only caches it.
 */
package jp.co.telvezo.unlimitedcontents.imageloader;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

public final class ImageCache {
    /**
     * Static and assigned in the constructor, so it exists only after getInstance has run once.
     */
    private static LruCache<String, Bitmap> memoryCache;

    // シングルトン
    private static ImageCache instance;

    private ImageCache(Context context) {
        //LRU
        ActivityManager actmgr = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // One eighth of the app's memory class, in bytes: a memory class of 64 gives
        // 1024*1024*64/8 = 8,388,608 bytes, measured against bitmap byte counts.
        int cacheSize = 1024 * 1024 * actmgr.getMemoryClass() / 8;
        memoryCache = new BitmapLruCache(this, cacheSize);
    }

    public static ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context);
        }
        return instance;
    }

    public Bitmap get(String key) {
        return memoryCache.get(key);
    }

    public void put(String key, Bitmap value) {
        memoryCache.put(key, value);
    }

    /**
     * Does not consult the cache first; URLImageView.setURL checks get before calling this.
     */
    public void load(String url, BitmapCallback listener) {
        new ImageDownloadTask(new CacheForwardCallback(this, url, listener)).download(url);
    }

    public void prefetch(String url) {
        new ImageDownloadTask(new CacheWriteCallback(this, url)).download(url);
    }

}
