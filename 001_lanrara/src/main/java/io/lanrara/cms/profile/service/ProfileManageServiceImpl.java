/*
 * Profile management service that sends each operation to the extension manager's proxy, which
 * fills an ExtensionResultHolder. It wraps the outcome, or any caught exception, in a ResponseData
 * or ResponseListData instead of throwing. Around those calls it keeps four local caches, each
 * created on first use: profiles by profile id, profiles by user id, per-user statistic entries
 * and per-user statistic totals. A static user-id-to-profile-id map, shared by every instance,
 * sits beside them. Lookups and writes fill the caches, archiving and user deletion evict entries,
 * and statistic changes adjust the cached totals in place.
 */
package io.lanrara.cms.profile.service;

import io.lanrara.cms.profile.data.ProfileArchiveRequest;
import io.lanrara.cms.profile.data.ProfileCreateForm;
import io.lanrara.cms.profile.data.ProfileCreateRequest;
import io.lanrara.cms.profile.data.ProfileDTO;
import io.lanrara.cms.profile.data.ProfileSearchForm;
import io.lanrara.cms.profile.data.ProfileStatisticCache;
import io.lanrara.cms.profile.data.ProfileStatisticDTO;
import io.lanrara.cms.profile.data.ProfileStatisticDeleteRequest;
import io.lanrara.cms.profile.data.ProfileStatisticRequest;
import io.lanrara.cms.profile.data.ProfileStatisticSearchForm;
import io.lanrara.cms.profile.data.ProfileTotalStatisticDTO;
import io.lanrara.cms.profile.data.ProfileUpdateRequest;
import io.lanrara.cms.profile.data.ProlificProfileRequest;
import io.lanrara.cms.profile.service.exception.ProfileServiceErrorType;
import io.lanrara.cms.profile.service.exception.ProfileServiceException;
import io.lanrara.cms.profile.service.extension.ProfileProcessExtensionHandler;
import io.lanrara.cms.profile.service.extension.ProfileProcessExtensionManager;
import io.lanrara.cms.profile.service.extension.ProfileServiceExtensionHandler;
import io.lanrara.cms.profile.service.extension.ProfileServiceExtensionManager;
import io.lanrara.common.cache.LocalCacheHelper;
import io.lanrara.common.cache.LocalCacheManager;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.user.data.UserDTO;
import io.lanrara.common.user.data.UserSearchForm;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.domain.event.UserEvent;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.cache.Cache;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmProfileManageService")
public class ProfileManageServiceImpl implements ProfileManageService {

    /**
     * Supplies the proxy that does the data work for nearly every method here; the status it
     * returns tells whether any handler took the call, and several methods branch on NOT_HANDLED.
     */
    protected final ProfileServiceExtensionManager extensionManager;

    /**
     * Used only for the post-create and post-update hooks, which receive the same holder the
     * service extension already filled.
     */
    protected final ProfileProcessExtensionManager processExtensionManager;

    /**
     * userId to profileId
     */
    private final static Map<String, String> USER_ID_TO_PROFILE_ID_MAP = new ConcurrentHashMap<>(10_000);

    protected final LocalCacheManager localCacheManager;

    /**
     * Profiles keyed by profile id; stays null until getCache first runs, so code reads it through
     * the getter.
     */
    protected Cache<String, ProfileDTO> cache;

    /**
     * Profiles keyed by user id, filled by findProfile, updateProfile and findProfileByUserId.
     */
    protected Cache<String, ProfileDTO> userIdCache;

    /**
     * Per-user ProfileStatisticCache objects whose statistics map holds ProfileStatisticDTOs under
     * each DTO's cache key.
     */
    protected Cache<String, ProfileStatisticCache> statisticCache;

    /**
     * Per-user totals, loaded by getTotalStatisticDTO and then incremented or decremented in place
     * by modifyProfileStatisticCache.
     */
    protected Cache<String, ProfileTotalStatisticDTO> statisticTotalCache;

    public ProfileManageServiceImpl(ProfileServiceExtensionManager extensionManager, ProfileProcessExtensionManager processExtensionManager, LocalCacheManager localCacheManager) {
        this.extensionManager = extensionManager;
        this.processExtensionManager = processExtensionManager;
        this.localCacheManager = localCacheManager;
    }

    /**
     * Builds the "profile-data" cache through LocalCacheHelper on the first call and returns the
     * same instance afterwards; the other three getters follow the same pattern with their own
     * cache names.
     */
    protected Cache<String, ProfileDTO> getCache() {
        if (cache == null)
            cache = LocalCacheHelper.getCache(String.class, ProfileDTO.class, "profile-data", 86_400, 10_000);
        return cache;
    }

