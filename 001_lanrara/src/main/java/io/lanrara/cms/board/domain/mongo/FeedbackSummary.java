/*
 * Keeps running counts of helpful and unhelpful votes for one target on a board. The counts are
 * seeded from a first Feedback and then adjusted as votes are added, switched or removed. create
 * starts one side at 1 and the other at 0. createFeedback, updateFeedback and deleteFeedback then
 * change the counts through private helpers that treat a null count as 0 and never take a decrease
 * below 0.
 */
package io.lanrara.cms.board.domain.mongo;

import io.lanrara.common.jpa.mongo.annotation.DocumentTemplate;
import io.lanrara.common.jpa.mongo.template.MongoAuditCreated;
import io.lanrara.common.jpa.mongo.template.MongoAuditUpdated;
import io.lanrara.common.jpa.mongo.template.MongoSiteAware;

import java.io.Serializable;

import javax.persistence.Id;

import lombok.Data;

import org.springframework.data.elasticsearch.annotations.Field;
import org.springframework.data.elasticsearch.annotations.FieldType;

@Data
@DocumentTemplate
public class FeedbackSummary implements Serializable, MongoAuditCreated, MongoAuditUpdated, MongoSiteAware {

    @Id
    @Field(type = FieldType.Keyword)
    private String id;
    private String boardAlias;
    private String targetId;
    private String feedbackType;
    private Integer helpfulCount;
    private Integer unHelpfulCount;

    /**
     * Copies site alias, board alias, target id and type so the summary lines up with later
     * feedback on the same target, leaving id unset. Example: a first unhelpful vote gives helpful
     * 0 and unhelpful 1.
     */
    public static FeedbackSummary create(Feedback feedback) {
        FeedbackSummary summary = new FeedbackSummary();
        summary.setSiteAlias(feedback.getSiteAlias());
        summary.setBoardAlias(feedback.getBoardAlias());
        summary.setTargetId(feedback.getTargetId());
        summary.setFeedbackType(feedback.getFeedbackType());
        if (feedback.isHelpful()) {
            summary.setHelpfulCount(1);
            summary.setUnHelpfulCount(0);
        } else {
            summary.setHelpfulCount(0);
            summary.setUnHelpfulCount(1);
        }
        return summary;
    }

    public void createFeedback(boolean helpful) {
        if (helpful) {
            this.increaseHelpfulCount();
        } else {
            this.increaseUnHelpfulCount();
        }
    }

    /**
     * helpful is the new value of a vote that changed sides, so one count rises and the other
     * falls. Example: counts 3 and 2 with updateFeedback(true) become 4 and 1.
     */
    public void updateFeedback(boolean helpful) {
        if (helpful) {
            this.increaseHelpfulCount();
            this.decreaseUnHelpfulCount();
        } else {
            this.decreaseHelpfulCount();
            this.increaseUnHelpfulCount();
        }
    }

    /**
     * helpful names the vote being withdrawn, so only that vote's own count is lowered.
     */
    public void deleteFeedback(boolean helpful) {
        if (helpful) {
            this.decreaseHelpfulCount();
        } else {
            this.decreaseUnHelpfulCount();
        }
    }

    private void increaseHelpfulCount() {
        if (this.helpfulCount == null) {
            this.helpfulCount = 0;
        }
        this.helpfulCount += 1;
    }

    /**
     * A count already at 0 stays at 0, so withdrawing a vote that was never counted cannot make it
     * negative.
     */
    private void decreaseHelpfulCount() {
        if (this.helpfulCount == null) {
            this.helpfulCount = 0;
        }
        if (this.helpfulCount > 0) {
            this.helpfulCount -= 1;
        }
    }

    private void increaseUnHelpfulCount() {
        if (this.unHelpfulCount == null) {
            this.unHelpfulCount = 0;
        }
        this.unHelpfulCount += 1;
    }

    /**
     * Same floor at 0 as decreaseHelpfulCount; example: unHelpfulCount 0 stays 0 after a removal.
     */
    private void decreaseUnHelpfulCount() {
        if (this.unHelpfulCount == null) {
            this.unHelpfulCount = 0;
        }
        if (this.unHelpfulCount > 0) {
            this.unHelpfulCount -= 1;
        }
    }
}
