/*
 * Holds one question group of a survey as a JPA entity and builds it, with its items, from a
 * SurveyGroupDTO. create fills the group's own fields, then calls SurveyItem.create for each item
 * DTO and appends the result, so one group object carries the whole tree of items and options that
 * cascades through items. validate checks only active groups. It checks the group name, then hands
 * each stored item to SurveyItem.validate, which in turn checks that item's options. Equality and
 * hashing cover the id, the survey and the item list.
 */
package io.lanrara.cms.survey.domain;

import io.lanrara.cms.survey.service.SurveyServiceHelper;
import io.lanrara.cms.survey.service.exception.SurveyErrorType;
import io.lanrara.cms.survey.service.exception.SurveyException;
import io.lanrara.cms.survey.service.exception.SurveyGroupException;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.comparator.PriorityComparator;
import io.lanrara.common.jpa.domain.template.AssetMapping;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.NameDescription;
import io.lanrara.common.jpa.domain.template.Priority;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.presentation.component.field.survey.SurveyGroupDTO;
import io.lanrara.common.presentation.component.field.survey.SurveyItemDTO;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Entity;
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
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.SortComparator;

/**
 * 투표 질문그룹 정보
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_SURVEY_GROUP")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "survey-entity")
@Description(
        name = "투표 그룹",
        comment = "투표 그룹 정보. 항목에 대한 그룹핑 정보. 항목을 생성하기 전에 반드시 그룹 정보가 있어야 한다.")
public class SurveyGroup implements EssentialEntity<SurveyGroup>, SoftDelete<SurveyGroup>,
        NameDescription<SurveyGroup>, AssetMapping<SurveyGroup>, Priority<SurveyGroup> {

    @Id
    @IdGenerator
    protected Long id;

    /**
     * 투표 ID
     */
    @ManyToOne(targetEntity = Survey.class, cascade = CascadeType.REFRESH, optional = false)
    @JoinColumn(name = "SURVEY_ID")
    @IndexField
    @Description(name = "투표 ID", comment = "투표 정보")
    protected Survey survey;

    /**
     * 투표 질문
     */
    @OneToMany(targetEntity = SurveyItem.class, mappedBy = "surveyGroup",
            cascade = CascadeType.ALL, orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "survey-collection")
    @SortComparator(PriorityComparator.class)
    @BatchSize(size = 20)
    @Description(name = "투표 항목", comment = "그룹에 속한 항목들 정보")
    protected List<SurveyItem> items = new ArrayList<>();

    /**
     * JPA needs a no-argument constructor; keeping it protected sends application code through
     * create instead.
     */
    protected SurveyGroup() {
    }

    /**
     * Any SurveyException from SurveyItem.create propagates out of this method, for example a
     * non-subjective item DTO with no options, and no group is returned.
     */
    public static SurveyGroup create(Survey survey, SurveyGroupDTO groupDTO, int groupPriority) throws SurveyException {
        SurveyGroup group = new SurveyGroup();
        group.setSurvey(survey);
        group.setPriority(groupPriority);
        group.setAsset(groupDTO.getAsset());
        group.setName(groupDTO.getName());
        group.setDescription(groupDTO.getDescription());

        // Items get priorities in DTO list order. The counter starts at 1 and is multiplied by ten
        // before it is incremented, so the first three items get 10, 20 and 30.
        int priority = 1;
        for (SurveyItemDTO itemDTO : groupDTO.getItems()) {
            SurveyItem item = SurveyItem.create(group, itemDTO, 10 * priority++);
            group.addSurveyItem(item);
        }
        return group;
    }

    /**
     * Appends only and does not set the item's surveyGroup. Because the item side owns the mapping
     * (mappedBy), the item must already refer to this group, as SurveyItem.create arranges, or its
     * GROUP_ID is not written.
     */
    public void addSurveyItem(SurveyItem item) {
        this.items.add(item);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SurveyGroup)) return false;
        SurveyGroup that = (SurveyGroup) o;
        // Item lists compare element by element through SurveyItem.equals. That method looks only
        // at the group's id, so this comparison does not call back into group equality.
        return Objects.equals(getId(), that.getId()) &&
                Objects.equals(getSurvey(), that.getSurvey()) &&
                Objects.equals(getItems(), that.getItems());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId(), getSurvey(), getItems());
    }

    @Override
    public String toString() {
        // Prints the survey's id rather than the survey object, which requires survey to be set.
        return new ToStringBuilder(this)
                .append("id", id)
                .append("survey", survey.getId())
                .append("items", items)
                .toString();
    }

    /**
     * Returns true whenever it does not throw. A group for which isActive is false skips every
     * check and returns true.
     */
    public boolean validate() throws SurveyException {
        boolean validate = true;
        if (isActive()) {
            if (StringUtils.isBlank(getName())) {
                // The group's priority number goes into the exception so the error can be traced
                // to a group position.
                throw new SurveyGroupException(getPriorityNumber(), SurveyErrorType.NAME_REQUIRED);
            }
            // Items are loaded through SurveyServiceHelper by this group's id rather than taken
            // from the items field.
            List<SurveyItem> items = SurveyServiceHelper.getSurveyItemsByGroup(getId());
            // An active group with a null or empty item list from the helper fails here, before
            // any item is checked.
            if(CollectionUtils.isEmpty(items)) {
                throw new SurveyGroupException(getPriorityNumber(), SurveyErrorType.NO_SURVEY_ITEMS);
            }

            for (SurveyItem item : items) {
                item.validate();
            }
        }

        return validate;
    }

    @Override
    public Long getId() {
        return this.id;
    }

    public Survey getSurvey() {
        return this.survey;
    }

    public List<SurveyItem> getItems() {
        return this.items;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setSurvey(final Survey survey) {
        this.survey = survey;
    }

    public void setItems(final List<SurveyItem> items) {
        this.items = items;
    }
}
