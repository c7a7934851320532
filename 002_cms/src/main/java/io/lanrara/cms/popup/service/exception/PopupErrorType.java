/*
 * Defines the popup feature's error catalogue as fixed constants, each pairing a code, an English
 * label, a Korean message, a message key and an HTTP status. The common error handling reads the
 * status back through getStatus, and PopupException carries one of these constants.
 */
package io.lanrara.cms.popup.service.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

public class PopupErrorType extends EnumType<PopupErrorType> implements ErrorType {

    public static final PopupErrorType NOT_FOUND = new PopupErrorType(
            "NOT_FOUND",
            "Popup is not found",
            "팝업 정보가 존재하지 않습니다.",
            "not.found",
            HttpStatus.NOT_FOUND);

    public static final PopupErrorType ID_REQUIRED = new PopupErrorType(
            "ID_REQUIRED",
            "ID is required",
            "ID 정보가 필요합니다.",
            "id.required",
            HttpStatus.BAD_REQUEST);

    public static final PopupErrorType ALIAS_REQUIRED = new PopupErrorType(
            "ALIAS_REQUIRED",
            "Popup.alias is required",
            "팝업 Alias를 입력해야 합니다.",
            "alias.required",
            HttpStatus.BAD_REQUEST
    );

    public static final PopupErrorType DUPLICATED_ALIAS = new PopupErrorType(
            "DUPLICATED_ALIAS",
            "Popup.alias is duplicated",
            "이미 등록된 팝업 Alias 입니다.",
            "alias.duplicated",
            HttpStatus.BAD_REQUEST
    );

    private final int status;

    public PopupErrorType(String type, String friendlyType, String description, String messageKey, HttpStatus status) {
        // Every constant built here gets order 100 from the super call, so order does not tell
        // them apart. The HttpStatus is reduced to its int code, so NOT_FOUND stores 404 and the
        // other three store 400.
        super(100, type, friendlyType, description, messageKey);
        this.status = status.value();
    }

    private PopupErrorType() {
        // An instance made through this no-argument constructor reports status 500, because no
        // HttpStatus is supplied.
        this.status = 500;
    }

    @Override
    public int getStatus() {
        return this.status;
    }
}
