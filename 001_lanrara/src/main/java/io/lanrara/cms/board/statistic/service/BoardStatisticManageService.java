/*
 * Defines the single operation for computing board statistics, returning a list response tied to
 * the search form that produced it.
 */
package io.lanrara.cms.board.statistic.service;

import io.lanrara.cms.board.data.BoardStatDTO;
import io.lanrara.cms.board.data.BoardStatSearchForm;
import io.lanrara.common.web.response.ResponseListData;

public interface BoardStatisticManageService {

  ResponseListData<BoardStatDTO, BoardStatSearchForm> statBoards(BoardStatSearchForm searchForm);
}
