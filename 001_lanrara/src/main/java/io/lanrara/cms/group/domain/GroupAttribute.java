/*
 * JPA entity holding one free-form name/value attribute for a group, cached in the group-entity
 * region and indexed by Hibernate Search. The name and value come from inherited accessors. This
 * class adds the required group link and exposes the group's id as the indexed groupId field, so
 * the index can be queried by group id.
 */
package io.lanrara.cms.group.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.Attribute;
import io.lanrara.common.jpa.domain.template.EssentialEntity;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.util.Objects;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexingDependency;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.ObjectPath;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.PropertyValue;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_GROUP_ATTR")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "group-entity")
@Indexed
@Description(name = "그룹 추가 정보", comment = "프로그램에서 자유롭게 사용하는 key / value 추가 속성")
public class GroupAttribute implements EssentialEntity<GroupAttribute>, Attribute<GroupAttribute> {
    private static final long serialVersionUID = 7845280123665771459L;

    @Id
    @IdGenerator(separate = true, separateIdTable = "group")
    private Long id;

    /**
     * Required group. REFRESH is the only cascade, so persisting or removing an attribute leaves
     * the group untouched.
     */
    @ManyToOne(targetEntity = Group.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "GROUP_ID")
    @IndexField
    @Description(name = "그룹 ID", comment = "그룹 정보")
    private Group group;

    protected GroupAttribute() {
    }

    /**
     * derivedFrom tells Hibernate Search that groupId depends on the group property, so a change
     * of group reindexes this value.
     */
    @GenericField(name = "groupId")
    @IndexingDependency(derivedFrom = @ObjectPath({@PropertyValue(propertyName = "group")}))
    public Long getGroupId() {
        return group.getId();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GroupAttribute that)) return false;
        // Equality needs id, group, name and value all to match. Changing the value of an
        // attribute changes its hash code, so an attribute held in a HashSet or HashMap key must
        // not be changed while it is there.
        return Objects.equals(getId(), that.getId()) &&
                Objects.equals(getGroup(), that.getGroup()) &&
                Objects.equals(getName(), that.getName()) &&
                Objects.equals(getValue(), that.getValue());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId(), getGroup(), getName(), getValue());
    }

    @Override
    public String toString() {
        // Writes the group's id instead of the group itself, so the group's own toString is not
        // called.
        return new ToStringBuilder(this)
                .append("id", id)
                .append("group", group.getId())
                .append("name", getName())
                .append("value", getValue())
                .toString();
    }

    @Override
    public Long getId() {
        return id;
    }

    public Group getGroup() {
        return group;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setGroup(final Group group) {
        this.group = group;
    }
}
