/*
 * Static access to the FeedbackManagementService bean for code that Spring does not manage. The
 * bean is looked up from ApplicationContextHolder on first use and then kept in a static field.
 */
package io.lanrara.cms.feedback.service;

import io.lanrara.cms.feedback.data.FeedbackIdentifier;
import io.lanrara.cms.feedback.data.FeedbackSummaryDTO;
import io.lanrara.common.configuration.ApplicationContextHolder;

public class FeedbackServiceHelper
{
	private static FeedbackManagementService feedbackManagementService;
	
	public static FeedbackManagementService getFeedbackManagementService()
	{
		if(feedbackManagementService == null)
		{
			feedbackManagementService = ApplicationContextHolder.getBean(FeedbackManagementService.class);
		}
		return feedbackManagementService;
	}
	
	public static FeedbackSummaryDTO getFeedbackSummary(FeedbackIdentifier feedbackIdentifiers)
	{
		// On failure, FeedbackManagementServiceImpl puts null as the data, so callers get null
		// rather than an exception.
		return getFeedbackManagementService().findFeedbackSummary(feedbackIdentifiers).getData();
	}
	
}
