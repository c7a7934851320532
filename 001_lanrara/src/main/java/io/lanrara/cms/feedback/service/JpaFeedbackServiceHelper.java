/*
 * Gives static code access to the JpaFeedbackService bean. The bean is looked up from the
 * application context on first use and cached in a static field. findFeedbackSummary never returns
 * null, because a missing summary becomes a new, unsaved one carrying the identifier.
 */
package io.lanrara.cms.feedback.service;

import io.lanrara.cms.feedback.data.FeedbackIdentifier;
import io.lanrara.cms.feedback.domain.FeedbackSummary;
import io.lanrara.common.configuration.ApplicationContextHolder;

public class JpaFeedbackServiceHelper {

	private static JpaFeedbackService jpaFeedbackService;

	public static JpaFeedbackService getJpaFeedbackService() {
		// The bean is fetched on the first call, so that call must come after the application
		// context is available.
		if (jpaFeedbackService == null) {
			jpaFeedbackService = ApplicationContextHolder.getBean(JpaFeedbackService.class);
		}

		return jpaFeedbackService;
	}

	public static FeedbackSummary findFeedbackSummary(FeedbackIdentifier identifier) {
		// orElse builds the blank summary even when a stored one is found; in that case the blank
		// one is discarded.
		return getJpaFeedbackService().findFeedbackSummaryByTarget(identifier)
				.orElse(new FeedbackSummary().withServiceIdentifier(identifier));
	}

	public static void saveFeedbackSummary(FeedbackSummary feedbackSummary) {
		getJpaFeedbackService().saveFeedbackSummary(feedbackSummary);
	}
	

	public static int getFeedbackHelpfulCount(FeedbackIdentifier identifier) {
		return getJpaFeedbackService().getFeedbackHelpfulCount(identifier);
	}
	
}
