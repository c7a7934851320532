/*
 * Spring Data repository for BoardManager entries, each tying a user to a board. Its queries find
 * managers by user id or by board alias, or the single entry for one board and user pair.
 */
package io.lanrara.cms.board.dao;

import io.lanrara.cms.board.domain.BoardManager;
import io.lanrara.common.search.data.SimpleSearchRepository;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

public interface BoardManagerRepository extends SimpleSearchRepository<BoardManager, Long> {

  /**
   * Bulk JPQL delete by id list, run as one statement instead of separate entity removals, so
   * loaded BoardManager entities are left untouched.
   */
  @Modifying
  @Query("delete from BoardManager manager where manager.id in (:managerIds)")
  void deleteAllById(List<Long> managerIds);

  @Query("select manager from BoardManager manager where manager.user.id = :userId")
  List<BoardManager> getBoardManagersByUserId(String userId);

  @Query("select manager from BoardManager manager where manager.board.alias = :boardAlias")
  List<BoardManager> getBoardManagers(String boardAlias);

  /**
   * The Optional is empty when that user has no manager entry for that board.
   */
  @Query("select manager from BoardManager manager where manager.board.id = :boardId and manager.user.id = :userId")
  Optional<BoardManager> findBoardManagerByBoardIdAndUserId(Long boardId, String userId);


}
