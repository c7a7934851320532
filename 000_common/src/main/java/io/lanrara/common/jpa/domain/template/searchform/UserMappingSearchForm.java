package io.lanrara.common.jpa.domain.template.searchform;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;
import io.lanrara.common.user.domain.User;

/**
 * Keeps entities of one user, matched on the id of the entity's user (user.id, or userId where
 * the entity keeps the id only).
 */
@TemplateProperties({"user"})
public interface UserMappingSearchForm<T> {

    default User getUser() {
        return TemplateSupport.get(this, "user");
    }

    default void setUser(User user) {
        TemplateSupport.set(this, "user", user);
    }
}
