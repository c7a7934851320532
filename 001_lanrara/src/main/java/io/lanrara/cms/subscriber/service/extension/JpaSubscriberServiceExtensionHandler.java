/*
 * Carries out the subscriber extension operations against the database, registered under the
 * manager named SubscriberServiceExtensionManager.NAME with priority 100. The two searches and the
 * recommendation fill the wrapper already held in the result holder. They branch on the configured
 * search provider: HIBERNATE builds a HibernateSearchContext, and anything else goes through
 * JpaSubscriberService paging. Subscribe and unsubscribe validate the pair of ids, then insert or
 * delete one Subscriber row inside a transaction, while the counts pass straight through to the
 * service. Every overridden method that returns does so with HANDLED.
 */
package io.lanrara.cms.subscriber.service.extension;

import io.lanrara.cms.profile.data.ProfileSummaryDTO;
import io.lanrara.cms.profile.domain.Profile;
import io.lanrara.cms.profile.service.ProfileServiceHelper;
import io.lanrara.cms.profile.service.exception.ProfileServiceErrorType;
import io.lanrara.cms.profile.service.exception.ProfileServiceException;
import io.lanrara.cms.profile.service.extension.JpaProfileService;
import io.lanrara.cms.subscriber.data.SubscriberSearchForm;
import io.lanrara.cms.subscriber.domain.Subscriber;
import io.lanrara.common.configuration.platform.DataProviderConfig;
import io.lanrara.common.configuration.platform.SearchProvider;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.search.data.HibernateSearchContext;
import io.lanrara.common.search.data.HibernateSearchResult;
import io.lanrara.common.security.auth.data.SimpleAuthentication;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.request.resolver.SecurityContextResolver;
import io.lanrara.common.web.response.ResponseListWrapper;

import java.util.LinkedHashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Sort;
import org.springframework.transaction.annotation.Transactional;

/**
 * A extension handler for the JPA(Hibernate) search provider.
 */
@RegisterExtensionHandler(priority = 100, manager = SubscriberServiceExtensionManager.NAME)
public class JpaSubscriberServiceExtensionHandler extends AbstractSubscriberServiceExtensionHandler {

    protected final JpaSubscriberService service;

    protected final JpaProfileService profileService;

    /**
     * The qualifiers pick beans by name; rcmJpaSubscriberService is the name given on
     * JpaSubscriberService, so renaming either side breaks injection.
     */
    public JpaSubscriberServiceExtensionHandler(@Qualifier("rcmJpaSubscriberService") JpaSubscriberService service,
                                                @Qualifier("rcmJpaProfileService") JpaProfileService profileService) {
        this.service = service;
        this.profileService = profileService;
    }

