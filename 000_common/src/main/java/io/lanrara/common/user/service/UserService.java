package io.lanrara.common.user.service;

import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.domain.event.UserEvent;

public interface UserService {

    User save(User user);

    /**
     * The user with that id, or null.
     */
    User findUserByUserId(String userId);

    /**
     * Applies a user change to the user kept here and hands it to every UserMappedService.
     */
    void syncUserData(UserEvent userEvent);
}
