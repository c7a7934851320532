/*
 * A REST controller that serves the ProfileEndpoint operations by forwarding each call to
 * ProfileManageService and returning its result unchanged. The only work done here is in
 * updateProfile, which copies the path id into the request body before forwarding. The methods
 * with @Override return the endpoint's response data types. The rest return ResponseEntity objects
 * built by the service, so the HTTP status and body of those calls are decided there, not in this
 * class.
 */
package io.lanrara.cms.profile.controller;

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
import io.lanrara.cms.profile.service.ProfileManageService;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.ProfileEndpoint;

import java.util.List;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RestController;

@RestController(value = "rcmProfileController")
public class ProfileController implements ProfileEndpoint {

    /**
     * Set once through constructor injection and shared by every request handled by this
     * controller.
     */
    protected final ProfileManageService service;

    public ProfileController(ProfileManageService service) {
        this.service = service;
    }

    @Override
    public ResponseListData<ProfileDTO, ProfileSearchForm> searchProfiles(ProfileSearchForm searchForm) {
        return service.searchProfiles(searchForm);
    }

    @Override
    public ResponseData<ProfileCreateForm> createProfileForm() {
        // Returns a blank creation form built by the service; nothing is read from the request.
        return service.createProfileForm();
    }
    @Override
    public ResponseData<ProfileDTO> createProfile(ProfileCreateRequest request, boolean initializeUser) {
        // initializeUser is passed through untouched; the service decides what it triggers.
        return service.createProfile(request, initializeUser);
    }

    @Override
    public ResponseData<ProfileDTO> findProfile(String id) {
        return service.findProfile(id);
    }

    @Override
    public ResponseData<ProfileDTO> updateProfile(String id, ProfileUpdateRequest request) {
        // Overwrites any id sent in the body with the path id, so the service always updates the
        // addressed profile: path "p1" with body id "p2" updates "p1".
        request.setId(id);
        return service.updateProfile(request);
    }

    @Override
    public ResponseData<ProfileDTO> findProfileByUserId(String userId) {
        // Looks up by the owning user's id rather than by the profile id.
        return service.findProfileByUserId(userId);
    }

    public ResponseEntity<ResponseWrapper<Boolean>> archiveProfiles(ProfileArchiveRequest request) {
        // The service builds the full ResponseEntity, including its status.
        return service.archiveProfiles(request);
    }

    public ResponseEntity<ResponseWrapper<Boolean>> isDuplicateProfileName(String profileName) {
        // Returns the service's yes/no answer on whether the name is already taken.
        return service.isDuplicatedProfileName(profileName);
    }

    public ResponseEntity<ResponseListWrapper<ProfileStatisticDTO, ProfileStatisticSearchForm>> searchProfileStatistics(
            ProfileStatisticSearchForm profileSearchForm) {
        // Paged search over the statistic records, answered with the service's list wrapper.
        return service.searchProfileStatistics(profileSearchForm);
    }

    public ResponseEntity<ResponseWrapper<Void>> createOrIncreaseProfileStatistic(
            ProfileStatisticRequest request) {
        // Void wrapper: the response carries only the status and no payload.
        return service.createOrIncreaseProfileStatistic(request);
    }

    public ResponseEntity<ResponseWrapper<Void>> decreaseProfileStatistic(ProfileStatisticDeleteRequest request) {
        return service.decreaseProfileStatistic(request);
    }

    public ResponseEntity<ResponseWrapper<ProfileTotalStatisticDTO>> getProfileTotalStatistic(String userId) {
        // Totals are keyed by the user id given here.
        return service.getProfileTotalStatistic(userId);
    }

    public ResponseEntity<ResponseWrapper<List<ProfileDTO>>> getProlificProfiles(
            ProlificProfileRequest profileRequest) {
        // The request carries the statistic type, the page size and the ids to exclude, which
        // decide how profiles are ranked and how many come back.
        return service.getProlificProfiles(profileRequest);
    }
}
