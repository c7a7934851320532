package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.jpa.domain.data.AuditDTO;
import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

/**
 * A data object that carries when and by whom its entity was created and updated.
 */
@TemplateProperties({"audit"})
public interface HasAudit<T> {

    default AuditDTO getAudit() {
        return TemplateSupport.get(this, "audit");
    }

    default void setAudit(AuditDTO audit) {
        TemplateSupport.set(this, "audit", audit);
    }

    default T withAudit(AuditDTO audit) {
        return TemplateSupport.with(this, "audit", audit);
    }
}
