/*
 * Contract for feedback operations: recording a vote, reading a target's summary, a yes/no
 * feedback check, and finding the highest-ranked targets. Every method returns ResponseData, so
 * failures can come back as data instead of thrown exceptions.
 */
package io.lanrara.cms.feedback.service;

import io.lanrara.cms.feedback.data.FeedbackIdentifier;
import io.lanrara.cms.feedback.data.FeedbackRequest;
import io.lanrara.cms.feedback.data.FeedbackRequestResult;
import io.lanrara.cms.feedback.data.FeedbackSummaryDTO;
import io.lanrara.common.jpa.domain.template.CommonServiceIdentifier;
import io.lanrara.common.jpa.domain.template.ServiceIdentifier;
import io.lanrara.common.web.response.ResponseData;

import java.util.List;

public interface FeedbackManagementService
{
	ResponseData<FeedbackRequestResult> requestFeedback(final FeedbackRequest request);
	
	ResponseData<FeedbackSummaryDTO> findFeedbackSummary(final FeedbackIdentifier identifier);
	
	ResponseData<Boolean> isFeedback(FeedbackIdentifier identifier);
	
	ResponseData<CommonServiceIdentifier> findBestFeedbackEntity(ServiceIdentifier serviceIdentifier);

  /**
   * cacheable, page and pageSize may be null. FeedbackManagementServiceImpl treats null as true, 0
   * and 10 respectively.
   */
  ResponseData<List<CommonServiceIdentifier>> getBestFeedbackEntities(ServiceIdentifier serviceIdentifier, Boolean cacheable, Integer page, Integer pageSize);
}
