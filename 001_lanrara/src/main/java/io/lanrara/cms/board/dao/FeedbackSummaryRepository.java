/*
 * Spring Data JPA repository for FeedbackSummary rows with Long ids, with Querydsl predicate
 * queries and one JPQL lookup of the summary for a target.
 */
package io.lanrara.cms.board.dao;

import io.lanrara.cms.feedback.domain.FeedbackSummary;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface FeedbackSummaryRepository extends JpaRepository<FeedbackSummary, Long>, QuerydslPredicateExecutor<FeedbackSummary> {

    /**
     * Unlike the Feedback lookup there is no user condition, so the three target values alone
     * select the summary; the Optional is empty when none matches.
     */
    @Query(value = "select summary from FeedbackSummary summary where summary.serviceId = :serviceId and summary.serviceAlias = :serviceAlias and summary.serviceEntityId = :serviceEntityId")
    public Optional<FeedbackSummary> findFeedbackSummaryByTarget(String serviceId, String serviceAlias, String serviceEntityId);

}
