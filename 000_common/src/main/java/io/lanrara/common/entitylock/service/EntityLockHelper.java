package io.lanrara.common.entitylock.service;

import io.lanrara.common.configuration.ApplicationContextHolder;
import io.lanrara.common.jpa.EntityManagerHelper;

import jakarta.persistence.EntityManager;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.hibernate.Hibernate;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.core.script.DefaultRedisScript;

/**
 * A lock on one entity, shared by every instance of the service through Redis. Only the thread
 * that acquired a lock releases it; a lock that is never released lapses after LEASE.
 */
public final class EntityLockHelper {

    static final Duration LEASE = Duration.ofSeconds(60);
    private static final long RETRY_MILLIS = 50;
    private static final DefaultRedisScript<Long> RELEASE = new DefaultRedisScript<>(
            "if redis.call('get', KEYS[1]) == ARGV[1] then return redis.call('del', KEYS[1]) else return 0 end", Long.class);
    private static final ThreadLocal<Map<String, String>> TOKENS = ThreadLocal.withInitial(HashMap::new);

    private EntityLockHelper() {
    }

    /**
     * Waits up to timeoutSeconds for the entity's lock under the service id and returns the
     * entity as the database holds it once locked (re-read in the current persistence context
     * when the entity is a JPA entity there). Throws IllegalStateException when the lock stays
     * taken, or when the entity has no id.
     */
    public static <T> T acquireLock(String serviceId, T entity, int timeoutSeconds) throws InterruptedException {
        String key = key(serviceId, entity);
        String token = UUID.randomUUID().toString();
        long deadline = System.nanoTime() + Duration.ofSeconds(timeoutSeconds).toNanos();
        while (!Boolean.TRUE.equals(redis().opsForValue().setIfAbsent(key, token, LEASE))) {
            if (System.nanoTime() >= deadline) {
                throw new IllegalStateException("Entity is locked: " + key);
            }
            Thread.sleep(RETRY_MILLIS);
        }
        TOKENS.get().put(key, token);
        try {
            return reload(entity);
        } catch (RuntimeException e) {
            releaseLock(serviceId, entity);
            throw e;
        }
    }

    /**
     * Releases the entity's lock if this thread holds it.
     */
    public static void releaseLock(String serviceId, Object entity) {
        String key = key(serviceId, entity);
        String token = TOKENS.get().remove(key);
        if (token != null) {
            redis().execute(RELEASE, List.of(key), token);
        }
    }

    private static String key(String serviceId, Object entity) {
        Object id = identifier(entity);
        if (id == null) {
            throw new IllegalStateException("Cannot lock an entity without id: " + entity);
        }
        return "entity-lock:" + serviceId + ":" + Hibernate.getClass(entity).getName() + ":" + id;
    }

    private static Object identifier(Object entity) {
        EntityManager em = entityManager(entity);
        if (em != null) {
            return em.getEntityManagerFactory().getPersistenceUnitUtil().getIdentifier(entity);
        }
        try {
            return entity.getClass().getMethod("getId").invoke(entity);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T reload(T entity) {
        EntityManager em = entityManager(entity);
        if (em == null) {
            return entity;
        }
        if (em.contains(entity)) {
            em.refresh(entity);
            return entity;
        }
        Object id = em.getEntityManagerFactory().getPersistenceUnitUtil().getIdentifier(entity);
        T found = (T) em.find(Hibernate.getClass(entity), id);
        return found != null ? found : entity;
    }

    /**
     * The entity manager of the persistence unit that maps the entity's class; null for an object
     * no unit maps.
     */
    private static EntityManager entityManager(Object entity) {
        try {
            return EntityManagerHelper.getEntityManager(Hibernate.getClass(entity));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static StringRedisTemplate redis() {
        return ApplicationContextHolder.getBean(StringRedisTemplate.class);
    }
}
