/*
 * Keeps a per-user record of recently viewed articles in a local cache named "board-article-view".
 * The cache manager and the cache are looked up on first use and kept in static fields, so callers
 * need no setup step. put loads the user's record, or starts a new one, logs the view and writes
 * the record back. get never returns null: an unknown user gets a fresh empty record that is not
 * stored.
 */
package io.lanrara.cms.board.service;

import io.lanrara.cms.board.data.ArticleIdentifier;
import io.lanrara.cms.board.data.ArticleRecentViewDTO;
import io.lanrara.common.cache.LocalCacheManager;
import io.lanrara.common.configuration.ApplicationContextHolder;

import javax.cache.Cache;

public class ArticleRecentCache {
    private static LocalCacheManager localCacheManager;
    private static Cache<String, ArticleRecentViewDTO> articleRecentViewCache;

    private static LocalCacheManager getLocalCacheManager() {
        if (localCacheManager == null) {
            localCacheManager = ApplicationContextHolder.getBean(LocalCacheManager.class);
        }
        return localCacheManager;

    }

    /**
     * An existing cache with this name is reused, and a new one is created only when the manager
     * has none. The result is kept, so later calls skip the lookup.
     */
    private static Cache<String, ArticleRecentViewDTO> getArticleRecentViewCache() {
        if (articleRecentViewCache == null) {
            Cache<String, ArticleRecentViewDTO> cache = getLocalCacheManager().getCache("board-article-view");
            if (cache == null) {
                // entries expire after one week (in seconds)
                cache = getLocalCacheManager().createCache("board-article-view", 604800, 1000000, String.class, ArticleRecentViewDTO.class);

            }
            articleRecentViewCache = cache;
        }
        return articleRecentViewCache;
    }


    public static boolean containsKey(String userId) {
        return getArticleRecentViewCache().containsKey(userId);
    }


    public static void put(String userId, ArticleIdentifier identifier) {
        ArticleRecentViewDTO articleRecentViewDTO;
        if (getArticleRecentViewCache().containsKey(userId)) {

            articleRecentViewDTO = getArticleRecentViewCache().get(userId);
        } else {
            articleRecentViewDTO = new ArticleRecentViewDTO().withUserId(userId);
        }
        // The record is written back after logging the view, so the cache holds the update even if
        // get returned a copy.
        articleRecentViewDTO.logView(identifier);

        getArticleRecentViewCache().put(userId, articleRecentViewDTO);

    }

    public static ArticleRecentViewDTO get(String userId) {
        if (containsKey(userId)) {

            return getArticleRecentViewCache().get(userId);
        } else {
            return new ArticleRecentViewDTO().withUserId(userId);
        }

    }
}
