/*
 * Looks up a single vote by tenant alias and vote alias.
 */
package io.lanrara.cms.survey.dao;

import io.lanrara.cms.survey.domain.Vote;
import io.lanrara.common.search.data.SimpleSearchRepository;

import org.springframework.data.jpa.repository.Query;

public interface VoteRepository extends SimpleSearchRepository<Vote, Long> {

    /**
     * Returns null when no vote matches; several matches make Spring Data throw.
     */
    @Query("select vote from Vote vote where vote.tenantAlias = :tenantAlias and vote.alias = :alias")
    Vote findVoteByAlias(String tenantAlias, String alias);

}
