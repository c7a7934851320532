/*
 * Offers feedback as direct calls. requestFeedback submits a FeedbackRequest and returns its
 * result, and isFeedback and findFeedbackSummary look up by FeedbackIdentifier.
 * findBestFeedbackEntity resolves a CommonServiceIdentifier from a service id, an alias and a
 * parent entity id.
 */
package io.lanrara.endpoint.cms;

import io.lanrara.cms.feedback.data.FeedbackIdentifier;
import io.lanrara.cms.feedback.data.FeedbackRequest;
import io.lanrara.cms.feedback.data.FeedbackRequestResult;
import io.lanrara.cms.feedback.data.FeedbackSummaryDTO;
import io.lanrara.common.jpa.domain.template.CommonServiceIdentifier;
import io.lanrara.common.web.response.ResponseWrapper;

/**
 * The Feedback service as other services of the platform call it.
 */
public interface FeedbackClientService {

    ResponseWrapper<FeedbackRequestResult> requestFeedback(FeedbackRequest request);

    ResponseWrapper<Boolean> isFeedback(FeedbackIdentifier identifier);

    ResponseWrapper<FeedbackSummaryDTO> findFeedbackSummary(FeedbackIdentifier identifier);

    ResponseWrapper<CommonServiceIdentifier> findBestFeedbackEntity(String serviceId, String serviceAlias, String parentServiceEntityId);
}
