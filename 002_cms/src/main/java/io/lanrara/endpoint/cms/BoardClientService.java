/*
 * Declares the board operations other services call, mirroring BoardEndpoint method by method by
 * name; searches return a ResponseListWrapper typed by row and form, the rest a ResponseWrapper.
 */
package io.lanrara.endpoint.cms;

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
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;

/**
 * The Board service as other services of the platform call it.
 */
public interface BoardClientService {

    ResponseListWrapper<BoardDTO, BoardSearchForm> searchBoards(BoardSearchForm form);

    ResponseWrapper<BoardDTO> createBoard(BoardCreateRequest request);

    /**
     * Looks a board up by its numeric id; findBoardByAlias does the same by alias string.
     */
    ResponseWrapper<BoardDTO> findBoard(Long id);

    ResponseWrapper<BoardDTO> findBoardByAlias(String alias);

    /**
     * Takes only the request; the matching PUT route also carries the board id in its path.
     */
    ResponseWrapper<BoardDTO> updateBoard(BoardUpdateRequest request);

    /**
     * Boards and managers are both deleted in bulk through a MultipleIdForm of ids.
     */
    ResponseWrapper<Boolean> deleteBoards(MultipleIdForm form);

    /**
     * Returns a BoardAliasResponse rather than a Boolean, so the answer can hold more than a yes
     * or no.
     */
    ResponseWrapper<BoardAliasResponse> checkDuplicateAndRecommendAliases(String alias);

    ResponseListWrapper<BoardManagerDTO, BoardManagerSearchForm> searchBoardManagers(BoardManagerSearchForm searchForm);

    ResponseWrapper<Boolean> setBoardManager(BoardManagerRequest request);

    ResponseWrapper<Boolean> deleteBoardManagers(MultipleIdForm form);

    ResponseWrapper<BoardManagerDTO> viewBoardManger(Long managerId);

    ResponseListWrapper<FieldGroupDTO, DefaultSearchForm> getBoardFieldGroups(DefaultSearchForm searchForm);

    ResponseWrapper<Boolean> updateBoardFieldGroups(BoardFieldUpdateRequest request);

    ResponseWrapper<Boolean> updateBoardActiveStatus(BoardStatusRequest request);

    /**
     * The serviceAlias may be null, as its route marks it optional, while serviceId is required.
     */
    ResponseWrapper<BoardListDTO> getBoardList(String serviceId, String serviceAlias);

    ResponseWrapper<Boolean> updateBoardTopics(BoardTopicUpdateRequest request);

    ResponseWrapper<String> createBoardExportDataAndGetAssetUrl(DataExportRequest request);

    /**
     * Topics come back as plain strings inside a list wrapper typed by DefaultSearchForm.
     */
    ResponseListWrapper<String, DefaultSearchForm> getBoardTopics(DefaultSearchForm searchForm);
}
