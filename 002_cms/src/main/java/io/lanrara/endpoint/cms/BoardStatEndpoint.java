/*
 * Maps the board statistics route for Spring MVC.
 */
package io.lanrara.endpoint.cms;

import io.lanrara.cms.board.data.BoardStatDTO;
import io.lanrara.cms.board.data.BoardStatSearchForm;
import io.lanrara.common.web.response.ResponseListWrapper;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;

/**
 * Routes of BoardStatController.
 */
public interface BoardStatEndpoint {

    /**
     * Criteria bind from query parameters; if served beside BoardEndpoint, the literal statistics
     * segment outranks GET /cms/boards/{id}.
     */
    @GetMapping("/cms/boards/statistics")
    ResponseEntity<ResponseListWrapper<BoardStatDTO, BoardStatSearchForm>> statBoards(@ModelAttribute BoardStatSearchForm searchForm);
}
