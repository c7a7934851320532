/*
 * Defines a fixed set of error types about the signed-in user, each with a name, labels, a message
 * key and the HTTP status answered for it.
 */
package io.lanrara.common.security.service.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

/**
 * Errors about the signed-in user and what it may touch.
 */
public class UserServiceErrorType extends EnumType<UserServiceErrorType> implements ErrorType {

    /**
     * NO_SESSION answers 401; the other types answer 403, or 400 for a duplicate attribute key.
     */
    public static final UserServiceErrorType NO_SESSION = new UserServiceErrorType("NO_SESSION", "No session", "로그인이 필요합니다.", "no.session", HttpStatus.UNAUTHORIZED);
    public static final UserServiceErrorType WRONG_ACCESS = new UserServiceErrorType("WRONG_ACCESS", "Wrong access", "접근 권한이 없습니다.", "wrong.access", HttpStatus.FORBIDDEN);
    public static final UserServiceErrorType NOT_OWNED_DATA = new UserServiceErrorType("NOT_OWNED_DATA", "Not owned data", "자신의 데이터만 관리할 수 있습니다.", "not.owned.data", HttpStatus.FORBIDDEN);
    public static final UserServiceErrorType DUPLICATE_ATTRIBUTE_KEY = new UserServiceErrorType("DUPLICATE_ATTRIBUTE_KEY", "Duplicate attribute key", "이미 사용 중인 속성 키입니다.", "duplicate.attribute.key", HttpStatus.BAD_REQUEST);

    /**
     * The 500 default holds only for an instance built by the no-argument constructor; the public
     * constructor always replaces it.
     */
    private int status = HttpStatus.INTERNAL_SERVER_ERROR.value();

    public UserServiceErrorType(String type, String friendlyType, String description, String messageKey, HttpStatus status) {
        super(100, type, friendlyType, description, messageKey);
        // The status is kept as its int code, which getStatus returns.
        this.status = status.value();
    }

    private UserServiceErrorType() {
    }

    @Override
    public int getStatus() {
        return status;
    }
}
