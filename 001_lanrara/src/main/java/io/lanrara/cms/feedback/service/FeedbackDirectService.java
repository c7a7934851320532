/*
 * Serves the FeedbackClientService endpoint by calling FeedbackManagementService in the same
 * process and returning the body of each ResponseData it gets back. The bean exists only when
 * platform.config.microservice.cms or platform.config.microservice.monolithic is true; both
 * default to false when unset. FeedbackManagementServiceImpl catches its own exceptions, so
 * failures reach callers inside the returned wrapper rather than as thrown exceptions.
 */
package io.lanrara.cms.feedback.service;

import io.lanrara.cms.feedback.data.FeedbackIdentifier;
import io.lanrara.cms.feedback.data.FeedbackRequest;
import io.lanrara.cms.feedback.data.FeedbackRequestResult;
import io.lanrara.cms.feedback.data.FeedbackSummaryDTO;
import io.lanrara.common.jpa.domain.template.CommonServiceIdentifier;
import io.lanrara.common.jpa.domain.template.ServiceIdentifier;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.FeedbackClientService;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

@ConditionalOnExpression("${platform.config.microservice.cms:false} || ${platform.config.microservice.monolithic:false}")
@Service("rcmFeedbackClientService")
public class FeedbackDirectService implements FeedbackClientService
{
  /**
   * Injected through the constructor. Each of the four endpoint methods delegates to it.
   */
  protected final FeedbackManagementService service;

  public FeedbackDirectService(FeedbackManagementService service)
  {
    this.service = service;
  }

  @Override public ResponseWrapper<FeedbackRequestResult> requestFeedback(final FeedbackRequest request)
  {
    ResponseData<FeedbackRequestResult> result = service.requestFeedback(request);
    // Only the body is passed on. Any other parts of the ResponseData object are not exposed
    // through this endpoint.
    return result.getBody();
  }

  @Override public ResponseWrapper<Boolean> isFeedback(final FeedbackIdentifier identifier)
  {
    ResponseData<Boolean> result = service.isFeedback(identifier);
    return result.getBody();
  }

  @Override public ResponseWrapper<FeedbackSummaryDTO> findFeedbackSummary(final FeedbackIdentifier identifier)
  {
    ResponseData<FeedbackSummaryDTO> result = service.findFeedbackSummary(identifier);
    return result.getBody();
  }

  @Override
  public ResponseWrapper<CommonServiceIdentifier> findBestFeedbackEntity(String serviceId, String serviceAlias,
    String parentServiceEntityId)
  {
    // Builds the identifier from the three path-style arguments, with the second create argument
    // left null. In FeedbackManagementServiceImpl, the lookup then reads the first entry of page 0
    // with size 10, and does not use the best-feedback cache.
    ServiceIdentifier identifier = ServiceIdentifier.create(serviceId, null, serviceAlias, parentServiceEntityId);
    return service.findBestFeedbackEntity(identifier).getBody();
  }
}
