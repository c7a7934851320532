/*
 * Gives static access to the BoardManageService bean, fetched from the application context on the
 * first call and then kept in a static field.
 */
package io.lanrara.cms.board.service;

import io.lanrara.common.configuration.ApplicationContextHolder;

public class BoardServiceHelper {

    private static BoardManageService boardManageService;

    public static BoardManageService getBoardManageService() {
        if(boardManageService == null) {
            boardManageService = ApplicationContextHolder.getBean(BoardManageService.class);
        }

        return boardManageService;
    }
}
