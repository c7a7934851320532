/*
 * Spring Data JPA repository for Feedback rows with Long ids, with Querydsl predicate queries and
 * one JPQL lookup of one user's feedback on a given target.
 */
package io.lanrara.cms.board.dao;

import io.lanrara.cms.feedback.domain.Feedback;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface FeedbackRepository extends JpaRepository<Feedback, Long>, QuerydslPredicateExecutor<Feedback> {

    /**
     * All four values must match exactly, including the user through the user association's id;
     * the Optional is empty when no row matches.
     */
    @Query(value = "select feedback from Feedback feedback where feedback.serviceId = :serviceId and feedback.serviceAlias = :serviceAlias and feedback.serviceEntityId = :serviceEntityId and feedback.user.id = :userId")
    public Optional<Feedback> findFeedbackByTarget(String serviceId, String serviceAlias, String serviceEntityId, String userId);

}
