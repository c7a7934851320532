/*
 * Declares subscription queries as direct calls that, for a profile id, return pages of publisher
 * summaries, subscriber summaries and recommended publishers, all typed as ProfileSummaryDTO
 * lists.
 */
package io.lanrara.endpoint.cms;

import io.lanrara.cms.profile.data.ProfileSummaryDTO;
import io.lanrara.cms.subscriber.data.SubscriberSearchForm;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseListWrapper;

/**
 * The Subscriber service as other services of the platform call it.
 */
public interface SubscriberClientService {

    ResponseListWrapper<ProfileSummaryDTO, SubscriberSearchForm> searchPublishers(String profileId, SubscriberSearchForm searchForm);

    ResponseListWrapper<ProfileSummaryDTO, SubscriberSearchForm> searchSubscribers(String profileId, SubscriberSearchForm searchForm);

    /**
     * Recommendations are paged with a DefaultSearchForm, not a SubscriberSearchForm.
     */
    ResponseListWrapper<ProfileSummaryDTO, DefaultSearchForm> recommendPublishers(String profileId, DefaultSearchForm searchForm);
}
