package io.lanrara.common.cache;

import org.springframework.cache.CacheManager;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.cache.RedisCacheConfiguration;
import org.springframework.data.redis.cache.RedisCacheManager;
import org.springframework.data.redis.connection.RedisConnectionFactory;

/**
 * The caches shared by every instance of the service, kept in Redis. Values are stored in Java
 * serialization, so cached types must be Serializable.
 */
@Configuration(proxyBeanMethods = false)
public class RedisCacheConfig {

    @Bean("rcmCmsRedisCacheManager")
    public CacheManager rcmCmsRedisCacheManager(RedisConnectionFactory connectionFactory) {
        return RedisCacheManager.builder(connectionFactory)
                .cacheDefaults(RedisCacheConfiguration.defaultCacheConfig(RedisCacheConfig.class.getClassLoader()))
                .build();
    }
}
