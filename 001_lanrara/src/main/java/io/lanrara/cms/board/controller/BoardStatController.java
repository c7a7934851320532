/*
 * Exposes the board statistics endpoint as a REST controller limited to the CMS group role. It
 * hands each search form straight to the statistics manage service and returns what that service
 * produces, so all defaults, validation and error capture happen there.
 */
package io.lanrara.cms.board.controller;

import io.lanrara.cms.board.data.BoardStatDTO;
import io.lanrara.cms.board.data.BoardStatSearchForm;
import io.lanrara.cms.board.statistic.service.BoardStatisticManageService;
import io.lanrara.common.documentation.RestDocument;
import io.lanrara.common.transformer.ConditionalExcludeScan;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.endpoint.cms.BoardStatEndpoint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.annotation.Secured;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Secured("ROLE_CMS_GROUP")
@RestDocument(project = "Board", value = "통계")
@ConditionalExcludeScan
public class BoardStatController implements BoardStatEndpoint {

  private static final Logger log = LoggerFactory.getLogger(BoardStatController.class);

  /**
   * Injected through the constructor; the controller keeps no other state.
   */
  protected final BoardStatisticManageService service;

  @Override
  public ResponseEntity<ResponseListWrapper<BoardStatDTO, BoardStatSearchForm>> statBoards(BoardStatSearchForm searchForm) {
    return service.statBoards(searchForm);
  }

  public BoardStatController(final BoardStatisticManageService service) {
    this.service = service;
  }
}
