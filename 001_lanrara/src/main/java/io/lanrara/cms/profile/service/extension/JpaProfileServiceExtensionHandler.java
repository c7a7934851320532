/*
 * Implements the profile extension contract over JpaProfileService and registers with
 * ProfileServiceExtensionManager at priority 100. Each operation reads or writes Profile and
 * ProfileStatistic entities through the service and converts them with the two build methods. Most
 * operations then put the result into the caller's ExtensionResultHolder and return HANDLED. The
 * two list searches choose Hibernate Search or the service's paged search by the configured
 * provider, and fill a ResponseListWrapper the caller has already placed in the holder.
 * createProfile, updateProfile, archiveProfiles and createOrIncreaseProfileStatistic run in a
 * transaction, and the caller's authentication comes from SecurityContextResolver where it is
 * needed.
 */
package io.lanrara.cms.profile.service.extension;

import io.lanrara.cms.profile.data.ProfileArchiveRequest;
import io.lanrara.cms.profile.data.ProfileCreateForm;
import io.lanrara.cms.profile.data.ProfileCreateRequest;
import io.lanrara.cms.profile.data.ProfileDTO;
import io.lanrara.cms.profile.data.ProfileSearchForm;
import io.lanrara.cms.profile.data.ProfileStatisticDTO;
import io.lanrara.cms.profile.data.ProfileStatisticDeleteRequest;
import io.lanrara.cms.profile.data.ProfileStatisticRequest;
import io.lanrara.cms.profile.data.ProfileStatisticSearchForm;
import io.lanrara.cms.profile.data.ProfileTotalStatisticCount;
import io.lanrara.cms.profile.data.ProfileTotalStatisticDTO;
import io.lanrara.cms.profile.data.ProfileUpdateRequest;
import io.lanrara.cms.profile.data.ProlificProfileRequest;
import io.lanrara.cms.profile.domain.Profile;
import io.lanrara.cms.profile.domain.ProfileStatistic;
import io.lanrara.cms.profile.service.ProfileServiceHelper;
import io.lanrara.cms.profile.service.exception.ProfileServiceErrorType;
import io.lanrara.cms.profile.service.exception.ProfileServiceException;
import io.lanrara.cms.profile.service.type.ProfileStatisticType;
import io.lanrara.common.configuration.platform.DataProviderConfig;
import io.lanrara.common.configuration.platform.SearchProvider;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.domain.template.ServiceIdentifier;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.HibernateSearchContext;
import io.lanrara.common.search.data.HibernateSearchResult;
import io.lanrara.common.security.auth.data.SimpleAuthentication;
import io.lanrara.common.user.data.UserSearchForm;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.common.web.request.resolver.SecurityContextResolver;
import io.lanrara.common.web.response.ResponseListWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.Page;
import org.springframework.transaction.annotation.Transactional;

@RegisterExtensionHandler(
    manager = ProfileServiceExtensionManager.NAME,
    priority = 100
)
public class JpaProfileServiceExtensionHandler implements ProfileServiceExtensionHandler {
    /**
     * Profile and statistic data access; the constructor's qualifier selects the bean registered
     * as rcmJpaProfileService.
     */
    protected final JpaProfileService service;

    public JpaProfileServiceExtensionHandler(
            @Qualifier("rcmJpaProfileService")
            JpaProfileService service
    ) {
        this.service = service;
    }

