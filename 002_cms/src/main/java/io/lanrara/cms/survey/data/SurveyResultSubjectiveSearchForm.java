/*
 * Carries the search criteria for subjective survey results, narrowed by survey id and survey item
 * id. Each with-method sets one field and returns the same instance, so calls can be chained.
 * Lombok's generated equals leaves out the superclass's fields.
 */
package io.lanrara.cms.survey.data;

import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
@ToString
public class SurveyResultSubjectiveSearchForm extends FieldsSearchForm<SurveyResultSubjectiveSearchForm> implements HasTenantAlias<SurveyResultSubjectiveSearchForm> {

  private Long surveyId;
  private Long surveyItemId;

		public SurveyResultSubjectiveSearchForm withSurveyId(Long surveyId) {
			this.surveyId = surveyId;
			return this;
		}

		public SurveyResultSubjectiveSearchForm withSurveyItemId(Long surveyItemId) {
			this.surveyItemId = surveyItemId;
			return this;
		}
}
