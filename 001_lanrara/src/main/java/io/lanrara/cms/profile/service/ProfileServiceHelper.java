/*
 * Static helper that gives non-bean code access to profile data. On first use it fetches
 * ProfileManageService and JpaProfileService from the application context and then reuses them. It
 * also builds summary and subscriber DTOs from domain objects, and makes anonymous profiles whose
 * name is the localized message under the anonymous nickname key.
 */
package io.lanrara.cms.profile.service;

import io.lanrara.cms.profile.data.ProfileDTO;
import io.lanrara.cms.profile.data.ProfileSummaryDTO;
import io.lanrara.cms.profile.domain.Profile;
import io.lanrara.cms.profile.domain.ProfileAsset;
import io.lanrara.cms.profile.domain.ProfileAttribute;
import io.lanrara.cms.profile.service.extension.JpaProfileService;
import io.lanrara.cms.subscriber.data.SubscriberDTO;
import io.lanrara.cms.subscriber.domain.Subscriber;
import io.lanrara.common.configuration.ApplicationContextHolder;
import io.lanrara.common.i18n.service.MessageSourceHelper;
import io.lanrara.common.web.response.ResponseData;

import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class ProfileServiceHelper {

    /**
     * Message key, not display text; getAnonymousUserNickname resolves it through
     * MessageSourceHelper.
     */
    private final static String ANONYMOUS_USER_NICKNAME = "message.cms.board.anonymous.user.nickname";

    private static ProfileManageService profileManageService;

    private static JpaProfileService jpaProfileService;

    /**
     * Fetched from the application context on the first call only; later calls reuse the stored
     * bean, and getJpaProfileService works the same way.
     */
    private static ProfileManageService getProfileManageService() {
        if (profileManageService == null) {
            profileManageService = ApplicationContextHolder.getBean(ProfileManageService.class);
        }
        return profileManageService;
    }

    public static JpaProfileService getJpaProfileService() {
        if (jpaProfileService == null) {
            jpaProfileService = ApplicationContextHolder.getBean(JpaProfileService.class);
        }
        return jpaProfileService;
    }

    /**
     * Copies the user id, profile id, name, asset, description and audit into a summary; a null
     * profile gives null.
     */
    public static ProfileSummaryDTO buildProfileSummary(Profile profile) {
        if (profile == null) {
            return null;
        }
        return new ProfileSummaryDTO()
                .withUserId(profile.getUserId())
                .withProfileId(profile.getId())
                .withName(profile.getName())
                .withProfileAsset(profile.getAsset())
                .withDescription(profile.getDescription())
                .withAudit(profile.getAudit());
    }

    /**
     * The DTO carries only the name of the subscriber's parent profile; a null subscriber gives
     * null.
     */
    public static SubscriberDTO build(Subscriber subscriber) {
        if (subscriber == null) {
            return null;
        }
        return new SubscriberDTO(subscriber.getParentProfile().getName());
    }

    public static ProfileDTO getProfileByUserId(String userId, boolean anonymous) {
        // An empty user id or the anonymous flag yields the anonymous placeholder without any
        // lookup.
        if (StringUtils.isEmpty(userId) || anonymous) {
            return new ProfileDTO()
                    .withName(getAnonymousUserNickname())
                    .withAnonymous(true);
        }
        // Goes through the manage service, so its caches apply; an error response becomes null
        // rather than an exception.
        ResponseData<ProfileDTO> response = getProfileManageService().findProfileByUserId(userId);
        if (response.isError()) {
            return null;
        }
        return response.getData();
    }

    public static String getAnonymousUserNickname() {
        return MessageSourceHelper.getMessage(ANONYMOUS_USER_NICKNAME);
    }

    /**
     * This and the finders below go straight to the JPA service and bypass the manage service's
     * caches.
     */
    public static Optional<Profile> findProfileById(String profileId) {
        return getJpaProfileService().findProfileById(profileId);
    }

    public static Optional<Profile> findProfileByUserId(String userId) {
        return getJpaProfileService().findProfileByUserId(userId);
    }

    public static Profile saveProfile(Profile profile) {
        return getJpaProfileService().save(profile);
    }

    public static List<ProfileAsset> getProfileBannerAssets(String profileId) {
        return getJpaProfileService().getProfileBannerAssets(profileId);
    }

    public static List<ProfileAttribute> getProfileAttributes(String profileId) {
        return getJpaProfileService().getProfileAttributes(profileId);
    }

    /**
     * Builds the same placeholder as the anonymous branch of getProfileByUserId.
     */
    public static ProfileDTO getAnonymousProfile() {
        return new ProfileDTO().withName(getAnonymousUserNickname()).withAnonymous(true);
    }

    public static List<Profile> getProfileByName(String name) {
        return getJpaProfileService().getProfilesByName(name);
    }
}