    protected Cache<String, ProfileDTO> getUserIdCache() {
        if (userIdCache == null) {
            userIdCache = LocalCacheHelper.getCache(String.class, ProfileDTO.class, "profile-user-data", 86_400, 10_000);
        }
        return userIdCache;
    }

    protected Cache<String, ProfileStatisticCache> getStatisticCache() {
        if (statisticCache == null)
            statisticCache = LocalCacheHelper.getCache(String.class, ProfileStatisticCache.class, "profile-statistic-data", 86_400, 10_000);
        return statisticCache;
    }

    protected Cache<String, ProfileTotalStatisticDTO> getStatisticTotalCache() {
        if (statisticTotalCache == null) {
            statisticTotalCache = LocalCacheHelper.getCache(String.class, ProfileTotalStatisticDTO.class, "profile-statistic-total-data", 86_400, 10_000);
        }
        return statisticTotalCache;
    }

    /**
     * The extension fills the wrapper placed in the holder beforehand. On an exception the error
     * is set on that same wrapper, so whatever was already added is returned along with the error.
     */
    @Override
    public ResponseListData<ProfileDTO, ProfileSearchForm> searchProfiles(ProfileSearchForm searchForm) {
        ResponseListWrapper<ProfileDTO, ProfileSearchForm> result = new ResponseListWrapper<>();
        try {
            ExtensionResultHolder<ResponseListWrapper<ProfileDTO, ProfileSearchForm>> resultHolder = new ExtensionResultHolder<>();
            resultHolder.setResult(result);
            extensionManager.getProxy().searchProfiles(searchForm, resultHolder);
            return ResponseHelper.resultList(resultHolder.getResult());
        } catch (Exception e) {
            result.setError(new ErrorDTO(e));
            return ResponseHelper.resultList(result);
        }
    }

    /**
     * Returns whatever the extension left in the holder; the status is ignored and the result is
     * not checked for null.
     */
    @Override
    public ResponseData<ProfileCreateForm> createProfileForm() {
        try {
            ExtensionResultHolder<ProfileCreateForm> resultHolder = new ExtensionResultHolder<>();
            extensionManager.getProxy().createProfileForm(resultHolder);
            ProfileCreateForm dto = resultHolder.getResult();
            return ResponseHelper.result(dto);
        } catch (Exception e) {
            return ResponseHelper.result(null, new ErrorDTO(e));
        }
    }

    @Override
    @Transactional
    public ResponseData<ProfileDTO> createProfile(ProfileCreateRequest request, boolean initializeUser) {
        try {
            ExtensionResultHolder<ProfileDTO> resultHolder = new ExtensionResultHolder<>();
            ExtensionResultStatusType statusType = extensionManager.getProxy().createProfile(request, initializeUser, resultHolder);
            // A NOT_HANDLED status and a null result both end in CANNOT_CREATE_PROFILE; the catch
            // below turns that into an error response rather than letting it escape.
            if (statusType.equals(ExtensionResultStatusType.NOT_HANDLED) || resultHolder.getResult() == null) {
                throw new ProfileServiceException(ProfileServiceErrorType.CANNOT_CREATE_PROFILE);
            }
            // Post-processing runs only after a successful create and shares the holder, so the
            // DTO read next is whatever the hook left there.
            processExtensionManager.getProxy().postCreateProfile(initializeUser, resultHolder);
            ProfileDTO dto = resultHolder.getResult();
            // Only the profile-id cache is filled here; the user-id cache and the user-to-profile
            // map are filled later by the lookup methods.
            getCache().put(dto.getId(), dto);
            return ResponseHelper.result(dto);
        } catch (Exception e) {
            return ResponseHelper.result(null, new ErrorDTO(e));
        }
    }

