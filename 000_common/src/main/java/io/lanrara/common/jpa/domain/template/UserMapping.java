package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.user.service.UserServiceHelper;

/**
 * Owned by a user (column USER_ID).
 */
@TemplateProperties({"user"})
public interface UserMapping<T> extends EntityTemplate<T> {

    /**
     * The signed-in user of the current request becomes the owner; with none, the owner is
     * cleared.
     */
    default void setCurrentUser() {
        setUser(UserServiceHelper.getCurrentUserData());
    }
}
