/*
 * Declares the extension-point contract for board statistics: a handler receives the wrapper
 * holding the search form, reports how it dealt with it through a status, and may throw
 * BoardServiceException on invalid input.
 */
package io.lanrara.cms.board.statistic.service.extension;

import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.cms.board.data.BoardStatDTO;
import io.lanrara.cms.board.data.BoardStatSearchForm;
import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.web.response.ResponseListWrapper;

public interface BoardStatisticExtensionHandler
  extends ExtensionHandler {

  ExtensionResultStatusType statBoards(ResponseListWrapper<BoardStatDTO, BoardStatSearchForm> listWrapper) throws BoardServiceException;
}
