package io.lanrara.common.cache;

import javax.cache.Cache;

/**
 * Static access to the caches of LocalCacheManager, for code that runs before or outside the
 * application context.
 */
public final class LocalCacheHelper {

    private LocalCacheHelper() {
    }

    /**
     * The cache of that name, created with the time to live and maximum entries when it does not
     * exist yet.
     */
    public static <K, V> Cache<K, V> getCache(Class<K> keyType, Class<V> valueType, String name, int ttlSeconds, int maxEntries) {
        return LocalCacheManager.getOrCreate(name, ttlSeconds, maxEntries);
    }
}
