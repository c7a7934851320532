/*
 * Spring service, named by the MANAGER constant, that manages BoardServiceExtensionHandler
 * implementations by passing that interface type to ExtensionManager.
 */
package io.lanrara.cms.board.service.extension.board;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

@Service(BoardServiceExtensionManager.MANAGER)
public class BoardServiceExtensionManager extends ExtensionManager<BoardServiceExtensionHandler> {
    public static final String MANAGER = "rcmBoardServiceExtensionManager";

    public BoardServiceExtensionManager() {
        super(BoardServiceExtensionHandler.class);
    }
}
