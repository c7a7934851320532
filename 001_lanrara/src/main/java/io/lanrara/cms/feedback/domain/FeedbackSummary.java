/*
 * Running tally of helpful and unhelpful votes for one target, stored in T_FEEDBACK_SUMMARY and
 * keyed by site alias and service identifier. create seeds a tally from the first Feedback. After
 * that, createFeedback, updateFeedback and deleteFeedback adjust the tally when a vote is added,
 * flipped or removed. Callers pass the flag as it is after a flip, and as it was before a delete.
 * Null counters are treated as zero.
 */
package io.lanrara.cms.feedback.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.ServiceMapping;
import io.lanrara.common.jpa.domain.template.SiteAware;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "T_FEEDBACK_SUMMARY")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "feedback-summary-entity")
@Description(
	name = "피드백 요약 정보",
	comment = "피드백 요약 정보"
)
public class FeedbackSummary implements EssentialEntity<FeedbackSummary>, SiteAware<FeedbackSummary>,
	ServiceMapping<FeedbackSummary>
{
	@Id
	@IdGenerator
	private Long id;
	
	/**
	 * Starts at 0 for objects built in Java. The increase and decrease helpers still check for
	 * null, because a loaded row or a setter can leave these fields null.
	 */
	@Column(name = "HELPFUL_COUNT")
	@Description(name = "좋아요 수", comment = "좋아요 수")
	private Integer helpfulCount = 0;
	
	@Column(name = "UN_HELPFUL_COUNT")
	@Description(name = "싫어요 수", comment = "싫어요 수")
	private Integer unHelpfulCount = 0;
	
	/**
	 * Copies the site and target from the vote and sets exactly one counter to 1. For example, an
	 * unhelpful vote gives helpful 0, unhelpful 1.
	 */
	public static FeedbackSummary create(Feedback feedback)
	{
		FeedbackSummary summary = new FeedbackSummary();
		summary.setSiteAlias(feedback.getSiteAlias());
		summary.setServiceIdentifier(feedback.getServiceIdentifier());
		if(feedback.isHelpful())
		{
			summary.setHelpfulCount(1);
			summary.setUnHelpfulCount(0);
		}
		else
		{
			summary.setHelpfulCount(0);
			summary.setUnHelpfulCount(1);
		}
		return summary;
	}
	
	public void createFeedback(boolean helpful)
	{
		if(helpful)
		{
			increaseHelpfulCount();
		}
		else
		{
			increaseUnHelpfulCount();
		}
	}
	
	/**
	 * Moves one vote from one counter to the other, so the flag must be the new value. Example:
	 * with helpful 3 and unhelpful 2, updateFeedback(true) gives helpful 4 and unhelpful 1.
	 */
	public void updateFeedback(boolean helpful)
	{
		if(helpful)
		{
			increaseHelpfulCount();
			decreaseUnHelpfulCount();
		}
		else
		{
			decreaseHelpfulCount();
			increaseUnHelpfulCount();
		}
	}
	
	/**
	 * The flag must be the value of the vote being removed, so that the counter it was added to is
	 * the one decreased.
	 */
	public void deleteFeedback(boolean helpful)
	{
		if(helpful)
		{
			decreaseHelpfulCount();
		}
		else
		{
			decreaseUnHelpfulCount();
		}
	}
	
	private void increaseHelpfulCount()
	{
		if(this.helpfulCount == null)
		{
			this.helpfulCount = 0;
		}
		this.helpfulCount++;
	}
	
	private void decreaseHelpfulCount()
	{
		if(this.helpfulCount == null)
		{
			this.helpfulCount = 0;
		}
		// Never drops below zero. Example: with helpfulCount 0, a decrease leaves it at 0 rather
		// than -1.
		if(this.helpfulCount > 0)
		{
			this.helpfulCount--;
		}
	}
	
	private void increaseUnHelpfulCount()
	{
		if(this.unHelpfulCount == null)
		{
			this.unHelpfulCount = 0;
		}
		this.unHelpfulCount++;
	}
	
	private void decreaseUnHelpfulCount()
	{
		if(this.unHelpfulCount == null)
		{
			this.unHelpfulCount = 0;
		}
		if(this.unHelpfulCount > 0)
		{
			this.unHelpfulCount--;
		}
	}
	
	public Long getId()
	{
		return id;
	}
	
	public Integer getHelpfulCount()
	{
		return helpfulCount;
	}
	
	public Integer getUnHelpfulCount()
	{
		return unHelpfulCount;
	}
	
	public void setId(final Long id)
	{
		this.id = id;
	}
	
	public void setHelpfulCount(final Integer helpfulCount)
	{
		this.helpfulCount = helpfulCount;
	}
	
	public void setUnHelpfulCount(final Integer unHelpfulCount)
	{
		this.unHelpfulCount = unHelpfulCount;
	}
}
