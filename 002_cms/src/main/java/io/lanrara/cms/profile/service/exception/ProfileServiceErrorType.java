/*
 * Defines the profile service's error catalogue as constants of an extensible enum-like class
 * rather than a Java enum. Each constant passes a code, an English summary and a Korean message up
 * to EnumType, and keeps the HTTP status as a plain int read back through getStatus.
 * ProfileServiceException wraps one of these constants when the profile service rejects a request.
 */
package io.lanrara.cms.profile.service.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

public class ProfileServiceErrorType
        extends EnumType<ProfileServiceErrorType>
        implements ErrorType {

    /**
     * Holds the numeric status code, not the HttpStatus object, so the getter never has to convert
     * it.
     */
    private final int status;

    /**
     * Converts the status once at construction, for example HttpStatus.BAD_REQUEST gives 400 and
     * NOT_FOUND gives 404; a null httpStatus fails here with a NullPointerException.
     */
    public ProfileServiceErrorType(String type, String friendlyType, String description, HttpStatus httpStatus) {
        super(type, friendlyType, description);
        this.status = httpStatus.value();
    }

    /**
     * Passes no code or messages to the superclass and sets only the status, which defaults to
     * 500.
     */
    public ProfileServiceErrorType() {
        this.status = HttpStatus.INTERNAL_SERVER_ERROR.value();
    }

    /**
     * Every constant is built once when the class loads; the first string is the code, the second
     * the short English text and the third the message shown to the user.
     */
    public static final ProfileServiceErrorType REQUIRED_PROFILE_ID = new ProfileServiceErrorType("REQUIRED_PROFILE_ID", "Profile id required.", "프로필 아이디가 필요합니다.", HttpStatus.BAD_REQUEST);
    public static final ProfileServiceErrorType PROFILE_NOT_FOUND = new ProfileServiceErrorType("PROFILE_NOT_FOUND", "Profile is not found", "프로필이 존재하지 않습니다.", HttpStatus.NOT_FOUND);

    public static final ProfileServiceErrorType ALREADY_SUBSCRIBE_PROFILE = new ProfileServiceErrorType("ALREADY_SUBSCRIBE_PROFILE", "Already subscribe to profile", "이미 구독중입니다.", HttpStatus.BAD_REQUEST);
    public static final ProfileServiceErrorType ALREADY_UNSUBSCRIBE_PROFILE = new ProfileServiceErrorType("ALREADY_UNSUBSCRIBE_PROFILE", "Already unsubscribe to profile", "이미 구독 해지했습니다.", HttpStatus.BAD_REQUEST);

    /**
     * These two own-profile checks report 500 (INTERNAL_SERVER_ERROR), while the other
     * subscription errors above report 400.
     */
    public static final ProfileServiceErrorType CANNOT_SUBSCRIBE_OWN_PROFILE = new ProfileServiceErrorType("CANNOT_SUBSCRIBE_OWN_PROFILE", "Cannot subscribe own profile", "구독하려는 프로필 정보와 구독자 정보가 같습니다.", HttpStatus.INTERNAL_SERVER_ERROR);
    public static final ProfileServiceErrorType CANNOT_UNSUBSCRIBE_OWN_PROFILE = new ProfileServiceErrorType("CANNOT_UNSUBSCRIBE_OWN_PROFILE", "Cannot unsubscribe own profile", "구독을 해지하려는 프로필 정보와 구독자 정보가 같습니다.", HttpStatus.INTERNAL_SERVER_ERROR);


    public static final ProfileServiceErrorType NOT_MATCHED_USER = new ProfileServiceErrorType("NOT_MATCHED_USER", "User did not match", "로그인한 유저만 프로필 정보를 생성할 수 있습니다.", HttpStatus.BAD_REQUEST);
    public static final ProfileServiceErrorType PROFILE_NAME_REQUIRED = new ProfileServiceErrorType("PROFILE_NAME_REQUIRED", "Required profile name", "Profile 에 사용할 닉네임이 필요합니다.", HttpStatus.BAD_REQUEST);
    public static final ProfileServiceErrorType REQUIRED_USER_ID = new ProfileServiceErrorType("REQUIRED_USER_ID", "User id required.", "USER 아이디가 필요합니다.", HttpStatus.BAD_REQUEST);

    public static final ProfileServiceErrorType DUPLICATED_PROFILE_NAME = new ProfileServiceErrorType("DUPLICATED_PROFILE_NAME", "Duplicated profile name", "이미 사용 중인 Profile 닉네임입니다.", HttpStatus.BAD_REQUEST);
    public static final ProfileServiceErrorType CANNOT_CREATE_PROFILE = new ProfileServiceErrorType("CANNOT_CREATE_PROFILE", "Cannot create profile", "프로필을 생성할 수 없습니다.", HttpStatus.BAD_REQUEST);
    public static final ProfileServiceErrorType CANNOT_UPDATE_ANONYMOUS_PROFILE = new ProfileServiceErrorType("CANNOT_UPDATE_ANONYMOUS_PROFILE", "Cannot update anonymous profile", "비회원은 프로필을 수정할 수 없습니다.", HttpStatus.BAD_REQUEST);

    /**
     * INTERNAL_SERVER_ERROR and the two own-profile constants are the only ones here that map to
     * 500.
     */
    public static final ProfileServiceErrorType INTERNAL_SERVER_ERROR = new ProfileServiceErrorType("INTERNAL_SERVER_ERROR", "Internal server error", "서버 로직 수행 중 오류가 발생했습니다.", HttpStatus.INTERNAL_SERVER_ERROR);
    public static final ProfileServiceErrorType REQUIRED_SUBSCRIBER_ID = new ProfileServiceErrorType("REQUIRED_SUBSCRIBER_ID", "Subscriber id required.", "구독자 아이디가 필요합니다.", HttpStatus.BAD_REQUEST);
    public static final ProfileServiceErrorType INVALID_SERVICE_MAPPING = new ProfileServiceErrorType("INVALID_SERVICE_MAPPING", "invalid service mapping", "Service ID 와 Service Entity ID 정보가 필요합니다.", HttpStatus.BAD_REQUEST);
    public static final ProfileServiceErrorType REQUIRED_PROFILE_STATISTIC_TYPE = new ProfileServiceErrorType("REQUIRED_PROFILE_STATISTIC_TYPE", "ProfileStatisticType is required", "통계 유형 정보가 필요합니다.", HttpStatus.BAD_REQUEST);
    public static final ProfileServiceErrorType REQUIRED_PROFILE_STATISTIC_TARGET = new ProfileServiceErrorType("REQUIRED_PROFILE_STATISTIC_TARGET", "ProfileStatisticTarget is required", "통계 대상 정보가 필요합니다.", HttpStatus.BAD_REQUEST);

    /**
     * Returns the int that the chosen constructor stored, for example 404 for PROFILE_NOT_FOUND.
     */
    public int getStatus() {
        return this.status;
    }
}
