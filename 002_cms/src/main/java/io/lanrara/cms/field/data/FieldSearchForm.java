/*
 * Holds search criteria for fields, combining the shared search-form base with the audit, active,
 * name/description and tenant alias filter contracts, each parameterized with this class. Its own
 * filters are set through with-methods that assign one field and return the same instance, so
 * criteria can be chained, e.g. new FieldSearchForm().withFieldType(type).withFieldGroupId(7L).
 */
package io.lanrara.cms.field.data;

import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.jpa.domain.template.searchform.AuditSearchForm;
import io.lanrara.common.jpa.domain.type.FieldType;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Search form for Field
 */

@Getter
@Setter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class FieldSearchForm extends FieldsSearchForm<FieldSearchForm>
        implements
        AuditSearchForm<FieldSearchForm>, HasActive<FieldSearchForm>,
        HasNameDescription<FieldSearchForm>, HasTenantAlias<FieldSearchForm> {

    protected String propertyName;

    /**
     * Boxed rather than boolean so that null stays distinct from true and false; the with-method
     * and setter both accept null.
     */
    protected Boolean required;

    protected FieldType fieldType;

    protected Long fieldGroupId;

    public FieldSearchForm withPropertyName(String propertyName) {
        this.propertyName = propertyName;
        return this;
    }

    public FieldSearchForm withRequired(Boolean required) {
        this.required = required;
        return this;
    }
    
    public FieldSearchForm withFieldType(FieldType fieldType) {
        this.fieldType = fieldType;
        return this;
    }

    public FieldSearchForm withFieldGroupId(Long fieldGroupId) {
        this.fieldGroupId = fieldGroupId;
        return this;
    }

}
