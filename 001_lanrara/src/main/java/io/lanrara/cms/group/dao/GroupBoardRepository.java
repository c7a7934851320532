/*
 * Spring Data JPA repository for GroupBoard with Long ids, adding Querydsl predicate execution and
 * JPQL lookups that identify boards by group alias and board alias.
 */
package io.lanrara.cms.group.dao;

import io.lanrara.cms.field.domain.FieldGroup;
import io.lanrara.cms.group.domain.GroupBoard;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface GroupBoardRepository extends JpaRepository<GroupBoard, Long> , QuerydslPredicateExecutor<GroupBoard> {
  /**
   * Spring Data returns null when nothing matches and throws when more than one board matches the
   * two aliases.
   */
  @Query("select board from GroupBoard board where board.group.alias = :groupAlias and board.boardAlias = :boardAlias")
  GroupBoard findGroupBoardByAlias(String groupAlias, String boardAlias);

  /**
   * Filters only by the group's alias and returns every board in that group.
   */
  @Query("select board from GroupBoard board where board.group.alias = :groupAlias")
  List<GroupBoard> getGroupBoardsByGroupId(String groupAlias);

  /**
   * Walks the GroupBoardFieldGroupXref link entity to return the field groups attached to the
   * board found by both aliases.
   */
  @Query("select xref.fieldGroup from GroupBoardFieldGroupXref xref where xref.groupBoard.group.alias = :groupAlias and xref.groupBoard.boardAlias = :boardAlias")
  List<FieldGroup> getBoardFieldGroups(String groupAlias, String boardAlias);
}
