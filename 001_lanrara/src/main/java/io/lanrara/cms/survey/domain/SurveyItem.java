/*
 * Holds one question of a survey group as a JPA entity, together with its answer options and its
 * recorded answers. create turns a SurveyItemDTO into an item linked to its group, and it builds
 * one SurveyItemOption per option DTO. validate is called from SurveyGroup.validate and calls
 * SurveyItemOption.validate in turn for objective items. getPriorityOrder gives the group-and-item
 * label that item errors carry. The null-tolerant accessors isSubjective and isRequired supply
 * defaults when a column is null.
 */
package io.lanrara.cms.survey.domain;

import io.lanrara.cms.survey.service.SurveyServiceHelper;
import io.lanrara.cms.survey.service.exception.SurveyErrorType;
import io.lanrara.cms.survey.service.exception.SurveyException;
import io.lanrara.cms.survey.service.exception.SurveyItemException;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.AssetMapping;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.NameDescription;
import io.lanrara.common.jpa.domain.template.Priority;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.presentation.component.field.survey.SurveyItemDTO;
import io.lanrara.common.presentation.component.field.survey.SurveyItemOptionDTO;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * 투표 항목(질문지). 투표 항목은 투표 그룹과 연결되어 있으며, 투표 항목은 선택 옵션값 정보(객관식)를 갖고 있다.
 * 투표 항목에서 주관식을 사용할 경우 선택 옵션 항목을 입력하지 않아도 되며, 객관식을 사용할 경우 선택 옵션값은 반드시 입력해야한다.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_SURVEY_ITEM")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "survey-entity")
@Description(
        name = "투표 항목",
        comment = "투표 항목(질문지). 투표 항목은 투표 그룹과 연결되어 있으며, 투표 항목은 선택 옵션값 정보(객관식)를 갖고 있다. " +
                " 투표 항목에서 주관식을 사용할 경우 선택 옵션 항목을 입력하지 않아도 되며, 객관식을 사용할 경우 선택 옵션값은 반드시 입력해야한다.")
public class SurveyItem implements EssentialEntity<SurveyItem>, NameDescription<SurveyItem>, SoftDelete<SurveyItem>, Priority<SurveyItem>, AssetMapping<SurveyItem> {

    @Id
    @IdGenerator
    protected Long id;

    /**
     * 투표 그룹 ID
     */
    @ManyToOne(targetEntity = SurveyGroup.class, cascade = CascadeType.REFRESH, optional = false)
    @JoinColumn(name = "GROUP_ID")
    @IndexField
    @Description(name = "투표 그룹 ID", comment = "투표 그룹 정보")
    protected SurveyGroup surveyGroup;

    /**
     * 주관식 여부
     */
    @Column(name = "IS_SUBJECTIVE")
    @Description(name = "주관식 여부", comment = "주관식 여부")
    protected Boolean subjective = false;

    /**
     * 필수값 여부
     */
    @Column(name = "IS_REQUIRED")
    @Description(name = "필수값 여부", comment = "필수값 여부")
    protected Boolean required = true;

