package io.lanrara.cms.survey.data;

import io.lanrara.common.jpa.domain.template.presentation.HasAudit;
import io.lanrara.common.jpa.domain.template.presentation.HasId;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * One stored answer of a user: the record id, the item, whether it is subjective, and the value
 * (the option id for an objective item).
 */
@Getter
@Setter
public class SurveyItemResultDTO implements HasId<SurveyItemResultDTO>, HasAudit<SurveyItemResultDTO>, Serializable {
    private Long itemId;
    private boolean subjective;
    private String value;

    public SurveyItemResultDTO withItemId(Long itemId) {
        this.itemId = itemId;
        return this;
    }

    public SurveyItemResultDTO withSubjective(boolean subjective) {
        this.subjective = subjective;
        return this;
    }

    public SurveyItemResultDTO withValue(String value) {
        this.value = value;
        return this;
    }
}
