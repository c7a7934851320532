/*
 * Keeps article DTOs in one shared, process-local JCache named board-article-data, keyed by each
 * identifier's cache key. The cache is built on first use, with 86400 and 10000 passed to
 * LocalCacheHelper. Every public method goes through getCache.
 */
package io.lanrara.cms.board.service.cache;

import io.lanrara.cms.board.data.ArticleDTO;
import io.lanrara.cms.board.data.ArticleIdentifier;
import io.lanrara.common.cache.LocalCacheHelper;

import javax.cache.Cache;

public class ArticleCache {

    private static Cache<String, ArticleDTO> cache;

    /**
     * Builds the cache on the first call and reuses it after that. Members must call this rather
     * than read the field, which stays null until then.
     */
    private static Cache<String, ArticleDTO> getCache() {
        if(cache == null) {
            cache = LocalCacheHelper.getCache(String.class, ArticleDTO.class, "board-article-data", 60 * 60 * 24, 10000);
        }

        return cache;
    }

    public static ArticleDTO get(ArticleIdentifier identifier) {
        String cacheKey = identifier.getCacheKey();

        // A miss returns null instead of calling get. A hit costs two cache calls.
        if(getCache().containsKey(cacheKey)) {
            return getCache().get(cacheKey);
        }

        return null;
    }

    public static void put(ArticleDTO dto) {
        getCache().put(dto.getIdentifier().getCacheKey(), dto);
    }

    public static boolean containsKey(ArticleIdentifier identifier) {
        return getCache().containsKey(identifier.getCacheKey());
    }

    public static void remove(ArticleIdentifier identifier) {
        if(containsKey(identifier)) {
            getCache().remove(identifier.getCacheKey());
        }
    }

}
