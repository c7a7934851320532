/*
 * Implements the subscription operations by calling the proxy of SubscriberServiceExtensionManager
 * with an ExtensionResultHolder for the extension to fill, then wrapping the holder's content with
 * ResponseHelper. No method lets an exception escape. List calls record the error on their
 * wrapper, follow and unfollow answer false with an ErrorDTO, and the counts fall back to zero.
 * Following a profile also runs a post-process step through SubscriberProcessExtensionManager
 * whenever the main extension handled the call.
 */
package io.lanrara.cms.subscriber.service;

import io.lanrara.cms.profile.data.ProfileSummaryDTO;
import io.lanrara.cms.subscriber.data.SubscriberSearchForm;
import io.lanrara.cms.subscriber.service.extension.SubscriberServiceExtensionManager;
import io.lanrara.cms.subscriber.service.extension.process.SubscriberProcessExtensionManager;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmPublishSubscriberManageService")
public class SubscriberManageServiceImpl implements SubscriberManageService {
    /**
     * Runs the follow-up step after subscribing; used only by subscribeProfile.
     */
    protected final SubscriberProcessExtensionManager processExtensionManager;
    /**
     * Main extension chain that performs each operation in this class.
     */
    protected final SubscriberServiceExtensionManager extensionManager;

    public SubscriberManageServiceImpl(SubscriberProcessExtensionManager processExtensionManager, SubscriberServiceExtensionManager extensionManager) {
        this.processExtensionManager = processExtensionManager;
        this.extensionManager = extensionManager;
    }

    @Override
    public ResponseListData<ProfileSummaryDTO, SubscriberSearchForm> searchPublishers(String profileId, SubscriberSearchForm searchForm) {
        // The wrapper is created before the try and seeded into the holder, so the extension can
        // fill it in place or replace it. On failure this same object receives the error, possibly
        // next to data the extension already added.
        final ResponseListWrapper<ProfileSummaryDTO, SubscriberSearchForm> result = new ResponseListWrapper<>();
        try {
            final ExtensionResultHolder<ResponseListWrapper<ProfileSummaryDTO, SubscriberSearchForm>> resultHolder = new ExtensionResultHolder<>();
            resultHolder.setResult(result);
            extensionManager.getProxy().searchPublishers(profileId, searchForm, resultHolder);
            //return result
            return ResponseHelper.resultList(resultHolder.getResult());
        } catch (Exception e) {
            // Turns any extension failure into an error entry on the list response instead of a
            // thrown exception.
            result.setError(new ErrorDTO(e));
        }
        return ResponseHelper.resultList(result);
    }

    @Override
    public ResponseListData<ProfileSummaryDTO, SubscriberSearchForm> searchSubscribers(String profileId, SubscriberSearchForm searchForm) {
        // Same seed-then-fill pattern as searchPublishers, for the follower list.
        final ResponseListWrapper<ProfileSummaryDTO, SubscriberSearchForm> result = new ResponseListWrapper<>();
        try {
            final ExtensionResultHolder<ResponseListWrapper<ProfileSummaryDTO, SubscriberSearchForm>> resultHolder = new ExtensionResultHolder<>();
            resultHolder.setResult(result);
            extensionManager.getProxy().searchSubscribers(profileId, searchForm, resultHolder);
            //return result
            return ResponseHelper.resultList(resultHolder.getResult());
        } catch (Exception e) {
            result.setError(new ErrorDTO(e));
        }
        return ResponseHelper.resultList(result);
    }

    @Transactional
    @Override
    public ResponseData<Boolean> subscribeProfile(String profileId, String publisherId) {
        ResponseData<Boolean> result;
        try {
            final ExtensionResultHolder<Boolean> resultHolder = new ExtensionResultHolder<>();
            // The extension receives publisherId then profileId, while postSubscribeProfile
            // receives profileId then publisherId; keep each order when changing either call.
            final ExtensionResultStatusType statusType = extensionManager.getProxy().subscribeProfile(publisherId, profileId, resultHolder);
            // The post step runs for every status except NOT_HANDLED, even when the handled result
            // is false; if no extension handled the call, nothing follows up.
            if (!statusType.equals(ExtensionResultStatusType.NOT_HANDLED)) {
                //post process
                final ExtensionResultHolder<Boolean> postErh = new ExtensionResultHolder<>();
                // postErh is never read afterwards, so only an exception from the post step
                // changes the response, turning it into false with an error.
                processExtensionManager.getProxy().postSubscribeProfile(profileId, publisherId, postErh);
            }
            result = ResponseHelper.result(resultHolder.getResult());
        } catch (Exception e) {
            // Any exception from either step yields false plus an ErrorDTO describing it.
            result = ResponseHelper.result(false, new ErrorDTO(e));
        }
        return result;
    }

    @Transactional
    @Override
    public ResponseData<Boolean> unsubscribeProfile(String profileId, String subscriberId) {
        ResponseData<Boolean> result;
        try {
            final ExtensionResultHolder<Boolean> resultHolder = new ExtensionResultHolder<>();
            // Unlike subscribing, no status is checked and no post-process step runs.
            extensionManager.getProxy().unsubscribeProfile(profileId, subscriberId, resultHolder);
            result = ResponseHelper.result(resultHolder.getResult());
        } catch (Exception e) {
            result = ResponseHelper.result(false, new ErrorDTO(e));
        }
        return result;
    }

    @Override
    public ResponseListData<ProfileSummaryDTO, DefaultSearchForm> recommendPublishers(String profileId, DefaultSearchForm searchForm) {
        final ResponseListWrapper<ProfileSummaryDTO, DefaultSearchForm> result = new ResponseListWrapper<>();
        try {
            // Same seed-then-fill pattern as the search methods.
            final ExtensionResultHolder<ResponseListWrapper<ProfileSummaryDTO, DefaultSearchForm>> resultHolder = new ExtensionResultHolder<>();
            resultHolder.setResult(result);
            extensionManager.getProxy().recommendPublishers(profileId, searchForm, resultHolder);
            //return result
            return ResponseHelper.resultList(resultHolder.getResult());
        } catch (Exception e) {
            result.setError(new ErrorDTO(e));
        }
        return ResponseHelper.resultList(result);
    }

    @Override
    public ResponseData<Integer> getProfilePublisherCount(String profileId) {
        try {
            ExtensionResultHolder<Integer> resultHolder = new ExtensionResultHolder<>();
            this.extensionManager.getProxy().getProfilePublisherCount(profileId, resultHolder);
            return ResponseHelper.result(resultHolder.getResult());
        } catch (Exception e) {
            // The stack trace is printed and 0 returned with no error entry, so a failed lookup
            // looks the same as a profile with no publishers.
            e.printStackTrace();
            return ResponseHelper.result(0);
        }
    }

    @Override
    public ResponseData<Integer> getProfileSubscriberCount(String profileId) {
        try {
            ExtensionResultHolder<Integer> resultHolder = new ExtensionResultHolder<>();
            this.extensionManager.getProxy().getProfileSubscriberCount(profileId, resultHolder);
            return ResponseHelper.result(resultHolder.getResult());
        } catch (Exception e) {
            // Same fallback: a failure reads as a count of 0.
            e.printStackTrace();
            return ResponseHelper.result(0);
        }
    }
}
