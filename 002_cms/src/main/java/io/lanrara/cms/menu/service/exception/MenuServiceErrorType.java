/*
 * Defines the menu service's error codes as constants of an enum-like type. Each constant carries
 * a type code, an English label, a Korean user message, a message key and an HTTP status, which is
 * stored as a plain int. MenuServiceException wraps one of these constants so callers can report
 * which rule a menu request broke.
 */
package io.lanrara.cms.menu.service.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

/**
 * Every constant is built through the public constructor, so each one has an explicit HTTP status.
 */
public class MenuServiceErrorType extends EnumType<MenuServiceErrorType> implements ErrorType {

    /**
     * The two not-found codes, NOT_FOUND and CHILD_NOT_FOUND, map to 404. Every other constant
     * below maps to 400.
     */
    public static final MenuServiceErrorType NOT_FOUND = new MenuServiceErrorType(
            "NOT_FOUND", "Not found", "Menu 정보가 존재하지 않습니다.", "not.found", HttpStatus.NOT_FOUND
    );

    public static final MenuServiceErrorType CHILD_NOT_FOUND = new MenuServiceErrorType(
            "CHILD_NOT_FOUND", "Chile menu is not found", "하위 Menu 정보가 존재하지 않습니다.", "child.not.found", HttpStatus.NOT_FOUND
    );

    public static final MenuServiceErrorType NAME_REQUIRED = new MenuServiceErrorType(
            "NAME_REQUIRED", "Name required", "이름을 입력해야 합니다.", "name.required", HttpStatus.BAD_REQUEST
    );

    public static final MenuServiceErrorType ALIAS_REQUIRED = new MenuServiceErrorType(
            "ALIAS_REQUIRED", "Alias required", "Alias를 입력해야 합니다.", "alias.required", HttpStatus.BAD_REQUEST
    );

    public static final MenuServiceErrorType DUPLICATED_ALIAS = new MenuServiceErrorType(
            "DUPLICATED_ALIAS", "Duplicated alias", "이미 등록된 Alias 입니다.", "duplicated.alias", HttpStatus.BAD_REQUEST
    );

    public static final MenuServiceErrorType TENANT_ALIAS_REQUIRED = new MenuServiceErrorType(
            "TENANT_ALIAS_REQUIRED", "TenantAlias required", "Tenant 정보가 필요합니다.", "tenant.alias.required", HttpStatus.BAD_REQUEST
    );

    public static final MenuServiceErrorType PRIORITY_REQUIRED = new MenuServiceErrorType(
            "PRIORITY_REQUIRED", "Priority required", "우선순위를 입력해야 합니다.", "priority.required", HttpStatus.BAD_REQUEST
    );

    public static final MenuServiceErrorType URL_REQUIRED = new MenuServiceErrorType(
            "URL_REQUIRED", "URL required", "URL 정보가 없습니다.", "url.required", HttpStatus.BAD_REQUEST
    );

    public static final MenuServiceErrorType PRESERVED_URL = new MenuServiceErrorType(
            "PRESERVED_URL", "Preserved url", "시스템에서 예약된 URL Prefix는 사용할 수 없습니다.", "preserved.url", HttpStatus.BAD_REQUEST
    );

    public static final MenuServiceErrorType ID_REQUIRED = new MenuServiceErrorType(
            "ID_REQUIRED", "id required", "ID 정보가 필요합니다.", "id.required", HttpStatus.BAD_REQUEST
    );

    public static final MenuServiceErrorType PARENT_ID_NOT_MATCHED = new MenuServiceErrorType(
            "PARENT_ID_NOT_MATCHED", "parent id is not matched", "상위 메뉴 정보가 일치하지 않습니다.", "parent.id.not.matched", HttpStatus.BAD_REQUEST
    );

    public static final MenuServiceErrorType SELF_MAPPING = new MenuServiceErrorType(
            "SELF_MAPPING", "parent menu and child menu is same", "같은 메뉴를 하위로 매핑할 수 없습니다.", "self.mapping", HttpStatus.BAD_REQUEST
    );

    public static final MenuServiceErrorType NOT_CHANGED = new MenuServiceErrorType(
            "NOT_CHANGED", "There is no values to change", "변경된 정보가 없습니다.", "not.changed", HttpStatus.BAD_REQUEST
    );

    public static final MenuServiceErrorType HAS_CHILD_MENU = new MenuServiceErrorType(
            "HAS_CHILD_MENU", "MenuItem has childmenu", "하위 메뉴로 지정된 메뉴 아이템은 수정할 수 없습니다.", "has.child.menu", HttpStatus.BAD_REQUEST
    );

    /**
     * Holds the numeric HTTP code rather than the HttpStatus object. For example, NOT_FOUND holds
     * 404 and NAME_REQUIRED holds 400.
     */
    private final int status;

    public MenuServiceErrorType(String type, String friendlyType, String description, String messageKey, HttpStatus status) {
        // The first super argument is fixed at 100 for every instance. This differs from MenuType
        // and MenuSecureType, which pass a separate value per constant, so the type string is what
        // tells these errors apart.
        super(100, type, friendlyType, description, messageKey);
        // Converts the enum to its int code once, at construction. A null status would throw
        // NullPointerException here.
        this.status = status.value();
    }

    /**
     * Private, so it is reachable only inside the class or by reflection. With no HttpStatus
     * supplied, status falls back to 500.
     */
    private MenuServiceErrorType() {
        this.status = HttpStatus.INTERNAL_SERVER_ERROR.value();
    }

    /**
     * Returns the stored int code, for example 400 for DUPLICATED_ALIAS.
     */
    public int getStatus() {
        return this.status;
    }
}
