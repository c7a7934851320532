package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;
import io.lanrara.common.user.domain.User;

/**
 * A data object that names the user its entity belongs to.
 */
@TemplateProperties({"userId", "loginName", "userName"})
public interface HasUser<T> {

    default String getUserId() {
        return TemplateSupport.get(this, "userId");
    }

    default void setUserId(String userId) {
        TemplateSupport.set(this, "userId", userId);
    }

    default String getLoginName() {
        return TemplateSupport.get(this, "loginName");
    }

    default void setLoginName(String loginName) {
        TemplateSupport.set(this, "loginName", loginName);
    }

    default String getUserName() {
        return TemplateSupport.get(this, "userName");
    }

    default void setUserName(String userName) {
        TemplateSupport.set(this, "userName", userName);
    }

    /**
     * Copies the user's id, login name and name; a null user clears them.
     */
    default void setUser(User user) {
        withUser((UserProfile) user);
    }

    @SuppressWarnings("unchecked")
    default T withUser(User user) {
        setUser(user);
        return (T) this;
    }

    /**
     * Copies the user's id, login name and name; a null user clears them.
     */
    @SuppressWarnings("unchecked")
    default T withUser(UserProfile user) {
        setUserId(user == null ? null : user.getId());
        setLoginName(user == null ? null : user.getLoginName());
        setUserName(user == null ? null : user.getName());
        return (T) this;
    }
}
