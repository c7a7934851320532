/*
 * Puts the feedback and feedback-summary repositories, reached through the injected DAO, behind
 * one Spring service bean, so callers never use the repositories directly. Lookups split a
 * FeedbackIdentifier into service id, alias and entity id before querying. The two saves and the
 * migration are annotated @Transactional; the lookups and deletion carry no annotation here.
 */
package io.lanrara.cms.feedback.service;

import io.lanrara.cms.board.data.ArticleIdentifier;
import io.lanrara.cms.feedback.dao.FeedbackDao;
import io.lanrara.cms.feedback.data.FeedbackIdentifier;
import io.lanrara.cms.feedback.domain.Feedback;
import io.lanrara.cms.feedback.domain.FeedbackSummary;
import io.lanrara.common.util.NumberUtil;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmJpaFeedbackService")
public class JpaFeedbackService {

	protected final FeedbackDao dao;
	
	public JpaFeedbackService(FeedbackDao dao) {
		this.dao = dao;
	}

	@Transactional
	public Feedback saveFeedback(Feedback feedback) {
		return dao.getFeedbackRepository().save(feedback);
	}
	
	public Optional<Feedback> findFeedbackByTarget(FeedbackIdentifier identifier, String userId) {
		// The Optional result means the query expects at most one feedback per user for a given
		// service id, alias and entity id.
		return dao.getFeedbackRepository().findFeedbackByTarget(identifier.getServiceId(), identifier.getServiceAlias(), identifier.getServiceEntityId(), userId);
	}
	
	public void deleteFeedback(Feedback feedback) {
		dao.getFeedbackRepository().delete(feedback);
	}
	
	@Transactional
	public FeedbackSummary saveFeedbackSummary(FeedbackSummary feedbackSummary) {
		return dao.getFeedbackSummaryRepository().save(feedbackSummary);
	}
	
	public Optional<FeedbackSummary> findFeedbackSummaryByTarget(FeedbackIdentifier identifier) {
		return dao.getFeedbackSummaryRepository().findFeedbackSummaryByTarget(identifier.getServiceId(), identifier.getServiceAlias(), identifier.getServiceEntityId());
	}
	
	public int getFeedbackHelpfulCount(FeedbackIdentifier identifier) {
		Optional<FeedbackSummary> optional = findFeedbackSummaryByTarget(identifier);
		// There are two ways to get 0. If no summary row exists for the target, the method returns
		// 0 without calling NumberUtil. If a summary exists, the 0 passed to NumberUtil is the
		// fallback for its stored helpful count.
		return (optional.isEmpty()) ? 0 : NumberUtil.getInteger(optional.get().getHelpfulCount(), 0);
	}

	public List<FeedbackSummary> getBestFeedbacks(String serviceId, String serviceAlias, String parentServiceEntityId,	
			Pageable pageable) {
		// Ranking and paging are left to the repository's getBestFeedback query. The pageable
		// limits how many summaries come back for the entities under parentServiceEntityId.
		return dao.getFeedbackSummaryRepository().getBestFeedback(serviceId, serviceAlias, parentServiceEntityId, pageable);
	}

	@Transactional
	public boolean migrateAllFeedbacks(String serviceAlias, ArticleIdentifier identifier) {
		try {
			// The article's numeric id is passed as a string next to its service entity id. Any
			// exception is printed and rethrown, so the update rolls back and the caller sees the
			// cause.
			dao.getFeedbackRepository().migrateAllFeedbacks(identifier.getServiceEntityId(), identifier.getServiceId(), serviceAlias, String.valueOf(identifier.getId()));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
}
