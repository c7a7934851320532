/*
 * Defines the fixed set of error kinds the whistle service can raise. Each one is an EnumType
 * constant that also implements ErrorType, so it carries a type code, an English friendly text, a
 * Korean description, a message key and an HTTP status. The constants are passed to
 * WhistleServiceException, which hands them to ErrorTypeException. getStatus exposes the stored
 * status code.
 */
package io.lanrara.cms.whistle.service.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

public class WhistleServiceErrorType extends EnumType<WhistleServiceErrorType> implements ErrorType {

    /**
     * The missing-field errors from here through NO_TARGET_WRITER_ID all map to 400 Bad Request.
     * Each type string matches its constant name, and the message key is mostly a dotted
     * lower-case form of it, with exceptions: NO_USER uses no.user.id and NO_TARGET_ENTITY_ID uses
     * no.entity.id.
     */
    public static final WhistleServiceErrorType NO_TARGET_SERVICE_MAPPING = new WhistleServiceErrorType("NO_TARGET_SERVICE_MAPPING", "There is no service mapping", "신고 대상 서비스 정보가 없습니다.", "no.target.service.mapping", HttpStatus.BAD_REQUEST);
    public static final WhistleServiceErrorType NO_USER = new WhistleServiceErrorType("NO_USER", "There is no user id", "신고자 정보가 없습니다.", "no.user.id", HttpStatus.BAD_REQUEST);
    public static final WhistleServiceErrorType NO_TARGET_ENTITY_ID = new WhistleServiceErrorType("NO_TARGET_ENTITY_ID", "There is no target id", "신고 대상 콘텐츠 ID가 없습니다.", "no.entity.id", HttpStatus.BAD_REQUEST);
    public static final WhistleServiceErrorType NO_CONTENT = new WhistleServiceErrorType("NO_CONTENT", "There is no content", "신고 내용이 없습니다.", "no.content", HttpStatus.BAD_REQUEST);

    public static final WhistleServiceErrorType NO_BOARD_ID = new WhistleServiceErrorType("NO_BOARD_ID", "There is no board id", "신고 대상 콘텐츠의 BOARD ID가 없습니다.", "no.board.id", HttpStatus.BAD_REQUEST);
    public static final WhistleServiceErrorType NO_BOARD_NAME = new WhistleServiceErrorType("NO_BOARD_NAME", "There is no board name", "신고 대상 콘텐츠의 BOARD 이름이 없습니다.", "no.board.name", HttpStatus.BAD_REQUEST);
    public static final WhistleServiceErrorType NO_WHISTLE_TARGET_TYPE = new WhistleServiceErrorType("NO_WHISTLE_TARGET_TYPE", "There is no whistle target type", "신고 대상 콘텐츠의 유형 정보가 없습니다.", "no.whistle.target.type", HttpStatus.BAD_REQUEST);

    public static final WhistleServiceErrorType NO_TARGET_CONTENT = new WhistleServiceErrorType("NO_TARGET_CONTENT", "There is no whistle target content", "신고 대상 콘텐츠의 내용이 없습니다.", "no.target.content", HttpStatus.BAD_REQUEST);
    public static final WhistleServiceErrorType NO_TARGET_TITLE = new WhistleServiceErrorType("NO_TARGET_TITLE", "There is no whistle target title", "신고 대상 콘텐츠의 제목이 없습니다.", "no.target.title", HttpStatus.BAD_REQUEST);
    public static final WhistleServiceErrorType NO_TARGET_NICK_NAME = new WhistleServiceErrorType("NO_TARGET_NICK_NAME", "There is no whistle target nickname", "신고 대상 콘텐츠의 작성자 이름이 없습니다.", "no.target.nickname", HttpStatus.BAD_REQUEST);
    public static final WhistleServiceErrorType NO_TARGET_WRITER_ID = new WhistleServiceErrorType("NO_TARGET_WRITER_ID", "There is no whistle target writer id", "신고 대상 콘텐츠의 작성자 아이디가 없습니다.", "no.target.writer.id", HttpStatus.BAD_REQUEST);
    /**
     * ALREADY_REPORTED and SAME_STATUS are 400, TARGET_NOT_FOUND and AUDIT_NOT_FOUND are 404, and
     * NOT_ADMIN is the only 403 in the set.
     */
    public static final WhistleServiceErrorType ALREADY_REPORTED = new WhistleServiceErrorType("ALREADY_REPORTED", "Already reported", "이미 신고한 콘텐츠 입니다.", "already.reported", HttpStatus.BAD_REQUEST);
    public static final WhistleServiceErrorType TARGET_NOT_FOUND = new WhistleServiceErrorType("TARGET_NOT_FOUND", "WhistleTarget is not found", "신고 콘텐츠 정보가 없습니다.", "target.not.found", HttpStatus.NOT_FOUND);
    public static final WhistleServiceErrorType SAME_STATUS = new WhistleServiceErrorType("SAME_STATUS", "WhistleTarget's status is same", "같은 상태로 변경할 수 없습니다.", "same.status", HttpStatus.BAD_REQUEST);
    public static final WhistleServiceErrorType NOT_ADMIN = new WhistleServiceErrorType("NOT_ADMIN", "Current user is not admin", "관리자만 처리할 수 있습니다.", "not.admin", HttpStatus.FORBIDDEN);
    public static final WhistleServiceErrorType AUDIT_NOT_FOUND = new WhistleServiceErrorType("AUDIT_NOT_FOUND", "Audit data is not found", "AUDIT 정보가 존재하지 않습니다.", "audit.not.found", HttpStatus.NOT_FOUND);



    /**
     * The numeric HTTP status is stored as an int rather than as the HttpStatus enum, so
     * BAD_REQUEST becomes 400.
     */
    private final int status;

    public WhistleServiceErrorType(String type, String friendlyType, String description, String messageKey, HttpStatus status) {
        // Every constant gets order 100, so the order cannot be used to tell these error kinds
        // apart.
        super(100, type, friendlyType, description, messageKey);
        this.status = status.value();
    }

    /**
     * This no-argument form runs EnumType's own no-argument constructor implicitly and falls back
     * to 500 Internal Server Error, so getStatus never returns an unset zero.
     */
    public WhistleServiceErrorType() {
        status = HttpStatus.INTERNAL_SERVER_ERROR.value();
    }

    /**
     * Implements ErrorType by returning the code fixed at construction.
     */
    @Override
    public int getStatus() {
        return status;
    }
}
