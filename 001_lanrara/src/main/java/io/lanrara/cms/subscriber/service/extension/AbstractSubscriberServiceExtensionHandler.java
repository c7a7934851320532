/*
 * Supplies a do-nothing implementation of every subscriber extension operation: each method
 * returns NOT_HANDLED and leaves its result holder untouched. A concrete handler extends it and
 * overrides only the operations it carries out. Adding a method to the handler interface needs a
 * default here too, or every subclass must implement it.
 */
package io.lanrara.cms.subscriber.service.extension;

import io.lanrara.cms.profile.data.ProfileSummaryDTO;
import io.lanrara.cms.profile.service.exception.ProfileServiceException;
import io.lanrara.cms.subscriber.data.SubscriberSearchForm;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseListWrapper;

/**
 * Contains the default methods for the service extension handler.
 */
public abstract class AbstractSubscriberServiceExtensionHandler implements SubscriberServiceExtensionHandler {

    /**
     * Returning NOT_HANDLED without writing to resultHolder leaves whatever value the caller
     * placed in it unchanged.
     */
    @Override
    public ExtensionResultStatusType searchPublishers(String profileId, SubscriberSearchForm searchForm
            , ExtensionResultHolder<ResponseListWrapper<ProfileSummaryDTO, SubscriberSearchForm>> resultHolder) throws ProfileServiceException {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType searchSubscribers(String profileId, SubscriberSearchForm searchForm
            , ExtensionResultHolder<ResponseListWrapper<ProfileSummaryDTO, SubscriberSearchForm>> resultHolder) throws ProfileServiceException {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * Default for both subscription writes: no row is read or written and the Boolean holder is
     * not set.
     */
    @Override
    public ExtensionResultStatusType subscribeProfile(String profileId, String subscriberId, ExtensionResultHolder<Boolean> resultHolder) throws ProfileServiceException {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType unsubscribeProfile(String profileId, String subscriberId, ExtensionResultHolder<Boolean> resultHolder) throws ProfileServiceException {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * Unlike the search and subscription defaults, this one and the two count defaults declare no
     * ProfileServiceException, matching the interface.
     */
    @Override
    public ExtensionResultStatusType recommendPublishers(String profileId, DefaultSearchForm searchForm, ExtensionResultHolder<ResponseListWrapper<ProfileSummaryDTO, DefaultSearchForm>> resultHolder) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType getProfilePublisherCount(String profileId, ExtensionResultHolder<Integer> resultHolder) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType getProfileSubscriberCount(String profileId, ExtensionResultHolder<Integer> resultHolder) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }
}
