/*
 * Carries the filter criteria for searching recorded survey answers. Audit, active-flag,
 * user-mapping, name/description and tenant-alias criteria come from the extended class and the
 * implemented interfaces. It adds a survey id and an answer value, each with a chaining with*
 * setter.
 */
package io.lanrara.cms.survey.data;

import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.jpa.domain.template.searchform.AuditSearchForm;
import io.lanrara.common.jpa.domain.template.searchform.UserMappingSearchForm;
import io.lanrara.common.web.request.data.FieldsSearchForm;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SurveyItemRecordSearchForm extends FieldsSearchForm<SurveyItemRecordSearchForm>
        implements AuditSearchForm<SurveyItemRecordSearchForm>, HasActive<SurveyItemRecordSearchForm>,
        UserMappingSearchForm<SurveyItemRecordSearchForm>, HasNameDescription<SurveyItemRecordSearchForm>,
        HasTenantAlias<SurveyItemRecordSearchForm> {
    /**
     * Narrows the search to the records of one survey. A null value means this form sets no survey
     * filter.
     */
    protected Long surveyId;
    protected String value;

    /**
     * Sets the survey filter and returns this, so criteria can be chained, as in
     * form.withSurveyId(id).withValue(v).
     */
    public SurveyItemRecordSearchForm withSurveyId(Long surveyId) {
        this.surveyId = surveyId;
        return this;
    }

    public SurveyItemRecordSearchForm withValue(String value) {
        this.value = value;
        return this;
    }
}
