/*
 * Lazily looks up the JpaBoardService bean from the application context on first call and caches
 * it in a static field.
 */
package io.lanrara.cms.board.service;

import io.lanrara.common.configuration.ApplicationContextHolder;

public class JpaBoardServiceHelper {

    private static JpaBoardService boardService;

    public static JpaBoardService getBoardService() {
        if (boardService == null) {
            boardService = ApplicationContextHolder.getBean(JpaBoardService.class);
        }
        return boardService;
    }
}
