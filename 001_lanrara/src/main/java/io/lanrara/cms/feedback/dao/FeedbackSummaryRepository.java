/*
 * Gives JPA access to FeedbackSummary rows, keyed by Long. It finds the summary for one target,
 * and ranks the summaries under one parent entity by helpful count.
 */
package io.lanrara.cms.feedback.dao;

import io.lanrara.cms.feedback.domain.FeedbackSummary;
import io.lanrara.common.search.data.SimpleSearchRepository;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;

public interface FeedbackSummaryRepository extends SimpleSearchRepository<FeedbackSummary, Long> {
    
    /**
     * Returns empty when the target has no summary yet. More than one matching row makes Spring
     * Data throw instead of choosing one.
     */
    @Query("select summary from FeedbackSummary summary where summary.serviceId = :serviceId and summary.serviceAlias = :serviceAlias and summary.serviceEntityId = :serviceEntityId")
    Optional<FeedbackSummary> findFeedbackSummaryByTarget(String serviceId, String serviceAlias, String serviceEntityId);
    
    // result size is bounded by the given page
    @Query("select summary from FeedbackSummary summary where summary.serviceId = :serviceId and  summary.serviceAlias = :serviceAlias and summary.parentServiceEntityId = :parentServiceEntityId  order by summary.helpfulCount desc, summary.id desc")
    List<FeedbackSummary> getBestFeedback(String serviceId, String serviceAlias, String parentServiceEntityId, Pageable limit);
}
