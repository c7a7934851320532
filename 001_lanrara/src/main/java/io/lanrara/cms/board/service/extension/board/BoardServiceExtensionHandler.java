/*
 * Declares the board service extension point: each operation takes its input and a result holder,
 * and returns a status telling the caller whether the handler dealt with it.
 * BoardServiceExtensionManager is typed on this interface. The operations cover board search,
 * creation, lookup, update and deletion, board manager records, field groups, topics, active
 * status and data export. Several of them declare BoardServiceException.
 */
package io.lanrara.cms.board.service.extension.board;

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
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.cms.field.data.FieldGroupDTO;
import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseListWrapper;

public interface BoardServiceExtensionHandler extends ExtensionHandler {
    /**
     * The search result is a list wrapper that carries the same BoardSearchForm type back
     * alongside the boards.
     */
    ExtensionResultStatusType searchBoards(BoardSearchForm searchForm, ExtensionResultHolder<ResponseListWrapper<BoardDTO, BoardSearchForm>> resultW);

    ExtensionResultStatusType createBoard(BoardCreateRequest request, ExtensionResultHolder<BoardDTO> resultW) throws BoardServiceException;

    ExtensionResultStatusType findBoard(Long boardId, ExtensionResultHolder<BoardDTO> resultW) throws BoardServiceException;

    ExtensionResultStatusType updateBoard(BoardUpdateRequest request, ExtensionResultHolder<BoardDTO> resultW) throws BoardServiceException;

    /**
     * Deletion takes a multiple-id form, so one call can cover several boards, and reports a
     * single Boolean outcome.
     */
    ExtensionResultStatusType deleteBoards(MultipleIdForm form, ExtensionResultHolder<Boolean> resultW) throws BoardServiceException;

    /**
     * Takes a plain name rather than a request object and yields a BoardAliasResponse; unlike most
     * lookups here it declares no checked exception.
     */
    ExtensionResultStatusType checkDuplicateAndRecommendAliases(String name, ExtensionResultHolder<BoardAliasResponse> resultW);

    ExtensionResultStatusType searchBoardManagers(BoardManagerSearchForm boardManagerSearchForm, ExtensionResultHolder<ResponseListWrapper<BoardManagerDTO, BoardManagerSearchForm>> resultW);

    ExtensionResultStatusType setBoardManager(BoardManagerRequest request, ExtensionResultHolder<Boolean> resultW) throws BoardServiceException;

    ExtensionResultStatusType deleteBoardManagers(MultipleIdForm deletedBoardManagers, ExtensionResultHolder<Boolean> resultW);

    /**
     * Looks up a single board manager record by its numeric id.
     */
    ExtensionResultStatusType viewBoardManger(Long boardManagerId, ExtensionResultHolder<BoardManagerDTO> resultW) throws BoardServiceException;

    ExtensionResultStatusType getBoardFieldGroups(DefaultSearchForm searchForm, ExtensionResultHolder<ResponseListWrapper<FieldGroupDTO, DefaultSearchForm>> resultW) throws BoardServiceException;

    ExtensionResultStatusType updateBoardFieldGroups(BoardFieldUpdateRequest request, ExtensionResultHolder<Boolean> resultW) throws BoardServiceException;

    ExtensionResultStatusType updateBoardActiveStatus(BoardStatusRequest activeRequest, ExtensionResultHolder<Boolean> resultW) throws BoardServiceException;

    /**
     * Boards can be fetched either by numeric id through findBoard or by alias through this
     * method; both fill a BoardDTO holder.
     */
    ExtensionResultStatusType findBoardByAlias(String alias, ExtensionResultHolder<BoardDTO> resultW) throws BoardServiceException;

    /**
     * Takes an alias together with a target tenant value and fills a BoardListDTO holder.
     */
    ExtensionResultStatusType getBoardList(String alias, String targetTenant, ExtensionResultHolder<BoardListDTO> resultW);

    ExtensionResultStatusType updateBoardTopics(BoardTopicUpdateRequest request, ExtensionResultHolder<Boolean> resultW) throws BoardServiceException;

    /**
     * The export result comes back as a single String in the holder.
     */
    ExtensionResultStatusType createBoardExportDataAndGetAssetUrl(DataExportRequest request, ExtensionResultHolder<String> resultW) throws BoardServiceException;

    /**
     * Topics come back as a list wrapper of plain strings paired with the search form.
     */
    ExtensionResultStatusType getBoardTopics(DefaultSearchForm searchForm, ExtensionResultHolder<ResponseListWrapper<String, DefaultSearchForm>> resultW);

}
