/*
 * Fixed set of field-service error constants, each built from an id, a Korean user message, a
 * message key and an HTTP status. The id is passed to the EnumType parent twice, alongside the
 * constant 1. The status is reduced to its int code, so getStatus can satisfy ErrorType without
 * handing out Spring's HttpStatus.
 */
package io.lanrara.cms.field.service;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

public class FieldServiceErrorType extends EnumType<FieldServiceErrorType> implements ErrorType {
    /**
     * The id here is NOT_FOUND rather than the constant's own name, and this is the only constant
     * built with 404; all the others below use 400.
     */
    public static final FieldServiceErrorType PAGE_NOT_FOUND = new FieldServiceErrorType("NOT_FOUND", "Page 정보가 존재하지 않습니다.", "not.found", HttpStatus.NOT_FOUND);
    public static final FieldServiceErrorType TENANT_ALIAS_REQUIRED = new FieldServiceErrorType("TENANT_ALIAS_REQUIRED", "Tenant 정보가 필요합니다.", "tenant.alias.required", HttpStatus.BAD_REQUEST);
    public static final FieldServiceErrorType SITE_ALIAS_REQUIRED = new FieldServiceErrorType("SITE_ALIAS_REQUIRED", "Site 정보가 필요합니다.", "site.alias.required", HttpStatus.BAD_REQUEST);
    public static final FieldServiceErrorType URL_REQUIRED = new FieldServiceErrorType("URL_REQUIRED", "URL 정보가 필요합니다.", "url.required", HttpStatus.BAD_REQUEST);
    public static final FieldServiceErrorType NAME_REQUIRED = new FieldServiceErrorType("NAME_REQUIRED", "이름 정보가 필요합니다.", "name.required", HttpStatus.BAD_REQUEST);
    public static final FieldServiceErrorType WRONG_AVAILABLE_UNTIL = new FieldServiceErrorType("WRONG_AVAILABLE_UNTIL", "사용기한의 종료 시각은 시작 시각보다 나중이어야 합니다.", "wrong.available.until", HttpStatus.BAD_REQUEST);
    public static final FieldServiceErrorType ID_REQUIRED = new FieldServiceErrorType("ID_REQUIRED", "ID 정보가 필요합니다.", "id.required", HttpStatus.BAD_REQUEST);
    public static final FieldServiceErrorType NO_UPDATE_DATA = new FieldServiceErrorType("NO_UPDATE_DATA", "변경된 정보가 없습니다.", "no.update.data", HttpStatus.BAD_REQUEST);
    public static final FieldServiceErrorType FIELD_GROUP_NOT_FOUND = new FieldServiceErrorType("FIELD_GROUP_NOT_FOUND", "필드 그룹 정보가 없습니다.", "field.group.not.found", HttpStatus.BAD_REQUEST);
    public static final FieldServiceErrorType FIELD_NOT_FOUND = new FieldServiceErrorType("FIELD_NOT_FOUND", "필드 정보가 없습니다.", "field.not.found", HttpStatus.BAD_REQUEST);
    public static final FieldServiceErrorType PROPERTY_NAME_REQUIRED = new FieldServiceErrorType("PROPERTY_NAME_REQUIRED", "Property 이름 정보가 필요합니다.", "property.name.required", HttpStatus.BAD_REQUEST);

    private final int status;

    /**
     * Public, so other code can build further instances; status.value() turns the enum into its
     * number, e.g. HttpStatus.BAD_REQUEST becomes 400, and a null status throws
     * NullPointerException.
     */
    public FieldServiceErrorType(String id, String description, String messageKey, HttpStatus status) {
        super(1, id, id, description, messageKey);
        this.status = status.value();
    }

    /**
     * Callable only from inside this class; it relies on the parent's no-argument constructor and
     * fixes the status at 500.
     */
    private FieldServiceErrorType() {
        this.status = 500;
    }

    @Override
    public int getStatus() {
        return status;
    }

}
