/*
 * Embeddable with a row's creation time and creator. AuditStampListener fills both on insert, but
 * only while the time is still empty.
 */
package io.lanrara.common.jpa.domain.embedded;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

import org.hibernate.search.engine.backend.types.Sortable;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

/**
 * When and by whom a row was created; stamped on insert.
 */
@Data
@Embeddable
public class AuditCreated implements Serializable {
    /**
     * updatable = false leaves this column out of every UPDATE, so the value written at insert
     * stays.
     */
    @Column(name = "DATE_CREATED", updatable = false)
    @GenericField(sortable = Sortable.YES)
    private LocalDateTime createdAt;

    @Column(name = "CREATED_BY", updatable = false)
    @KeywordField
    private String createdBy;
}
