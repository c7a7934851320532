/*
 * JPA entity for the T_GROUP_MEMBER_FIELD table, holding the value one member gave for a join
 * field, with name and value reached through the Attribute interface. Rows share the read-write
 * "group-member" cache region with MemberAttribute. The member is left out of equals and hashCode,
 * which use id, name and value.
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
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.util.Objects;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * The value a member gave for one join field of the group.
 */
@Entity
@Table(name = "T_GROUP_MEMBER_FIELD")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "group-member")
public class MemberField implements EssentialEntity<MemberField>, Attribute<MemberField> {
    private static final long serialVersionUID = 1L;

    @Id
    @IdGenerator(separate = true, separateIdTable = "group")
    private Long id;

    /**
     * Every field row must name a member; refreshing the field also refreshes that member through
     * the REFRESH cascade.
     */
    @ManyToOne(targetEntity = Member.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "MEMBER_ID")
    @IndexField
    @Description(name = "member")
    private Member member;

    public MemberField() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MemberField that)) return false;
        // A null id on both sides still matches, so two unsaved fields with the same name and
        // value are equal.
        return Objects.equals(getId(), that.getId()) &&
                Objects.equals(getName(), that.getName()) &&
                Objects.equals(getValue(), that.getValue());
    }

    @Override
    public int hashCode() {
        // Built from the same three values as equals, so these must not change while the field
        // sits in a HashSet or serves as a HashMap key.
        return Objects.hash(getId(), getName(), getValue());
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public Member getMember() {
        return member;
    }

    public void setMember(final Member member) {
        this.member = member;
    }
}
