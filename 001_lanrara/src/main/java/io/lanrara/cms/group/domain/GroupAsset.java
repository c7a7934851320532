/*
 * JPA entity linking one asset, a key and a URL, to its owning group, cached in the group-entity
 * second-level cache region. Equality, hashing and toString combine the id and group held here
 * with the asset key and URL accessors it inherits. isSameAsset compares only the key and URL
 * against an AttachAsset.
 */
package io.lanrara.cms.group.domain;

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

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_GROUP_ASSET")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "group-entity")
@Description(name = "그룹 이미지", comment = "그룹에서 사용하는 ASSET 이미지")
public class GroupAsset implements EssentialEntity<GroupAsset>, AssetMapping<GroupAsset> {
    private static final long serialVersionUID = -1456934848562314097L;

    @Id
    @IdGenerator(separate = true, separateIdTable = "group")
    private Long id;

    /**
     * optional = false makes the group required. Only REFRESH cascades, so saving or deleting an
     * asset never saves or deletes its group.
     */
    @ManyToOne(targetEntity = Group.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "GROUP_ID")
    @IndexField
    @Description(name = "그룹 ID", comment = "그룹 정보")
    private Group group;

    /**
     * JPA needs a public or protected no-arg constructor to create instances.
     */
    protected GroupAsset() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GroupAsset that)) return false;
        // Two assets are equal only when id, group, key and URL all match. Two unsaved assets,
        // both with a null id, are therefore equal when their group, key and URL match.
        return Objects.equals(getId(), that.getId()) &&
                Objects.equals(getGroup(), that.getGroup()) &&
                Objects.equals(getAssetKey(), that.getAssetKey()) &&
                Objects.equals(getAssetUrl(), that.getAssetUrl());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId(), getGroup(), getAssetKey(), getAssetUrl());
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("id", id)
                .append("group", group.getId())
                .append("assetKey", getAssetKey())
                .append("assetUrl", getAssetUrl())
                .toString();
    }

    /**
     * StringUtils.equals is null-safe, so an asset with a null key and URL matches an AttachAsset
     * whose key and URL are also null. Unlike equals, this check ignores the group and id.
     */
    public boolean isSameAsset(AttachAsset asset) {
        return StringUtils.equals(getAssetUrl(), asset.getAssetUrl()) &&
                StringUtils.equals(getAssetKey(), asset.getAssetKey());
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
