/*
 * Maps one row of T_PROFILE_ATTR to a generated id and the profile the row belongs to, with its
 * name and value coming through the implemented Attribute template; rows are held in the
 * READ_WRITE second-level cache region named profile-collection.
 */
package io.lanrara.cms.profile.domain;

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
 * A free name/value pair attached to a profile.
 */
@Entity
@Table(name = "T_PROFILE_ATTR")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "profile-collection")
public class ProfileAttribute implements EssentialEntity<ProfileAttribute>, Attribute<ProfileAttribute> {
    private static final long serialVersionUID = 1L;

    @Id
    @IdGenerator()
    private Long id;

    /**
     * Every attribute must have a profile (optional = false, joined on PROFILE_ID), and only
     * REFRESH cascades from here, so saving or deleting an attribute does not save or delete its
     * profile.
     */
    @ManyToOne(targetEntity = Profile.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "PROFILE_ID")
    @IndexField
    @Description(name = "profile")
    private Profile profile;

    public ProfileAttribute() {
    }

    /**
     * Equality and hashCode use id, name and value but not the profile, so two unsaved attributes
     * with null ids and the same name and value compare equal and hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProfileAttribute that)) return false;
        return Objects.equals(getId(), that.getId()) &&
                Objects.equals(getName(), that.getName()) &&
                Objects.equals(getValue(), that.getValue());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId(), getName(), getValue());
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(final Profile profile) {
        this.profile = profile;
    }
}
