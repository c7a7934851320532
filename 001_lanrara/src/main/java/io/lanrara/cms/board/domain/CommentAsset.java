/*
 * JPA entity that links one Comment to one attached asset. Its key and URL accessors come from the
 * interfaces it implements. Comment creates these rows in create and update and removes them by
 * matching with isSameAsset; the comment's cascade and orphan removal decide when rows are saved
 * or deleted.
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

/**
 * With the JOINED strategy, each subclass keeps its own table joined to T_COMMENT_ASSET by id.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_COMMENT_ASSET")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "group-entity")
@Description(name = "댓글 첨부 파일", comment = "댓글 첨부 파일")
public class CommentAsset implements EssentialEntity, AssetMapping {

    @Id
    @IdGenerator
    private Long id;

    /**
     * Required (optional = false), so setComment must be called before the row is persisted.
     * Comment.create and Comment.update both do this right after construction.
     */
    @ManyToOne(targetEntity = Comment.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "COMMENT_ID")
    @IndexField
    private Comment comment;

    protected CommentAsset() {
    }

    /**
     * Uses instanceof, so a subclass instance can compare equal. It matches on id, owning comment,
     * key and URL; the comment comparison uses Comment.equals, which ignores attachments.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CommentAsset)) {
            return false;
        }
        CommentAsset that = (CommentAsset) o;
        return Objects.equals(this.getId(), that.getId()) && Objects.equals(getComment(), that.getComment()) && Objects.equals(getAssetKey(), that.getAssetKey()) && Objects.equals(getAssetUrl(), that.getAssetUrl());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId(), getComment(), getAssetKey(), getAssetUrl());
    }

    @Override
    public String toString() {
        // Prints only the comment's id, which assumes a comment is set.
        return new ToStringBuilder(this)
                .append("id", id)
                .append("comment", comment.getId())
                .append("assetKey", getAssetKey())
                .append("assetUrl", getAssetUrl())
                .toString();
    }

    /**
     * Matches on URL and key alone, ignoring id and owner, so two rows on different comments with
     * the same URL and key count as the same asset. StringUtils.equals treats two nulls as equal.
     */
    public boolean isSameAsset(AttachAsset asset) {
        return StringUtils.equals(getAssetUrl(), asset.getAssetUrl()) && StringUtils.equals(getAssetKey(), asset.getAssetKey());
    }

    public Long getId() {
        return id;
    }

    public Comment getComment() {
        return comment;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setComment(final Comment comment) {
        this.comment = comment;
    }

}
