/*
 * Links one comment to one attached asset, whose key and URL come from AssetMapping. Comment
 * creates these rows, sets their back-reference and owns them through a cascading list with orphan
 * removal. isSameAsset is the match used both to skip duplicate attachments and to find rows to
 * delete.
 */
package io.lanrara.cms.comment.domain;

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

import lombok.Setter;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * With JOINED inheritance, any subclass keeps its own columns in a separate table joined to
 * T_COMMENT_ASSET by id.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_COMMENT_ASSET")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "group-entity")
@Description(name = "댓글 첨부 파일", comment = "댓글 첨부 파일")
@Setter
public class CommentAsset implements EssentialEntity<CommentAsset>, AssetMapping<CommentAsset> {
    @Id
    @IdGenerator
    private Long id;

    /**
     * Must be set before flush because the column is not optional; Comment sets it right after
     * constructing each asset.
     */
    @ManyToOne(targetEntity = Comment.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "COMMENT_ID")
    @IndexField
    private Comment comment;

    protected CommentAsset() {}

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CommentAsset that)) {
            return false;
        }

        // Includes the owning comment, compared with Comment.equals, which looks only at scalar
        // fields and so does not recurse back into assets.
        return Objects.equals(getId(), that.getId()) && Objects.equals(getComment(), that.getComment()) && Objects.equals(getAssetKey(), that.getAssetKey()) && Objects.equals(getAssetUrl(),
                that.getAssetUrl());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId(), getComment(), getAssetKey(), getAssetUrl());
    }

    @Override
    public String toString() {
        // Prints only the owning comment's id and reads it without a null check, so comment must
        // be set first.
        return new ToStringBuilder(this)
                .append("id", id)
                .append("comment", comment.getId())
                .append("assetKey", getAssetKey())
                .append("assetUrl", getAssetUrl())
                .toString();
    }

    /**
     * Matches on both URL and key using null-safe comparisons, so two null URLs count as equal;
     * the argument itself must not be null.
     */
    public boolean isSameAsset(AttachAsset asset) {
        return StringUtils.equals(getAssetUrl(), asset.getAssetUrl()) && StringUtils.equals(getAssetKey(), asset.getAssetKey());
    }

    @Override
    public Long getId() {
        return id;
    }

    public Comment getComment() {
        return comment;
    }

}
