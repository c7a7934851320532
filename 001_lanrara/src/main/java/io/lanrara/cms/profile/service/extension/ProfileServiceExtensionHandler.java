/*
 * Declares the profile operations behind ProfileServiceExtensionManager: search, creation, lookup,
 * update, archiving and per-user statistics. Each method returns an ExtensionResultStatusType, and
 * most return their output through an ExtensionResultHolder argument rather than a return value.
 * JpaProfileServiceExtensionHandler is the implementation here.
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
import io.lanrara.cms.profile.data.ProfileTotalStatisticDTO;
import io.lanrara.cms.profile.data.ProfileUpdateRequest;
import io.lanrara.cms.profile.data.ProlificProfileRequest;
import io.lanrara.cms.profile.service.exception.ProfileServiceException;
import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.user.data.UserSearchForm;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.web.response.ResponseListWrapper;

import java.util.List;

public interface ProfileServiceExtensionHandler extends ExtensionHandler {
    /**
     * Handlers fill the wrapper already in the holder; the JPA handler adds list items, total
     * count and total page to it.
     */
    ExtensionResultStatusType searchProfiles(ProfileSearchForm searchForm, ExtensionResultHolder<ResponseListWrapper<ProfileDTO, ProfileSearchForm>> resultHolder);

    ExtensionResultStatusType createProfileForm(ExtensionResultHolder<ProfileCreateForm> resultHolder);

    ExtensionResultStatusType createProfile(ProfileCreateRequest request, boolean initializeUser, ExtensionResultHolder<ProfileDTO> resultHolder) throws ProfileServiceException;

    /**
     * The JPA handler leaves the holder untouched when the id matches nothing, yet still reports
     * HANDLED.
     */
    ExtensionResultStatusType findProfile(String profileId, ExtensionResultHolder<ProfileDTO> resultHolder) throws ProfileServiceException;

    ExtensionResultStatusType updateProfile(ProfileUpdateRequest request, ExtensionResultHolder<ProfileDTO> resultHolder) throws ProfileServiceException;


    ExtensionResultStatusType findProfileByUserId(String userId, ExtensionResultHolder<ProfileDTO> resultHolder) throws ProfileServiceException;

    /**
     * There is no holder here: a handler reports only a status, and failures surface as
     * ProfileServiceException.
     */
    ExtensionResultStatusType archiveProfiles(ProfileArchiveRequest request) throws ProfileServiceException;

    ExtensionResultStatusType getUsersNotMappedProfile(UserSearchForm userSearchForm, ExtensionResultHolder<List<User>> resultHolder);

    ExtensionResultStatusType isDuplicatedProfileName(String name, ExtensionResultHolder<Boolean> erh);

    ExtensionResultStatusType createOrIncreaseProfileStatistic(ProfileStatisticRequest request, ExtensionResultHolder<ProfileStatisticDTO> erh) throws Exception;

    ExtensionResultStatusType searchProfileStatistics(
            ProfileStatisticSearchForm searchForm,
            ExtensionResultHolder<ResponseListWrapper<ProfileStatisticDTO, ProfileStatisticSearchForm>> resultHolder
    ) throws Exception;

    /**
     * Takes several service identifiers and yields one DTO for each identifier that had a stored
     * statistic.
     */
    ExtensionResultStatusType decreaseProfileStatistic(ProfileStatisticDeleteRequest request, ExtensionResultHolder<List<ProfileStatisticDTO>> erh) throws Exception;

    /**
     * In the JPA handler the result maps every ProfileStatisticType to a count, with zero where
     * nothing is stored.
     */
    ExtensionResultStatusType getProfileTotalStatistic(String userId, ExtensionResultHolder<ProfileTotalStatisticDTO> erh) throws Exception;

    ExtensionResultStatusType getProlificProfiles(ProlificProfileRequest request, ExtensionResultHolder<List<ProfileDTO>> erh);

    /**
     * Like archiveProfiles, this reports only a status; the JPA handler throws PROFILE_NOT_FOUND
     * when the lookup finds nothing.
     */
    ExtensionResultStatusType secedeProfile(String userId) throws Exception;
}
