/*
 * Reads and writes profiles and profile statistics through the DAO's two repositories and its own
 * custom queries, with the writing methods run in transactions. The lookup helpers build on each
 * other: getProfileById delegates to getProfileByIdWithNullable, which uses findProfileById and
 * decides whether a missing profile is an error. Archiving shares one routine for both profile ids
 * and user ids. Prolific profile ids are fetched only after the request's exclusion list has been
 * extended from the current user and the publishers returned for that user by the subscriber
 * service.
 */
package io.lanrara.cms.profile.service.extension;

import io.lanrara.cms.profile.dao.ProfileDao;
import io.lanrara.cms.profile.data.ProfileSearchForm;
import io.lanrara.cms.profile.data.ProfileStatisticSearchForm;
import io.lanrara.cms.profile.data.ProfileSummaryDTO;
import io.lanrara.cms.profile.data.ProfileTotalStatisticCount;
import io.lanrara.cms.profile.data.ProlificProfileRequest;
import io.lanrara.cms.profile.domain.Profile;
import io.lanrara.cms.profile.domain.ProfileAsset;
import io.lanrara.cms.profile.domain.ProfileAttribute;
import io.lanrara.cms.profile.domain.ProfileStatistic;
import io.lanrara.cms.profile.service.exception.ProfileServiceErrorType;
import io.lanrara.cms.profile.service.exception.ProfileServiceException;
import io.lanrara.cms.subscriber.data.SubscriberSearchForm;
import io.lanrara.cms.subscriber.service.SubscriberServiceHelper;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.SimpleSearchContext;
import io.lanrara.common.user.data.UserSearchForm;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.web.response.ResponseListData;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmJpaProfileService")
public class JpaProfileService {

    protected final ProfileDao dao;

    /**
     * The qualifier picks the bean named rcmProfileDao when more than one ProfileDao exists.
     */
    public JpaProfileService( @Qualifier("rcmProfileDao") ProfileDao dao) {
        this.dao = dao;
    }

    @Transactional
    public Profile save(Profile profile) {
        return dao.getProfileRepository().save(profile);
    }

    public Optional<Profile> findProfileByUserId(String userId) {
        return dao.getProfileRepository().findProfileByUserId(userId);
    }

    public Optional<Profile> findProfileById(String profileId) {
        return dao.getProfileRepository().findById(profileId);
    }

    public List<ProfileAsset> getProfileBannerAssets(String profileId) {
        return dao.getProfileRepository().getProfileBannerAssets(profileId);
    }

    public List<ProfileAttribute> getProfileAttributes(String profileId) {
        return dao.getProfileRepository().getProfileAttributes(profileId);
    }

    public Page<Profile> searchProfiles(ProfileSearchForm searchForm) {
        SimpleSearchContext simpleSearchContext =
                new SimpleSearchContext(Profile.class, searchForm, new String[]{
                    "profileCategoryType"
        });

        return dao.getProfileRepository().findAll(simpleSearchContext);
    }

    /**
     * A null or empty user id fails with REQUIRED_PROFILE_ID, the same error type used for profile
     * ids; an unknown user yields null rather than an error.
     */
    protected Profile getProfileByUserId(String userId) throws ProfileServiceException {
        if(StringUtils.isEmpty(userId)) {
            throw new ProfileServiceException(ProfileServiceErrorType.REQUIRED_PROFILE_ID);
        }

        return findProfileByUserId(userId).orElse(null);
    }

    public Profile getProfileById(String profileId) throws ProfileServiceException {
        return getProfileByIdWithNullable(profileId, false);
    }

    /**
     * A null or empty id always throws REQUIRED_PROFILE_ID. A missing profile throws
     * PROFILE_NOT_FOUND when nullable is false and returns null when it is true, which is how
     * getProfileById guarantees a non-null result.
     */
    public Profile getProfileByIdWithNullable(String profileId, boolean nullable) throws ProfileServiceException {
        if(StringUtils.isEmpty(profileId)) {
            throw new ProfileServiceException(ProfileServiceErrorType.REQUIRED_PROFILE_ID);
        }

        Profile profile = findProfileById(profileId).orElse(null);

        if(!nullable && profile == null) {
            throw new ProfileServiceException(ProfileServiceErrorType.PROFILE_NOT_FOUND);
        }

        return profile;
    }

    @Transactional
    public void archiveProfilesByProfileId(String ... profileIds) {
        archiveProfiles(true, profileIds);
    }

