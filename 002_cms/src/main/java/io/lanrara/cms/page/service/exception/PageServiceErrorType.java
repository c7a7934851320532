/*
 * Defines the error kinds the page service reports as constants of an extensible enum-like type
 * that also carries an HTTP status code. Each constant passes its code to EnumType as both type
 * and friendly type, with order 1, a description and a message key. The status is stored as an
 * int. PageServiceException wraps one of these constants.
 */
package io.lanrara.cms.page.service.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

public class PageServiceErrorType extends EnumType<PageServiceErrorType> implements ErrorType {

    /**
     * The type code passed here is NOT_FOUND, not the field name PAGE_NOT_FOUND.
     */
    public static final PageServiceErrorType PAGE_NOT_FOUND = new PageServiceErrorType("NOT_FOUND", "Page 정보가 존재하지 않습니다.", "not.found", HttpStatus.NOT_FOUND);
    public static final PageServiceErrorType TENANT_ALIAS_REQUIRED = new PageServiceErrorType("TENANT_ALIAS_REQUIRED", "Tenant 정보가 필요합니다.", "tenant.alias.required", HttpStatus.BAD_REQUEST);
    public static final PageServiceErrorType SITE_ALIAS_REQUIRED = new PageServiceErrorType("SITE_ALIAS_REQUIRED", "Site 정보가 필요합니다.", "site.alias.required", HttpStatus.BAD_REQUEST);
    public static final PageServiceErrorType URL_REQUIRED = new PageServiceErrorType("URL_REQUIRED", "URL 정보가 필요합니다.", "url.required", HttpStatus.BAD_REQUEST);
    public static final PageServiceErrorType NAME_REQUIRED = new PageServiceErrorType("NAME_REQUIRED", "이름 정보가 필요합니다.", "name.required", HttpStatus.BAD_REQUEST);
    public static final PageServiceErrorType WRONG_AVAILABLE_UNTIL = new PageServiceErrorType("WRONG_AVAILABLE_UNTIL", "사용기한의 종료 시각은 시작 시각보다 나중이어야 합니다.", "wrong.available.until", HttpStatus.BAD_REQUEST);
    public static final PageServiceErrorType ID_REQUIRED = new PageServiceErrorType("ID_REQUIRED", "ID 정보가 필요합니다.", "id.required", HttpStatus.BAD_REQUEST);
    public static final PageServiceErrorType NO_UPDATE_DATA = new PageServiceErrorType("NO_UPDATE_DATA", "변경된 정보가 없습니다.", "no.update.data", HttpStatus.BAD_REQUEST);
    public static final PageServiceErrorType FIELD_GROUP_NOT_FOUND = new PageServiceErrorType("FIELD_GROUP_NOT_FOUND", "필드 그룹 정보가 없습니다.", "field.group.not.found", HttpStatus.BAD_REQUEST);
    public static final PageServiceErrorType FIELD_NOT_FOUND = new PageServiceErrorType("FIELD_NOT_FOUND", "필드 정보가 없습니다.", "field.not.found", HttpStatus.BAD_REQUEST);
    public static final PageServiceErrorType PROPERTY_NAME_REQUIRED = new PageServiceErrorType("PROPERTY_NAME_REQUIRED", "Property 이름 정보가 필요합니다.", "property.name.required", HttpStatus.BAD_REQUEST);
    /**
     * HTTP status kept as its numeric value, for example 400 for HttpStatus.BAD_REQUEST; read it
     * through getStatus.
     */
    private final int status;

    /**
     * Every instance built here gets order 1 and reuses type as the friendly type. status must be
     * non-null, because value() is called on it.
     */
    public PageServiceErrorType(final String type, final String description, final String messageKey, HttpStatus status) {
        super(1, type, type, description, messageKey);
        this.status = status.value();
    }

    /**
     * Hide Constructor
     */
    private PageServiceErrorType() {
        // Instances made this way get status 500, and their base fields come from EnumType's
        // no-argument constructor.
        status = HttpStatus.INTERNAL_SERVER_ERROR.value();
    }

    public int getStatus() {
        return this.status;
    }
}
