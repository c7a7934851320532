/*
 * Persists and indexes one input field of a group's join form: each row belongs to one Group and
 * carries a program-side property name, a display name and description, a CustomFieldType and a
 * required flag. JPA maps the annotated fields directly. Hibernate Search indexes those fields
 * plus groupId and groupAlias values computed from the owning group. The nullable required column
 * can be read raw through getRequired or as a plain boolean through isRequired, which maps null to
 * false.
 */
package io.lanrara.cms.group.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.Text;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.Priority;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.presentation.type.CustomFieldType;
import io.lanrara.common.search.bridge.CustomFieldTypeValueBridge;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import org.apache.commons.lang3.BooleanUtils;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.engine.backend.types.Searchable;
import org.hibernate.search.engine.backend.types.Sortable;
import org.hibernate.search.mapper.pojo.bridge.mapping.annotation.ValueBridgeRef;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.FullTextField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexingDependency;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.ObjectPath;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.PropertyValue;

/**
 * 그룹 가입 시 입력해야 하는 값을 동적으로 관리하기 위해 필드의 정보를 관리한다.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_GROUP_JOIN_FIELDS")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "group-entity")
@Indexed
@Description(name = "그룹 회원 가입폼", comment = "그룹 회원 가입 시 입력해야 하는 입력폼을 동적으로 관리한다.")
public class GroupJoinField implements EssentialEntity<GroupJoinField>, Priority<GroupJoinField>,
        SoftDelete<GroupJoinField> {
    private static final long serialVersionUID = -5777603154184719894L;
    @Id
    @IdGenerator(separate = true, separateIdTable = "group")
    private Long id;
    /**
     * 그룹
     */
    @ManyToOne(targetEntity = Group.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "GROUP_ID")
    @Description(name = "그룹 ID", comment = "그룹 정보")
    private Group group;
    /**
     * 속성명
     */
    @Column(name = "PROPERTY_NAME")
    @GenericField(searchable = Searchable.YES, sortable = Sortable.YES)
    @Description(name = "속성명", comment = "프로그램에서 사용하는 필드 이름")
    private String propertyName;

    /**
     * 필드 명칭
     */
    @Column(name = "NAME")
    @GenericField(searchable = Searchable.YES, sortable = Sortable.YES)
    @Description(name = "이름", comment = "가입화면에 표시할 필드 이름")
    private String name;
    /**
     * 설명
     */
    @Column(name = "DESCRIPTION")
    @Text
    @FullTextField(analyzer = "FULLTEXT_ANALYZER")
    @Description(name = "설명", comment = "가입 화면에 표시할 필드 설명")
    private String description;
    /**
     * 필드 형식
     */
    @Column(name = "FIELD_TYPE")
    @KeywordField(valueBridge = @ValueBridgeRef(type = CustomFieldTypeValueBridge.class))
    @Description(name = "유형", comment = "필드 유형. STRING, NUMBER, BOOLEAN, DATE, IMAGE 등과 같이 필드의 유형을 나타낸다. 필드 유형은 CustomFieldType 에서 확인할 수 있다.")
    private CustomFieldType fieldType;
    /**
     * 필수 값 여부
     */
    @Column(name = "IS_REQUIRED")
    @GenericField
    @Description(name = "필수값 여부", comment = "필수값 여부")
    private Boolean required;

    /**
     * No-argument constructor needed by JPA to instantiate loaded rows; being protected, it limits
     * direct creation to this package and subclasses.
     */
    protected GroupJoinField() {
    }

    @GenericField(name = "groupId")
    @IndexingDependency(derivedFrom = @ObjectPath(@PropertyValue(propertyName = "group")))
    public Long getGroupId() {
        // A field not yet attached to a group yields null here, so its index document then has no
        // groupId value.
        return (group == null) ? null : group.getId();
    }

    @GenericField(name = "groupAlias")
    @IndexingDependency(derivedFrom = @ObjectPath(@PropertyValue(propertyName = "group")))
    public String getGroupAlias() {
        return (group == null) ? null : group.getAlias();
    }

    /**
     * Treats a null column as not required: with required null this returns false while
     * getRequired still returns null, so callers that need a definite answer use this method.
     */
    public boolean isRequired() {
        return BooleanUtils.toBoolean(required);
    }


    @Override
    public Long getId() {
        return this.id;
    }

    public Group getGroup() {
        return this.group;
    }

    public String getPropertyName() {
        return this.propertyName;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    public CustomFieldType getFieldType() {
        return this.fieldType;
    }

    public Boolean getRequired() {
        return this.required;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    /**
     * The mapping marks the group as not optional, so a group has to be set before the entity is
     * persisted; the association cascades only REFRESH, so saving or deleting a join field never
     * saves or deletes its group.
     */
    public void setGroup(final Group group) {
        this.group = group;
    }

    public void setPropertyName(final String propertyName) {
        this.propertyName = propertyName;
    }

    @Override
    public void setName(final String name) {
        this.name = name;
    }

    /**
     * The description is the only full-text field here, analyzed with FULLTEXT_ANALYZER for
     * word-level search, while name and propertyName are indexed as whole values that can also be
     * sorted.
     */
    @Override
    public void setDescription(final String description) {
        this.description = description;
    }

    public void setFieldType(final CustomFieldType fieldType) {
        this.fieldType = fieldType;
    }

    public void setRequired(final Boolean required) {
        this.required = required;
    }
}
