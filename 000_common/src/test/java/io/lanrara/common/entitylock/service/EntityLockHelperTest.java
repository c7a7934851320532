/*
 * Runs EntityLockHelper against a real Redis, with a context that wires only Redis and the two
 * imported classes. The test takes a lock on the main thread and shows that another thread is
 * refused after a one-second wait. It then shows that a release from a thread that does not hold
 * the lock leaves the key with its lease, and that a waiter gets the lock once the holder releases
 * it.
 */
package io.lanrara.common.entitylock.service;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.lanrara.common.configuration.ApplicationContextHolder;
import io.lanrara.common.jpa.EntityManagerHelper;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.ImportAutoConfiguration;
import org.springframework.boot.autoconfigure.data.redis.RedisAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Import;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * Locks against the local Redis.
 */
@SpringBootTest(classes = EntityLockHelperTest.Config.class)
class EntityLockHelperTest {

    @SpringBootConfiguration
    @ImportAutoConfiguration(RedisAutoConfiguration.class)
    @Import({ApplicationContextHolder.class, EntityManagerHelper.class})
    static class Config {
    }

    public record Item(Long id) {
        public Long getId() { return id; }
    }

    @Autowired
    StringRedisTemplate redis;

    @Test
    void othersWaitForTheHolderWhoAloneReleasesALockThatWouldLapse() throws Exception {
        // A nanoTime id gives a key that no earlier run left behind.
        Item item = new Item(System.nanoTime());
        // The key is built by hand, so the test pins its layout: prefix, lock name, class name and
        // id.
        String key = "entity-lock:test:" + Item.class.getName() + ":" + item.getId();
        assertSame(item, EntityLockHelper.acquireLock("test", item, 1));
        ExecutionException refused = assertThrows(ExecutionException.class, () -> CompletableFuture.supplyAsync(() -> lock(item, 1)).get());
        assertInstanceOf(IllegalStateException.class, refused.getCause());

        // This release comes from a thread that does not hold the lock, so the key must still be
        // in Redis with a TTL no longer than LEASE.
        CompletableFuture.runAsync(() -> EntityLockHelper.releaseLock("test", item)).get();
        long ttl = redis.getExpire(key);
        assertTrue(ttl > 0 && ttl <= EntityLockHelper.LEASE.getSeconds());

        CompletableFuture<Item> waiting = CompletableFuture.supplyAsync(() -> lock(item, 5));
        Thread.sleep(300);
        assertFalse(waiting.isDone());
        EntityLockHelper.releaseLock("test", item);
        assertSame(item, waiting.get());
        // The waiting thread now holds the lock and nothing releases it, so the key is removed
        // directly.
        redis.delete(key);
    }

    private static Item lock(Item item, int timeoutSeconds) {
        // Wraps the checked InterruptedException so the call fits inside a Supplier lambda.
        try { return EntityLockHelper.acquireLock("test", item, timeoutSeconds); } catch (InterruptedException e) { throw new IllegalStateException(e); }
    }
}
