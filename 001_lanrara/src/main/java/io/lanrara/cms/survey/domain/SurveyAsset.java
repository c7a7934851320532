/*
 * Links one attached asset to the Survey it belongs to. Survey.addAsset creates each instance and
 * sets its survey before adding it to Survey.assets. Survey.removeAssets drops entries by asset
 * key, and orphan removal deletes those rows. Equality and printing follow the survey reference,
 * so both depend on that link being set.
 */
package io.lanrara.cms.survey.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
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

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_SURVEY_ASSET")
@org.hibernate.annotations.Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "survey-entity")
@Description(name = "투표 첨부 파일", comment = "투표 첨부 파일")
public class SurveyAsset implements EssentialEntity<SurveyAsset>, AssetMapping<SurveyAsset> {

  @Id
  @IdGenerator
  protected Long id;

  /**
   * Owning side of Survey.assets. optional = false means a row cannot be stored without its
   * survey, and only REFRESH cascades to it.
   */
  @ManyToOne(targetEntity = Survey.class, cascade = CascadeType.REFRESH, optional = false)
  @JoinColumn(name = "SURVEY_ID")
  @IndexField
  @Description(name = "투표 ID", comment = "투표 정보")
  protected Survey survey;

  /**
   * Compares the owning surveys by id only. hashCode instead hashes the whole survey through
   * Survey.hashCode, which combines the id, type, owner and flags.
   */
  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    if (!(o instanceof SurveyAsset that)) return false;
    return Objects.equals(getId(), that.getId()) && Objects.equals(getSurvey().getId(), that.getSurvey().getId()) && Objects.equals(getAsset(), that.getAsset());
  }

  @Override
  public int hashCode() {
    return Objects.hash(getId(), getSurvey(), getAsset());
  }

  /**
   * Prints the full survey, whose toString lists its groups but not its assets, so printing does
   * not loop back here.
   */
  @Override
  public String toString() {
    return new ToStringBuilder(this)
        .append("id", id)
        .append("survey", survey)
        .append("assetKey", getAssetKey())
        .append("assetUrl", getAssetUrl())
        .toString();
  }

  @Override
  public Long getId() {
    return id;
  }

  public Survey getSurvey() {
    return this.survey;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  public void setSurvey(final Survey survey) {
    this.survey = survey;
  }
}
