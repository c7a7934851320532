/*
 * Serves the subscriber client contract in-process by calling the local SubscriberManageService
 * and returning the wrapper inside each response. The bean is registered only when the cms or the
 * monolithic microservice flag is true; both default to false.
 */
package io.lanrara.cms.subscriber.service;

import io.lanrara.cms.profile.data.ProfileSummaryDTO;
import io.lanrara.cms.subscriber.data.SubscriberSearchForm;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.endpoint.cms.SubscriberClientService;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

@ConditionalOnExpression("${platform.config.microservice.cms:false} || ${platform.config.microservice.monolithic:false}")
@Service("rcmSubscriberClientService")
public class SubscriberDirectService implements SubscriberClientService {

    /**
     * Does the actual work; each method below is a pass-through to it.
     */
    protected final SubscriberManageService service;

    public SubscriberDirectService(SubscriberManageService service) {
        this.service = service;
    }

    @Override
    public ResponseListWrapper<ProfileSummaryDTO, SubscriberSearchForm> searchPublishers(String profileId, SubscriberSearchForm searchForm) {
        // getBody unwraps the list wrapper. The manage service records failures with setError on
        // that wrapper instead of throwing, so an error reaches the client inside the returned
        // object.
        final ResponseListData<ProfileSummaryDTO, SubscriberSearchForm> result = service.searchPublishers(profileId, searchForm);
        return result.getBody();
    }

    @Override
    public ResponseListWrapper<ProfileSummaryDTO, SubscriberSearchForm> searchSubscribers(String profileId, SubscriberSearchForm searchForm) {
        // Same unwrap for the follower list.
        final ResponseListData<ProfileSummaryDTO, SubscriberSearchForm> result = service.searchSubscribers(profileId, searchForm);
        return result.getBody();
    }

    @Override
    public ResponseListWrapper<ProfileSummaryDTO, DefaultSearchForm> recommendPublishers(String profileId, DefaultSearchForm searchForm) {
        // Same unwrap for recommendations, typed on DefaultSearchForm rather than
        // SubscriberSearchForm.
        final ResponseListData<ProfileSummaryDTO, DefaultSearchForm> result = service.recommendPublishers(profileId, searchForm);
        return result.getBody();    }
}
