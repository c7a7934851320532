/*
 * Records each module's entity packages and cache settings in one static map, keyed by module
 * name. The constructor fills the map as a side effect.
 */
package io.lanrara.cms.configuration;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lombok.AllArgsConstructor;
import lombok.Data;

public class CmsEntityConfig {

    public static final Map<String, CmsEntityConfig> CACHE_CONFIGS = new ConcurrentHashMap<>();

    protected final String[] entityClassPackages ;
    protected final List<CacheConfig> configs ;

    /**
     * Creating an instance is enough to register it. A later instance with the same module name
     * replaces the earlier one in the map.
     */
    public CmsEntityConfig(final String moduleName, final String[] entityClassPackages, final CacheConfig... configs) {
        this.configs = Arrays.asList(configs) ;
        this.entityClassPackages = entityClassPackages ;
        CACHE_CONFIGS.put(moduleName, this) ;
    }

    public String[] getEntityClassPackages() {
        return entityClassPackages;
    }

    public List<CacheConfig> getConfigs() {
        return configs;
    }

    @Data
    @AllArgsConstructor
    public static class CacheConfig implements Serializable {
        protected final String cacheName ;
        /**
         * Defaults to 3600 seconds (one hour) unless set through the all-args constructor or
         * withTtlSeconds.
         */
        protected Long ttlSeconds = 3600L ;

        public CacheConfig(final String cacheName) {
            this.cacheName = cacheName;
        }

        /**
         * Changes this instance and returns it, so the call can be chained after the constructor.
         */
        public CacheConfig withTtlSeconds(final Long ttlSeconds) {
            this.ttlSeconds = ttlSeconds ;
            return this ;
        }
    }
}
