/*
 * Maps string keys to object arrays in one synchronized process-wide map; getOrCreateData stores
 * an empty array the first time a key is seen and returns that same array afterwards.
 */
package jp.co.telvezo.unlimitedcontents;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class StringKeyedCache {
    private static final StringKeyedCache INSTANCE = new StringKeyedCache();
    private Map<String, Object[]> cache;

    private StringKeyedCache() {
        cache = Collections.synchronizedMap(new HashMap<String, Object[]>());
    }

    public static StringKeyedCache getInstance() {
        return INSTANCE;
    }

    public Object[] getOrCreateData(String key) {
        if (!cache.containsKey(key)) {
            cache.put(key, new Object[0]);
        }
        return cache.get(key);
    }
}
