/*
 * Serves board administration over REST by implementing BoardEndpoint. It covers board CRUD and
 * lookup by alias, alias duplicate checks with suggestions, board managers, field-group and topic
 * configuration, active status, per-service board lists and export. Each handler passes its
 * argument to BoardManageService and returns that service's ResponseEntity unchanged; updateBoard
 * first copies the path id into its request. The class-level @Secured lists ROLE_CMS_GROUP and
 * ROLE_USER. Where secured-annotation method security is on, a caller with either role passes,
 * which is broader than the statistics controller's single role.
 */
package io.lanrara.cms.board.controller;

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
import io.lanrara.cms.board.service.BoardManageService;
import io.lanrara.cms.field.data.FieldGroupDTO;
import io.lanrara.common.documentation.RestDocument;
import io.lanrara.common.transformer.ConditionalExcludeScan;
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.BoardEndpoint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.annotation.Secured;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Secured({"ROLE_CMS_GROUP", "ROLE_USER"})
@RestDocument(project = "Board", value = "게시판")
@ConditionalExcludeScan
public class BoardController implements BoardEndpoint {

    private static final Logger log = LoggerFactory.getLogger(BoardController.class);

    private final BoardManageService service;

    // Constructor injection of the board service, held in a final field so every handler uses the
    // same instance.
    public BoardController(BoardManageService service) {
        this.service = service;
    }

    /**
     * 검색
     *
     * @param form
     * @return
     */
    public ResponseEntity<ResponseListWrapper<BoardDTO, BoardSearchForm>> searchBoards(BoardSearchForm form) {
        return this.service.searchBoards(form);
    }

    /**
     * 등록
     *
     * @param request
     * @return
     */
    public ResponseEntity<ResponseWrapper<BoardDTO>> createBoard(BoardCreateRequest request) {
        return this.service.createBoard(request);
    }

    /**
     * 조회
     *
     * @param id
     * @return
     */
    public ResponseEntity<ResponseWrapper<BoardDTO>> findBoard(Long id) {
        return this.service.findBoard(id);
    }

    // Looks a board up by its alias string instead of the numeric id that findBoard uses.
    public ResponseEntity<ResponseWrapper<BoardDTO>> findBoardByAlias(String alias) {
        return this.service.findBoardByAlias(alias);
    }

    /**
     * 수정
     *
     * @param id
     * @param request
     * @return
     */
    public ResponseEntity<ResponseWrapper<BoardDTO>> updateBoard(Long id, BoardUpdateRequest request) {
        // Copies the path id into the request, so the board updated is the one in the path and any
        // id sent in the body is replaced. The request object is modified in place.
        request.setId(id);
        return this.service.updateBoard(request);
    }

    /**
     * 삭제
     *
     * @param form
     * @return
     */
    public ResponseEntity<ResponseWrapper<Boolean>> deleteBoards(MultipleIdForm form) {
        // A MultipleIdForm lets one call remove several boards. The Boolean in the wrapper is the
        // service's single result for the whole batch.
        return this.service.deleteBoards(form);
    }

    /**
     * 게시판 별칭 중복체크 및 추천
     *
     * @param alias
     * @return
     */
    public ResponseEntity<ResponseWrapper<BoardAliasResponse>> checkDuplicateAndRecommendAliases(String alias) {
        // Only the alias is passed, and the duplicate check and the suggested aliases come back
        // together in one BoardAliasResponse.
        return this.service.checkDuplicateAndRecommendAliases(alias);
    }

    ///////////////////////////////////////////
    // Board Manager
    ///////////////////////////////////////////


    public ResponseEntity<ResponseListWrapper<BoardManagerDTO, BoardManagerSearchForm>> searchBoardManagers(BoardManagerSearchForm searchForm) {
        return this.service.searchBoardManagers(searchForm);
    }

    public ResponseEntity<ResponseWrapper<Boolean>> setBoardManager(BoardManagerRequest request) {
        // No path id is merged here, unlike updateBoard, so whatever identifies the board and
        // manager has to travel inside the request itself.
        return this.service.setBoardManager(request);
    }

    public ResponseEntity<ResponseWrapper<Boolean>> deleteBoardManagers(MultipleIdForm form) {
        return this.service.deleteBoardManagers(form);
    }

    public ResponseEntity<ResponseWrapper<BoardManagerDTO>> viewBoardManger(Long managerId) {
        // Takes the manager id directly and delegates to the service method of the same name.
        return this.service.viewBoardManger(managerId);
    }

    /**
     * 게시판에 적용된 필드 그룹 구성 조회
     */
    public ResponseEntity<ResponseListWrapper<FieldGroupDTO, DefaultSearchForm>> getBoardFieldGroups(DefaultSearchForm searchForm) {
        // Uses the generic DefaultSearchForm, so which board's field groups come back depends on
        // the form's contents, not on a dedicated parameter.
        return this.service.getBoardFieldGroups(searchForm);
    }

    /**
     * 게시판에 적용된 필드 그룹 구성 업데이트
     */
    public ResponseEntity<ResponseWrapper<Boolean>> updateBoardFieldGroups(BoardFieldUpdateRequest request) {
        return this.service.updateBoardFieldGroups(request);
    }

    public ResponseEntity<ResponseWrapper<Boolean>> updateBoardActiveStatus(BoardStatusRequest request) {
        return this.service.updateBoardActiveStatus(request);
    }

    public ResponseEntity<ResponseWrapper<BoardListDTO>> getBoardList(String serviceId, String serviceAlias) {
        // Both serviceId and serviceAlias are forwarded as given. The service decides which one
        // selects the boards, and what happens when either one or both are null.
        return this.service.getBoardList(serviceId, serviceAlias);
    }

    /**
     * 게시판별 토픽 업데이트
     */
    public ResponseEntity<ResponseWrapper<Boolean>> updateBoardTopics(BoardTopicUpdateRequest request) {
        return this.service.updateBoardTopics(request);
    }

    /**
     * 게시판 엑셀 데이터 저장
     *
     * @param request
     * @return
     */
    public ResponseEntity<ResponseWrapper<String>> createBoardExportDataAndGetAssetUrl(DataExportRequest request) {
        return service.createBoardExportDataAndGetAssetUrl(request);
    }

    /**
     * 게시판에서 사용되는 토픽 검색
     *
     * @return
     */
    public ResponseEntity<ResponseListWrapper<String, DefaultSearchForm>> getBoardTopics(DefaultSearchForm searchForm) {
        // Results are plain topic strings rather than DTOs, listed through the same
        // DefaultSearchForm used for field groups.
        return this.service.getBoardTopics(searchForm);
    }
}
