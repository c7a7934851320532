/*
 * Finds one vote by tenant alias and vote alias. Vote.create treats a non-null result as a
 * duplicate alias within the tenant.
 */
package io.lanrara.cms.vote.dao;

import io.lanrara.cms.vote.domain.Vote;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface VoteRepository extends JpaRepository<Vote, Long>, QuerydslPredicateExecutor<Vote> {
    @Query(value = "select vote from Vote vote where vote.tenantAlias = :tenantAlias and vote.alias = :alias")
    Vote findVoteByAlias(String tenantAlias, String alias);
}
