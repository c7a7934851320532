/*
 * Spring Data repository for community boards, keyed by a String id, with Querydsl predicate
 * queries and a JPQL lookup by board alias.
 */
package io.lanrara.cms.board.dao;

import io.lanrara.cms.board.domain.CommunityBoard;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface CommunityBoardRepository extends JpaRepository<CommunityBoard, String>, QuerydslPredicateExecutor<CommunityBoard> {

    /**
     * An empty Optional means no board has the alias.
     */
    @Query("select board from CommunityBoard board where board.boardAlias = :boardAlias")
    Optional<CommunityBoard> findCommunityBoardByAlias(String boardAlias);
}
