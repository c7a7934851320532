/*
 * Links one Field to one FieldGroup and carries the link's priority through the Priority
 * interface, stored in T_FIELD_GROUP_XREF. Both sides are required and cascade only REFRESH, so
 * saving or deleting a link does not save or delete the field or group. The group's collection
 * owns the link.
 */
package io.lanrara.cms.page.domain;

import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.Priority;

import java.util.Objects;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_FIELD_GROUP_XREF")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "page-entity")
public class FieldGroupXref
    implements
    EssentialEntity, Priority {

    @Id
    @IdGenerator
    protected Long id;

    @ManyToOne(targetEntity = Field.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "TEMPLATE_ID")
    @IndexField
    protected Field field;

    @ManyToOne(targetEntity = FieldGroup.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "GROUP_ID")
    @IndexField
    protected FieldGroup fieldGroup;

    /**
     * Null-safe id lookups for the hash and equality checks.
     */
    protected Long fieldId() {
        return field == null ? null : field.getId();
    }

    protected Long fieldGroupId() {
        return fieldGroup == null ? null : fieldGroup.getId();
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if(!(o instanceof FieldGroupXref)) {
            return false;
        }

        FieldGroupXref that = (FieldGroupXref) o;
        // The field is compared with Field.equals but the group only by id, so two unsaved links
        // with null ids to the same field are equal even across different unsaved groups.
        return Objects.equals(getId(), that.getId()) &&
            Objects.equals(getField(), that.getField()) &&
            Objects.equals(fieldGroupId(), that.fieldGroupId());
    }

    @Override
    public int hashCode() {
        // Hashes the field's id rather than Field.hashCode; equal fields share an id, so equal
        // links still hash alike.
        return Objects.hash(getId(), fieldId(), fieldGroupId());
    }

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
