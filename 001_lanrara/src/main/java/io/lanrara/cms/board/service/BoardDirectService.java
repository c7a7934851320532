/*
 * Serves BoardClientService calls in-process by calling BoardManageService directly. Every method
 * passes its arguments on unchanged and returns getBody() of the ResponseData or ResponseListData
 * that the manage service produced, typed as ResponseWrapper or ResponseListWrapper. The bean
 * exists only when the cms microservice or monolithic flag is set, so callers such as
 * BoardInitializer then reach the local manage service through the client interface.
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
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.BoardClientService;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

/**
 * Both properties default to false, so when neither is set this bean is not registered at all.
 */
@ConditionalOnExpression("${platform.config.microservice.cms:false} || ${platform.config.microservice.monolithic:false}")
@Service("rcmBoardClientService")
public class BoardDirectService implements BoardClientService {

    /**
     * This is the only collaborator, and each method here makes exactly one call on it, passing
     * the same arguments.
     */
    protected final BoardManageService service;

    public BoardDirectService(BoardManageService service) {
        this.service = service;
    }

    public ResponseListWrapper<BoardDTO, BoardSearchForm> searchBoards(BoardSearchForm form) {
        // The search form type stays in the wrapper's type, so the caller gets back the results
        // paired with the form that produced them.
        return service.searchBoards(form).getBody();
    }

    @Override
    public ResponseWrapper<BoardDTO> createBoard(BoardCreateRequest request) {
        // Creation rules and validation live in the manage service; this method adds no checks of
        // its own.
        return service.createBoard(request).getBody();
    }

    public ResponseWrapper<BoardDTO> findBoard(Long id) {
        return service.findBoard(id).getBody();
    }

    @Override
    public ResponseWrapper<BoardDTO> findBoardByAlias(String alias) {
        // BoardInitializer depends on the error this returns for an unknown alias, so that error
        // must keep coming back in the wrapper rather than being thrown.
        return service.findBoardByAlias(alias).getBody();
    }

    public ResponseWrapper<BoardDTO> updateBoard(BoardUpdateRequest request) {
        return service.updateBoard(request).getBody();
    }

    public ResponseWrapper<Boolean> deleteBoards(MultipleIdForm form) {
        // Several boards are removed in one call, using the ids carried by the MultipleIdForm.
        return service.deleteBoards(form).getBody();
    }

    public ResponseWrapper<BoardAliasResponse> checkDuplicateAndRecommendAliases(String alias) {
        // The result is passed on exactly as the manage service builds it for the requested alias.
        return service.checkDuplicateAndRecommendAliases(alias).getBody();
    }

    public ResponseListWrapper<BoardManagerDTO, BoardManagerSearchForm> searchBoardManagers(BoardManagerSearchForm searchForm) {
        return service.searchBoardManagers(searchForm).getBody();
    }

    public ResponseWrapper<Boolean> setBoardManager(BoardManagerRequest request) {
        return service.setBoardManager(request).getBody();
    }

    public ResponseWrapper<Boolean> deleteBoardManagers(MultipleIdForm form) {
        // Like deleteBoards, this takes a MultipleIdForm, so several manager entries can be
        // removed at once.
        return service.deleteBoardManagers(form).getBody();
    }

    public ResponseWrapper<BoardManagerDTO> viewBoardManger(Long managerId) {
        return service.viewBoardManger(managerId).getBody();
    }

    public ResponseListWrapper<FieldGroupDTO, DefaultSearchForm> getBoardFieldGroups(DefaultSearchForm searchForm) {
        return service.getBoardFieldGroups(searchForm).getBody();
    }

    public ResponseWrapper<Boolean> updateBoardFieldGroups(BoardFieldUpdateRequest request) {
        return service.updateBoardFieldGroups(request).getBody();
    }

    public ResponseWrapper<Boolean> updateBoardActiveStatus(BoardStatusRequest request) {
        return service.updateBoardActiveStatus(request).getBody();
    }

    public ResponseWrapper<BoardListDTO> getBoardList(String serviceId, String serviceAlias) {
        // Both identifiers are forwarded together; how they are combined or preferred is decided
        // by the manage service.
        return service.getBoardList(serviceId, serviceAlias).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> updateBoardTopics(BoardTopicUpdateRequest request) {
        // BoardInitializer calls this with the REPLACE update type at startup, so any change here
        // affects system boards on every start.
        return service.updateBoardTopics(request).getBody();
    }

    public ResponseWrapper<String> createBoardExportDataAndGetAssetUrl(DataExportRequest request) {
        // The body is a String, which carries whatever value the manage service returns for the
        // export request.
        return service.createBoardExportDataAndGetAssetUrl(request).getBody();
    }

    public ResponseListWrapper<String, DefaultSearchForm> getBoardTopics(DefaultSearchForm searchForm) {
        return service.getBoardTopics(searchForm).getBody();
    }
}
