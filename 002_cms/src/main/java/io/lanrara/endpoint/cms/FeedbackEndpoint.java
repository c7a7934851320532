/*
 * Maps feedback operations to routes under /cms/feedbacks: one POST with a JSON body that submits
 * feedback, and three GETs that read query parameters.
 */
package io.lanrara.endpoint.cms;

import io.lanrara.cms.feedback.data.FeedbackIdentifier;
import io.lanrara.cms.feedback.data.FeedbackRequest;
import io.lanrara.cms.feedback.data.FeedbackRequestResult;
import io.lanrara.cms.feedback.data.FeedbackSummaryDTO;
import io.lanrara.common.jpa.domain.template.CommonServiceIdentifier;
import io.lanrara.common.web.response.ResponseWrapper;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Routes of FeedbackController.
 */
public interface FeedbackEndpoint {

    @PostMapping("/cms/feedbacks")
    ResponseEntity<ResponseWrapper<FeedbackRequestResult>> requestFeedback(@RequestBody FeedbackRequest request);

    /**
     * The check and summary routes bind the same FeedbackIdentifier fields from query parameters,
     * and differ only in returning a Boolean or a FeedbackSummaryDTO.
     */
    @GetMapping("/cms/feedbacks/check")
    ResponseEntity<ResponseWrapper<Boolean>> isFeedback(@ModelAttribute FeedbackIdentifier identifier);

    @GetMapping("/cms/feedbacks/summary")
    ResponseEntity<ResponseWrapper<FeedbackSummaryDTO>> findFeedbackSummary(@ModelAttribute FeedbackIdentifier identifier);

    /**
     * serviceId and parentServiceEntityId are required, so a request missing either is rejected
     * with a 400 before the handler runs. serviceAlias may be absent and then arrives as null, so
     * ?serviceId=a&parentServiceEntityId=b passes a null alias.
     */
    @GetMapping("/cms/feedbacks/best")
    ResponseEntity<ResponseWrapper<CommonServiceIdentifier>> findBestFeedbackEntity(@RequestParam("serviceId") String serviceId, @RequestParam(value = "serviceAlias", required = false) String serviceAlias, @RequestParam("parentServiceEntityId") String parentServiceEntityId);
}
