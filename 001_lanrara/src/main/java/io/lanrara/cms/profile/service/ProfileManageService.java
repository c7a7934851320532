/*
 * Declares the profile operations the rest of the module calls: search, creation, lookup, update,
 * archiving and name checks. It also covers the per-profile statistics that count a user's posts
 * and comments. Single results come back as ResponseData, and paged searches as ResponseListData
 * carrying their search form. ProfileDirectService unwraps these bodies for its clients.
 */
package io.lanrara.cms.profile.service;

import io.lanrara.cms.profile.data.ProfileArchiveRequest;
import io.lanrara.cms.profile.data.ProfileCreateForm;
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
import io.lanrara.common.user.service.UserMappedService;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;

import java.util.List;

public interface ProfileManageService extends UserMappedService {
    ResponseListData<ProfileDTO, ProfileSearchForm> searchProfiles(ProfileSearchForm searchForm);

    ResponseData<ProfileDTO> createProfile(ProfileCreateRequest request, boolean initializeUser);

    ResponseData<ProfileDTO> findProfile(String profileId);

    /**
     * The target profile is identified by the id set on the request. ProfileDirectService fills
     * that id in before calling.
     */
    ResponseData<ProfileDTO> updateProfile(ProfileUpdateRequest request);

    ResponseData<ProfileDTO> findProfileByUserId(String userId);

    ResponseData<Boolean> isDuplicatedProfileName(String name);

    ResponseData<Boolean> archiveProfiles(ProfileArchiveRequest request);

    ResponseListData<UserDTO, UserSearchForm> getUsersNotMappedProfile(UserSearchForm searchForm);

    ResponseData<ProfileCreateForm> createProfileForm();

    ResponseListData<ProfileStatisticDTO, ProfileStatisticSearchForm> searchProfileStatistics(ProfileStatisticSearchForm searchForm);

    /**
     * Called by ProfileTotalInitializer once per article and once per comment during a reset.
     * ProfileDirectService also forwards it unchanged.
     */
    ResponseData<Void> createOrIncreaseProfileStatistic(ProfileStatisticRequest request);

    ResponseData<Void> decreaseProfileStatistic(ProfileStatisticDeleteRequest request);

    /**
     * Takes a user id rather than a profile id, like findProfileByUserId.
     */
    ResponseData<ProfileTotalStatisticDTO> getProfileTotalStatistic(String userId);

    ResponseData<List<ProfileDTO>> getProlificProfiles(ProlificProfileRequest request);
}
