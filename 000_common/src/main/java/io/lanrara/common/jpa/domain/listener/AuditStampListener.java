package io.lanrara.common.jpa.domain.listener;

import io.lanrara.common.jpa.domain.embedded.AuditCreated;
import io.lanrara.common.jpa.domain.embedded.AuditUpdated;
import io.lanrara.common.transformer.TemplateSupport;
import io.lanrara.common.web.request.resolver.SecurityContextResolver;

import jakarta.persistence.PrePersist;
import jakarta.persistence.PreUpdate;

import java.time.LocalDateTime;

/**
 * Stamps the audit of every entity that keeps one: when and by whom it was created on insert,
 * and last updated on update. The user is the signed-in user of the current request, if any.
 */
public class AuditStampListener {

    @PrePersist
    public void stampCreated(Object entity) {
        if (TemplateSupport.hasField(entity.getClass(), "created")) {
            AuditCreated created = TemplateSupport.get(entity, "created");
            if (created == null) {
                created = new AuditCreated();
                TemplateSupport.set(entity, "created", created);
            }
            if (created.getCreatedAt() == null) {
                created.setCreatedAt(LocalDateTime.now());
                created.setCreatedBy(SecurityContextResolver.getAuthentication().getUserId());
            }
        }
    }

    @PreUpdate
    public void stampUpdated(Object entity) {
        if (TemplateSupport.hasField(entity.getClass(), "updated")) {
            AuditUpdated updated = TemplateSupport.get(entity, "updated");
            if (updated == null) {
                updated = new AuditUpdated();
                TemplateSupport.set(entity, "updated", updated);
            }
            updated.setUpdatedAt(LocalDateTime.now());
            updated.setUpdatedBy(SecurityContextResolver.getAuthentication().getUserId());
        }
    }
}
