package io.lanrara.common.cache;

import com.github.benmanes.caffeine.jcache.configuration.CaffeineConfiguration;
import com.github.benmanes.caffeine.jcache.spi.CaffeineCachingProvider;

import java.util.OptionalLong;
import java.util.concurrent.TimeUnit;

import javax.cache.Cache;
import javax.cache.CacheManager;
import javax.cache.Caching;

import org.springframework.stereotype.Component;

/**
 * Named in-memory caches of this process (JCache, Caffeine). A cache is created on demand with a
 * time to live after each write and a maximum number of entries, and holds its values by
 * reference. Every caller of a name shares one cache, whether it came through this bean or
 * through LocalCacheHelper.
 */
@Component
public class LocalCacheManager {

    private static final CacheManager CACHE_MANAGER = Caching
            .getCachingProvider(CaffeineCachingProvider.class.getName(), LocalCacheManager.class.getClassLoader())
            .getCacheManager();

    /**
     * The cache of that name; null when none was created.
     */
    public <K, V> Cache<K, V> getCache(String name) {
        return CACHE_MANAGER.getCache(name);
    }

    /**
     * Creates the cache, or returns the one already created under that name (which keeps its own
     * settings).
     */
    public <K, V> Cache<K, V> createCache(String name, int ttlSeconds, int maxEntries, Class<K> keyType, Class<V> valueType) {
        return getOrCreate(name, ttlSeconds, maxEntries);
    }

    static synchronized <K, V> Cache<K, V> getOrCreate(String name, int ttlSeconds, int maxEntries) {
        Cache<K, V> cache = CACHE_MANAGER.getCache(name);
        if (cache != null) {
            return cache;
        }
        CaffeineConfiguration<K, V> configuration = new CaffeineConfiguration<K, V>()
                .setStoreByValue(false)
                .setExpireAfterWrite(OptionalLong.of(TimeUnit.SECONDS.toNanos(ttlSeconds)))
                .setMaximumSize(OptionalLong.of(maxEntries));
        return CACHE_MANAGER.createCache(name, configuration);
    }
}
