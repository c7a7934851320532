/*
 * Stores one named key/value attribute of a Profile in its own indexed table, with the name and
 * value fields supplied by Attribute. Profile holds these in a map keyed by name and creates or
 * updates them through addProfileAttribute and withProfileAttribute. For display, Profile reads
 * them back through JpaBoardServiceHelper and turns them into AttributeDTO objects. The owning
 * profile must be set before the entity is persisted, indexed or printed.
 */
package io.lanrara.cms.board.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.Attribute;
import io.lanrara.common.jpa.domain.template.EssentialEntity;

import java.util.Objects;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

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
@Table(name = "T_PROFILE_ATTR")
@Cache(region = "board-profile", usage = CacheConcurrencyStrategy.READ_WRITE)
@Indexed
@Description(name = "프로필 추가 정보", comment = "프로그램에서 자유롭게 사용하는 key / value 추가 속성")
public class ProfileAttribute implements EssentialEntity, Attribute {
    private static final long serialVersionUID = 7845280123665771459L;

    @Id
    @IdGenerator
    private Long id;

    /**
     * Required owner, since optional is false. Only REFRESH cascades, so persisting an attribute
     * never persists its profile.
     */
    @ManyToOne(targetEntity = Profile.class, optional = false, cascade = {CascadeType.REFRESH})
    @JoinColumn(name = "PROFILE_ID")
    @IndexField
    private Profile profile;

    protected ProfileAttribute() {
    }

    /**
     * Exposes the owner's id as the search field profileId, so indexed attributes can be filtered
     * by profile. The dependency on the profile property reindexes this field when the owner
     * changes. Throws if profile has not been set.
     */
    @GenericField(name = "profileId")
    @IndexingDependency(derivedFrom = @ObjectPath( {
            @PropertyValue(propertyName = "profile")
    }))
    public String getProfileId() {
        return profile.getId();
    }

    /**
     * Value is part of equality, so an attribute's equals and hashCode results change after
     * setValue. Profile's map is keyed by the name string, so that change does not affect lookups
     * there.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProfileAttribute)) {
            return false;
        }
        ProfileAttribute that = (ProfileAttribute) o;
        return Objects.equals(getId(), that.getId()) && Objects.equals(getProfile(), that.getProfile()) && Objects.equals(getName(), that.getName()) && Objects.equals(getValue(), that.getValue());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId(), getProfile(), getName(), getValue());
    }

    @Override
    public String toString() {
        // Dereferences profile, so a profile must be set before calling this.
        return new ToStringBuilder(this)
                .append("id", id)
                .append("profile", profile.getId())
                .append("name", getName())
                .append("value", getValue())
                .toString();
    }

    public Long getId() {
        return id;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setProfile(final Profile profile) {
        this.profile = profile;
    }
}
