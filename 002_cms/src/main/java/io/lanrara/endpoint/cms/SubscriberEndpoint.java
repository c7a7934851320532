/*
 * Declares the subscription routes under /cms/subscribers/{profileId} for Spring MVC, each keyed
 * by the profile in the path. The lists of publishers, subscribers and recommendations come back
 * as pages of ProfileSummaryDTO, with their filters bound from the query string. A subscription is
 * added by a POST and removed by a DELETE on the same publisher path.
 */
package io.lanrara.endpoint.cms;

import io.lanrara.cms.profile.data.ProfileSummaryDTO;
import io.lanrara.cms.subscriber.data.SubscriberSearchForm;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;

/**
 * Routes of SubscriberController.
 */
public interface SubscriberEndpoint {

    @GetMapping("/cms/subscribers/{profileId}/publishers")
    ResponseEntity<ResponseListWrapper<ProfileSummaryDTO, SubscriberSearchForm>> searchPublishers(@PathVariable("profileId") String profileId, @ModelAttribute SubscriberSearchForm searchForm);

    @GetMapping("/cms/subscribers/{profileId}/subscribers")
    ResponseEntity<ResponseListWrapper<ProfileSummaryDTO, SubscriberSearchForm>> searchSubscribers(@PathVariable("profileId") String profileId, @ModelAttribute SubscriberSearchForm searchForm);

    /**
     * POST and DELETE share the path /publishers/{publisherId}. Only the HTTP method chooses
     * between subscribing and unsubscribing, and neither route reads a body.
     */
    @PostMapping("/cms/subscribers/{profileId}/publishers/{publisherId}")
    ResponseEntity<ResponseWrapper<Boolean>> subscribeProfile(@PathVariable("profileId") String profileId, @PathVariable("publisherId") String publisherId);

    @DeleteMapping("/cms/subscribers/{profileId}/publishers/{publisherId}")
    ResponseEntity<ResponseWrapper<Boolean>> unsubscribeProfile(@PathVariable("profileId") String profileId, @PathVariable("publisherId") String publisherId);

    /**
     * Unlike the two list routes, this one binds a DefaultSearchForm.
     */
    @GetMapping("/cms/subscribers/{profileId}/recommendations")
    ResponseEntity<ResponseListWrapper<ProfileSummaryDTO, DefaultSearchForm>> recommendPublishers(@PathVariable("profileId") String profileId, @ModelAttribute DefaultSearchForm searchForm);
}
