package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.jpa.domain.data.AuditDTO;
import io.lanrara.common.jpa.domain.embedded.AuditCreated;
import io.lanrara.common.jpa.domain.embedded.AuditUpdated;
import io.lanrara.common.security.auth.data.SimpleAuthentication;
import io.lanrara.common.transformer.TemplateSupport;
import io.lanrara.common.user.domain.User;

import java.time.LocalDateTime;

/**
 * The accessors that entity templates share. Each template interface names the properties it
 * stores (TemplateProperties); an accessor reads or writes the field that the transformer adds for
 * its property. Declared here once, a shared accessor stays unambiguous on an entity that
 * implements several templates, and the root templates can offer it to entities that override it.
 */
public interface EntityTemplate<T> {

    default AuditDTO getAudit() {
        AuditCreated created = TemplateSupport.hasField(getClass(), "created") ? TemplateSupport.get(this, "created") : null;
        AuditUpdated updated = TemplateSupport.hasField(getClass(), "updated") ? TemplateSupport.get(this, "updated") : null;
        AuditDTO audit = new AuditDTO();
        if (created != null) {
            audit.setCreatedAt(created.getCreatedAt());
            audit.setCreatedBy(created.getCreatedBy());
        }
        if (updated != null) {
            audit.setUpdatedAt(updated.getUpdatedAt());
            audit.setUpdatedBy(updated.getUpdatedBy());
        }
        return audit;
    }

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
}
