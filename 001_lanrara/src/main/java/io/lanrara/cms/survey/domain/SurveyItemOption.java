/*
 * Stores one answer choice of an objective survey item as a JPA entity linked to that item through
 * ITEM_ID. SurveyItem.create builds each option through create, passing the owning item and a
 * priority. SurveyItem.validate calls validate on each option it loads for the item. equals and
 * hashCode use only the option's id and its item's id.
 */
package io.lanrara.cms.survey.domain;

import io.lanrara.cms.survey.service.exception.SurveyErrorType;
import io.lanrara.cms.survey.service.exception.SurveyException;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.AssetMapping;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.NameDescription;
import io.lanrara.common.jpa.domain.template.Priority;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.presentation.component.field.survey.SurveyItemOptionDTO;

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
 * 선택 옵션값 정보. 객관식. SurveyItem 과 연결되어 있음.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_SURVEY_ITEM_OPTION")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "survey-entity")
@Description(
        name = "선택 옵션",
        comment = "투표 항목(질문)에 대한 선택 옵션값"
)
public class SurveyItemOption implements EssentialEntity<SurveyItemOption>,
        SoftDelete<SurveyItemOption>, NameDescription<SurveyItemOption>, Priority<SurveyItemOption>, AssetMapping<SurveyItemOption> {

    @Id
    @IdGenerator
    protected Long id;

    /**
     * With optional = false, every option needs an item. equals, hashCode and toString all read
     * surveyItem's id, so the field is expected to be set, as create does.
     */
    @ManyToOne(targetEntity = SurveyItem.class, cascade = CascadeType.REFRESH, optional = false)
    @JoinColumn(name = "ITEM_ID")
    @IndexField
    @Description(name = "투표 항목(질문) ID", comment = "투표 항목(질문) 정보")
    protected SurveyItem surveyItem;

    /**
     * JPA needs a no-argument constructor; keeping it protected sends application code through
     * create.
     */
    protected SurveyItemOption() {
    }

    /**
     * Copies the asset, name and description from the DTO and stores optionPriority as the
     * priority. SurveyItem.create passes 10, 20, 30 and so on in list order.
     */
    public static SurveyItemOption create(SurveyItem item, SurveyItemOptionDTO optionDTO, int optionPriority) {
        SurveyItemOption option = new SurveyItemOption();
        option.setSurveyItem(item);
        option.setAsset(optionDTO.getAsset());
        option.setName(optionDTO.getName());
        option.setDescription(optionDTO.getDescription());
        option.setPriority(optionPriority++);
        return option;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SurveyItemOption)) return false;
        SurveyItemOption that = (SurveyItemOption) o;
        // Two options that are not yet saved, with null ids and belonging to the same item,
        // compare equal because both id pairs are null.
        return Objects.equals(getId(), that.getId()) &&
                Objects.equals(getSurveyItem().getId(), that.getSurveyItem().getId());
    }

    @Override
    public int hashCode() {
        // Hashes the same two values that equals compares, so equal options produce the same hash.
        return Objects.hash(getId(), getSurveyItem().getId());
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("id", id)
                .append("surveyItem", surveyItem.getId())
                .toString();
    }

    public void validate() throws SurveyException {
        // A name that is null, empty or whitespace-only fails with the same error type that
        // SurveyItem uses for a missing option list.
        if (StringUtils.isBlank(getName())) {
            throw new SurveyException(SurveyErrorType.SURVEY_ITEM_OPTION_REQUIRED);
        }
    }

    @Override
    public Long getId() {
        return this.id;
    }

    public SurveyItem getSurveyItem() {
        return this.surveyItem;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setSurveyItem(final SurveyItem surveyItem) {
        this.surveyItem = surveyItem;
    }
}
