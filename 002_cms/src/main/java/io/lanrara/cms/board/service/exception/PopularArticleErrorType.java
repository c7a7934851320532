/*
 * Defines the fixed set of popular-article errors, each with a type name, English text, Korean
 * description, message key and HTTP status. It exposes that status through ErrorType so callers
 * can map the error to a response code.
 */
package io.lanrara.cms.board.service.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

/**
 * 인기 게시물 관련 에러 타입
 */
public class PopularArticleErrorType extends EnumType<PopularArticleErrorType> implements ErrorType {
    /**
     * NOT_FOUND is the only constant answering 404; the other seven all use 400 (BAD_REQUEST).
     */
    public static final PopularArticleErrorType NOT_FOUND = new PopularArticleErrorType("NOT_FOUND", "not found.", "해당 ID 를 가진 인기 게시물 정보가 없습니다.", "not.found", HttpStatus.NOT_FOUND);
    public static final PopularArticleErrorType NAME_REQUIRED = new PopularArticleErrorType("NAME_REQUIRED", "name is required.", "이름을 입력해야 합니다.", "name.required", HttpStatus.BAD_REQUEST);
    public static final PopularArticleErrorType ALIAS_REQUIRED = new PopularArticleErrorType("ALIAS_REQUIRED", "alias is required.", "Alias를 입력해야 합니다.", "alias.required", HttpStatus.BAD_REQUEST);
    public static final PopularArticleErrorType ID_REQUIRED = new PopularArticleErrorType("ID_REQUIRED", "id is required.", "ID 정보가 없습니다.", "id.required", HttpStatus.BAD_REQUEST);
    public static final PopularArticleErrorType TARGET_BOARDS_REQUIRED = new PopularArticleErrorType("TARGET_BOARDS_REQUIRED", "Target boards is required.", "대상 게시판 정보가 없습니다.", "target.boards.required", HttpStatus.BAD_REQUEST);
    public static final PopularArticleErrorType DUPLICATED_ALIAS = new PopularArticleErrorType("DUPLICATED_ALIAS", "alias is duplicated.", "이미 등록된 Alias 입니다.", "duplicated.alias", HttpStatus.BAD_REQUEST);
    public static final PopularArticleErrorType SERVICE_ID_REQUIRED  = new PopularArticleErrorType("SERVICE_ID_REQUIRED", "Service id is required.", "대상 서비스가 선택되지 않았습니다.", "service.id.required", HttpStatus.BAD_REQUEST);
    public static final PopularArticleErrorType NOT_AVAILABLE = new PopularArticleErrorType("NOT_AVAILABLE", "Not available.", "인기 게시물을 집계할 수 없습니다.", "not.available", HttpStatus.BAD_REQUEST);

    /**
     * Held as a plain int taken from HttpStatus.value(), so BAD_REQUEST is stored as 400.
     */
    private final int status;

    public PopularArticleErrorType(String type, String friendlyType, String description, String messageKey, HttpStatus status) {
        // Every constant passes 1 as its EnumType order, so order does not tell them apart.
        super(1, type, friendlyType, description, messageKey);
        this.status = status.value();
    }

    /**
     * With no HttpStatus to read, this constructor fixes the status at 500.
     */
    private PopularArticleErrorType() {
        this.status = 500;
    }

    @Override
    public int getStatus() {
        return status;
    }
}
