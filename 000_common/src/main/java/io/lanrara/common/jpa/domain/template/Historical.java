package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.jpa.domain.data.AuditDTO;
import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

import java.time.LocalDateTime;

/**
 * Root template of a record that is written once and never updated: it keeps when and by whom
 * it was created.
 */
@TemplateProperties({"created"})
public interface Historical<T> extends EntityTemplate<T> {

    Object getId();

    default T withId(Long id) {
        return TemplateSupport.with(this, "id", id);
    }

    default AuditDTO getAudit() {
        return AuditSupport.audit(this);
    }

    default LocalDateTime getCreatedAt() {
        return AuditSupport.createdAt(this);
    }

    default String getCreatedBy() {
        return AuditSupport.createdBy(this);
    }
}
