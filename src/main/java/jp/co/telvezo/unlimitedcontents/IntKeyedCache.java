/*
 * Maps integer keys to object arrays in one synchronized process-wide map, storing an empty array
 * the first time a key is requested; hasEntry reports whether a key has been requested yet.
 */
package jp.co.telvezo.unlimitedcontents;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class IntKeyedCache {
    private static final IntKeyedCache INSTANCE = new IntKeyedCache();
    private final Map<Integer, Object[]> cache;

    private IntKeyedCache() {
        cache = Collections.synchronizedMap(new HashMap<Integer, Object[]>());
    }

    public static IntKeyedCache getInstance() {
        return INSTANCE;
    }

    public Object[] getOrCreateData(Integer key) {
        if (!cache.containsKey(key)) {
            cache.put(key, new Object[0]);
        }
        return cache.get(key);
    }

    void clear() {
        cache.clear();
    }

    public boolean hasEntry(Integer key) {
        return cache.containsKey(key);
    }
}
