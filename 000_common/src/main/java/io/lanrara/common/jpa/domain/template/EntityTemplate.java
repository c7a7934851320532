package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.transformer.TemplateSupport;
import io.lanrara.common.user.domain.User;

/**
 * The accessors that entity templates share. Each template interface names the properties it
 * stores (TemplateProperties); an accessor reads or writes the field that the transformer adds for
 * its property. Declared here once, a shared accessor stays unambiguous on an entity that
 * implements several templates, and the root templates can offer it to entities that override it.
 */
public interface EntityTemplate<T> {

    default String getTenantAlias() {
        return TemplateSupport.get(this, "tenantAlias");
    }

    default void setTenantAlias(String tenantAlias) {
        TemplateSupport.set(this, "tenantAlias", tenantAlias);
    }

    default String getName() {
        return TemplateSupport.get(this, "name");
    }

    default void setName(String name) {
        TemplateSupport.set(this, "name", name);
    }

    default String getDescription() {
        return TemplateSupport.get(this, "description");
    }

    default void setDescription(String description) {
        TemplateSupport.set(this, "description", description);
    }

    default String getContent() {
        return TemplateSupport.get(this, "content");
    }

    default void setContent(String content) {
        TemplateSupport.set(this, "content", content);
    }

    default String getValue() {
        return TemplateSupport.get(this, "value");
    }

    default void setValue(String value) {
        TemplateSupport.set(this, "value", value);
    }

    default String[] getTags() {
        return TemplateSupport.get(this, "tags");
    }

    default void setTags(String[] tags) {
        TemplateSupport.set(this, "tags", tags);
    }

    default User getUser() {
        return TemplateSupport.get(this, "user");
    }

    default void setUser(User user) {
        TemplateSupport.set(this, "user", user);
    }

    default String getUserId() {
        User user = getUser();
        return user == null ? null : user.getId();
    }

    /**
     * Points the owner at the user of that id; a null id clears the owner.
     */
    default void setUserId(String userId) {
        User user = null;
        if (userId != null) {
            user = new User();
            user.setId(userId);
        }
        setUser(user);
    }
}