    @Override
    public ExtensionResultStatusType searchProfiles(ProfileSearchForm searchForm, ExtensionResultHolder<ResponseListWrapper<ProfileDTO, ProfileSearchForm>> resultHolder) {
        // Precondition: the holder already carries a wrapper, which is filled in place here rather
        // than created.
        ResponseListWrapper<ProfileDTO, ProfileSearchForm> result = resultHolder.getResult();
        result.setSearchForm(searchForm);
        // The configured provider picks the source: Hibernate Search queries the index, and any
        // other provider uses the service's paged search. Both paths set the list items, total
        // count and total page on the same wrapper.
        if (DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {
            HibernateSearchContext<Profile, ProfileSearchForm> context = new HibernateSearchContext<>(Profile.class, searchForm, "profileCategoryType");
            HibernateSearchResult<Profile> searchResult = context.getResult();
            // Each hit is mapped with build(Profile), keeping the order in which the search
            // returns the hits.
            searchResult.getResult().hits().forEach(profile -> result.addListItem(build(profile)));
            result.setTotalCount(searchResult.getTotalCount());
            result.setTotalPage(searchResult.getTotalPage());
        } else {
            Page<Profile> profiles = this.service.searchProfiles(searchForm);
            profiles.stream().forEach(profile -> {
                ProfileDTO dto = build(profile);
                result.addListItem(dto);
            });
            result.setTotalCount(profiles.getTotalElements());
            result.setTotalPage(profiles.getTotalPages());
        }
        // Writes the same wrapper back, so callers reading the holder see the filled instance.
        resultHolder.setResult(result);
        return ExtensionResultStatusType.HANDLED;
    }

    @Override
    public ExtensionResultStatusType createProfileForm(ExtensionResultHolder<ProfileCreateForm> resultHolder) {
        ProfileCreateForm form = new ProfileCreateForm();

        // Pre-fills the owner only for an authenticated caller; without authentication the form's
        // user id stays unset.
        SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
        if (authentication != null) {
            form.setUserId(authentication.getUserId());
        }

        resultHolder.setResult(form);
        return ExtensionResultStatusType.HANDLED;
    }


    @Transactional
    @Override
    public ExtensionResultStatusType createProfile(ProfileCreateRequest request, boolean initializeUser, ExtensionResultHolder<ProfileDTO> resultHolder) throws ProfileServiceException {
        // The DTO is built from the instance that save returns, not from the one built here, so it
        // reflects whatever the save step set.
        Profile profile = Profile.create(request);
        profile = service.save(profile);
        resultHolder.setResult(build(profile));
        return ExtensionResultStatusType.HANDLED;
    }

    @Override
    public ExtensionResultStatusType findProfile(String profileId, ExtensionResultHolder<ProfileDTO> resultHolder) throws ProfileServiceException {
        // When no profile matches, the holder is left as it was but HANDLED is still returned, so
        // callers must check the holder for a missing result.
        Profile profile = service.getProfileByIdWithNullable(profileId, true);
        if (profile != null) {
            ProfileDTO dto = build(profile);
            resultHolder.setResult(dto);
        }
        return ExtensionResultStatusType.HANDLED;
    }

    @Transactional
    @Override
    public ExtensionResultStatusType updateProfile(ProfileUpdateRequest request, ExtensionResultHolder<ProfileDTO> resultHolder) throws ProfileServiceException {
        // The ownership check runs before update, so a rejected request leaves the loaded entity
        // unchanged. This path needs an authenticated caller.
        Profile profile = service.getProfileById(request.getId());
        SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
        // Only front-site callers are limited to their own profile, and for any other site type
        // the user id comparison is skipped. Example: a FRONT caller with user id u1 editing a
        // profile owned by u2 gets NOT_MATCHED_USER.
        if (authentication.getSiteType().equals(SiteType.FRONT) && !profile.getUserId().equals(authentication.getUserId())) {
            throw new ProfileServiceException(ProfileServiceErrorType.NOT_MATCHED_USER);
        }
        profile.update(request);
        profile = service.save(profile);
        resultHolder.setResult(build(profile));
        return ExtensionResultStatusType.HANDLED;
    }


    @Override
    public ExtensionResultStatusType findProfileByUserId(String userId, ExtensionResultHolder<ProfileDTO> resultHolder) throws ProfileServiceException {
        Profile profile = service.getProfileByUserId(userId);

        // Three outcomes. An existing profile is returned as it is. A known user without a profile
        // gets one created and saved from the user's nickname, profile image and id, marked not
        // anonymous. An unknown user yields ProfileServiceHelper.getAnonymousProfile and nothing
        // is saved.
        if (profile == null) {
            User user = UserServiceHelper.getUserData(userId);
            ProfileDTO dto;
            if (user != null) {
                profile = service.save(Profile.create(new ProfileCreateRequest()
                        .withAnonymous(false)
                        .withName(user.getNickname())
                        .withProfileAsset(new AttachAsset().withAssetUrl(user.getProfileImage()))
                        .withUserId(user.getId())
                ));
                dto = build(profile);
            } else {
                dto = ProfileServiceHelper.getAnonymousProfile();
            }
            resultHolder.setResult(dto);
        } else {
            ProfileDTO dto = build(profile);
            resultHolder.setResult(dto);
        }

        return ExtensionResultStatusType.HANDLED;
    }

    @Transactional
    @Override
    public ExtensionResultStatusType archiveProfiles(ProfileArchiveRequest request) throws ProfileServiceException {
        // Validation runs before any archiving. The profile-id list and the user-id list are then
        // handled independently, so one request may archive by both, and a null or empty list is
        // skipped.
        request.validateRequest();
        if (CollectionUtils.isNotEmpty(request.getProfileIds())) {
            List<String> profileIds = request.getProfileIds();
            service.archiveProfilesByProfileId(profileIds.toArray(new String[]{}));
        }

        if (CollectionUtils.isNotEmpty(request.getUserIds())) {
            List<String> userIds = request.getUserIds();
            service.archiveProfilesByUserId(userIds.toArray(new String[]{}));
        }

        return ExtensionResultStatusType.HANDLED;
    }

    @Override
    public ExtensionResultStatusType getUsersNotMappedProfile(UserSearchForm userSearchForm, ExtensionResultHolder<List<User>> resultHolder) {
        List<User> notMappedUserIds = service.getUsersNotMappedProfile(userSearchForm);
        resultHolder.setResult(notMappedUserIds);
        return ExtensionResultStatusType.HANDLED;
    }

    @Override
    public ExtensionResultStatusType isDuplicatedProfileName(String name, ExtensionResultHolder<Boolean> erh) {
        List<Profile> profiles = service.getProfilesByName(name);
        // True when at least one profile already has the name; CollectionUtils.isNotEmpty also
        // gives false for a null list.
        erh.setResult(CollectionUtils.isNotEmpty(profiles));
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * One statistic row exists per user, statistic type, service id and service entity id. A first
     * call creates it from the request, and later calls increment it. The lookup and save share one
     * transaction, so outside a request the row's profile is still managed when the search index
     * is updated at commit. No lock is taken here.
     */
    @Transactional
    @Override
    public ExtensionResultStatusType createOrIncreaseProfileStatistic(ProfileStatisticRequest request, ExtensionResultHolder<ProfileStatisticDTO> erh) throws Exception {
        // The type is passed as its enum name, the same string form that build(ProfileStatistic)
        // turns back into a ProfileStatisticType with valueOf.
        ProfileStatistic statistic = service.getProfileStatistic(
                request.getUserId(),
                request.getProfileStatisticType().name(),
                request.getServiceId(),
                request.getServiceEntityId()
        );
        if (statistic == null) {
            statistic = ProfileStatistic.create(request);
        } else {
            statistic.increaseCount();
        }
        // New and increased rows both go through save, and the DTO is built from the instance that
        // save returns.
        statistic = service.save(statistic);
        ProfileStatisticDTO dto = build(statistic);
        erh.setResult(dto);
        return ExtensionResultStatusType.HANDLED;
    }


    @Override
    public ExtensionResultStatusType searchProfileStatistics(
            ProfileStatisticSearchForm searchForm,
            ExtensionResultHolder<ResponseListWrapper<ProfileStatisticDTO, ProfileStatisticSearchForm>> resultHolder
    ) throws Exception {
        ResponseListWrapper<ProfileStatisticDTO, ProfileStatisticSearchForm> result = resultHolder.getResult();
        result.setSearchForm(searchForm);
        if (DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {
            HibernateSearchContext<ProfileStatistic, ProfileStatisticSearchForm> context = new HibernateSearchContext<>(ProfileStatistic.class, searchForm, "profileId");
            // The index query is narrowed to the form's statistic type by an EQUAL predicate on
            // its enum name, so on this path the form must carry a non-null type.
            context.addSearchPredicate("profileStatisticType", QueryConditionType.EQUAL, searchForm.getProfileStatisticType().name());
            HibernateSearchResult<ProfileStatistic> searchResult = context.getResult();
            searchResult.getResult().hits().forEach(profile -> result.addListItem(build(profile)));
            result.setTotalCount(searchResult.getTotalCount());
            result.setTotalPage(searchResult.getTotalPage());
        } else {
            // Other providers use the service's paged query, whose total elements and total pages
            // feed the wrapper directly.
            Page<ProfileStatistic> statistics = this.service.searchProfileStatistics(searchForm);
            statistics.stream().forEach(statistic -> {
                ProfileStatisticDTO dto = build(statistic);
                result.addListItem(dto);
            });
            result.setTotalCount(statistics.getTotalElements());
            result.setTotalPage(statistics.getTotalPages());
        }
        resultHolder.setResult(result);
        return ExtensionResultStatusType.HANDLED;
    }

    @Override
    public ExtensionResultStatusType decreaseProfileStatistic(ProfileStatisticDeleteRequest request, ExtensionResultHolder<List<ProfileStatisticDTO>> erh) throws Exception {
        // Changed rows are only collected inside the loop, and a single saveAll after the loop
        // persists every decrement.
        List<ProfileStatistic> statistics = new ArrayList<>();
        List<ProfileStatisticDTO> list = new ArrayList<>();
        for (ServiceIdentifier identifier : request.getIdentifiers()) {
            ProfileStatistic statistic = service.getProfileStatistic(
                    request.getUserId(),
                    request.getProfileStatisticType().name(),
                    identifier.getServiceId(),
                    identifier.getServiceEntityId()
            );
            // Identifiers with no stored row are skipped rather than rejected.
            if (statistic != null) {
                statistic.decreaseCount();
                statistics.add(statistic);
                // The DTO is built from the decremented entity in memory, before saving.
                list.add(build(statistic));
            }
        }
        // If no identifier matched, nothing is saved and the holder keeps its previous result.
        // Example: three identifiers of which only one has a row give one decrement, one saveAll
        // call and a one-element list.
        if (CollectionUtils.isNotEmpty(statistics)) {
            service.saveAll(statistics);
            erh.setResult(list);
        }
        return ExtensionResultStatusType.HANDLED;
    }

    @Override
    public ExtensionResultStatusType getProfileTotalStatistic(String userId, ExtensionResultHolder<ProfileTotalStatisticDTO> erh) throws Exception {
        List<ProfileTotalStatisticCount> counts = service.getProfileTotalStatistics(userId);
        Map<ProfileStatisticType, Integer> result = new HashMap<>();
        // Every statistic type starts at zero, so types with no stored rows still appear. Example:
        // if the service reports only one type with count 7, the map holds 7 for that type and 0
        // for every other constant.
        for (ProfileStatisticType type : ProfileStatisticType.values()) {
            result.put(type, 0);
        }

        for (ProfileTotalStatisticCount count : CollectionUtils.emptyIfNull(counts)) {
            // A type string that matches no constant makes valueOf throw IllegalArgumentException;
            // a null counts list is treated as empty.
            result.put(ProfileStatisticType.valueOf(count.getType()), count.getCount());
        }

        ProfileTotalStatisticDTO total = new ProfileTotalStatisticDTO()
                .withUserId(userId)
                .withCounts(result);

        erh.setResult(total);
        return ExtensionResultStatusType.HANDLED;
    }

    @Override
    public ExtensionResultStatusType getProlificProfiles(ProlificProfileRequest request, ExtensionResultHolder<List<ProfileDTO>> erh) {
        List<String> profileIds = service.getProlificProfileIds(request);
        List<ProfileDTO> list = new ArrayList<>();
        // Profiles are loaded one at a time in the order of the returned ids, and a null id list
        // gives an empty result.
        for (String profileId : CollectionUtils.emptyIfNull(profileIds)) {
            // Any exception while loading a single profile is caught and that id is left out, so
            // the remaining ids are still returned.
            try {
                Profile profile = service.getProfileById(profileId);
                if (profile != null) {
                    list.add(build(profile));
                }
            } catch (Exception e) {
            }
        }
        erh.setResult(list);
        return ExtensionResultStatusType.HANDLED;
    }

    @Override
    public ExtensionResultStatusType secedeProfile(String userId) throws Exception {
        Profile profile = service.getProfileById(userId);
        // A null lookup becomes PROFILE_NOT_FOUND. Otherwise the entity is marked through
        // secedeProfile and saved.
        if (profile == null) {
            throw new ProfileServiceException(ProfileServiceErrorType.PROFILE_NOT_FOUND);
        }
        profile.secedeProfile();
        service.save(profile);
        return ExtensionResultStatusType.HANDLED;
    }

    protected ProfileDTO build(Profile profile) {
        // A null profile yields null rather than an exception; otherwise each field is copied onto
        // a new ProfileDTO.
        if (profile == null) {
            return null;
        }
        return new ProfileDTO()
                .withId(profile.getId())
                .withUserId(profile.getUserId())
                .withSiteType(profile.getSiteType())
                .withName(profile.getName())
                .withProfileAsset(profile.getAsset())
                .withCategoryType(profile.getProfileCategoryType())
                .withDescription(profile.getDescription())
                .withLongDescription(profile.getLongDescription())
                .withBannerAssets(profile.getBannerAttachAssets())
                .withTags(profile.getTags())
                .withAnonymous(profile.isAnonymous())
                .withProfileAttributes(profile.getProfileAttributeDTOs())
                .withAudit(profile.getAudit());
    }

    /**
     * Static so it can be used without a handler instance. The statistic must have a profile
     * attached, and its stored type string must match a ProfileStatisticType constant.
     */
    public static ProfileStatisticDTO build(ProfileStatistic statistic) {
        User user = statistic.getProfile().getUser();
        return new ProfileStatisticDTO()
                .withProfileStatisticType(ProfileStatisticType.valueOf(statistic.getProfileStatisticType()))
                .withId(statistic.getId())
                .withCount(statistic.getCount())
                .withServiceIdentifier(statistic.getServiceIdentifier())
                .withUser(user);
    }

}
