/*
 * Links one attached file, identified by an asset key and URL from the implemented interfaces, to
 * the campaign it belongs to. isSameAsset compares a stored row with an incoming AttachAsset by
 * those two values only. equals and hashCode also take in the id and campaign.
 */
package io.lanrara.cms.campaign.domain;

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
@Table(name = "T_CAMPAIGN_ASSET")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "campaign-entity")
@Description(name = "캠페인 첨부 파일", comment = "캠페인 첨부 파일")
public class CampaignAsset implements EssentialEntity<CampaignAsset>, AssetMapping<CampaignAsset> {
  
  @Id
  @IdGenerator
  private Long id;
  
  /**
   * Required link. Only refresh cascades, so saving or removing an asset leaves the campaign
   * untouched.
   */
  @ManyToOne(targetEntity = Campaign.class, optional = false, cascade = {CascadeType.REFRESH})
  @IndexField
  @JoinColumn(name = "CAMPAIGN_ID")
  @Description(name = "캠패인 ID", comment = "캠페인 정보")
  private Campaign campaign;
  
  /**
   * JPA needs this no-argument constructor to load rows.
   */
  protected CampaignAsset() {
  
  }
  
  @Override
  public boolean equals(Object o) {
    if (this == o) {return true;}
    if (!(o instanceof CampaignAsset that)) {return false;}
    return Objects.equals(getId(), that.getId()) && Objects.equals(getCampaign(), that.getCampaign()) && Objects.equals(getAssetKey(), that.getAssetKey()) && Objects.equals(getAssetUrl(), that.getAssetUrl());
  }
  
  @Override
  public int hashCode() {
    return Objects.hash(getId(), getCampaign(), getAssetKey(), getAssetUrl());
  }
  
  @Override
  public String toString() {
    return new ToStringBuilder(this)
        .append("id", id)
        .append("campaign", campaign.getId())
        .append("assetKey", getAssetKey())
        .append("assetUrl", getAssetUrl())
        .toString();
  }
  
  /**
   * Ignores id and campaign. StringUtils.equals treats two nulls as equal, so an asset with
   * neither key nor URL matches another asset with neither. The asset argument must be non-null.
   */
  public boolean isSameAsset(AttachAsset asset) {
    return StringUtils.equals(getAssetUrl(), asset.getAssetUrl())
        && StringUtils.equals(getAssetKey(), asset.getAssetKey());
  }
  
  @Override
  public Long getId() {
    return this.id;
  }
  
  public Campaign getCampaign() {
    return this.campaign;
  }
  
  public void setId(final Long id) {
    this.id = id;
  }
  
  public void setCampaign(final Campaign campaign) {
    this.campaign = campaign;
  }
}
