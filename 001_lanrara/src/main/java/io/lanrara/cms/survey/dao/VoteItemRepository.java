/*
 * Lists the items of one vote, found by tenant alias and vote alias.
 */
package io.lanrara.cms.survey.dao;

import io.lanrara.cms.survey.domain.VoteItem;
import io.lanrara.common.search.data.SimpleSearchRepository;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface VoteItemRepository extends SimpleSearchRepository<VoteItem, Long> {

    /**
     * Orders by priority, then id. There is no nullif here, so a priority of 100 sorts as an
     * ordinary number.
     */
    @Query("select item from VoteItem item" +
            " where " +
            "item.vote.tenantAlias = :tenantAlias " +
            "and item.vote.alias = :alias " +
            "order by item.priority asc, item.id asc")
    List<VoteItem> getVoteItemsByAlias(String tenantAlias, String alias);

}
