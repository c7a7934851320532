package io.lanrara.common.jpa.domain.data;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * Base of data objects that carry the audit of their entity.
 */
@Getter
@Setter
public abstract class AuditableDTO<T> implements Serializable {

    protected AuditDTO audit;

    @SuppressWarnings("unchecked")
    public T withAudit(AuditDTO audit) {
        this.audit = audit;
        return (T) this;
    }
}
