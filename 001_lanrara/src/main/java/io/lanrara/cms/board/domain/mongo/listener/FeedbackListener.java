/*
 * Keeps a per-target feedback summary in step with individual feedback records by hooking the
 * Spring Data MongoDB before-save and before-delete events for Feedback. Both hooks look the
 * summary up through BoardServiceHelper by the feedback's board alias, feedback type and target
 * id. They then pass the feedback's helpful flag to that summary and save it back through the same
 * helper.
 */
package io.lanrara.cms.board.domain.mongo.listener;

import io.lanrara.cms.board.domain.mongo.Feedback;
import io.lanrara.cms.board.domain.mongo.FeedbackSummary;
import io.lanrara.cms.board.service.BoardServiceHelper;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.mongodb.core.mapping.event.AbstractMongoEventListener;
import org.springframework.data.mongodb.core.mapping.event.BeforeDeleteEvent;
import org.springframework.data.mongodb.core.mapping.event.BeforeSaveEvent;
import org.springframework.stereotype.Component;

@Component
public class FeedbackListener extends AbstractMongoEventListener<Feedback> {

    @Override
    public void onBeforeSave(BeforeSaveEvent<Feedback> event) {
        super.onBeforeSave(event);
        Feedback feedback = event.getSource();
        FeedbackSummary feedbackSummary = BoardServiceHelper.findFeedbackSummaryByTarget(feedback.getBoardAlias(), feedback.getFeedbackType(), feedback.getTargetId());
        if (feedbackSummary == null) {
            feedbackSummary = FeedbackSummary.create(feedback);
        } else {
            // A feedback that already has an id is counted as a change to an existing one; one
            // without an id is counted as a new one.
            if (StringUtils.isNotEmpty(feedback.getId())) {
                feedbackSummary.updateFeedback(feedback.isHelpful());
            } else {
                feedbackSummary.createFeedback(feedback.isHelpful());
            }
        }
        BoardServiceHelper.saveFeedbackSummary(feedbackSummary);
    }

    @Override
    public void onBeforeDelete(BeforeDeleteEvent<Feedback> event) {
        super.onBeforeDelete(event);
        // The delete event carries only the query document, so the id comes from its _id field.
        // The stored feedback is reloaded, before it is removed, to learn its target and helpful
        // flag.
        String id = String.valueOf(event.getDocument().get("_id"));
        if (StringUtils.isNotEmpty(id)) {
            Feedback feedback = BoardServiceHelper.findFeedback(id);
            FeedbackSummary feedbackSummary = BoardServiceHelper.findFeedbackSummaryByTarget(feedback.getBoardAlias(), feedback.getFeedbackType(), feedback.getTargetId());
            feedbackSummary.deleteFeedback(feedback.isHelpful());
            BoardServiceHelper.saveFeedbackSummary(feedbackSummary);
        }
    }
}
