package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.util.type.SiteType;

/**
 * Owned by a user (column USER_ID).
 */
@TemplateProperties({"user"})
public interface UserMapping<T> extends EntityTemplate<T> {

    @SuppressWarnings("unchecked")
    default T withUser(User user) {
        setUser(user);
        return (T) this;
    }

    /**
     * The signed-in user of the current request becomes the owner; with none, the owner is
     * cleared.
     */
    default void setCurrentUser() {
        setUser(UserServiceHelper.getCurrentUserData());
    }

    /**
     * The owner's nickname.
     */
    default String getNickname() {
        return getUser() == null ? null : getUser().getNickname();
    }

    /**
     * The site the owner signs in to.
     */
    default SiteType getUserSiteType() {
        return getUser() == null ? null : getUser().getSiteType();
    }
}