    @Transactional
    public void archiveProfilesByUserId(String ... userIds) {
        archiveProfiles(false, userIds);
    }

    /**
     * Each id is looked up by profile id when useProfileId is true, otherwise by user id. Ids with
     * no profile are skipped without error, and every profile found is marked archived and
     * inactive. For ids a, b and c where only b matches, only b's profile is saved.
     */
    protected void archiveProfiles(boolean useProfileId, String ... ids) {
        List<Profile> profiles = new ArrayList<>();

        for(String id : ids) {
            Optional<Profile> data;

            if(useProfileId) {
                data = findProfileById(id);
            } else {
                data = findProfileByUserId(id);
            }

            if(data.isPresent()) {
                Profile profile = data.get();
                profile.setArchived(true);
                profile.setActive(false);
                profiles.add(profile);
            }
        }

        // saveAll runs only when at least one profile was found; with no ids or no matches,
        // nothing is written.
        if(CollectionUtils.isNotEmpty(profiles)) {
            dao.getProfileRepository().saveAll(profiles);
        }
    }

    public List<User> getUsersNotMappedProfile(UserSearchForm userSearchForm) {
        return dao.getUsersNotMappedProfile(userSearchForm);
    }

    public List<Profile> getProfilesByName(String name) {
        return dao.getProfileRepository().getProfilesByName(name);
    }

    public ProfileStatistic getProfileStatistic(String userId, String profileStatisticType, String serviceId, String serviceEntityId) {
        return dao.getStatisticRepository().getProfileStatistic(userId, profileStatisticType, serviceId, serviceEntityId);
    }

    @Transactional
    public ProfileStatistic save(ProfileStatistic statistic) {
        return dao.getStatisticRepository().save(statistic);
    }

    /**
     * Results are restricted to statistics whose type equals the enum name of the form's
     * profileStatisticType, so that type must be set; calling name() on a null type throws
     * NullPointerException.
     */
    public Page<ProfileStatistic> searchProfileStatistics(ProfileStatisticSearchForm searchForm) {
        SimpleSearchContext simpleSearchContext =
                new SimpleSearchContext(ProfileStatistic.class, searchForm).addSearchPredicate(
                        "profileStatisticType", QueryConditionType.EQUAL, searchForm.getProfileStatisticType().name());

        return dao.getStatisticRepository().findAll(simpleSearchContext);
    }

    /**
     * Any exception from the batch save is printed and reported as false instead of propagating,
     * so callers must check the return value to know whether the statistics were stored.
     */
    @Transactional
    public boolean saveAll(List<ProfileStatistic> statistics) {
        try {
            dao.getStatisticRepository().saveAll(statistics);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public List<ProfileTotalStatisticCount> getProfileTotalStatistics(String userId) {
        return dao.getStatisticRepository().getProfileTotalStatistics(userId);
    }

    /**
     * Without a current user, the request goes to the DAO unchanged and neither exclusion is
     * applied. Example: with existing exclusion x and publishers p and q returned, the request
     * ends with the exclusions x, p and q.
     */
    public List<String> getProlificProfileIds(ProlificProfileRequest request) {
        User user = UserServiceHelper.getCurrentUserData();
        if(user != null) {
            if(request.getExcludeSelf()) {
                String userId = user.getId();
                request.addExcludeProfileIds(userId);
            }

            if(request.getExcludeAlreadySubscribe()) {
                List<String> excludeProfileIds = request.getExcludeProfileIds();
                // A request with no exclusions yet starts from a new empty list, which is why the
                // list is set back on the request afterwards.
                if(excludeProfileIds == null) {
                    excludeProfileIds = new ArrayList<>();
                }

                String userId = user.getId();
                // Only one page of at most 1000 publishers is read, so publishers beyond that are
                // not excluded.
                ResponseListData<ProfileSummaryDTO, SubscriberSearchForm> response = SubscriberServiceHelper.getSubscriberManageService().searchPublishers(userId, new SubscriberSearchForm().withPageSize(1000));
                // An error or empty response leaves the exclusions as they were rather than
                // failing the request.
                if(!response.isError() && response.hasBody()) {
                    for(ProfileSummaryDTO dto : response.getData()) {
                        excludeProfileIds.add(dto.getProfileId());
                    }
                }

                request.setExcludeProfileIds(excludeProfileIds);
            }
        }

        return dao.getProlificProfileIds(request);
    }
}
