/*
 * Defines the fixed set of campaign error kinds as shared static instances, each carrying a code
 * name, a short English label, a Korean message for the user and an HTTP status. The constants are
 * built once when the class loads and are passed to CampaignException, which hands them on to the
 * common ErrorTypeException. Through the ErrorType contract the status is read back with getStatus
 * as the numeric code stored at construction.
 */
package io.lanrara.cms.campaign.service.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

/**
 * The constants are plain static instances of a class with public constructors rather than a Java
 * enum, so further instances can be created outside this class. The self-typed EnumType parameter
 * ties each constant to this class.
 */
public class CampaignErrorType extends EnumType<CampaignErrorType> implements ErrorType {
  /**
   * Arguments go in this order: code name, English label, Korean description, message key, HTTP
   * status. In every constant here the code name is the same text as the field name.
   */
  public static final CampaignErrorType ID_REQUIRED = new CampaignErrorType("ID_REQUIRED", "Campaign.id is required", "캠페인 ID 정보가 필요합니다", "id.required", HttpStatus.BAD_REQUEST);
  public static final CampaignErrorType ALIAS_REQUIRED = new CampaignErrorType("ALIAS_REQUIRED", "Campaign.alias is required", "캠페인 Alias를 입력해야 합니다.", "alias.required", HttpStatus.BAD_REQUEST);
  public static final CampaignErrorType NAME_REQUIRED = new CampaignErrorType("NAME_REQUIRED", "Campaign.name is required", "캠페인 이름을 입력해야 합니다.", "name.required", HttpStatus.BAD_REQUEST);
  public static final CampaignErrorType AVAILABLE_AT_REQUIRED = new CampaignErrorType("AVAILABLE_AT_REQUIRED", "Campaign.availableAt is required", "캠페인의 시작일을 지정해야 합니다.", "available.at.required", HttpStatus.BAD_REQUEST);
  public static final CampaignErrorType AVAILABLE_UNTIL_REQUIRED = new CampaignErrorType("AVAILABLE_UNTIL_REQUIRED", "Campaign.availableUntil is required", "캠페인의 종료일을 지정해야 합니다.", "available.until.required", HttpStatus.BAD_REQUEST);
  public static final CampaignErrorType NOT_VALID_AVAILABLE_DATES = new CampaignErrorType("NOT_VALID_AVAILABLE_DATES", "AvailableDatetime is not valid", "캠페인의 시작일이 종료일보다 이전 시점이어야 합니다.", "not.valid.available.dates", HttpStatus.BAD_REQUEST);
  /**
   * NOT_FOUND and PARTICIPANT_NOT_FOUND are the only constants mapped to 404. Every other constant
   * maps to 400, USER_NOT_FOUND included.
   */
  public static final CampaignErrorType NOT_FOUND = new CampaignErrorType("NOT_FOUND", "Campaign is not found", "캠페인이 존재하지 않습니다.", "campaign.not.found", HttpStatus.NOT_FOUND);
  public static final CampaignErrorType PARTICIPANT_ID_REQUIRED = new CampaignErrorType("PARTICIPANT_ID_REQUIRED", "CampaignParticipant.id is required", "캠페인 참여 ID 정보가 필요합니다", "participant.id.required", HttpStatus.BAD_REQUEST);
  public static final CampaignErrorType PARTICIPANT_NOT_FOUND = new CampaignErrorType("PARTICIPANT_NOT_FOUND", "CampaignParticipant is not found", "캠페인에 참여한 기록이 없습니다.", "participant.not.found", HttpStatus.NOT_FOUND);
  public static final CampaignErrorType INACTIVE_CAMPAIGN = new CampaignErrorType("INACTIVE_CAMPAIGN", "Campaign is inactive", "사용 중지된 캠페인입니다.", "inactive.campaign", HttpStatus.BAD_REQUEST);
  public static final CampaignErrorType NOT_AVAILABLE_NOW = new CampaignErrorType("NOT_AVAILABLE_NOW", "Campaign is not available now", "현재 시각은 캠페인에 참여할 수 있는 기간이 아닙니다.", "not.available.now", HttpStatus.BAD_REQUEST);
  public static final CampaignErrorType USER_NOT_FOUND = new CampaignErrorType("USER_NOT_FOUND", "User is not found", "캠페인에 참여하려면 먼저 로그인해야 합니다.", "user.not.found", HttpStatus.BAD_REQUEST);
  public static final CampaignErrorType ALREADY_APPLIED = new CampaignErrorType("ALREADY_APPLIED", "Already applied", "이미 캠페인에 참여 했습니다.", "already.applied", HttpStatus.BAD_REQUEST);
  public static final CampaignErrorType EXCEED_MAX_PARTICIPATE_COUNT = new CampaignErrorType("EXCEED_MAX_PARTICIPATE_COUNT", "Exceed max participate count", "캠페인에 참여할 수 있는 최대 횟수를 초과했습니다.", "exceed.max.participate.count", HttpStatus.BAD_REQUEST);
  public static final CampaignErrorType ID_NOT_MATCHED = new CampaignErrorType("ID_NOT_MATCHED", "Id is not matched", "캠페인 요청 정보에 오류가 있습니다. ID 가 맞지 않습니다.", "id.not.matched", HttpStatus.BAD_REQUEST);
  public static final CampaignErrorType EXCEED_MAX_COUNT_PER_USER = new CampaignErrorType("EXCEED_MAX_COUNT_PER_USER", "Exceed max count per user", "개인별로 캠페인에 참여할 수 있는 최대 횟수를 초과했습니다.", "exceed.max.count.per.user", HttpStatus.BAD_REQUEST);
  public static final CampaignErrorType EXCEED_MAX_ATTEMPT_PER_DAY = new CampaignErrorType("EXCEED_MAX_ATTEMPT_PER_DAY", "Exceed max attempt per day", "하루에 시도할 수 있는 최대 횟수를 초과했습니다.", "exceed.max.attempt.per.day", HttpStatus.BAD_REQUEST);
  public static final CampaignErrorType EXCEED_MAX_PARTICIPATE_PER_DAY = new CampaignErrorType("EXCEED_MAX_PARTICIPATE_PER_DAY", "Exceed max participate per day", "하루에 참여할 수 있는 최대 횟수를 초과했습니다.", "exceed.max.participate.per.day", HttpStatus.BAD_REQUEST);

