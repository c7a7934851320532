/*
 * Keeps running helpful and unhelpful tallies for one board alias, target id and feedback type,
 * stored in T_FEEDBACK_SUMMARY. A summary is first built from a Feedback by create, then adjusted
 * as single feedback rows are added, flipped or removed. Each adjusting method takes a verdict
 * flag, and the caller must pass the right one: the new verdict on update and the removed row's
 * verdict on delete. Every change goes through private helpers that treat a null count as zero and
 * never let a count drop below zero.
 */
package io.lanrara.cms.board.domain;

import io.lanrara.cms.board.service.type.FeedbackType;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.SiteAware;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "T_FEEDBACK_SUMMARY")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "board-feedback")
public class FeedbackSummary implements EssentialEntity, SiteAware {

	@Id
	@IdGenerator
	private Long id;

	@Column(name = "BOARD_ALIAS")
	private String boardAlias;

	@Column(name = "TARGET_ID")
	private String targetId;

	@Column(name = "FEEDBACK_TYPE")
	private FeedbackType feedbackType;

	@Column(name = "HELPFUL_COUNT")
	private Integer helpfulCount; // positive

	@Column(name = "UN_HELPFUL_COUNT")
	private Integer unHelpfulCount; // negative

	/**
	 * Seeds the tallies from the first feedback, so exactly one count starts at 1: a helpful
	 * verdict gives 1/0 and an unhelpful or null verdict gives 0/1. The site alias comes from the
	 * feedback's SiteAware value.
	 */
	public static FeedbackSummary create(Feedback feedback) {
		FeedbackSummary feedbackSummary = new FeedbackSummary();
		feedbackSummary.setSiteAlias(feedback.getSiteAlias());
		feedbackSummary.setBoardAlias(feedback.getBoardAlias());
		feedbackSummary.setTargetId(feedback.getTargetId());
		feedbackSummary.setFeedbackType(feedback.getFeedbackType());
		if (feedback.isHelpful()) {
			feedbackSummary.setHelpfulCount(1);
			feedbackSummary.setUnHelpfulCount(0);
		} else {
			feedbackSummary.setHelpfulCount(0);
			feedbackSummary.setUnHelpfulCount(1);
		}

		return feedbackSummary;
	}

	public void createFeedback(boolean helpful) {
		if (helpful) {
			increaseHelpfulCount();
		} else {
			increaseUnHelpfulCount();
		}
	}

	/**
	 * The flag is the verdict after the change, so true moves one vote from unhelpful to helpful;
	 * for example, counts of 3/2 become 4/1.
	 */
	public void updateFeedback(boolean helpful) {
		if (helpful) {
			increaseHelpfulCount();
			decreaseUnHelpfulCount();
		} else {
			decreaseHelpfulCount();
			increaseUnHelpfulCount();
		}
	}

	/**
	 * Only the count matching the removed feedback's verdict drops, for example 4/1 with false
	 * becomes 4/0.
	 */
	public void deleteFeedback(boolean helpful) {
		if (helpful) {
			decreaseHelpfulCount();
		} else {
			decreaseUnHelpfulCount();
		}
	}

	/**
	 * A null count is treated as zero before the increment, so the first increase on it gives 1.
	 */
	private void increaseHelpfulCount() {
		if (helpfulCount == null) {
			helpfulCount = 0;
		}

		helpfulCount++;
	}

	/**
	 * A count already at zero stays at zero. Inside updateFeedback the other count still rises, so
	 * flipping to unhelpful with counts of 0/2 gives 0/3.
	 */
	private void decreaseHelpfulCount() {
		if (helpfulCount == null) {
			helpfulCount = 0;
		}

		if (helpfulCount > 0) {
			helpfulCount--;
		}
	}

	private void increaseUnHelpfulCount() {
		if (unHelpfulCount == null) {
			unHelpfulCount = 0;
		}

		unHelpfulCount++;
	}

	/**
	 * Applies the same null-as-zero rule and zero floor as decreaseHelpfulCount to the unhelpful
	 * count.
	 */
	private void decreaseUnHelpfulCount() {
		if (unHelpfulCount == null) {
			unHelpfulCount = 0;
		}

		if (unHelpfulCount > 0) {
			unHelpfulCount--;
		}
	}

	public Long getId() {
		return id;
	}

	public String getBoardAlias() {
		return boardAlias;
	}

	public String getTargetId() {
		return targetId;
	}

	public FeedbackType getFeedbackType() {
		return feedbackType;
	}

	public Integer getHelpfulCount() {
		return helpfulCount;
	}

	public Integer getUnHelpfulCount() {
		return unHelpfulCount;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public void setBoardAlias(final String boardAlias) {
		this.boardAlias = boardAlias;
	}

	public void setTargetId(final String targetId) {
		this.targetId = targetId;
	}

	public void setFeedbackType(final FeedbackType feedbackType) {
		this.feedbackType = feedbackType;
	}

	public void setHelpfulCount(final Integer helpfulCount) {
		this.helpfulCount = helpfulCount;
	}

	public void setUnHelpfulCount(final Integer unHelpfulCount) {
		this.unHelpfulCount = unHelpfulCount;
	}
}
