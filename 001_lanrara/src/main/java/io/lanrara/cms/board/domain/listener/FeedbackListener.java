/*
 * Keeps a FeedbackSummary, looked up by service identifier through the static
 * JpaFeedbackServiceHelper, in step with Feedback entities via JPA callbacks. prePersist creates
 * or adjusts the summary with the helpful flag and saves it, and preRemove applies deleteFeedback.
 * Entities that are not Feedback are ignored.
 */
package io.lanrara.cms.board.domain.listener;

import io.lanrara.cms.feedback.data.FeedbackIdentifier;
import io.lanrara.cms.feedback.domain.Feedback;
import io.lanrara.cms.feedback.domain.FeedbackSummary;
import io.lanrara.cms.feedback.service.JpaFeedbackServiceHelper;

import jakarta.persistence.PrePersist;
import jakarta.persistence.PreRemove;

public class FeedbackListener {

    @PrePersist
    public void prePersist(Object entity) {
        if (entity instanceof Feedback feedback) {
            FeedbackSummary feedbackSummary = JpaFeedbackServiceHelper.findFeedbackSummary(new FeedbackIdentifier().withServiceIdentifier(feedback.getServiceIdentifier()));
            if (feedbackSummary == null) {
                feedbackSummary = FeedbackSummary.create(feedback);
            } else if (feedback.getId() != null) {
                // An id that is already set at persist time routes to updateFeedback instead of
                // createFeedback, so the vote is not counted as new.
                feedbackSummary.updateFeedback(feedback.isHelpful());
            } else {
                feedbackSummary.createFeedback(feedback.isHelpful());
            }
            JpaFeedbackServiceHelper.saveFeedbackSummary(feedbackSummary);
        }
    }

    @PreRemove
    public void preRemove(Object entity) {
        if (entity instanceof Feedback feedback) {
            FeedbackSummary feedbackSummary = JpaFeedbackServiceHelper.findFeedbackSummary(new FeedbackIdentifier().withServiceIdentifier(feedback.getServiceIdentifier()));
            // Without a summary there is nothing to lower, and nothing is saved.
            if (feedbackSummary != null) {
                feedbackSummary.deleteFeedback(feedback.isHelpful());
                JpaFeedbackServiceHelper.saveFeedbackSummary(feedbackSummary);
            }
        }
    }
}
