/*
 * Serves the CMS feedback endpoints under the bean name rcmFeedbackController. The request
 * mappings come from the FeedbackEndpoint interface. Every method hands its input to
 * FeedbackManagementService and returns that service's ResponseData unchanged, so checks and
 * persistence happen in the service. findBestFeedbackEntity is the only method that builds its
 * argument itself: it packs separate request values into a ServiceIdentifier.
 */
package io.lanrara.cms.feedback.controller;

import io.lanrara.cms.feedback.data.FeedbackIdentifier;
import io.lanrara.cms.feedback.data.FeedbackRequest;
import io.lanrara.cms.feedback.data.FeedbackRequestResult;
import io.lanrara.cms.feedback.data.FeedbackSummaryDTO;
import io.lanrara.cms.feedback.service.FeedbackManagementService;
import io.lanrara.common.jpa.domain.template.CommonServiceIdentifier;
import io.lanrara.common.jpa.domain.template.ServiceIdentifier;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.endpoint.cms.FeedbackEndpoint;

import org.springframework.web.bind.annotation.RestController;

@RestController("rcmFeedbackController")
public class FeedbackController implements FeedbackEndpoint {
    
    protected final FeedbackManagementService service;
    
    public FeedbackController(FeedbackManagementService service) {
        this.service = service;
    }
    
    @Override
    public ResponseData<FeedbackRequestResult> requestFeedback(FeedbackRequest request) {
        return service.requestFeedback(request);
    }
    
    @Override
    public ResponseData<Boolean> isFeedback(FeedbackIdentifier identifier) {
        return service.isFeedback(identifier);
    }
    
    @Override
    public ResponseData<FeedbackSummaryDTO> findFeedbackSummary(FeedbackIdentifier identifier) {
        return service.findFeedbackSummary(identifier);
    }
    
    @Override
    public ResponseData<CommonServiceIdentifier> findBestFeedbackEntity(String serviceId, String serviceAlias, String parentServiceEntityId) {
        // Passes null as the second argument of ServiceIdentifier.create. The lookup goes only by
        // service id, alias and parent entity id.
        ServiceIdentifier identifier = ServiceIdentifier.create(serviceId, null, serviceAlias, parentServiceEntityId);
        return service.findBestFeedbackEntity(identifier);
    }
}
