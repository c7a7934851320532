/*
 * Carries the criteria for listing surveys: the survey type, a user id, a voting user id and a
 * flag for surveys still open to voting. Each with-method sets one field and returns the same
 * instance, so calls can be chained. The type is stored as the raw string and is turned into an
 * enum only when it is read. The nullable flag is read through a method that treats null as false.
 */
package io.lanrara.cms.survey.data;

import io.lanrara.cms.survey.service.type.SurveyType;
import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasTags;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.jpa.domain.template.searchform.AuditSearchForm;
import io.lanrara.common.jpa.domain.template.searchform.AvailableDatetimeSearchForm;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.apache.commons.lang3.BooleanUtils;

@Data
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
@ToString
public class SurveySearchForm extends FieldsSearchForm<SurveySearchForm> implements AvailableDatetimeSearchForm<SurveySearchForm>, AuditSearchForm<SurveySearchForm>, HasNameDescription<SurveySearchForm>, HasTags<SurveySearchForm>, HasAlias<SurveySearchForm>, HasActive<SurveySearchForm>, HasTenantAlias<SurveySearchForm> {

  /**
   * Held as a String so any submitted value binds; getSurveyType below converts it on every read.
   */
  protected String surveyType;
  protected String userId;
  // 투표한 유저를 구분자로 사용한다.
  protected String voteUserId;
  // 아직 투표 기한이 지나지 않은 설문조사를 보여 주어야 한다. 기본은 false
  protected Boolean showEnableVote = false;

  public SurveySearchForm withSurveyType(String surveyType) {
    this.surveyType = surveyType;
    return this;
  }

  public SurveySearchForm withUserId(String userId) {
    this.userId = userId;
    return this;
  }

  public SurveySearchForm withVoteUserId(String voteUserId) {
    this.voteUserId = voteUserId;
    return this;
  }

  public SurveySearchForm withShowEnableVote(Boolean showEnableVote) {
    this.showEnableVote = showEnableVote;
    return this;
  }

  /**
   * BooleanUtils.toBoolean maps null to false, so callers get a plain boolean without a null
   * check.
   */
  public boolean isShowEnableVote() { return BooleanUtils.toBoolean(showEnableVote); }

  /**
   * Written by hand, so Lombok generates no String getter for surveyType, while the generated
   * setter still takes the String. The conversion is delegated to EnumTypeUtil on every call.
   */
  public SurveyType getSurveyType() {
      return EnumTypeUtil.getEnumType(SurveyType.class, this.surveyType);
  }
}
