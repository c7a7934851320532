/*
 * Serves the subscriber endpoint by passing every argument unchanged to SubscriberManageService
 * and returning its response as is. The controller keeps no state of its own beyond that service.
 */
package io.lanrara.cms.subscriber.controller;

import io.lanrara.cms.profile.data.ProfileSummaryDTO;
import io.lanrara.cms.subscriber.data.SubscriberSearchForm;
import io.lanrara.cms.subscriber.service.SubscriberManageService;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.endpoint.cms.SubscriberEndpoint;

import org.springframework.web.bind.annotation.RestController;

@RestController("rcmSubscriberController")
public class SubscriberController implements SubscriberEndpoint{

  /**
   * This is the only collaborator; each endpoint method is a one-line delegation to it, so this
   * class adds no validation or paging of its own.
   */
  protected final SubscriberManageService service;

  public SubscriberController(SubscriberManageService service){
    this.service = service;
  }

  @Override
  public ResponseListData<ProfileSummaryDTO, SubscriberSearchForm> searchPublishers(String profileId, SubscriberSearchForm searchForm) {
    return service.searchPublishers(profileId, searchForm);
  }

  @Override
  public ResponseListData<ProfileSummaryDTO, SubscriberSearchForm> searchSubscribers(String profileId, SubscriberSearchForm searchForm) {
    return service.searchSubscribers(profileId, searchForm);
  }

  /**
   * Both ids reach the service in the order received, and the Boolean returned is whatever the
   * service reports.
   */
  @Override
  public ResponseData<Boolean> subscribeProfile(String profileId, String publisherId) {
    return service.subscribeProfile(profileId, publisherId);
  }

  @Override
  public ResponseData<Boolean> unsubscribeProfile(String profileId, String publisherId) {
    return service.unsubscribeProfile(profileId, publisherId);
  }

  /**
   * Takes the plain DefaultSearchForm rather than SubscriberSearchForm, unlike the two search
   * methods.
   */
  @Override
  public ResponseListData<ProfileSummaryDTO, DefaultSearchForm> recommendPublishers(String profileId, DefaultSearchForm searchForm) {
    return service.recommendPublishers(profileId, searchForm);
  }
}
