/*
 * Holds one ArticleRecentViewDTO per user id in a lazily built local JCache named
 * board-article-view, created with 604800 and 1000000. addItem loads the user's entry or starts a
 * new one, logs the viewed article on it, then stores it back through put.
 */
package io.lanrara.cms.board.service.cache;

import io.lanrara.cms.board.data.ArticleIdentifier;
import io.lanrara.cms.board.data.ArticleRecentViewDTO;
import io.lanrara.common.cache.LocalCacheHelper;

import javax.cache.Cache;

public class ArticleRecentCache {

    private static Cache<String, ArticleRecentViewDTO> cache;

    private static Cache<String, ArticleRecentViewDTO> getCache() {
        if(cache == null) {
            cache = LocalCacheHelper.getCache(String.class, ArticleRecentViewDTO.class, "board-article-view", 60 * 60 * 24 * 7, 1000000);
        }

        return cache;
    }

    public static boolean containsKey(String cacheKey) {
        return getCache().containsKey(cacheKey);
    }

    public static ArticleRecentViewDTO put(String cacheKey, ArticleRecentViewDTO dto) {
        getCache().put(cacheKey, dto);

        return dto;
    }

    public static ArticleRecentViewDTO addItem(String userId, ArticleIdentifier identifier) {
        // Treats a null result as no entry yet. This differs from get(String), which checks
        // containsKey first.
        ArticleRecentViewDTO dto = getCache().get(userId);

        if(dto == null) {
            dto = new ArticleRecentViewDTO().withUserId(userId);
        }

        // A null identifier logs nothing, yet the user's entry is still created if missing and
        // always written back.
        if(identifier != null) {
            dto.logView(identifier);
        }

        return put(userId, dto);
    }

    public static ArticleRecentViewDTO get(String cacheKey) {
        if(containsKey(cacheKey)) {
            return getCache().get(cacheKey);
        }

        return null;
    }
}
