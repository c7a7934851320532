/*
 * Holds the board and board-manager repositories as one named bean that callers reach through its
 * getters. Like the other DAOs here, Spring creates it only when platform.config.provider.mongo is
 * explicitly false, since that property defaults to true.
 */
package io.lanrara.cms.board.dao;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Repository;

@ConditionalOnExpression("!${platform.config.provider.mongo:true}")
@Repository("rcmBoardDao")
public class BoardDao {

  private final BoardRepository repository;
  private final BoardManagerRepository boardManagerRepository;

  public BoardDao(BoardRepository repository, BoardManagerRepository boardManagerRepository) {
    this.repository = repository;
    this.boardManagerRepository = boardManagerRepository;
  }

  public BoardRepository getRepository() {
    return repository;
  }

  public BoardManagerRepository getBoardManagerRepository() {
    return boardManagerRepository;
  }
}
