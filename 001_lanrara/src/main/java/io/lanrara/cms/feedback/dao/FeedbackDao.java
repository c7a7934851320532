/*
 * Groups the feedback and feedback-summary repositories under the bean name rcmFeedbackDao. It has
 * no logic of its own, so callers use the getters and run queries on the repositories directly.
 */
package io.lanrara.cms.feedback.dao;

import org.springframework.stereotype.Repository;

@Repository("rcmFeedbackDao")
public class FeedbackDao {
    
    private final FeedbackRepository feedbackRepository;
    private final FeedbackSummaryRepository feedbackSummaryRepository;
    
    public FeedbackDao(FeedbackRepository feedbackRepository, FeedbackSummaryRepository feedbackSummaryRepository) {
        this.feedbackRepository = feedbackRepository;
        this.feedbackSummaryRepository = feedbackSummaryRepository;
    }
    
    public FeedbackRepository getFeedbackRepository() {
        return feedbackRepository;
    }
    
    public FeedbackSummaryRepository getFeedbackSummaryRepository() {
        return feedbackSummaryRepository;
    }
}
