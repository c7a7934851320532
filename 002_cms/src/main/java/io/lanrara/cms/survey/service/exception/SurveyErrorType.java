/*
 * Defines the survey module's error catalogue as fixed, public instances of an enum-like class.
 * Each instance pairs a type code, English text, a Korean user message, a message key and an HTTP
 * status. The status is turned into its int code once, in the constructor, and is returned through
 * the ErrorType getStatus contract. SurveyException and its subclasses accept these instances, so
 * callers raise errors by constant rather than by free text.
 */
package io.lanrara.cms.survey.service.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

/**
 * 설문 모듈의 에러 정보들입니다.
 */
public class SurveyErrorType extends EnumType<SurveyErrorType> implements ErrorType {
  /**
   * Arguments are, in order: type code, English text, Korean description, message key, then HTTP
   * status; here the status is stored as 400 by the constructor.
   */
  public static final SurveyErrorType ALREADY_VOTED = new SurveyErrorType("ALREADY_VOTED", "Already voted.", "이미 투표에 참여 하셨습니다.", "already.voted", HttpStatus.BAD_REQUEST);
  public static final SurveyErrorType NOT_FOUND = new SurveyErrorType("NOT_FOUND", "survey not found.", "투표 정보가 존재하지 않습니다.", "survey.not.found", HttpStatus.NOT_FOUND);
  public static final SurveyErrorType SURVEY_ITEM_NOT_FOUND = new SurveyErrorType("SURVEY_ITEM_NOT_FOUND", "VoteItem not found.", "선택 정보가 존재하지 않습니다.", "survey.item.not.found", HttpStatus.NOT_FOUND);
  /**
   * TENANT_REQUIRED through USER_ID_REQUIRED are missing-input errors, and all of them map to 400.
   */
  public static final SurveyErrorType TENANT_REQUIRED = new SurveyErrorType("TENANT_REQUIRED", "Tenant required.", "Tenant 정보가 필요합니다.", "tenant.required", HttpStatus.BAD_REQUEST);
  public static final SurveyErrorType ALIAS_REQUIRED = new SurveyErrorType("ALIAS_REQUIRED", "Alias required.", "Alias 정보가 필요합니다.", "alias.required", HttpStatus.BAD_REQUEST);
  public static final SurveyErrorType ID_REQUIRED = new SurveyErrorType("ID_REQUIRED", "ID required.", "ID 정보가 필요합니다.", "id.required", HttpStatus.BAD_REQUEST);
  public static final SurveyErrorType NAME_REQUIRED = new SurveyErrorType("NAME_REQUIRED", "Name required.", "이름 정보가 필요합니다.", "name.required", HttpStatus.BAD_REQUEST);
  public static final SurveyErrorType USER_ID_REQUIRED = new SurveyErrorType("USER_ID_REQUIRED", "UserId required.", "투표에 참여할 회원 정보가 필요합니다.", "userid.required", HttpStatus.BAD_REQUEST);
  /**
   * A missing current user is 403, while NO_SESSION below, for no login at all, is 401.
   */
  public static final SurveyErrorType NO_CURRENT_USER = new SurveyErrorType("NO_CURRENT_USER", "User required.", "사용자 정보가 없습니다.", "user.required", HttpStatus.FORBIDDEN);
  /**
   * NOT_ACTIVE and ENDED_SURVEY share the same Korean description, so only their type code and
   * message key tell them apart.
   */
  public static final SurveyErrorType NOT_ACTIVE = new SurveyErrorType("NOT_ACTIVE", "Not active survey.", "투표가 종료 되었습니다.", "not.active.survey", HttpStatus.FORBIDDEN);
  public static final SurveyErrorType NOT_STARTED = new SurveyErrorType("NOT_STARTED", "Not started survey.", "투표가 시작되지 않았습니다.", "not.started", HttpStatus.FORBIDDEN);
  public static final SurveyErrorType ENDED_SURVEY = new SurveyErrorType("ENDED_SURVEY", "Ended survey.", "투표가 종료 되었습니다.", "ended.survey", HttpStatus.FORBIDDEN);
  public static final SurveyErrorType CANNOT_EDIT_ENDED_SURVEY = new SurveyErrorType("CANNOT_EDIT_ENDED_SURVEY", "Cannot edit to ended survey.", "이미 종료된 투표의 정보를 변경할 수 없습니다.", "cannot.edit.ended.survey", HttpStatus.FORBIDDEN);
  /**
   * A mismatched user gives 401, unlike NOT_OWNED_VOTE just below, which gives 403 for a survey
   * not created by the user.
   */
  public static final SurveyErrorType NOT_CURRENT_USER = new SurveyErrorType("NOT_CURRENT_USER", "Not current user.", "자신의 회원 정보가 아닙니다.", "not.current.user", HttpStatus.UNAUTHORIZED);
  public static final SurveyErrorType NOT_OWNED_VOTE = new SurveyErrorType("NOT_OWNED_VOTE", "Not owned survey.", "자신이 개설한 투표가 아닙니다.", "not.owned.survey", HttpStatus.FORBIDDEN);
  public static final SurveyErrorType NOT_VOTED = new SurveyErrorType("NOT_VOTED", "Not voted.", "투표에 참여한 기록이 없습니다.", "not.voted", HttpStatus.NOT_FOUND);
  public static final SurveyErrorType FRONT_USER_ONLY = new SurveyErrorType("FRONT_USER_ONLY", "Front user only.", "관리자 계정으로는 이 작업을 수행할 수 없습니다.", "front.user.only", HttpStatus.FORBIDDEN);
  public static final SurveyErrorType NO_SESSION = new SurveyErrorType("NO_SESSION", "No session logged in.", "이 작업을 수행하려면 먼저 로그인 해야 합니다.", "no.session", HttpStatus.UNAUTHORIZED);
  public static final SurveyErrorType SURVEY_TYPE_REQUIRED = new SurveyErrorType("SURVEY_TYPE_REQUIRED", "VoteType required.", "투표 유형 정보가 필요합니다.", "survey.type.required", HttpStatus.BAD_REQUEST);
  public static final SurveyErrorType AVAILABLE_AT_REQUIRED = new SurveyErrorType("AVAILABLE_AT_REQUIRED", "AvailableAt required.", "시작일을 지정해야 합니다.", "available.at.required", HttpStatus.BAD_REQUEST);
  public static final SurveyErrorType AVAILABLE_UNTIL_REQUIRED = new SurveyErrorType("AVAILABLE_UNTIL_REQUIRED", "AvailableUntil required.", "종료일을 지정해야 합니다.", "available.until.required", HttpStatus.BAD_REQUEST);
  public static final SurveyErrorType AVAILABLE_UNTIL_IS_BEFORE = new SurveyErrorType("AVAILABLE_UNTIL_IS_BEFORE", "AvailableUntil is before than availableAt.", "종료일은 시작일 이후여야 합니다.", "available.until.is.before", HttpStatus.BAD_REQUEST);
  public static final SurveyErrorType NO_SURVEY_ITEMS = new SurveyErrorType("NO_SURVEY_ITEMS", "There is no survey items.", "설문 문항 정보를 입력해야 합니다.", "no.survey.items", HttpStatus.BAD_REQUEST);
  public static final SurveyErrorType NO_SURVEY_GROUPS = new SurveyErrorType("NO_SURVEY_GROUPS", "There is no survey groups.", "하나 이상의 설문 문항 그룹을 등록해야 합니다.", "no.survey.groups", HttpStatus.BAD_REQUEST);
  /**
   * The minimum of two choices appears only in the message text; nothing in this class enforces
   * that count.
   */
  public static final SurveyErrorType LEAST_SURVEY_ITEMS = new SurveyErrorType("LEAST_SURVEY_ITEMS", "least survey items are 2.", "최소 2개 이상의 선택 항목을 입력해야 합니다.", "least.survey.items", HttpStatus.BAD_REQUEST);
  public static final SurveyErrorType DUPLICATED_ALIAS = new SurveyErrorType("DUPLICATED_ALIAS", "Alias is duplicated.", "중복된 alias 입니다.", "alias.is.duplicated", HttpStatus.BAD_REQUEST);
  public static final SurveyErrorType RETRY_NOT_ALLOWED = new SurveyErrorType("RETRY_NOT_ALLOWED", "Retry is not allowed.", "재투표를 허용하지 않습니다.", "retry.not.allowed", HttpStatus.FORBIDDEN);
  public static final SurveyErrorType SURVEY_ITEM_OPTION_REQUIRED = new SurveyErrorType("SURVEY_ITEM_OPTION_REQUIRED", "SurveyItemOption is required.", "선택 옵션을 입력해야 합니다.", "survey.item.option.required", HttpStatus.BAD_REQUEST);
  /**
   * There are two result-visibility errors: one for surveys that never show results, and one for
   * surveys that hide results only while voting is open. Both are 403.
   */
  public static final SurveyErrorType NOT_OPENED_RESULT = new SurveyErrorType("NOT_OPENED_RESULT", "Survey is not opened result.", "투표 결과를 공개하지 않는 설문입니다.", "not.opened.result", HttpStatus.FORBIDDEN);
  public static final SurveyErrorType NOT_OPENED_RESULT_DURING_VOTE = new SurveyErrorType("NOT_OPENED_RESULT_DURING_VOTE", "Survey is not opened result during vote.", "투표가 진행 중일 때 결과를 공개하지 않는 설문입니다.", "not.opened.result.during.vote", HttpStatus.FORBIDDEN);
  /**
   * ALREADY_PUBLISHED through CANNOT_PUBLISH describe state conflicts when publishing and are 400,
   * not the 403 used by NOT_ACTIVE and ENDED_SURVEY.
   */
  public static final SurveyErrorType ALREADY_PUBLISHED = new SurveyErrorType("ALREADY_PUBLISHED", "Survey is already published.", "이미 게시된 설문입니다.", "already.published", HttpStatus.BAD_REQUEST);
  public static final SurveyErrorType ALREADY_ENDED = new SurveyErrorType("ALREADY_ENDED", "Survey is already ended.", "설문 참여 기간이 경과 했습니다.", "already.ended", HttpStatus.BAD_REQUEST);
  public static final SurveyErrorType ALREADY_CLOSED = new SurveyErrorType("ALREADY_CLOSED", "Survey is already closed.", "이미 종료된 설문입니다.", "already.closed", HttpStatus.BAD_REQUEST);
  public static final SurveyErrorType ALREADY_ACTIVE = new SurveyErrorType("ALREADY_ACTIVE", "Survey is already active.", "이미 시작된 설문을 다시 게시할 수 없습니다.", "already.active", HttpStatus.BAD_REQUEST);
  public static final SurveyErrorType CANNOT_PUBLISH = new SurveyErrorType("CANNOT_PUBLISH", "Cannot publish the survey.", "해당 설문 정보를 게시할 수 없습니다.", "cannot.publish", HttpStatus.BAD_REQUEST);
  public static final SurveyErrorType EXCEED_MAX_PARTICIPANTS = new SurveyErrorType("EXCEED_MAX_PARTICIPANTS", "Exceeded max participant count.", "최대 참여 인원 제한에 따라 더 이상 설문에 참여할 수 없습니다.", "exceed.max.participants", HttpStatus.BAD_REQUEST);
  /**
   * Holds the HTTP status as its int code, for example HttpStatus.FORBIDDEN stored as 403; it is
   * final, so it is fixed per instance.
   */
  private final int status;

  /**
   * The constructor is public, so code outside this class can define further error types; status
   * must not be null because value() is called on it.
   */
  public SurveyErrorType(String type, String friendlyType, String description, String messageKey, HttpStatus status) {
    // The leading 1 is passed to EnumType as given, and the four strings are handed over in the
    // same order they arrive.
    super(1, type, friendlyType, description, messageKey);
    this.status = status.value();
  }

  /**
   * This private no-argument form can only be called by this class; no constant above uses it, and
   * it leaves status at 500.
   */
  private SurveyErrorType() {
    super();
    this.status = HttpStatus.INTERNAL_SERVER_ERROR.value();
  }

  /**
   * Returns the int captured at construction, such as 404 for NOT_FOUND, or 500 for an instance
   * built by the no-argument constructor.
   */
  @Override
  public int getStatus() {
    return status;
  }
}
