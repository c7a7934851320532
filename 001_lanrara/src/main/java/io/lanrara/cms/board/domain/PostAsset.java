/*
 * Entity that links one uploaded file asset to a Post, stored in T_POST_ASSET with JOINED
 * inheritance. The asset key, URL, size and setAsset accessors used on it come through the
 * AssetMapping interface. Post.update creates instances, deduplicates them and removes them with
 * isSameAsset, and Post.getPostAttachAssets turns them back into AttachAsset values.
 */
package io.lanrara.cms.board.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.domain.template.AssetMapping;
import io.lanrara.common.jpa.domain.template.EssentialUUIDEntity;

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
@Table(name = "T_POST_ASSET")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "board-post")
@Description(name = "게시물 첨부 파일", comment = "게시물 첨부 파일")
public class PostAsset implements EssentialUUIDEntity, AssetMapping {

  /**
   * The id generator is given Post.ID_TABLE as its separateIdTable.
   */
  @Id
  @IdGenerator(separate = true, separateIdTable = Post.ID_TABLE)
  private String id;

  /**
   * Owning side of Post.postAssets through the POST_ID column; only REFRESH cascades to the post.
   */
  @ManyToOne(targetEntity = Post.class, optional = false, cascade = CascadeType.REFRESH)
  @JoinColumn(name = "POST_ID")
  @IndexField
  private Post post;

  protected PostAsset() {
  }

  /**
   * instanceof accepts subclasses of the JOINED hierarchy. Comparing the post goes through
   * Post.equals, and entries that have not been saved yet have a null id.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof PostAsset)) {
      return false;
    }
    PostAsset that = (PostAsset) o;
    return Objects.equals(getId(), that.getId())
      && Objects.equals(getPost(), that.getPost())
      && Objects.equals(getAssetKey(), that.getAssetKey())
      && Objects.equals(getAssetUrl(), that.getAssetUrl());
  }

  @Override
  public int hashCode() {
    return Objects.hash(getId(), getPost(), getAssetKey(), getAssetUrl());
  }

  @Override
  public String toString() {
    // Prints the post id only, so the post's own fields are not printed here.
    return new ToStringBuilder(this)
      .append("id", id)
      .append("post", post == null ? null : post.getId())
      .append("assetKey", getAssetKey())
      .append("assetUrl", getAssetUrl())
      .toString();
  }

  /**
   * Both URL and key must be equal; StringUtils.equals treats two nulls as equal. Example: the
   * same URL with a different key is not the same asset.
   */
  public boolean isSameAsset(AttachAsset asset) {
    return StringUtils.equals(this.getAssetUrl(), asset.getAssetUrl())
      && StringUtils.equals(this.getAssetKey(), asset.getAssetKey());
  }

  public String getId() {
    return id;
  }

  public Post getPost() {
    return post;
  }

  public void setId(final String id) {
    this.id = id;
  }

  public void setPost(final Post post) {
    this.post = post;
  }
}
