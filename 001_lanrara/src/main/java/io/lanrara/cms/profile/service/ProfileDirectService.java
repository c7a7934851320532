/*
 * Fulfils the ProfileClientService contract by calling ProfileManageService in the same process.
 * Each method forwards its arguments, sometimes after packing them into a request object. It then
 * returns the body of the ResponseData or ResponseListData that the manage service produces, so
 * callers get the wrapper types the contract declares. The bean is created only when the cms or
 * monolithic microservice flag is true.
 */
package io.lanrara.cms.profile.service;

import io.lanrara.cms.profile.data.ProfileArchiveRequest;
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
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.ProfileClientService;

import java.util.List;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

/**
 * Registered under the name rcmProfileClientService. Both properties default to false, so with
 * neither set the expression is false || false and no bean is created.
 */
@ConditionalOnExpression("${platform.config.microservice.cms:false} || ${platform.config.microservice.monolithic:false}")
@Service("rcmProfileClientService")
public class ProfileDirectService implements ProfileClientService {
    /**
     * The single delegate that every method here calls.
     */
    protected final ProfileManageService service;

    public ProfileDirectService(ProfileManageService service) {
        this.service = service;
    }

    @Override
    public ResponseListWrapper<ProfileDTO, ProfileSearchForm> searchProfiles(ProfileSearchForm searchForm) {
        ResponseListData<ProfileDTO, ProfileSearchForm> result = service.searchProfiles(searchForm);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<ProfileDTO> createProfile(ProfileCreateRequest request, boolean initializeUser) {
        ResponseData<ProfileDTO> result = service.createProfile(request, initializeUser);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<ProfileDTO> findProfile(String profileId) {
        ResponseData<ProfileDTO> result = service.findProfile(profileId);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<ProfileDTO> updateProfile(String profileId, ProfileUpdateRequest request) {
        // The profileId argument overwrites any id already on the request, so the update targets
        // the profile named by the argument. The caller's request object is changed as a side
        // effect.
        request.setId(profileId);
        ResponseData<ProfileDTO> result = service.updateProfile(request);
        return result.getBody();
    }

    @Override
    public ResponseListWrapper<UserDTO, UserSearchForm> getUsersNotMappedProfile(UserSearchForm userSearchForm) {
        service.getUsersNotMappedProfile(userSearchForm);
        return null;
    }

    @Override
    public ResponseWrapper<ProfileDTO> findProfileByUserId(String userId) {
        ResponseData<ProfileDTO> response = service.findProfileByUserId(userId);
        return response.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> archiveProfilesByUserId(List<String> ids) {
        // The id list is wrapped in a ProfileArchiveRequest as user ids, so profiles are selected
        // by the user who owns them rather than by profile id.
        ResponseData<Boolean> response = service.archiveProfiles(new ProfileArchiveRequest().withUserIds(ids));
        return response.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> isDuplicateProfileName(String name) {
        // The contract's isDuplicateProfileName is served by the manage service's
        // isDuplicatedProfileName. Only the Boolean body is returned.
        return service.isDuplicatedProfileName(name).getBody();
    }

    @Override
    public ResponseListWrapper<ProfileStatisticDTO, ProfileStatisticSearchForm> searchProfileStatistics(ProfileStatisticSearchForm profileSearchForm) {
        return service.searchProfileStatistics(profileSearchForm).getBody();
    }

    @Override
    public ResponseWrapper<Void> createOrIncreaseProfileStatistic(ProfileStatisticRequest request) {
        return service.createOrIncreaseProfileStatistic(request).getBody();
    }

    @Override
    public ResponseWrapper<Void> decreaseProfileStatistic(ProfileStatisticDeleteRequest request) {
        // Takes a ProfileStatisticDeleteRequest, not the ProfileStatisticRequest used for
        // increases, and passes it through unchanged.
        return service.decreaseProfileStatistic(request).getBody();
    }

    @Override
    public ResponseWrapper<ProfileTotalStatisticDTO> getProfileTotalStatistic(String userId) {
        // The argument is a user id, not a profile id, and it is passed through unchanged.
        return service.getProfileTotalStatistic(userId).getBody();
    }

    @Override
    public ResponseWrapper<List<ProfileDTO>> getProlificProfiles(ProlificProfileRequest request) {
        // The ProlificProfileRequest goes through untouched, and the list of profiles comes back
        // inside the response wrapper.
        return service.getProlificProfiles(request).getBody();
    }
}
