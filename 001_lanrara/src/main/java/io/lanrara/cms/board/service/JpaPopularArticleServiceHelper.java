/*
 * Lazily fetches the JpaPopularArticleService bean on first use and caches it statically. It also
 * gives static callers the alias duplicate check.
 */
package io.lanrara.cms.board.service;

import io.lanrara.common.configuration.ApplicationContextHolder;

public class JpaPopularArticleServiceHelper {

    private static JpaPopularArticleService boardService;

    public static JpaPopularArticleService getJpaPopularArticleService() {
        if (boardService == null) {
            boardService = ApplicationContextHolder.getBean(JpaPopularArticleService.class);
        }
        return boardService;
    }

    public static boolean isDuplicatedAlias(String alias) {
        return getJpaPopularArticleService().isDuplicatedAlias(alias);
    }
}