    /**
     * 선택 옵션 값 정보
     */
    @OneToMany(targetEntity = SurveyItemOption.class, cascade = CascadeType.ALL,
            orphanRemoval = true, mappedBy = "surveyItem", fetch = FetchType.EAGER)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "survey-collection")
    @BatchSize(size = 20)
    @Description(name = "선택 옵션", comment = "투표 항목(질문)에 대한 선택 옵션값")
    protected List<SurveyItemOption> options = new ArrayList<>();

    /**
     * 투표 기록 정보
     */
    @OneToMany(targetEntity = SurveyItemRecord.class, cascade = CascadeType.ALL,
            orphanRemoval = true, mappedBy = "item")
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "survey-collection")
    @BatchSize(size = 20)
    @Description(name = "투표 결과", comment = "투표 결과를 저장한다. 객관식일 경우 SurveyItemOption 의 ID 를 주관식일 경우 주관식 답변을 기록한다.")
    protected List<SurveyItemRecord> records = new ArrayList<>();

    /**
     * Rejects a non-subjective DTO whose option list is null or empty before building anything,
     * because CollectionUtils.isNotEmpty returns false for both. Options then get priorities 10,
     * 20, 30 and so on in list order, the same scheme SurveyGroup.create uses for items. A
     * subjective DTO still gets whatever options it supplies.
     */
    public static SurveyItem create(SurveyGroup group, SurveyItemDTO itemDTO, int priority) throws SurveyException {
        if (!itemDTO.isSubjective() && !CollectionUtils.isNotEmpty(itemDTO.getOptions())) {
            throw new SurveyException(SurveyErrorType.SURVEY_ITEM_OPTION_REQUIRED);
        }

        SurveyItem item = new SurveyItem();
        item.setPriority(priority);
        item.setName(itemDTO.getName());
        item.setDescription(itemDTO.getDescription());
        item.setSubjective(itemDTO.isSubjective());
        item.setRequired(itemDTO.isRequired());
        item.setAsset(itemDTO.getAsset());
        // The group is set before options are created, so each option receives an item that is
        // already linked to its group.
        item.setSurveyGroup(group);

        int optionPriority = 1;
        for (SurveyItemOptionDTO optionDTO : itemDTO.getOptions()) {
            SurveyItemOption option = SurveyItemOption.create(item, optionDTO, 10 * optionPriority++);
            item.addOption(option);
        }
        return item;
    }

    public boolean isSubjective() {
        // A null subjective value reads as false, which makes the item objective.
        return BooleanUtils.toBoolean(subjective);
    }

    public boolean isRequired() {
        // A null required value reads as true, matching the field's default.
        return BooleanUtils.toBooleanDefaultIfNull(required, true);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SurveyItem)) return false;
        SurveyItem that = (SurveyItem) o;
        // The group is compared by id only. Option lists compare through SurveyItemOption.equals,
        // which looks only at the option id and the owning item's id.
        return Objects.equals(getId(), that.getId()) &&
                Objects.equals(getSurveyGroup() == null ? null : getSurveyGroup().getId(),
                        that.getSurveyGroup() == null ? null : that.getSurveyGroup().getId()) &&
                Objects.equals(isSubjective(), that.isSubjective()) &&
                Objects.equals(getOptions(), that.getOptions()) &&
                Objects.equals(getRecords(), that.getRecords());
    }

    @Override
    public int hashCode() {
        // group id only: the group's hash covers its items, which would recurse back here
        return Objects.hash(getId(), getSurveyGroup() == null ? null : getSurveyGroup().getId(), isSubjective(), getOptions(), getRecords());
    }

    @Override
    public String toString() {
        // Prints the group's id rather than the group, which requires surveyGroup to be set. Each
        // option in the list prints only its own id and its item's id.
        return new ToStringBuilder(this)
                .append("id", id)
                .append("name", getName())
                .append("description", getDescription())
                .append("surveyGroup", surveyGroup.getId())
                .append("subjective", subjective)
                .append("required", required)
                .append("options", options)
                .append("records", records)
                .toString();
    }

    /**
     * Appends only. The option's surveyItem must already refer to this item, because the option
     * side owns ITEM_ID; SurveyItemOption.create sets that link.
     */
    public void addOption(SurveyItemOption option) {
        this.options.add(option);
    }

    /**
     * Returns true whenever it does not throw. Unlike SurveyGroup.validate, this method has no
     * isActive check. Subjective items skip the option checks entirely.
     */
    public boolean validate() throws SurveyException {
        boolean validate = true;

        if (StringUtils.isBlank(getName())) {
            // The getPriorityOrder label places the item within its group in the error.
            throw new SurveyItemException(getPriorityOrder(), SurveyErrorType.NAME_REQUIRED);
        }
        if (!isSubjective()) {
            // Options are loaded through SurveyServiceHelper by this item's id, not taken from the
            // options field.
            List<SurveyItemOption> options = SurveyServiceHelper.getSurveyOptions(getId());
            if (CollectionUtils.isEmpty(options)) {
                throw new SurveyItemException(getPriorityOrder(), SurveyErrorType.SURVEY_ITEM_OPTION_REQUIRED);
            }

            for (SurveyItemOption option : options) {
                option.validate();
            }
        }

        return validate;
    }

    public String getPriorityOrder() {
        // The label is the group's number plus one, a dot, and the item's number plus one. The
        // first addition is evaluated left to right before any string joins it, so with numeric
        // priority numbers 2 and 0 the result is "3.1". This requires surveyGroup to be set.
        return this.surveyGroup.getPriorityNumber() + 1 + "." + (this.getPriorityNumber() + 1);
    }

    @Override
    public Long getId() {
        return this.id;
    }

    public SurveyGroup getSurveyGroup() {
        return this.surveyGroup;
    }

    public Boolean getSubjective() {
        return this.subjective;
    }

    public Boolean getRequired() {
        return this.required;
    }

    public List<SurveyItemOption> getOptions() {
        return this.options;
    }

    public List<SurveyItemRecord> getRecords() {
        return this.records;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setSurveyGroup(final SurveyGroup surveyGroup) {
        this.surveyGroup = surveyGroup;
    }

    public void setSubjective(final Boolean subjective) {
        this.subjective = subjective;
    }

    public void setRequired(final Boolean required) {
        this.required = required;
    }

    public void setOptions(final List<SurveyItemOption> options) {
        this.options = options;
    }

    public void setRecords(final List<SurveyItemRecord> records) {
        this.records = records;
    }
}