    @Override
    @Transactional
    public ResponseData<ProfileDTO> findProfile(String profileId) {
        try {
            // A cache hit gets the current total statistic as a miss does.
            if (getCache().containsKey(profileId)) {
                ProfileDTO cached = getCache().get(profileId);
                // A cached profile with no user id is returned without any total statistic lookup.
                if (cached.getUserId() != null) {
                    cached.setTotalStatistic(getTotalStatisticDTO(cached.getUserId()));
                }
                return ResponseHelper.result(cached);
            }
            ExtensionResultHolder<ProfileDTO> resultHolder = new ExtensionResultHolder<>();
            extensionManager.getProxy().findProfile(profileId, resultHolder);
            ProfileDTO dto = resultHolder.getResult();
            // A missing profile yields a 404 error carrying the translated PROFILE_NOT_FOUND text
            // instead of going through the exception path.
            if (dto == null) {
                return ResponseHelper.result(null, new ErrorDTO().withStatus(404).withMessage(ProfileServiceErrorType.PROFILE_NOT_FOUND.getTranslatedType()));
            }
            // A miss fills the profile-id cache always, and the user-id cache only when the
            // profile has a user id.
            getCache().put(profileId, dto);
            if (dto.getUserId() != null) {
                getUserIdCache().put(dto.getUserId(), dto);
                dto.setTotalStatistic(getTotalStatisticDTO(dto.getUserId()));
            }
            return ResponseHelper.result(dto);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional
    public ResponseData<ProfileDTO> updateProfile(ProfileUpdateRequest request) {
        try {
            ExtensionResultHolder<ProfileDTO> resultHolder = new ExtensionResultHolder<>();
            ExtensionResultStatusType statusType = extensionManager.getProxy().updateProfile(request, resultHolder);
            // The post-update hook runs only when a handler took the update. The caches are
            // written either way, keyed by the request's id rather than the returned DTO's id.
            if (!statusType.equals(ExtensionResultStatusType.NOT_HANDLED)) {
                processExtensionManager.getProxy().postUpdateProfile(resultHolder);
            }
            ProfileDTO dto = resultHolder.getResult();
            getCache().put(request.getId(), dto);
            if (dto.getUserId() != null) {
                getUserIdCache().put(dto.getUserId(), dto);
            }
            return ResponseHelper.result(dto);
        } catch (Exception e) {
            return ResponseHelper.result(null, new ErrorDTO(e));
        }
    }

    /**
     * Tries three sources in turn: the user-id cache, then the static map together with the
     * profile-id cache, then the extension. Unlike findProfile, it never attaches the total
     * statistic.
     */
    @Override
    public ResponseData<ProfileDTO> findProfileByUserId(String userId) {
        try {
            if (getUserIdCache().containsKey(userId)) {
                return ResponseHelper.result(getUserIdCache().get(userId));
            }
            // A mapped profile id helps only while its profile is still in the profile-id cache;
            // after eviction the call falls through to the extension.
            if (USER_ID_TO_PROFILE_ID_MAP.containsKey(userId)) {
                String profileId = USER_ID_TO_PROFILE_ID_MAP.get(userId);
                if (getCache().containsKey(profileId)) {
                    return ResponseHelper.result(getCache().get(profileId));
                }
            }
            ExtensionResultHolder<ProfileDTO> resultHolder = new ExtensionResultHolder<>();
            extensionManager.getProxy().findProfileByUserId(userId, resultHolder);
            ProfileDTO dto = resultHolder.getResult();
            // Only a DTO with a non-empty id is recorded in the map and the profile-id cache. The
            // user-id cache on the next line stores it regardless.
            if (StringUtils.isNotEmpty(dto.getId())) {
                USER_ID_TO_PROFILE_ID_MAP.put(userId, dto.getId());
                getCache().put(dto.getId(), dto);
            }
            getUserIdCache().put(userId, dto);
            return ResponseHelper.result(dto);
        } catch (Exception e) {
            return ResponseHelper.result(null, new ErrorDTO(e));
        }
    }

    @Override
    public ResponseData<Boolean> isDuplicatedProfileName(String name) {
        try {
            // A null or empty name fails with PROFILE_NAME_REQUIRED before the extension is
            // consulted.
            if (StringUtils.isEmpty(name)) {
                throw new ProfileServiceException(ProfileServiceErrorType.PROFILE_NAME_REQUIRED);
            }
            ExtensionResultHolder<Boolean> erh = new ExtensionResultHolder<>();
            ExtensionResultStatusType status = extensionManager.getProxy().isDuplicatedProfileName(name, erh);
            // With no handler or no answer, the result of the duplicate check is unknown, so it is
            // reported as INTERNAL_SERVER_ERROR instead of assuming false.
            if (status.equals(ExtensionResultStatusType.NOT_HANDLED) || erh.getResult() == null) {
                throw new ProfileServiceException(ProfileServiceErrorType.INTERNAL_SERVER_ERROR);
            }
            return ResponseHelper.result(erh.getResult());
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional
    public ResponseData<Boolean> archiveProfiles(ProfileArchiveRequest request) {
        try {
            // The archive itself runs before any eviction. Cache eviction errors are swallowed by
            // the inner catch, so they cannot change the reported result.
            ExtensionResultStatusType statusType = extensionManager.getProxy().archiveProfiles(request);
            try {
                // A null id list is treated as empty, so requests may carry profile ids, user ids
                // or both.
                for (String profileId : CollectionUtils.emptyIfNull(request.getProfileIds())) {
                    // The entry is read before removal so its user id can evict the matching
                    // user-id cache entry as well.
                    ProfileDTO cachedProfile = getCache().get(profileId);
                    if (cachedProfile != null && cachedProfile.getUserId() != null) {
                        getUserIdCache().remove(cachedProfile.getUserId());
                    }
                    getCache().remove(profileId);
                }
                for (String userId : CollectionUtils.emptyIfNull(request.getUserIds())) {
                    // A user id always evicts its user-id cache entry, and a profile only when
                    // already recorded in the map. The mapping is dropped along with it.
                    getUserIdCache().remove(userId);
                    if (USER_ID_TO_PROFILE_ID_MAP.containsKey(userId)) {
                        String profileId = USER_ID_TO_PROFILE_ID_MAP.get(userId);
                        getCache().remove(profileId);
                        USER_ID_TO_PROFILE_ID_MAP.remove(userId);
                    }
                }
            } catch (Exception ignored) {

            }
            // True whenever a handler took the archive, whether or not any cache entry existed.
            return ResponseHelper.result(!statusType.equals(ExtensionResultStatusType.NOT_HANDLED));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseListData<UserDTO, UserSearchForm> getUsersNotMappedProfile(UserSearchForm userSearchForm) {
        ResponseListWrapper<UserDTO, UserSearchForm> result = new ResponseListWrapper<>();
        // The search form is attached first, so it appears in the response even on error, along
        // with the total count set below.
        result.setSearchForm(userSearchForm);
        try {
            List<User> targetUserIds = new ArrayList<>();
            // The holder starts with an empty list, so a handler that adds users needs no list of
            // its own.
            ExtensionResultHolder<List<User>> resultHolder = new ExtensionResultHolder<List<User>>()
                    .withResult(targetUserIds);
            ExtensionResultStatusType status = extensionManager.getProxy().getUsersNotMappedProfile(userSearchForm, resultHolder);
            if (status.equals(ExtensionResultStatusType.NOT_HANDLED)) {
                throw new ProfileServiceException(ProfileServiceErrorType.NOT_MATCHED_USER);
            }
            List<User> users = resultHolder.getResult();
            if (CollectionUtils.isNotEmpty(users)) {
                for (User user : users) {
                    UserDTO dto = UserServiceHelper.build(user);
                    result.addListItem(dto);
                }
            } else {
                // A null or empty result sets the total count to 0 on the same form the response
                // carries.
                userSearchForm.setTotalCount(0);
            }
        } catch (Exception e) {
            // Errors go on the wrapper, and the single return below builds the response for both
            // the success and the error path.
            result.setError(new ErrorDTO(e));
        }
        return ResponseHelper.resultList(result);
    }

    @Override
    public ResponseListData<ProfileStatisticDTO, ProfileStatisticSearchForm> searchProfileStatistics(ProfileStatisticSearchForm searchForm) {
        ResponseListWrapper<ProfileStatisticDTO, ProfileStatisticSearchForm> result = new ResponseListWrapper<>();
        try {
            ExtensionResultHolder<ResponseListWrapper<ProfileStatisticDTO, ProfileStatisticSearchForm>> resultHolder = new ExtensionResultHolder<>();
            resultHolder.setResult(result);
            extensionManager.getProxy().searchProfileStatistics(searchForm, resultHolder);
            return ResponseHelper.resultList(resultHolder.getResult());
        } catch (Exception e) {
            result.setError(new ErrorDTO(e));
            return ResponseHelper.resultList(result);
        }
    }

    @Override
    public ResponseData<Void> createOrIncreaseProfileStatistic(ProfileStatisticRequest request) {
        try {
            // The statistic is cached under the request's user id and counted as an increase; the
            // extension's status is not checked.
            String userId = request.getUserId();
            ExtensionResultHolder<ProfileStatisticDTO> erh = new ExtensionResultHolder<>();
            extensionManager.getProxy().createOrIncreaseProfileStatistic(request, erh);
            ProfileStatisticDTO dto = erh.getResult();
            modifyProfileStatisticCache(userId, dto, true);
            return ResponseHelper.returnVoid();
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<Void> decreaseProfileStatistic(ProfileStatisticDeleteRequest request) {
        try {
            User user = UserServiceHelper.getCurrentUserData();
            // Without a current user the call fails with PROFILE_NOT_FOUND before the request is
            // validated.
            if (user == null) {
                throw new ProfileServiceException(ProfileServiceErrorType.PROFILE_NOT_FOUND);
            }
            request.validate();
            // A front user may only decrease statistics of their own user id; other users may act
            // on any user id in the request.
            if (user.isFrontUser() && !request.getUserId().equals(user.getId())) {
                throw new ProfileServiceException(ProfileServiceErrorType.NOT_MATCHED_USER);
            }
            ExtensionResultHolder<List<ProfileStatisticDTO>> erh = new ExtensionResultHolder<>();
            ExtensionResultStatusType status = extensionManager.getProxy().decreaseProfileStatistic(request, erh);
            // The caches are touched only when a handler ran and returned at least one statistic;
            // each one decrements the cached total for its type.
            if (!status.equals(ExtensionResultStatusType.NOT_HANDLED) && CollectionUtils.isNotEmpty(erh.getResult())) {
                // The caches are updated under the request's user id.
                erh.getResult().forEach(e -> modifyProfileStatisticCache(request.getUserId(), e, false));
            }
            return ResponseHelper.returnVoid();
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<ProfileTotalStatisticDTO> getProfileTotalStatistic(String userId) {
        try {
            ProfileTotalStatisticDTO dto = getTotalStatisticDTO(userId);
            // Null means neither the cache nor the extension had a total for this user.
            if (dto == null) {
                throw new ProfileServiceException(ProfileServiceErrorType.INTERNAL_SERVER_ERROR);
            }
            return ResponseHelper.result(dto);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<List<ProfileDTO>> getProlificProfiles(ProlificProfileRequest request) {
        try {
            ExtensionResultHolder<List<ProfileDTO>> erh = new ExtensionResultHolder<>();
            extensionManager.getProxy().getProlificProfiles(request, erh);
            List<ProfileDTO> result = erh.getResult();
            if (result == null) {
                result = new ArrayList<>();
            }
            return ResponseHelper.result(result);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * The cached total is read first, but the extension is always asked too. A handled, non-null
     * answer replaces both the cache entry and the return value. For example, a cached total with
     * a NOT_HANDLED extension returns the cached total; with neither, the result is null.
     */
    protected ProfileTotalStatisticDTO getTotalStatisticDTO(String userId) throws Exception {
        ProfileTotalStatisticDTO dto = null;
        if (getStatisticTotalCache().containsKey(userId)) {
            dto = getStatisticTotalCache().get(userId);
        }
        ExtensionResultHolder<ProfileTotalStatisticDTO> erh = new ExtensionResultHolder<>();
        ExtensionResultStatusType status = extensionManager.getProxy().getProfileTotalStatistic(userId, erh);
        if (!status.equals(ExtensionResultStatusType.NOT_HANDLED) && erh.getResult() != null) {
            ProfileTotalStatisticDTO total = erh.getResult();
            getStatisticTotalCache().put(userId, total);
            dto = total;
        }
        return dto;
    }

    /**
     * Creates the user's statistic container if absent and stores the DTO under its cache key,
     * replacing any earlier entry with that key.
     */
    private void modifyProfileStatisticCache(String userId, ProfileStatisticDTO dto, boolean increase) {
        String cacheKey = dto.getCacheKey();
        ProfileStatisticCache cache;
        if (getStatisticCache().containsKey(userId)) {
            cache = getStatisticCache().get(userId);
        } else {
            cache = new ProfileStatisticCache().withUserId(userId);
        }
        cache.getStatistics().put(cacheKey, dto);
        // Written back so the change persists even when the cache stores values by copy.
        getStatisticCache().put(userId, cache);
        // Totals change only when already cached; an uncached total is loaded later, by
        // getTotalStatisticDTO, from the extension.
        if (getStatisticTotalCache().containsKey(userId)) {
            ProfileTotalStatisticDTO total = getStatisticTotalCache().get(userId);
            if (increase) {
                total.increaseCount(dto.getProfileStatisticType());
            } else {
                total.decreaseCount(dto.getProfileStatisticType());
            }
            getStatisticTotalCache().put(userId, total);
        }
    }

    /**
     * Reacts only to DELETE events; other actions fall through the switch. The profile is seceded
     * first and the caches are then evicted by user id. A failure is printed, not rethrown, so the
     * event is not retried here.
     */
    public void syncUserData(UserEvent userEvent) {
        switch (userEvent.getAction()) {
            case DELETE:
                String userId = userEvent.getId();
                try {
                    extensionManager.getProxy().secedeProfile(userId);
                    getCache().remove(userId);
                    getUserIdCache().remove(userId);
                    getStatisticTotalCache().remove(userId);
                    getStatisticCache().remove(userId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
