/*
 * Checks that a cache name maps to one shared instance, which LocalCacheHelper also returns. As
 * the second test shows, the two numbers given on creation act as a lifetime in seconds and a
 * maximum entry count.
 */
package io.lanrara.common.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.stream.StreamSupport;

import javax.cache.Cache;

import org.junit.jupiter.api.Test;

class LocalCacheManagerTest {

    private final LocalCacheManager manager = new LocalCacheManager();

    @Test
    void cachesAreSharedByNameAndCreatedOnce() {
        assertNull(manager.getCache("test-shared"));
        Cache<String, Integer> created = manager.createCache("test-shared", 60, 10, String.class, Integer.class);
        assertSame(created, LocalCacheHelper.getCache(String.class, Integer.class, "test-shared", 1, 1));
        // A second create with other numbers returns the existing cache, so the first call's
        // settings stay in force.
        assertSame(created, manager.createCache("test-shared", 5, 5, String.class, Integer.class));
        created.put("a", 1);
        assertEquals(1, manager.<String, Integer>getCache("test-shared").get("a"));
    }

    @Test
    void entriesExpireAfterTheirTimeToLiveAndSizeStaysWithinTheMaximum() throws InterruptedException {
        Cache<Integer, Integer> cache = manager.createCache("test-ttl", 1, 5, Integer.class, Integer.class);
        for (int i = 0; i < 50; i++) {
            cache.put(i, i);
        }
        assertEquals(49, cache.get(49));
        // Counts after a pause, so the five-entry bound is checked once eviction has had time to
        // run over the 50 puts.
        Thread.sleep(300);
        assertTrue(StreamSupport.stream(cache.spliterator(), false).count() <= 5);
        // About 1.3 seconds have now passed, beyond the one-second lifetime, so entry 49 is gone.
        Thread.sleep(1000);
        assertNull(cache.get(49));
    }
}
