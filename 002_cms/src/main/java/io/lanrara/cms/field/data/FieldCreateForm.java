/*
 * Holds the request data for creating a custom field, and Lombok generates accessors, equals,
 * hashCode, toString and constructors over the protected fields. Callers fill the form through
 * setters or the chained with-methods, then call validate, which throws FieldServiceException for
 * the first required value that is missing. getFieldType replaces the Lombok getter so that a null
 * type reads as STRING.
 */
package io.lanrara.cms.field.data;

import io.lanrara.cms.field.service.FieldServiceErrorType;
import io.lanrara.cms.field.service.FieldServiceException;
import io.lanrara.common.presentation.type.CustomFieldType;

import jakarta.validation.constraints.NotNull;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

import org.apache.commons.lang3.StringUtils;

@Data
@NoArgsConstructor
@FieldDefaults(level = AccessLevel.PROTECTED)
@AllArgsConstructor
public class FieldCreateForm implements Serializable {
    @NotNull
    protected String propertyName;
    @NotNull
    protected String tenantAlias;
    @NotNull
    protected String name;
    protected String description;
    /**
     * Boxed Boolean, so null means not specified, which is distinct from false.
     */
    protected Boolean required;
    @NotNull
    protected CustomFieldType fieldType;
    protected String helpText;
    protected String placeHolder;
    /**
     * Both lengths are kept as strings; nothing in this class parses or range-checks them.
     */
    protected String minLength;
    protected String maxLength;
    protected String validationRegex;
    protected String errorMessage;
    protected Long fieldGroupId;

    // Fluent setters that modify this instance and return it.
    public FieldCreateForm withPropertyName(String propertyName) {
        this.propertyName = propertyName;
        return this;
    }

    public FieldCreateForm withTenantAlias(String tenantAlias) {
        this.tenantAlias = tenantAlias;
        return this;
    }

    public FieldCreateForm withName(String name) {
        this.name = name;
        return this;
    }

    public FieldCreateForm withDescription(String description) {
        this.description = description;
        return this;
    }

    public FieldCreateForm withRequired(Boolean required) {
        this.required = required;
        return this;
    }

    public FieldCreateForm withFieldType(CustomFieldType fieldType) {
        this.fieldType = fieldType;
        return this;
    }

    public FieldCreateForm withHelpText(String helpText) {
        this.helpText = helpText;
        return this;
    }

    public FieldCreateForm withPlaceHolder(String placeHolder) {
        this.placeHolder = placeHolder;
        return this;
    }

    public FieldCreateForm withMinLength(String minLength) {
        this.minLength = minLength;
        return this;
    }

    public FieldCreateForm withMaxLength(String maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public FieldCreateForm withValidationRegex(String validationRegex) {
        this.validationRegex = validationRegex;
        return this;
    }

    public FieldCreateForm withErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    public FieldCreateForm withFieldGroupId(Long fieldGroupId) {
        this.fieldGroupId = fieldGroupId;
        return this;
    }

    /**
     * A null fieldType reads as CustomFieldType.STRING, so callers of this getter never get null,
     * while the field itself stays null.
     */
    public CustomFieldType getFieldType() {
        return fieldType == null ? CustomFieldType.STRING : fieldType;
    }

    /**
     * Checks run in the order tenantAlias, propertyName, name, and only the first failure is
     * thrown. For example, a form missing both propertyName and name raises PROPERTY_NAME_REQUIRED
     * only.
     */
    public void validate() throws Exception {
        // StringUtils.isEmpty treats both null and "" as missing, but a whitespace-only value such
        // as " " passes.
        if (StringUtils.isEmpty(tenantAlias))
            throw new FieldServiceException(FieldServiceErrorType.TENANT_ALIAS_REQUIRED);

        if (StringUtils.isEmpty(propertyName)) {
            throw new FieldServiceException("propertyName", FieldServiceErrorType.PROPERTY_NAME_REQUIRED);
        }
        
        if (StringUtils.isEmpty(name))
            throw new FieldServiceException("name", FieldServiceErrorType.NAME_REQUIRED);
    }
}
