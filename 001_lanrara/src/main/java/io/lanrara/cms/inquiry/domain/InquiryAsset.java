/*
 * Links one attached asset, with its key and URL from AssetMapping, to the inquiry that owns it.
 * This side holds the INQUIRY_ID foreign key that Inquiry's inquiryAssets list maps by.
 * Inquiry.create and Inquiry.update build these rows and set the inquiry before adding them.
 */
package io.lanrara.cms.inquiry.domain;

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

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Getter
@Setter
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_INQUIRY_ASSET")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "inquiry-entity")
@Description(name = "1:1 문의 첨부 파일", comment = "1:1 문의 첨부 파일")
public class InquiryAsset implements EssentialEntity<InquiryAsset>, AssetMapping<InquiryAsset> {

  @Id
  @IdGenerator
  private Long id;

  /**
   * Marked optional = false, so an asset must have its inquiry set before it is saved.
   */
  @IndexField
  @ManyToOne(targetEntity = Inquiry.class, optional = false, cascade = CascadeType.REFRESH)
  @JoinColumn(name = "INQUIRY_ID")
  @Description(name = "1:1 문의 ID", comment = "1:1 문의 정보")
  private Inquiry inquiry;

  protected InquiryAsset() {

  }

  /**
   * Compares id, owning inquiry, key and URL. Inquiry defines no equals of its own, so the inquiry
   * part is an identity check.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;

    if (!(o instanceof InquiryAsset))
      return false;

    InquiryAsset that = (InquiryAsset) o;
    return
        Objects.equals(getId(), that.getId()) &&
        Objects.equals(getInquiry(), that.getInquiry()) &&
        Objects.equals(getAssetKey(), that.getAssetKey()) &&
        Objects.equals(getAssetUrl(), that.getAssetUrl());
  }

  /**
   * Includes the id, so a new asset's hash changes once persisting assigns its id.
   */
  @Override
  public int hashCode() {
    return Objects.hash(
        getId(),
        getInquiry(),
        getAssetKey(),
        getAssetUrl()
    );
  }

  @Override
  public String toString() {
    // Reads inquiry.getId() directly, so the inquiry must be set before this is called.
    return new ToStringBuilder(this)
        .append("id", this.id)
        .append("inquiry", this.inquiry.getId())
        .append("assetKey", getAssetKey())
        .append("assetUrl", getAssetUrl())
    .toString();
  }

  /**
   * Matches on URL and key only, ignoring id and owner; the argument must not be null.
   */
  public boolean isSameAsset(AttachAsset asset) {
    return
        StringUtils.equals(getAssetUrl(), asset.getAssetUrl()) &&
        StringUtils.equals(getAssetKey(), asset.getAssetKey());
  }
}
