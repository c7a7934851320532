/*
 * Loads the items of a vote found by tenant alias and vote alias. They are ordered by priority and
 * then by id, so items sharing a priority still come back in a stable order.
 */
package io.lanrara.cms.vote.dao;

import io.lanrara.cms.vote.domain.VoteItem;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface VoteItemRepository extends JpaRepository<VoteItem, Long>, QuerydslPredicateExecutor<VoteItem> {
    @Query(value = "select item from VoteItem item where item.vote.tenantAlias = :tenantAlias and item.vote.alias = :alias order by item.priority asc, item.id asc")
    List<VoteItem> getVoteItemsByAlias(String tenantAlias, String alias);
}
