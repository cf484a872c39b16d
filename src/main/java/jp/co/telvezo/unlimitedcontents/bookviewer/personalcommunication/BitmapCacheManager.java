/*
 * Holds one process-wide BitmapCache that the static initializer creates eagerly, sized at a
 * sixteenth of BitmapCache.getMaxMemoryKb(). Callers reach it through getInstance, so they all
 * share its contents, and clearCache empties it for all of them.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import jp.co.telvezo.unlimitedcontents.cache.BitmapCache;

public class BitmapCacheManager {
   
    private static BitmapCacheManager instance;
    private BitmapCache cache;
    
    private BitmapCacheManager() {
        cache = new BitmapCache(BitmapCache.getMaxMemoryKb() / 16);
    }
    
    public static synchronized BitmapCacheManager getInstance() {
        return instance;
    }
    
    public BitmapCache getCache() {
        return cache;
    }
    
    public void clearCache() {
        getCache().clear();
    }
    
    static {
        instance = new BitmapCacheManager();
    }
}
