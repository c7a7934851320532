/*
 * Defines the fixed set of scrap-related error kinds, each pairing a type code, a short English
 * label, a user-facing description and a message key with an HTTP status. The ErrorType contract
 * reads that status through getStatus. Every constant is built once as a static singleton, so
 * callers throw and compare these shared instances rather than creating new ones.
 */
package io.lanrara.cms.scrap.service.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

public class ScrapErrorType extends EnumType<ScrapErrorType> implements ErrorType {

    /**
     * Kept as a plain int so getStatus can return it without converting back from HttpStatus.
     */
    private final int status;

    public ScrapErrorType(String type, String friendlyType, String description, String messageKey, HttpStatus status) {
        super(100, type, friendlyType, description, messageKey);
        // HttpStatus.value() turns the enum into its numeric code, so NOT_FOUND becomes 404 for
        // NO_SCRAP; passing a null status throws here.
        this.status = status.value();
    }

    /**
     * Implicitly runs the superclass no-argument constructor, so none of the descriptive fields
     * are set here, and the status falls back to 500.
     */
    public ScrapErrorType() {
        this.status = 500;
    }

    @Override
    public int getStatus() {
        return this.status;
    }

    /**
     * A missing login maps to 401, a missing record to 404 and someone else's record to 403; every
     * remaining constant below maps to 400.
     */
    public static final ScrapErrorType NO_USER = new ScrapErrorType("NO_USER", "User not found", "이 서비스를 이용하시려면 먼저 로그인해야 합니다.", "no.user", HttpStatus.UNAUTHORIZED);
    public static final ScrapErrorType NO_SCRAP = new ScrapErrorType("NO_SCRAP", "Scrap not found", "SCRAP 데이터가 존재하지 않습니다.", "no.scrap", HttpStatus.NOT_FOUND);
    public static final ScrapErrorType NOT_OWNED = new ScrapErrorType("NOT_OWNED", "Not owned scrap data", "자기 자신의 스크랩 데이터만 관리할 수 있습니다.", "not.owned", HttpStatus.FORBIDDEN);
    public static final ScrapErrorType DUPLICATED = new ScrapErrorType("DUPLICATED", "Duplicated scrap target", "이미 스크랩된 데이터 입니다.", "duplicated", HttpStatus.BAD_REQUEST);
    public static final ScrapErrorType SCRAP_TYPE_REQUIRED = new ScrapErrorType("SCRAP_TYPE_REQUIRED", "ScrapType is required", "스크랩 분류 유형을 입력하세요.", "scrap.type.required", HttpStatus.BAD_REQUEST);
    public static final ScrapErrorType NAME_REQUIRED = new ScrapErrorType("NAME_REQUIRED", "Name is required", "스크랩 제목을 입력하세요.", "name.required", HttpStatus.BAD_REQUEST);
    public static final ScrapErrorType NO_SERVICE_MAPPING = new ScrapErrorType("NO_SERVICE_MAPPING", "Service information is lacked", "스크랩 대상 서비스 정보가 필요합니다.", "no.service.mapping", HttpStatus.BAD_REQUEST);
    public static final ScrapErrorType USER_ID_REQUIRED = new ScrapErrorType("USER_ID_REQUIRED", "user is required", "사용자 아이디를 입력해야 합니다.", "user.id.required", HttpStatus.BAD_REQUEST);
    public static final ScrapErrorType NO_TENANT_ALIAS = new ScrapErrorType("NO_TENANT_ALIAS", "tenant is required", "테넌트 정보가 존재하지 않습니다.", "no.tenant.alias", HttpStatus.BAD_REQUEST);
    public static final ScrapErrorType ID_REQUIRED = new ScrapErrorType("ID_REQUIRED", "ID is required", "ID 정보가 존재하지 않습니다.", "id.required", HttpStatus.BAD_REQUEST);
}
