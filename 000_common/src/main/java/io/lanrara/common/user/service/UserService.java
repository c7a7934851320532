package io.lanrara.common.user.service;

import io.lanrara.common.user.domain.User;

public interface UserService {

    User save(User user);

    /**
     * The user with that id, or null.
     */
    User findUserByUserId(String userId);
}
