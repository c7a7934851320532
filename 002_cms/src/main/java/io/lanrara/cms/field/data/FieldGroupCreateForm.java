/*
 * Carries the input for creating a field group: a required name and tenant alias, an optional
 * description and the ids of fields to put in it. The with-methods and addFieldId set state on the
 * same instance and return it, so a form can be built in one chained call. validate rejects a
 * missing name or tenant alias with a FieldServiceException.
 */
package io.lanrara.cms.field.data;

import io.lanrara.cms.field.service.FieldServiceErrorType;
import io.lanrara.cms.field.service.FieldServiceException;

import jakarta.validation.constraints.NotNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

/**
 * Create form for field group
 */

@Getter
@Setter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class FieldGroupCreateForm implements Serializable {

    @NotNull
    protected String name;

    protected String description;

    @NotNull
    protected String tenantAlias;

    /**
     * Starts as an empty list so addFieldId works on a new form; if withFieldIds or the setter
     * sets it to null, a later addFieldId throws NullPointerException.
     */
    protected List<Long> fieldIds = new ArrayList<>();

    public FieldGroupCreateForm withName(String name) {
        this.name = name;
        return this;
    }

    public FieldGroupCreateForm withDescription(String description) {
        this.description = description;
        return this;
    }

    public FieldGroupCreateForm withTenantAlias(String tenantAlias) {
        this.tenantAlias = tenantAlias;
        return this;
    }

    public FieldGroupCreateForm withFieldIds(List<Long> fieldIds) {
        this.fieldIds = fieldIds;
        return this;
    }

    public FieldGroupCreateForm addFieldId(Long id) {
        fieldIds.add(id);
        return this;
    }

    /**
     * Checks name before tenant alias, so a form missing both reports NAME_REQUIRED;
     * StringUtils.isEmpty treats null and "" alike but accepts a blank value such as " ".
     */
    public void validate() throws Exception {

        if (StringUtils.isEmpty(name)) {
            throw new FieldServiceException(FieldServiceErrorType.NAME_REQUIRED);
        }

        if (StringUtils.isEmpty(tenantAlias)) {
            throw new FieldServiceException(FieldServiceErrorType.TENANT_ALIAS_REQUIRED);
        }
    }
}
