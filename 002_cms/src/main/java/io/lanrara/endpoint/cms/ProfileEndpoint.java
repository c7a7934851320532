/*
 * Declares the profile routes under /cms/profiles for Spring MVC, and each wraps its result in a
 * ResponseEntity. Profiles are read and updated by a String id in the path, and can also be found
 * by a user id. Search, statistics search and the prolific list bind their filters from query
 * parameters, while create, update, archive and the statistic changes read JSON bodies. Literal
 * segments such as form, name-check, statistics, prolific and archive take precedence over {id} in
 * Spring's matching, so they never reach the id routes.
 */
package io.lanrara.endpoint.cms;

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
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;

import java.util.List;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Routes of ProfileController.
 */
public interface ProfileEndpoint {

    @GetMapping("/cms/profiles")
    ResponseEntity<ResponseListWrapper<ProfileDTO, ProfileSearchForm>> searchProfiles(@ModelAttribute ProfileSearchForm searchForm);

    /**
     * Takes no input and returns a ProfileCreateForm.
     */
    @GetMapping("/cms/profiles/form")
    ResponseEntity<ResponseWrapper<ProfileCreateForm>> createProfileForm();

    /**
     * initializeUser is false unless the query sets it, as in POST
     * /cms/profiles?initializeUser=true.
     */
    @PostMapping("/cms/profiles")
    ResponseEntity<ResponseWrapper<ProfileDTO>> createProfile(@RequestBody ProfileCreateRequest request, @RequestParam(value = "initializeUser", defaultValue = "false") boolean initializeUser);

    @GetMapping("/cms/profiles/{id}")
    ResponseEntity<ResponseWrapper<ProfileDTO>> findProfile(@PathVariable("id") String id);

    @PutMapping("/cms/profiles/{id}")
    ResponseEntity<ResponseWrapper<ProfileDTO>> updateProfile(@PathVariable("id") String id, @RequestBody ProfileUpdateRequest request);

    @GetMapping("/cms/profiles/users/{userId}")
    ResponseEntity<ResponseWrapper<ProfileDTO>> findProfileByUserId(@PathVariable("userId") String userId);

    /**
     * PUT /cms/profiles/archive reaches this route, not updateProfile, because the literal segment
     * is more specific than {id}.
     */
    @PutMapping("/cms/profiles/archive")
    ResponseEntity<ResponseWrapper<Boolean>> archiveProfiles(@RequestBody ProfileArchiveRequest request);

    /**
     * The name arrives as the query parameter profileName, and Spring rejects the request when it
     * is absent.
     */
    @GetMapping("/cms/profiles/name-check")
    ResponseEntity<ResponseWrapper<Boolean>> isDuplicateProfileName(@RequestParam("profileName") String profileName);

    @GetMapping("/cms/profiles/statistics")
    ResponseEntity<ResponseListWrapper<ProfileStatisticDTO, ProfileStatisticSearchForm>> searchProfileStatistics(@ModelAttribute ProfileStatisticSearchForm profileSearchForm);

    @PostMapping("/cms/profiles/statistics")
    ResponseEntity<ResponseWrapper<Void>> createOrIncreaseProfileStatistic(@RequestBody ProfileStatisticRequest request);

    /**
     * Decreasing uses a PUT on its own /decrease path, while a POST on the statistics path creates
     * or increases.
     */
    @PutMapping("/cms/profiles/statistics/decrease")
    ResponseEntity<ResponseWrapper<Void>> decreaseProfileStatistic(@RequestBody ProfileStatisticDeleteRequest request);

    /**
     * The total is looked up by user id, not by profile id.
     */
    @GetMapping("/cms/profiles/statistics/total/{userId}")
    ResponseEntity<ResponseWrapper<ProfileTotalStatisticDTO>> getProfileTotalStatistic(@PathVariable("userId") String userId);

    /**
     * Binds ProlificProfileRequest from query parameters, so each field is set by its name in the
     * query string.
     */
    @GetMapping("/cms/profiles/prolific")
    ResponseEntity<ResponseWrapper<List<ProfileDTO>>> getProlificProfiles(@ModelAttribute ProlificProfileRequest profileRequest);
}
