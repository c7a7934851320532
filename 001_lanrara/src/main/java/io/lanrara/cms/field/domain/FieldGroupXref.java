/*
 * Joins one Field to one FieldGroup as a row in T_FIELD_GROUP_XREF, carrying the priority that
 * FieldGroup.addField assigns and FieldGroup.getFields sorts by. Equality and hashing use the row
 * id plus the two linked entities, with the group identified by its id only.
 */
package io.lanrara.cms.field.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.Priority;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.util.Objects;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_FIELD_GROUP_XREF")
@Cache(region = "page-entity", usage = CacheConcurrencyStrategy.READ_WRITE)
@Description(
        name = "필드 그룹 매핑 정보",
        comment = "필드와 그룹의 매핑 정보"
)
public class FieldGroupXref implements EssentialEntity<FieldGroupXref>, Priority<FieldGroupXref> {
    @Id
    @IdGenerator
    protected Long id;

    /**
     * Stored in column TEMPLATE_ID. Only refresh cascades, so persisting or deleting an xref never
     * persists or deletes the field itself.
     */
    @ManyToOne(targetEntity = Field.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "TEMPLATE_ID")
    @IndexField
    @Description(
            name = "필드 ID",
            comment = "필드 정보"
    )
    protected Field field;

    /**
     * Owning side of FieldGroup.fieldGroupXrefs. addField sets the group here before putting the
     * xref into the group's set.
     */
    @ManyToOne(targetEntity = FieldGroup.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "GROUP_ID")
    @IndexField
    @Description(
            name = "필드 그룹 ID",
            comment = "필드 그룹 정보"
    )
    protected FieldGroup fieldGroup;

    /**
     * These id lookups are null-safe, so hashCode and equals still work on an xref whose field or
     * group is not yet set.
     */
    protected Long fieldId() {
        return field == null ? null : field.getId();
    }

    protected Long fieldGroupId() {
        return fieldGroup == null ? null : fieldGroup.getId();
    }

    /**
     * The field is compared with Field.equals, but the group only by id. Since equal fields always
     * have equal ids, equal xrefs also share the fieldId that hashCode uses.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FieldGroupXref that)) return false;
        return Objects.equals(getId(), that.getId()) && Objects.equals(getField(), that.getField()) && Objects.equals(fieldGroupId(), that.fieldGroupId());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId(), fieldId(), fieldGroupId());
    }

    @Override
    public Long getId() {
        return id;
    }

    public Field getField() {
        return field;
    }

    public FieldGroup getFieldGroup() {
        return fieldGroup;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setField(final Field field) {
        this.field = field;
    }

    public void setFieldGroup(final FieldGroup fieldGroup) {
        this.fieldGroup = fieldGroup;
    }
}
