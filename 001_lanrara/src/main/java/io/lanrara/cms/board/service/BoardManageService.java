/*
 * Declares board management operations: searching, creating, finding by id or alias, updating and
 * deleting boards, checking aliases, assigning managers, updating field groups and topics,
 * changing active status, listing boards per service, and exporting data. A single result comes
 * back as ResponseData, and a list result as ResponseListData paired with the search form type
 * that produced it. BoardDirectService exposes each method through BoardClientService by
 * unwrapping these results with getBody().
 */
package io.lanrara.cms.board.service;

import io.lanrara.cms.board.data.BoardAliasResponse;
import io.lanrara.cms.board.data.BoardCreateRequest;
import io.lanrara.cms.board.data.BoardDTO;
import io.lanrara.cms.board.data.BoardFieldUpdateRequest;
import io.lanrara.cms.board.data.BoardListDTO;
import io.lanrara.cms.board.data.BoardManagerDTO;
import io.lanrara.cms.board.data.BoardManagerRequest;
import io.lanrara.cms.board.data.BoardManagerSearchForm;
import io.lanrara.cms.board.data.BoardSearchForm;
import io.lanrara.cms.board.data.BoardStatusRequest;
import io.lanrara.cms.board.data.BoardTopicUpdateRequest;
import io.lanrara.cms.board.data.BoardUpdateRequest;
import io.lanrara.cms.field.data.FieldGroupDTO;
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;

public interface BoardManageService {

    ResponseListData<BoardDTO, BoardSearchForm> searchBoards(BoardSearchForm form);
    ResponseData<BoardDTO> createBoard(BoardCreateRequest request);
    ResponseData<BoardDTO> findBoard(Long id);
    ResponseData<BoardDTO> updateBoard(BoardUpdateRequest request);
    /**
     * Takes a MultipleIdForm, so one call can delete several boards.
     */
    ResponseData<Boolean> deleteBoards(MultipleIdForm form);
    ResponseData<BoardAliasResponse> checkDuplicateAndRecommendAliases(String alias);
    ResponseListData<BoardManagerDTO, BoardManagerSearchForm> searchBoardManagers(BoardManagerSearchForm searchForm);
    ResponseData<Boolean> setBoardManager(BoardManagerRequest request);
    /**
     * Takes a MultipleIdForm as well, so several manager entries can be removed at once.
     */
    ResponseData<Boolean> deleteBoardManagers(MultipleIdForm form);
    ResponseData<BoardManagerDTO> viewBoardManger(Long managerId);
    ResponseListData<FieldGroupDTO, DefaultSearchForm> getBoardFieldGroups(DefaultSearchForm searchForm);
    ResponseData<Boolean> updateBoardFieldGroups(BoardFieldUpdateRequest request);
    ResponseData<Boolean> updateBoardActiveStatus(BoardStatusRequest request);
    /**
     * BoardInitializer relies on a BOARD_NOT_FOUND error in this result to decide that a system
     * board must be created.
     */
    ResponseData<BoardDTO> findBoardByAlias(String alias);
    ResponseData<BoardListDTO> getBoardList(String serviceId, String serviceAlias);
    /**
     * BoardInitializer sends the REPLACE update type through this method at every startup, so an
     * implementation must accept a topic list that may be empty.
     */
    ResponseData<Boolean> updateBoardTopics(BoardTopicUpdateRequest request);
    ResponseData<String> createBoardExportDataAndGetAssetUrl(DataExportRequest request);
    /**
     * Returns topics as plain strings, paged or filtered by the general DefaultSearchForm and not
     * by a board-specific form.
     */
    ResponseListData<String, DefaultSearchForm> getBoardTopics(DefaultSearchForm searchForm);
}