    /**
     * Fixing subscriberId to profileId selects the rows where this profile is the subscriber, and
     * each row is turned into a summary of its parent profile. Example: if A subscribes to B and
     * C, rows (B, A) and (C, A) match and the list holds B and C.
     */
    @Override
    public ExtensionResultStatusType searchPublishers(String profileId, SubscriberSearchForm searchForm
            , ExtensionResultHolder<ResponseListWrapper<ProfileSummaryDTO, SubscriberSearchForm>> resultHolder) {
        // The holder must already contain a wrapper; items are appended to it rather than to a
        // fresh list.
        ResponseListWrapper<ProfileSummaryDTO, SubscriberSearchForm> result = resultHolder.getResult();
        // This changes the caller's form, and the same form is stored in the response, so the
        // echoed search form shows the forced id.
        searchForm.setSubscriberId(profileId);
        result.setSearchForm(searchForm);
        // The provider is read on each call rather than stored in the handler.
        if (DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {
            // The Hibernate context receives bare names, whereas the JPA branch maps the same
            // names to entity paths inside JpaSubscriberService.
            HibernateSearchContext<Subscriber, SubscriberSearchForm> context = new HibernateSearchContext<>(Subscriber.class, searchForm
                    , new String[]{"parentProfileId",
                    "subscriberId",
                    "parentProfileName",
                    "subscriberName",
                    "parentProfileDescription",
                    "subscriberDescription"});
            HibernateSearchResult<Subscriber> searchResult = context.getResult();
            for (Subscriber subscriber : searchResult.getResult().hits()) {
                result.addListItem(ProfileServiceHelper.buildProfileSummary(subscriber.getParentProfile()));
            }
            result.setTotalCount(searchResult.getTotalCount());
            result.setTotalPage(searchResult.getTotalPage());
        } else {
            // Both searches use the same service method; only the field set on the form differs.
            Page<Subscriber> profiles = service.searchProfileSubscribers(searchForm);
            for (Subscriber subscriber : profiles.getContent()) {
                result.addListItem(ProfileServiceHelper.buildProfileSummary(subscriber.getParentProfile()));
            }
            result.setTotalCount(profiles.getTotalElements());
            result.setTotalPage(profiles.getTotalPages());
        }
        resultHolder.setResult(result);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * The mirror of searchPublishers: fixing parentProfileId to profileId selects the rows where
     * this profile is the parent, and each row yields its subscriber profile. With rows (A, X) and
     * (A, Y), the list holds X and Y.
     */
    @Override
    public ExtensionResultStatusType searchSubscribers(String profileId, SubscriberSearchForm searchForm
            , ExtensionResultHolder<ResponseListWrapper<ProfileSummaryDTO, SubscriberSearchForm>> resultHolder) {
        ResponseListWrapper<ProfileSummaryDTO, SubscriberSearchForm> result = resultHolder.getResult();
        searchForm.setParentProfileId(profileId);
        result.setSearchForm(searchForm);
        if (DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {
            HibernateSearchContext<Subscriber, SubscriberSearchForm> context = new HibernateSearchContext<>(Subscriber.class, searchForm
                    , new String[]{"parentProfileId",
                    "subscriberId",
                    "parentProfileName",
                    "subscriberName",
                    "parentProfileDescription",
                    "subscriberDescription"});
            HibernateSearchResult<Subscriber> searchResult = context.getResult();
            for (Subscriber subscriber : searchResult.getResult().hits()) {
                result.addListItem(ProfileServiceHelper.buildProfileSummary(subscriber.getSubscriber()));
            }
            result.setTotalCount(searchResult.getTotalCount());
            result.setTotalPage(searchResult.getTotalPage());
        } else {
            Page<Subscriber> profiles = service.searchProfileSubscribers(searchForm);
            for (Subscriber subscriber : profiles.getContent()) {
                result.addListItem(ProfileServiceHelper.buildProfileSummary(subscriber.getSubscriber()));
            }
            result.setTotalCount(profiles.getTotalElements());
            result.setTotalPage(profiles.getTotalPages());
        }
        resultHolder.setResult(result);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * The self-check runs before the empty-id checks, so two null ids count as equal to
     * StringUtils.equals and raise CANNOT_SUBSCRIBE_OWN_PROFILE rather than REQUIRED_PROFILE_ID. A
     * row found for (profileId, subscriberId) is a duplicate and raises ALREADY_SUBSCRIBE_PROFILE.
     */
    @Override
    @Transactional
    public ExtensionResultStatusType subscribeProfile(String profileId, String subscriberId, ExtensionResultHolder<Boolean> resultHolder) throws ProfileServiceException {
        if (StringUtils.equals(profileId, subscriberId)) {
            throw new ProfileServiceException(ProfileServiceErrorType.CANNOT_SUBSCRIBE_OWN_PROFILE);
        }
        Subscriber exist = service.getProfileSubscriberById(profileId, subscriberId);
        if (exist != null) {
            throw new ProfileServiceException(ProfileServiceErrorType.ALREADY_SUBSCRIBE_PROFILE);
        }
        // Because this runs inside the method's transaction, the existence check and the save are
        // committed together.
        Subscriber subscriber = Subscriber.create(profileId, subscriberId);
        service.saveProfileSubscriber(subscriber);
        resultHolder.setResult(true);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Here the lookup passes subscriberId as the parent and profileId as the subscriber, the
     * reverse of subscribeProfile, so profileId names the profile that holds the subscription.
     * Example: for profileId A and subscriberId B, the row sought is (parent B, subscriber A).
     */
    @Override
    @Transactional
    public ExtensionResultStatusType unsubscribeProfile(String profileId, String subscriberId, ExtensionResultHolder<Boolean> resultHolder) throws ProfileServiceException {
        if (StringUtils.equals(profileId, subscriberId)) {
            throw new ProfileServiceException(ProfileServiceErrorType.CANNOT_UNSUBSCRIBE_OWN_PROFILE);
        }
        Profile profile = profileService.getProfileById(profileId);
        // Only FRONT requests are tied to the caller: the loaded profile's owner must be the
        // authenticated user, or NOT_MATCHED_USER is thrown. Other site types skip this check.
        SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
        if(authentication.getSiteType().equals(SiteType.FRONT) && !profile.getUserId().equals(authentication.getUserId())){
            throw new ProfileServiceException(ProfileServiceErrorType.NOT_MATCHED_USER);
        }
        Subscriber exist = service.getProfileSubscriberById(subscriberId, profileId);
        // A missing row is reported as ALREADY_UNSUBSCRIBE_PROFILE, so repeating the call fails
        // rather than succeeding silently.
        if (exist == null) {
            throw new ProfileServiceException(ProfileServiceErrorType.ALREADY_UNSUBSCRIBE_PROFILE);
        }
        service.deleteProfileSubscriber(exist);
        resultHolder.setResult(true);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * The form gets profileId as its parent id. The Hibernate branch replaces any sort on the form
     * with subscriberCount descending and passes no field names. The other branch calls
     * recommendSubscribers, which returns Profile entities directly.
     */
    @Override
    public ExtensionResultStatusType recommendPublishers(String profileId, DefaultSearchForm searchForm, ExtensionResultHolder<ResponseListWrapper<ProfileSummaryDTO, DefaultSearchForm>> resultHolder) {
        ResponseListWrapper<ProfileSummaryDTO, DefaultSearchForm> result = resultHolder.getResult();
        searchForm.setParentId(profileId);
        if (DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {
            LinkedHashMap<String, Sort.Direction> sortMap = new LinkedHashMap<>();
            sortMap.put("subscriberCount", Sort.Direction.DESC);
            searchForm.setSort(sortMap);
            HibernateSearchContext<Profile, DefaultSearchForm> context = new HibernateSearchContext<>(Profile.class, searchForm
                    , new String[]{});

            HibernateSearchResult<Profile> searchResult = context.getResult();
            for (Profile profile : searchResult.getResult().hits()) {
                result.addListItem(ProfileServiceHelper.buildProfileSummary(profile));
            }
            result.setTotalCount(searchResult.getTotalCount());
            result.setTotalPage(searchResult.getTotalPage());
        } else {
            Page<Profile> profiles = service.recommendSubscribers(searchForm);
            for (Profile profile : profiles.getContent()) {
                result.addListItem(ProfileServiceHelper.buildProfileSummary(profile));
            }
            result.setTotalCount(profiles.getTotalElements());
            result.setTotalPage(profiles.getTotalPages());
        }
        resultHolder.setResult(result);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * The service's Integer is stored as is, with no default substituted.
     */
    @Override
    public ExtensionResultStatusType getProfilePublisherCount(String profileId, ExtensionResultHolder<Integer> resultHolder) {
        Integer count = service.getProfilePublisherCount(profileId);
        resultHolder.setResult(count);
        return ExtensionResultStatusType.HANDLED;
    }

    @Override
    public ExtensionResultStatusType getProfileSubscriberCount(String profileId, ExtensionResultHolder<Integer> resultHolder) {
        Integer count = service.getProfileSubscriberCount(profileId);
        resultHolder.setResult(count);
        return ExtensionResultStatusType.HANDLED;
    }
}
