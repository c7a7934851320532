package io.lanrara.common.user.service;

import io.lanrara.common.configuration.ApplicationContextHolder;
import io.lanrara.common.security.auth.data.SimpleAuthentication;
import io.lanrara.common.security.service.exception.UserServiceErrorType;
import io.lanrara.common.security.service.exception.UserServiceException;
import io.lanrara.common.user.data.UserDTO;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.domain.event.UserEvent;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.common.web.request.resolver.SecurityContextResolver;

public final class UserServiceHelper {

    private UserServiceHelper() {
    }

    /**
     * The signed-in user of the current request, or null when the request is anonymous or its user
     * is unknown.
     */
    public static User getCurrentUserData() {
        SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
        return authentication.isAnonymous() ? null : getUserData(authentication.getUserId());
    }

    /**
     * The signed-in user of the current request, who must have signed in to the given site (any
     * site when it is null). Throws NO_SESSION when there is no known signed-in user, and
     * WRONG_ACCESS when the user signed in to another site.
     */
    public static User getCurrentUser(SiteType siteType) throws UserServiceException {
        SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
        User user = authentication.isAnonymous() ? null : getUserData(authentication.getUserId());
        if (user == null) {
            throw new UserServiceException(UserServiceErrorType.NO_SESSION);
        }
        if (siteType != null && !siteType.equals(authentication.getSiteType())) {
            throw new UserServiceException(UserServiceErrorType.WRONG_ACCESS);
        }
        return user;
    }

    /**
     * The user with that id, or null.
     */
    public static User getUserData(String userId) {
        return userId == null ? null : userService().findUserByUserId(userId);
    }

    /**
     * The user with that id. An unknown id gives null, or with emptyIfUnknown a user that carries
     * only the id.
     */
    public static User getUserData(String userId, boolean emptyIfUnknown) {
        User user = getUserData(userId);
        if (user == null && emptyIfUnknown && userId != null) {
            user = new User();
            user.setId(userId);
        }
        return user;
    }

    /**
     * The user with that id, as getUserData(userId, emptyIfUnknown) gives it.
     */
    public static User getUserProfile(String userId, boolean emptyIfUnknown) {
        return getUserData(userId, emptyIfUnknown);
    }

    public static boolean isValidUser(String userId) {
        User user = getUserData(userId);
        return user != null && user.isActive() && user.isAvailable();
    }

    public static UserDTO build(User user) {
        if (user == null) {
            return null;
        }
        UserDTO dto = new UserDTO();
        dto.setId(user.getId());
        dto.setLoginName(user.getLoginName());
        dto.setName(user.getName());
        dto.setNickname(user.getNickname());
        dto.setEmailAddress(user.getEmailAddress());
        dto.setPhoneNumber(user.getPhoneNumber());
        dto.setProfileImage(user.getProfileImage());
        dto.setSiteType(user.getSiteType());
        dto.setTenantAlias(user.getTenantAlias());
        dto.setActive(user.isActive());
        dto.setAvailable(user.isAvailable());
        return dto;
    }

    /**
     * Applies a user change here and passes it to the services that keep user data.
     */
    public static void syncUserData(UserEvent userEvent) {
        userService().syncUserData(userEvent);
    }

    private static UserService userService() {
        return ApplicationContextHolder.getBean(UserService.class);
    }
}
