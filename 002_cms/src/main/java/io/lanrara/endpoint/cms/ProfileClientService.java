/*
 * Declares profile operations as direct calls that return the same wrapper types as the profile
 * routes. They cover profile search, creation and update, lookup by profile id or user id,
 * archiving, name checks and per-profile statistics. Profiles are addressed by String ids. The
 * calls that raise or lower a statistic wrap Void, so they return no value.
 */
package io.lanrara.endpoint.cms;

import io.lanrara.cms.profile.data.ProfileCreateRequest;
import io.lanrara.cms.profile.data.ProfileDTO;
import io.lanrara.cms.profile.data.ProfileSearchForm;
import io.lanrara.cms.profile.data.ProfileStatisticDTO;
import io.lanrara.cms.profile.data.ProfileStatisticDeleteRequest;
import io.lanrara.cms.profile.data.ProfileStatisticRequest;
import io.lanrara.cms.profile.data.ProfileStatisticSearchForm;
import io.lanrara.cms.profile.data.ProfileTotalStatisticDTO;
import io.lanrara.cms.profile.data.ProfileUpdateRequest;
import io.lanrara.cms.profile.data.ProlificProfileRequest;
import io.lanrara.common.user.data.UserDTO;
import io.lanrara.common.user.data.UserSearchForm;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;

import java.util.List;

/**
 * The Profile service as other services of the platform call it.
 */
public interface ProfileClientService {

    ResponseListWrapper<ProfileDTO, ProfileSearchForm> searchProfiles(ProfileSearchForm searchForm);

    /**
     * initializeUser must be passed here, while the matching route makes it false when the query
     * leaves it out.
     */
    ResponseWrapper<ProfileDTO> createProfile(ProfileCreateRequest request, boolean initializeUser);

    ResponseWrapper<ProfileDTO> findProfile(String profileId);

    ResponseWrapper<ProfileDTO> updateProfile(String profileId, ProfileUpdateRequest request);

    /**
     * Returns users, not profiles, and pages them with a UserSearchForm instead of a profile form.
     */
    ResponseListWrapper<UserDTO, UserSearchForm> getUsersNotMappedProfile(UserSearchForm userSearchForm);

    ResponseWrapper<ProfileDTO> findProfileByUserId(String userId);

    /**
     * Takes a bare list of user ids, whereas the archive route reads a ProfileArchiveRequest body.
     */
    ResponseWrapper<Boolean> archiveProfilesByUserId(List<String> ids);

    ResponseWrapper<Boolean> isDuplicateProfileName(String name);

    ResponseListWrapper<ProfileStatisticDTO, ProfileStatisticSearchForm> searchProfileStatistics(ProfileStatisticSearchForm profileSearchForm);

    ResponseWrapper<Void> createOrIncreaseProfileStatistic(ProfileStatisticRequest request);

    /**
     * Decreasing takes a ProfileStatisticDeleteRequest, a different type from the
     * ProfileStatisticRequest used to create or increase.
     */
    ResponseWrapper<Void> decreaseProfileStatistic(ProfileStatisticDeleteRequest request);

    ResponseWrapper<ProfileTotalStatisticDTO> getProfileTotalStatistic(String userId);

    ResponseWrapper<List<ProfileDTO>> getProlificProfiles(ProlificProfileRequest request);
}
