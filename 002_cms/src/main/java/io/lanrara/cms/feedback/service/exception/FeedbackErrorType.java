/*
 * Defines the feedback module's error constants as EnumType instances that also implement
 * ErrorType. Each constant pairs a code, an English label, a Korean message and an HTTP status.
 * FeedbackException is built from these constants, and getStatus exposes the stored status as a
 * plain number.
 */
package io.lanrara.cms.feedback.service.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

public class FeedbackErrorType extends EnumType<FeedbackErrorType> implements ErrorType {

    public static final FeedbackErrorType CANNOT_CREATE_FEEDBACK =
            new FeedbackErrorType("CANNOT_CREATE_FEEDBACK", "Cannot create feedback",
                    "피드백을 달 수 없습니다.", HttpStatus.BAD_REQUEST);

    public static final FeedbackErrorType REQUIRED_USER_ID =
            new FeedbackErrorType("REQUIRED_USER_ID", "User id required.",
                    "USER 아이디가 필요합니다.", HttpStatus.BAD_REQUEST);
    public static final FeedbackErrorType INVALID_BEST_FEEDBACK_REQUEST =
            new FeedbackErrorType("INVALID_BEST_FEEDBACK_REQUEST", "invalid best feedback request ",
                    "SERVICE_ID, SERVICE_ALIAS, PARENT_SERVICE_ENTITY_ID 를 모두 입력해야 합니다.", HttpStatus.BAD_REQUEST);

    public static final FeedbackErrorType FEEDBACK_SUMMARY_NOT_FOUND =
            new FeedbackErrorType("FEEDBACK_SUMMARY_NOT_FOUND", "Feedback summary is not found",
                    "피드백 요약 정보가 존재하지 않습니다.", HttpStatus.NOT_FOUND);


    /**
     * Maps unexpected failures to HTTP 500.
     */
    public static final FeedbackErrorType INTERNAL_SERVER_ERROR = new FeedbackErrorType("INTERNAL_SERVER_ERROR", "Internal server error", "서버 로직 수행 중 오류가 발생했습니다.", HttpStatus.INTERNAL_SERVER_ERROR);

    /**
     * Holds the numeric code rather than the HttpStatus object, so BAD_REQUEST becomes 400 and
     * NOT_FOUND becomes 404.
     */
    private final int status;

    public FeedbackErrorType(String type, String friendlyType, String description, HttpStatus httpStatus) {
        super(type, friendlyType, description);
        // httpStatus must not be null, because calling value() on null throws a
        // NullPointerException here.
        this.status = httpStatus.value();
    }

    /**
     * Implicitly calls EnumType's no-arg constructor and fixes the status at 500.
     */
    public FeedbackErrorType() {
        this.status = 500;
    }

    @Override
    public int getStatus() {
        return status;
    }
}
