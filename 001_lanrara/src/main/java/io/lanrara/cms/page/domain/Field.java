/*
 * Maps a configurable input field to T_FIELD under joined inheritance, indexes it for search with
 * its type as a keyword, and caches it read-write in the page-entity region. The protected
 * constructor leaves create as the public way to build one from a create form, after which update
 * applies later edits from an update form. Name, description and tenant alias are set through the
 * inherited interface setters, while the remaining columns are plain fields with direct getters
 * and setters.
 */
package io.lanrara.cms.page.domain;

import io.lanrara.cms.page.data.FieldCreateForm;
import io.lanrara.cms.page.data.FieldUpdateForm;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.NameDescription;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.jpa.domain.template.TenantAware;
import io.lanrara.common.presentation.type.CustomFieldType;
import io.lanrara.common.search.bridge.CustomFieldTypeValueBridge;
import io.lanrara.common.util.NumberUtil;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.mapper.pojo.bridge.mapping.annotation.ValueBridgeRef;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

/**
 * custom input field definition with its type and validation settings
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_FIELD")
@Indexed
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "page-entity")
public class Field implements
    EssentialEntity,
    SoftDelete,
    TenantAware,
    NameDescription {

    @Id
    @IdGenerator
    protected Long id;

    @Column(name = "PROPERTY_NAME")
    protected String propertyName;

    /**
     * Neither create nor update assigns this, so it stays null unless setRequired is called.
     */
    @Column(name = "IS_REQUIRED")
    private Boolean required;

    /**
     * Indexed as an exact-match keyword, with CustomFieldTypeValueBridge converting the type to
     * its index value. Create sets it and update leaves it alone.
     */
    @Column(name = "FIELD_TYPE")
    @KeywordField(valueBridge = @ValueBridgeRef(type = CustomFieldTypeValueBridge.class))
    protected CustomFieldType fieldType;

    /**
     * help text for the field
     */
    @Column(name = "HELP_TEXT")
    protected String helpText;

    /**
     * place holder for input
     */
    @Column(name = "PLACE_HOLDER")
    protected String placeHolder;

    // validation properties

    @Column(name = "MIN_LENGTH")
    protected Integer minLength;

    /**
     * Stored independently of minLength; nothing here checks that the minimum does not exceed the
     * maximum.
     */
    @Column(name = "MAX_LENGTH")
    protected Integer maxLength;

    @Column(name = "VALIDATION_REGEX")
    protected String validationRegex;

    @Column(name = "VALIDATION_ERROR_MESSAGE")
    protected String errorMessage;

    protected Field() {
    }

    /**
     * Copies every form value except required onto a new instance. The id stays null until one is
     * generated on persist.
     */
    public static Field create(FieldCreateForm form) {
        Field field = new Field();
        field.setPropertyName(form.getPropertyName());
        field.setTenantAlias(form.getTenantAlias());
        field.setName(form.getName());
        field.setDescription(form.getDescription());
        field.setFieldType(form.getFieldType());
        field.setHelpText(form.getHelpText());
        field.setPlaceHolder(form.getPlaceHolder());
        field.setMinLength(NumberUtil.getInteger(form.getMinLength(),null));
        field.setMaxLength(NumberUtil.getInteger(form.getMaxLength(),null));
        field.setValidationRegex(form.getValidationRegex());
        field.setErrorMessage(form.getErrorMessage());
        return field;
    }

    /**
     * Rewrites only the editable properties, while propertyName, fieldType, tenant alias and
     * required keep their values. Help text, placeholder, regex and error message are assigned
     * directly, so a null in the form clears them.
     */
    public void update(FieldUpdateForm form) {
        setName(form.getName());
        setDescription(form.getDescription());
        setHelpText(form.getHelpText());
        setPlaceHolder(form.getPlaceHolder());
        setMinLength(NumberUtil.getInteger(form.getMinLength(),null));
        setMaxLength(NumberUtil.getInteger(form.getMaxLength(),null));
        setValidationRegex(form.getValidationRegex());
        setErrorMessage(form.getErrorMessage());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if(!(o instanceof Field)) {
            return false;
        }

        Field field = (Field) o;
        // Compares id, propertyName, name, description, required and fieldType. Two unsaved fields
        // with null ids and matching values are equal, and instanceof lets a subclass instance
        // match.
        return Objects.equals(getId(), field.getId()) &&
            Objects.equals(getPropertyName(), field.getPropertyName()) &&
            Objects.equals(getName(), field.getName()) &&
            Objects.equals(getDescription(), field.getDescription()) &&
            Objects.equals(getRequired(), field.getRequired()) &&
            Objects.equals(getFieldType(), field.getFieldType());
    }

    @Override
    public int hashCode() {
        // Hashes a subset of what equals compares, so equal fields always hash alike. Because id
        // is included, the hash changes once an id is assigned.
        return Objects.hash(getId(), getName(), getRequired(), getFieldType());
    }

    @Override
    public String toString() {
        // Lists only id, name, required and fieldType, leaving out the validation settings and
        // texts.
        return new ToStringBuilder(this)
            .append("id", id)
            .append("name", getName())
            .append("required", required)
            .append("fieldType", fieldType)
            .toString();
    }

    public Long getId() {
        return id;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public Boolean getRequired() {
        return required;
    }

    public CustomFieldType getFieldType() {
        return fieldType;
    }

    public String getHelpText() {
        return helpText;
    }

    public String getPlaceHolder() {
        return placeHolder;
    }

    public Integer getMinLength() {
        return minLength;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    public String getValidationRegex() {
        return validationRegex;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setPropertyName(final String propertyName) {
        this.propertyName = propertyName;
    }

    public void setRequired(final Boolean required) {
        this.required = required;
    }

    public void setFieldType(final CustomFieldType fieldType) {
        this.fieldType = fieldType;
    }

    public void setHelpText(final String helpText) {
        this.helpText = helpText;
    }

    public void setPlaceHolder(final String placeHolder) {
        this.placeHolder = placeHolder;
    }

    public void setMinLength(final Integer minLength) {
        this.minLength = minLength;
    }

    public void setMaxLength(final Integer maxLength) {
        this.maxLength = maxLength;
    }

    public void setValidationRegex(final String validationRegex) {
        this.validationRegex = validationRegex;
    }

    public void setErrorMessage(final String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
