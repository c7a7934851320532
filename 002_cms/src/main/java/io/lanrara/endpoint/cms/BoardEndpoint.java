/*
 * Maps the board HTTP routes for Spring MVC under /cms/boards, binding @ModelAttribute from query
 * parameters, @RequestBody from the JSON body and @RequestParam or @PathVariable from the URL.
 * Literal segments such as /managers, /list or /topics share a level with {id}, and Spring prefers
 * the literal match, so those paths never reach findBoard or updateBoard.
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

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Routes of BoardController.
 */
public interface BoardEndpoint {

    @GetMapping("/cms/boards")
    ResponseEntity<ResponseListWrapper<BoardDTO, BoardSearchForm>> searchBoards(@ModelAttribute BoardSearchForm form);

    @PostMapping("/cms/boards")
    ResponseEntity<ResponseWrapper<BoardDTO>> createBoard(@RequestBody BoardCreateRequest request);

    /**
     * Spring converts {id} to Long; a GET of /cms/boards/list goes to getBoardList instead, since
     * literal paths rank first.
     */
    @GetMapping("/cms/boards/{id}")
    ResponseEntity<ResponseWrapper<BoardDTO>> findBoard(@PathVariable("id") Long id);

    /**
     * Keeping aliases under /alias/ stops an alias from reaching the single-segment {id} route.
     */
    @GetMapping("/cms/boards/alias/{alias}")
    ResponseEntity<ResponseWrapper<BoardDTO>> findBoardByAlias(@PathVariable("alias") String alias);

    /**
     * The id comes from the path while the rest of the update is in the body; PUT
     * /cms/boards/active, /topics and /field-groups match their literal routes instead.
     */
    @PutMapping("/cms/boards/{id}")
    ResponseEntity<ResponseWrapper<BoardDTO>> updateBoard(@PathVariable("id") Long id, @RequestBody BoardUpdateRequest request);

    @DeleteMapping("/cms/boards")
    ResponseEntity<ResponseWrapper<Boolean>> deleteBoards(@RequestBody MultipleIdForm form);

    /**
     * alias is a required query parameter; leaving it out makes Spring reject the request before
     * this method runs.
     */
    @GetMapping("/cms/boards/alias-check")
    ResponseEntity<ResponseWrapper<BoardAliasResponse>> checkDuplicateAndRecommendAliases(@RequestParam("alias") String alias);

    @GetMapping("/cms/boards/managers")
    ResponseEntity<ResponseListWrapper<BoardManagerDTO, BoardManagerSearchForm>> searchBoardManagers(@ModelAttribute BoardManagerSearchForm searchForm);

    @PostMapping("/cms/boards/managers")
    ResponseEntity<ResponseWrapper<Boolean>> setBoardManager(@RequestBody BoardManagerRequest request);

    @DeleteMapping("/cms/boards/managers")
    ResponseEntity<ResponseWrapper<Boolean>> deleteBoardManagers(@RequestBody MultipleIdForm form);

    /**
     * Two segments under /managers, so this never collides with the single-segment {id} route.
     */
    @GetMapping("/cms/boards/managers/{managerId}")
    ResponseEntity<ResponseWrapper<BoardManagerDTO>> viewBoardManger(@PathVariable("managerId") Long managerId);

    @GetMapping("/cms/boards/field-groups")
    ResponseEntity<ResponseListWrapper<FieldGroupDTO, DefaultSearchForm>> getBoardFieldGroups(@ModelAttribute DefaultSearchForm searchForm);

    @PutMapping("/cms/boards/field-groups")
    ResponseEntity<ResponseWrapper<Boolean>> updateBoardFieldGroups(@RequestBody BoardFieldUpdateRequest request);

    @PutMapping("/cms/boards/active")
    ResponseEntity<ResponseWrapper<Boolean>> updateBoardActiveStatus(@RequestBody BoardStatusRequest request);

    /**
     * serviceId is required and a missing one is rejected by Spring; serviceAlias is optional and
     * arrives as null when absent.
     */
    @GetMapping("/cms/boards/list")
    ResponseEntity<ResponseWrapper<BoardListDTO>> getBoardList(@RequestParam("serviceId") String serviceId, @RequestParam(value = "serviceAlias", required = false) String serviceAlias);

    /**
     * GET and PUT share /cms/boards/topics and are split by method: PUT updates, GET lists.
     */
    @PutMapping("/cms/boards/topics")
    ResponseEntity<ResponseWrapper<Boolean>> updateBoardTopics(@RequestBody BoardTopicUpdateRequest request);

    /**
     * The export route is a POST whose settings come in the JSON body.
     */
    @PostMapping("/cms/boards/export")
    ResponseEntity<ResponseWrapper<String>> createBoardExportDataAndGetAssetUrl(@RequestBody DataExportRequest request);

    @GetMapping("/cms/boards/topics")
    ResponseEntity<ResponseListWrapper<String, DefaultSearchForm>> getBoardTopics(@ModelAttribute DefaultSearchForm searchForm);
}
