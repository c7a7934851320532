package io.lanrara.common.user.service;

import io.lanrara.common.user.domain.event.UserEvent;

/**
 * A service that keeps data about users and follows their changes.
 */
public interface UserMappedService {

    void syncUserData(UserEvent userEvent);
}
