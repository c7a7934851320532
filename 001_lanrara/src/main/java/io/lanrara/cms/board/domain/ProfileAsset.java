/*
 * Persists one banner file of a Profile, joining the asset fields supplied by AssetMapping to the
 * owning profile through PROFILE_ID. Profile.update creates these rows, uses isSameAsset to skip
 * duplicate uploads and to find the ones to delete, and relies on orphan removal to drop the
 * removed rows.
 */
package io.lanrara.cms.board.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.domain.template.AssetMapping;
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

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_PROFILE_ASSET")
@Cache(region = "board-profile", usage = CacheConcurrencyStrategy.READ_WRITE)
@Description(name = "프로필 배너 파일", comment = "프로필 배너 파일")
public class ProfileAsset implements EssentialEntity, AssetMapping {
    @Id
    @IdGenerator
    private Long id;

    /**
     * Required, since optional is false, so setProfile must be called before persisting, as
     * Profile.update does. Only REFRESH cascades to the profile, so saving this asset never saves
     * its profile.
     */
    @ManyToOne(targetEntity = Profile.class, optional = false, cascade = {CascadeType.REFRESH})
    @JoinColumn(name = "PROFILE_ID")
    @IndexField
    private Profile profile;

    protected ProfileAsset() {
        //ignore hibernate constructor
    }

    /**
     * Equality combines id, profile, key and URL. Two unsaved assets with null ids and the same
     * profile, key and URL therefore compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProfileAsset)) {
            return false;
        }
        ProfileAsset that = (ProfileAsset) o;
        return Objects.equals(getId(), that.getId()) && Objects.equals(getProfile(), that.getProfile()) && Objects.equals(getAssetKey(), that.getAssetKey()) && Objects.equals(getAssetUrl(), that.getAssetUrl());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId(), getProfile(), getAssetKey(), getAssetUrl());
    }

    @Override
    public String toString() {
        // Dereferences profile, so this must not be called before a profile is set.
        return new ToStringBuilder(this)
                .append("id", id)
                .append("profile", profile.getId())
                .append("assetKey", getAssetKey())
                .append("assetUrl", getAssetUrl())
                .toString();
    }

    /**
     * Compares only URL and key and ignores id and profile, so a new unsaved asset can be matched
     * against stored ones. Both string comparisons accept null values, but the argument itself
     * must not be null.
     */
    public boolean isSameAsset(AttachAsset asset) {
        return StringUtils.equals(this.getAssetUrl(), asset.getAssetUrl()) && StringUtils.equals(this.getAssetKey(), asset.getAssetKey());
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
