/*
 * Holds a field definition for reading as a mutable bean; each with method sets one property and
 * returns the same instance, so a caller can fill it in one chain. The name, description, id,
 * tenant alias and active accessors come from the implemented interfaces. Equality and hash code
 * are generated from the fields declared in this class.
 */
package io.lanrara.cms.field.data;

import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.presentation.type.CustomFieldType;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Read model of a field definition. The length bounds are text, as on the forms.
 */
@Data
@EqualsAndHashCode
@NoArgsConstructor
public class FieldDTO implements Serializable, HasId<FieldDTO>, HasNameDescription<FieldDTO>,
        HasTenantAlias<FieldDTO>, HasActive<FieldDTO> {

    protected String propertyName;
    /**
     * Boxed Boolean, so null stays distinct from false.
     */
    protected Boolean required;
    protected CustomFieldType fieldType;
    protected String helpText;
    protected String placeHolder;
    /**
     * Both bounds are stored exactly as given; this class neither parses them as numbers nor
     * compares them with each other.
     */
    protected String minLength;
    protected String maxLength;
    /**
     * Held as a plain string; it is not compiled or checked here.
     */
    protected String validationRegex;
    protected String errorMessage;
    /**
     * Both timestamps are set only from outside, through the with methods or setters; this class
     * never fills them itself.
     */
    protected LocalDateTime createdAt;
    protected LocalDateTime updatedAt;

    public FieldDTO withPropertyName(String propertyName) {
        this.propertyName = propertyName;
        return this;
    }

    public FieldDTO withRequired(Boolean required) {
        this.required = required;
        return this;
    }

    public FieldDTO withFieldType(CustomFieldType fieldType) {
        this.fieldType = fieldType;
        return this;
    }

    public FieldDTO withHelpText(String helpText) {
        this.helpText = helpText;
        return this;
    }

    public FieldDTO withPlaceHolder(String placeHolder) {
        this.placeHolder = placeHolder;
        return this;
    }

    public FieldDTO withMinLength(String minLength) {
        this.minLength = minLength;
        return this;
    }

    public FieldDTO withMaxLength(String maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public FieldDTO withValidationRegex(String validationRegex) {
        this.validationRegex = validationRegex;
        return this;
    }

    public FieldDTO withErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    public FieldDTO withCreatedAt(LocalDateTime createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public FieldDTO withUpdatedAt(LocalDateTime updatedAt) {
        this.updatedAt = updatedAt;
        return this;
    }
}
