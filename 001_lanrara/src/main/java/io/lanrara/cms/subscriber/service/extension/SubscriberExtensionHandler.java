/*
 * Contract for subscription handlers typed into SubscriberExtensionManager. It covers two paged
 * listings of the profiles on either side of a subscription link, subscribing and unsubscribing
 * between two profile ids, a recommendation listing and a subscriber count. Each method writes its
 * answer into the result holder and returns a status.
 */
package io.lanrara.cms.subscriber.service.extension;

import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.cms.profile.data.ProfileSummaryDTO;
import io.lanrara.cms.subscriber.data.SubscriberSearchForm;
import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseListWrapper;

public interface SubscriberExtensionHandler extends ExtensionHandler {

  /**
   * Both listings take the profile id separately from the search form and return profile summaries
   * paired with that form type.
   */
  ExtensionResultStatusType searchPublishers(
      String profileId,
      SubscriberSearchForm searchForm,
      ExtensionResultHolder<ResponseListWrapper<ProfileSummaryDTO, SubscriberSearchForm>>
          resultHolder)
      throws BoardServiceException;

  ExtensionResultStatusType searchSubscribers(
      String profileId,
      SubscriberSearchForm searchForm,
      ExtensionResultHolder<ResponseListWrapper<ProfileSummaryDTO, SubscriberSearchForm>>
          resultHolder)
      throws BoardServiceException;

  /**
   * profileId is the parent side and subscriberId the subscriber side, the same order
   * Subscriber.create receives them; the Boolean reports the outcome.
   */
  ExtensionResultStatusType subscribeProfile(
      String profileId, String subscriberId, ExtensionResultHolder<Boolean> resultHolder)
      throws BoardServiceException;

  ExtensionResultStatusType unsubscribeProfile(
      String profileId, String subscriberId, ExtensionResultHolder<Boolean> resultHolder)
      throws BoardServiceException;

  /**
   * This method and getProfileSubscriberCount declare no BoardServiceException, unlike the other
   * four.
   */
  ExtensionResultStatusType recommendPublishers(
      String profileId,
      DefaultSearchForm searchForm,
      ExtensionResultHolder<ResponseListWrapper<ProfileSummaryDTO, DefaultSearchForm>>
          resultHolder);

  ExtensionResultStatusType getProfileSubscriberCount(
      String profileId, ExtensionResultHolder<Integer> resultHolder);
}
