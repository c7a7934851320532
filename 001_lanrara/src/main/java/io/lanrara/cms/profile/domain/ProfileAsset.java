/*
 * Maps one extra attachment of a profile to its own row; the asset key and URL are reached through
 * AssetMapping, and each row links back to its owning Profile. Profile.update() creates these for
 * uploads and uses isSameAsset both to skip duplicates and to find the ones to delete.
 */
package io.lanrara.cms.profile.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.domain.template.AssetMapping;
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

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * The JOINED strategy stores any subclass columns in their own tables, joined to this one by id.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_PROFILE_ASSET")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "profile-entity")
@Description(name = "프로필 배너 파일", comment = "프로필 배너 파일")
public class ProfileAsset implements EssentialEntity<ProfileAsset>,
                                    AssetMapping<ProfileAsset> {

    @Id
    @IdGenerator
    private Long id;

    /**
     * Required owning side of Profile.profileAssets. Only REFRESH cascades, so saving or deleting
     * an asset never writes the profile.
     */
    @ManyToOne(targetEntity = Profile.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "PROFILE_ID")
    @IndexField
    @Description(name = "프로필 ID", comment = "프로필 정보")
    private Profile profile;

    protected ProfileAsset() {
    }

    /**
     * Equal only when id, owning profile, asset key and URL all match. Two unsaved assets both
     * have null ids, so they are equal whenever profile, key and URL match; because hashCode
     * includes the id, it changes once an id is assigned.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof final ProfileAsset that)) {
            return false;
        }
        return Objects.equals(getId(), that.getId()) && Objects.equals(getProfile(), that.getProfile())
                       && Objects.equals(getAssetKey(), that.getAssetKey())
                       && Objects.equals(getAssetUrl(), that.getAssetUrl());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId(), getProfile(), getAssetKey(), getAssetUrl());
    }

    @Override
    public String toString() {
        // Prints the profile's id instead of the whole profile, and throws if profile is null.
        return new ToStringBuilder(this)
                .append("id", id)
                .append("profile", profile.getId())
                .append("assetKey", getAssetKey())
                .append("assetUrl", getAssetUrl())
                .toString();
    }

    /**
     * Matches on URL and key only, ignoring id and profile, unlike equals(). StringUtils.equals
     * treats two nulls as equal, and the argument itself must not be null.
     */
    public boolean isSameAsset(AttachAsset asset) {
        return StringUtils.equals(this.getAssetUrl(), asset.getAssetUrl()) &&
                       StringUtils.equals(this.getAssetKey(), asset.getAssetKey());
    }

    @Override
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
