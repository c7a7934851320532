package io.lanrara.cms.field.data;

import io.lanrara.common.presentation.type.CustomFieldType;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * A custom field as the services hand it out (FieldServiceHelper.build).
 */
@Getter
@Setter
@NoArgsConstructor
public class FieldDTO implements Serializable {

    protected Long id;
    protected CustomFieldType fieldType;
    protected boolean active;
    protected Boolean required;
    protected String helpText;
    protected String errorMessage;
    protected String maxLength;
    protected String minLength;
    protected String placeHolder;
    protected String propertyName;
    protected String name;
    protected String description;
    protected String validationRegex;
    protected String tenantAlias;
    protected LocalDateTime createdAt;
    protected LocalDateTime updatedAt;

    public FieldDTO withId(Long id) { this.id = id; return this; }
    public FieldDTO withFieldType(CustomFieldType fieldType) { this.fieldType = fieldType; return this; }
    public FieldDTO withActive(boolean active) { this.active = active; return this; }
    public FieldDTO withRequired(Boolean required) { this.required = required; return this; }
    public FieldDTO withHelpText(String helpText) { this.helpText = helpText; return this; }
    public FieldDTO withErrorMessage(String errorMessage) { this.errorMessage = errorMessage; return this; }
    public FieldDTO withMaxLength(String maxLength) { this.maxLength = maxLength; return this; }
    public FieldDTO withMinLength(String minLength) { this.minLength = minLength; return this; }
    public FieldDTO withPlaceHolder(String placeHolder) { this.placeHolder = placeHolder; return this; }
    public FieldDTO withPropertyName(String propertyName) { this.propertyName = propertyName; return this; }
    public FieldDTO withName(String name) { this.name = name; return this; }
    public FieldDTO withDescription(String description) { this.description = description; return this; }
    public FieldDTO withValidationRegex(String validationRegex) { this.validationRegex = validationRegex; return this; }
    public FieldDTO withTenantAlias(String tenantAlias) { this.tenantAlias = tenantAlias; return this; }
    public FieldDTO withCreatedAt(LocalDateTime createdAt) { this.createdAt = createdAt; return this; }
    public FieldDTO withUpdatedAt(LocalDateTime updatedAt) { this.updatedAt = updatedAt; return this; }
}
