/*
 * Declares the subscriber operations a pluggable handler can take over. Each method reports
 * through its ExtensionResultStatusType whether it acted and, when it does, writes its output into
 * the supplied ExtensionResultHolder instead of returning it.
 */
package io.lanrara.cms.subscriber.service.extension;

import io.lanrara.cms.profile.data.ProfileSummaryDTO;
import io.lanrara.cms.profile.service.exception.ProfileServiceException;
import io.lanrara.cms.subscriber.data.SubscriberSearchForm;
import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseListWrapper;

/**
 * A interface for the SubscriberService's extension points.
 */
public interface SubscriberServiceExtensionHandler extends ExtensionHandler {

    /**
     * The two searches share one signature and differ in which side of the subscription profileId
     * fixes.
     */
    ExtensionResultStatusType searchPublishers(String profileId, SubscriberSearchForm searchForm
            , ExtensionResultHolder<ResponseListWrapper<ProfileSummaryDTO, SubscriberSearchForm>> resultHolder) throws ProfileServiceException;

    ExtensionResultStatusType searchSubscribers(String profileId, SubscriberSearchForm searchForm
            , ExtensionResultHolder<ResponseListWrapper<ProfileSummaryDTO, SubscriberSearchForm>> resultHolder) throws ProfileServiceException;

    /**
     * Both subscription writes take the two profile ids and report success through a Boolean
     * holder; implementations may reject them with ProfileServiceException.
     */
    ExtensionResultStatusType subscribeProfile(String profileId, String subscriberId, ExtensionResultHolder<Boolean> resultHolder) throws ProfileServiceException;

    ExtensionResultStatusType unsubscribeProfile(String profileId, String subscriberId, ExtensionResultHolder<Boolean> resultHolder) throws ProfileServiceException;

    /**
     * This method and the two counts declare no checked exception.
     */
    ExtensionResultStatusType recommendPublishers(String profileId, DefaultSearchForm searchForm, ExtensionResultHolder<ResponseListWrapper<ProfileSummaryDTO, DefaultSearchForm>> resultHolder);

    ExtensionResultStatusType getProfilePublisherCount(String profileId, ExtensionResultHolder<Integer> resultHolder);

    ExtensionResultStatusType getProfileSubscriberCount(String profileId, ExtensionResultHolder<Integer> resultHolder);
}
