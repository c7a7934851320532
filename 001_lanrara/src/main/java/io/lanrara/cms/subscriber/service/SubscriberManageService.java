/*
 * Declares the subscription operations: listing a profile's publishers and subscribers, following
 * and unfollowing, recommending publishers, and counting both sides. Every method returns a
 * response wrapper instead of a raw value.
 */
package io.lanrara.cms.subscriber.service;

import io.lanrara.cms.profile.data.ProfileSummaryDTO;
import io.lanrara.cms.subscriber.data.SubscriberSearchForm;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;

public interface SubscriberManageService {
    ResponseListData<ProfileSummaryDTO, SubscriberSearchForm> searchPublishers(String profileId, SubscriberSearchForm searchForm);

    ResponseListData<ProfileSummaryDTO, SubscriberSearchForm> searchSubscribers(String profileId, SubscriberSearchForm searchForm);

    /**
     * The profile that follows comes first and the profile to follow second.
     */
    ResponseData<Boolean> subscribeProfile(String profileId, String publisherId);

    /**
     * The second argument here is named subscriberId, unlike publisherId in subscribeProfile; the
     * implementation passes both to the extension in the order received.
     */
    ResponseData<Boolean> unsubscribeProfile(String profileId, String subscriberId);

    ResponseListData<ProfileSummaryDTO, DefaultSearchForm> recommendPublishers(String profileId, DefaultSearchForm searchForm);

    ResponseData<Integer> getProfilePublisherCount(String profileId);

    ResponseData<Integer> getProfileSubscriberCount(String profileId);
}
