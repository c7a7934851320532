/*
 * Registers a Spring service that manages board statistics handlers by passing the handler
 * interface to the base manager; handlers attach to it through NAME.
 */
package io.lanrara.cms.board.statistic.service.extension;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

@Service(BoardStatisticExtensionManager.NAME)
public class BoardStatisticExtensionManager
  extends ExtensionManager<BoardStatisticExtensionHandler> {
  public static final String NAME = "rcmBoardStatisticExtensionManager";

  public BoardStatisticExtensionManager() {
    super(BoardStatisticExtensionHandler.class);
  }
}
