/*
 * Lazily looks up the JpaArticleService bean from the application context on first call and caches
 * it in a static field.
 */
package io.lanrara.cms.board.service;

import io.lanrara.common.configuration.ApplicationContextHolder;

public class JpaArticleServiceHelper {

    private static JpaArticleService articleService;

    public static JpaArticleService getArticleService() {
        if (articleService == null) {
            articleService = ApplicationContextHolder.getBean(JpaArticleService.class);
        }
        return articleService;
    }
}
