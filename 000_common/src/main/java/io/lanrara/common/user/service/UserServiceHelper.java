package io.lanrara.common.user.service;

import io.lanrara.common.configuration.ApplicationContextHolder;
import io.lanrara.common.security.auth.data.SimpleAuthentication;
import io.lanrara.common.user.domain.User;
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
        return authentication.isAnonymous() ? null : ApplicationContextHolder.getBean(UserService.class).findUserByUserId(authentication.getUserId());
    }
}
