/*
 * Gives JPA access to Feedback rows, keyed by Long. It adds one lookup of a single user's feedback
 * on a target and one bulk update of the parent entity id.
 */
package io.lanrara.cms.feedback.dao;

import io.lanrara.cms.feedback.domain.Feedback;
import io.lanrara.common.search.data.SimpleSearchRepository;

import java.util.Optional;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

public interface FeedbackRepository extends SimpleSearchRepository<Feedback, Long> {
    
    
    /**
     * Matches one target (service id, alias, entity id) for one user. It returns empty when there
     * is no row, and Spring Data throws IncorrectResultSizeDataAccessException when more than one
     * row matches.
     */
    @Query("select feedback from Feedback feedback where feedback.serviceId = :serviceId and feedback.serviceAlias = :serviceAlias and feedback.serviceEntityId = :serviceEntityId and feedback.user.id = :userId")
    Optional<Feedback> findFeedbackByTarget(String serviceId, String serviceAlias, String serviceEntityId, String userId);
    
    /**
     * Runs as one bulk UPDATE over every user's feedback on the target. It skips the persistence
     * context, so Feedback entities already loaded keep their old parentServiceEntityId, and the
     * caller needs an active transaction.
     */
    @Modifying
    @Query("update Feedback f set f.parentServiceEntityId = :parentServiceEntityId where f.serviceId = :serviceId and f.serviceAlias = :serviceAlias and f.serviceEntityId = :serviceEntityId")
    void migrateAllFeedbacks(String parentServiceEntityId, String serviceId, String serviceAlias, String serviceEntityId);
}
