/*
 * Holds the tally for one option of a survey item: the option's id, its text, a description and
 * the vote count. The with* methods chain field assignments. getCount exposes the Long tally as an
 * Integer.
 */
package io.lanrara.cms.survey.data;

import io.lanrara.common.util.NumberUtil;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Data
public class SurveyItemScoreDTO implements Serializable {
    protected Long optionId;
    protected String option;
    protected String description;
    /**
     * Raw count of votes for the option, kept as a Long.
     */
    protected Long totalCount;

    public SurveyItemScoreDTO withDescription(String description) {
        this.description = description;
        return this;
    }

    public SurveyItemScoreDTO withOption(String option) {
        this.option = option;
        return this;
    }

    public SurveyItemScoreDTO withOptionId(Long optionId) {
        this.optionId = optionId;
        return this;
    }

    public SurveyItemScoreDTO withTotalCount(Long totalCount) {
        this.totalCount = totalCount;
        return this;
    }

    /**
     * Converts the Long tally to Integer through NumberUtil.getInteger. It calls longValue() on
     * totalCount directly, so totalCount must already be set when this getter is used.
     */
    public Integer getCount() {
        return NumberUtil.getInteger(totalCount.longValue());
    }
}
