/*
 * Defines a reusable input field definition stored in T_FIELD, with its type, required flag, help
 * and placeholder text, length bounds, and a validation regex with its error message. create
 * builds a new instance from a FieldCreateForm. update later rewrites only the descriptive and
 * validation attributes from a FieldUpdateForm. Fields are indexed for search and cached in the
 * page-entity region. FieldGroup links them into ordered groups through FieldGroupXref rows.
 */
package io.lanrara.cms.field.domain;

import io.lanrara.cms.field.data.FieldCreateForm;
import io.lanrara.cms.field.data.FieldUpdateForm;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.NameDescription;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.jpa.domain.template.TenantAlias;
import io.lanrara.common.presentation.type.CustomFieldType;
import io.lanrara.common.search.bridge.CustomFieldTypeValueBridge;
import io.lanrara.common.util.NumberUtil;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.Table;

import java.util.Objects;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.mapper.pojo.bridge.mapping.annotation.ValueBridgeRef;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

/**
 * JOINED inheritance means a subclass entity keeps its own columns in a separate table joined on
 * the id. The READ_WRITE second-level cache strategy keeps cached copies consistent with updates
 * made through Hibernate.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_FIELD")
@Indexed
@Cache(region = "page-entity", usage = CacheConcurrencyStrategy.READ_WRITE)
@Description(
        name = "필드",
        comment = "자주 사용하는 필드를 미리 만들어 놓고 이를 CMS 모듈(페이지 등)에서 연결하여 사용할 수 있도록 관리할 수 있다. 또한, 필드들을 그룹으로 지정하여, 그룹을 매핑하여 사용할 수도 있다."
)
public class Field implements EssentialEntity<Field>, SoftDelete<Field>, TenantAlias<Field>, NameDescription<Field> {
    /**
     * Null until persist, when the IdGenerator annotation supplies the value. Objects.equals
     * treats two null ids as equal, so equals then decides between unsaved fields by their
     * remaining attributes alone.
     */
    @Id
    @IdGenerator
    protected Long id;

    @Column(name = "PROPERTY_NAME")
    @Description(
            name = "속성 이름",
            comment = "프로그램에서 사용되는 속성 이름"
    )
    protected String propertyName;

    @Column(name = "IS_REQUIRED")
    @Description(
            name = "필수값 여부",
            comment = "필수값 여부"
    )
    private Boolean required;

    /**
     * Indexed as a keyword through CustomFieldTypeValueBridge, so searches match the whole bridged
     * value as one term rather than analyzed tokens.
     */
    @Column(name = "FIELD_TYPE")
    @KeywordField(valueBridge = @ValueBridgeRef(type = CustomFieldTypeValueBridge.class))
    @Description(
            name = "유형",
            comment = "필드 유형. STRING, NUMBER, BOOLEAN, DATE, IMAGE 등과 같이 필드의 유형을 나타낸다. 필드 유형은 CustomFieldType 에서 확인할 수 있다."
    )
    protected CustomFieldType fieldType;

    @Column(name = "HELP_TEXT")
    @Description(
            name = "입력폼 설명",
            comment = "입력폼에 대한 설명"
    )
    protected String helpText;

    @Column(name = "PLACE_HOLDER")
    @Description(
            name = "입력폼 안내 문구",
            comment = "입력폼에 대한 안내 문구"
    )
    protected String placeHolder;

    /**
     * This bound may be null, and its meaning depends on fieldType. Both create and update pass
     * the form's raw value through NumberUtil.getInteger with null as the fallback.
     */
    @Column(name = "MIN_LENGTH")
    @Description(
            name = "최소값",
            comment = "필드 유형이 정수나 실수형인 경우 입력할 수 있는 최소값을 의미한다. 단, 필드 유형이 문자열인 경우 입력해야 하는 문자열의 길이로 사용된다."
    )
    protected Integer minLength;

    @Column(name = "MAX_LENGTH")
    @Description(
            name = "최소값",
            comment = "필드 유형이 정수나 실수형인 경우 입력할 수 있는 최소값을 의미한다. 단, 필드 유형이 문자열인 경우 입력해야 하는 문자열의 길이로 사용된다."
    )
    protected Integer maxLength;

    @Column(name = "VALIDATION_REGEX")
    @Description(
            name = "입력 값 검증용 정규식",
            comment = "이 필드에 입력된 값을 정규식으로 검증할때 사용되는 정규표현식"
    )
    protected String validationRegex;

    /**
     * Message paired with validationRegex. create and update always set the two together from the
     * same form.
     */
    @Column(name = "VALIDATION_ERROR_MESSAGE")
    protected String errorMessage;

    /**
     * No-argument constructor required by JPA. Application code builds new instances through
     * create instead.
     */
    protected Field() {
    }

    /**
     * The id is left null so the generator assigns it on persist.
     */
    public static Field create(FieldCreateForm form) {
        Field field = new Field();

        // Every form value is copied without checks, so a null in the form becomes a null column.
        // The form's min and max lengths are the only values converted on the way in.
        field.setPropertyName(form.getPropertyName());
        field.setRequired(form.getRequired());
        field.setTenantAlias(form.getTenantAlias());
        field.setName(form.getName());
        field.setDescription(form.getDescription());
        field.setFieldType(form.getFieldType());
        field.setHelpText(form.getHelpText());
        field.setPlaceHolder(form.getPlaceHolder());
        field.setMinLength(NumberUtil.getInteger(form.getMinLength(), null));
        field.setMaxLength(NumberUtil.getInteger(form.getMaxLength(), null));
        field.setValidationRegex(form.getValidationRegex());
        field.setErrorMessage(form.getErrorMessage());

        return field;
    }

    /**
     * update never changes propertyName, required, fieldType or the tenant alias, so these keep
     * their values from create. Every other editable attribute is overwritten, including with
     * nulls from the form.
     */
    public void update(FieldUpdateForm form) {
        setName(form.getName());
        setDescription(form.getDescription());
        setHelpText(form.getHelpText());
        setPlaceHolder(form.getPlaceHolder());
        setMinLength(NumberUtil.getInteger(form.getMinLength(), null));
        setMaxLength(NumberUtil.getInteger(form.getMaxLength(), null));
        setValidationRegex(form.getValidationRegex());
        setErrorMessage(form.getErrorMessage());
    }

    /**
     * Compares id, propertyName, name, description, required and fieldType. Help text,
     * placeholder, length bounds and validation settings do not affect equality.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Field field)) return false;
        return Objects.equals(getId(), field.getId()) && Objects.equals(getPropertyName(), field.getPropertyName()) && Objects.equals(getName(), field.getName())
                && Objects.equals(getDescription(), field.getDescription()) && Objects.equals(getRequired(), field.getRequired()) && Objects.equals(getFieldType(), field.getFieldType());
    }

    /**
     * Hashes id, name, required and fieldType, which equals also compares, so equal fields always
     * get equal hashes. Because these values are mutable, changing one while the field is held in
     * a hash-based set leaves it stored under its old hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getId(), getName(), getRequired(), getFieldType());
    }

    /**
     * Prints only id, name, required and fieldType. The remaining attributes are omitted from the
     * text.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("id", id)
                .append("name", getName())
                .append("required", required)
                .append("fieldType", fieldType)
                .toString();
    }

    @Override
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

    /**
     * Ids normally come from the generator. Assigning one by hand makes equals and hashCode treat
     * this object as that row.
     */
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