  /**
   * These five reject a campaign setup whose per-user or reward limits are larger than the totals
   * they must fit within, as the Korean descriptions state.
   */
  public static final CampaignErrorType NOT_VALID_EXCEED_MAX_COUNT_PER_USER = new CampaignErrorType("NOT_VALID_EXCEED_MAX_COUNT_PER_USER", "Cannot set max count per user", "개인별로 참여할 수 있는 최대 횟수는 총 참여 횟수를 초과할 수 없습니다..", "not.valid.exceed.max.count.per.user", HttpStatus.BAD_REQUEST);
  public static final CampaignErrorType NOT_VALID_EXCEED_MAX_APPLY_COMPENSATE_COUNT = new CampaignErrorType("NOT_VALID_EXCEED_MAX_APPLY_COMPENSATE_COUNT", "Cannot set max apply compensate count", "리워드 할 수 있는 최대 횟수는 총 참여 횟수(총 참여 횟수 * 인정 횟수)를 초과할 수 없습니다.", "not.valid.exceed.max.apply.compensate.count", HttpStatus.BAD_REQUEST);
  public static final CampaignErrorType NOT_VALID_EXCEED_MAX_PARTICIPATE_COMPENSATE_COUNT = new CampaignErrorType("NOT_VALID_EXCEED_MAX_PARTICIPATE_COMPENSATE_COUNT", "Cannot set max participate compensate count", "리워드 할 수 있는 최대 횟수는 총 참여 횟수(총 참여 횟수)를 초과할 수 없습니다.", "not.valid.exceed.max.participate.compensate.count", HttpStatus.BAD_REQUEST);
  public static final CampaignErrorType NOT_VALID_EXCEED_MAX_APPLY_COMPENSATE_COUNT_PER_USER = new CampaignErrorType("NOT_VALID_EXCEED_MAX_APPLY_COMPENSATE_COUNT_PER_USER", "Cannot set max apply compensate count per user", "개인별 리워드 할 수 있는 최대 횟수는 개인별 총 참여 횟수(총 개인별 참여 횟수 * 인정 횟수)를 초과할 수 없습니다.", "not.valid.exceed.max.apply.compensate.count.per.user", HttpStatus.BAD_REQUEST);
  public static final CampaignErrorType NOT_VALID_EXCEED_MAX_PARTICIPATE_COMPENSATE_COUNT_PER_USER = new CampaignErrorType("NOT_VALID_EXCEED_MAX_PARTICIPATE_COMPENSATE_COUNT_PER_USER", "Cannot set max participate compensate count per user", "개인별 리워드 할 수 있는 최대 횟수는 개인별 총 참여 횟수(총 개인별 참여 횟수)를 초과할 수 없습니다.", "not.valid.exceed.max.participate.compensate.count.per.user", HttpStatus.BAD_REQUEST);

  /**
   * Holds the numeric HTTP code, such as 400 or 404, as an int so that getStatus needs no
   * conversion.
   */
  private final int status;

  public CampaignErrorType(String type, String friendlyType, String description, String messageKey, HttpStatus status) {
    super(type, friendlyType, description);
    // HttpStatus.value() turns, for example, BAD_REQUEST into 400 and NOT_FOUND into 404.
    this.status = status.value();
  }

  /**
   * Leaves the name fields to EnumType's own no-argument constructor and sets the status to 500
   * (INTERNAL_SERVER_ERROR).
   */
  public CampaignErrorType() {
    this.status = HttpStatus.INTERNAL_SERVER_ERROR.value();
  }

  @Override
  public int getStatus() {
    // Returns the stored code unchanged, so a constant built with HttpStatus.NOT_FOUND reports
    // 404.
    return this.status;
  }
}
