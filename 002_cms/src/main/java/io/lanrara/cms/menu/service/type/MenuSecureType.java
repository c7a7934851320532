package io.lanrara.cms.menu.service.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * 메뉴접근제한유형
 * 설정된 유형만 리스트에 보여지거나 접근이 가능하도록 제한한다.
 */
public class MenuSecureType extends EnumType<MenuSecureType> {

    public static final MenuSecureType NOT_SECURED = new MenuSecureType(
            10, "NOT_SECURED", "Not secured", "제약 없음", "not.secured"
    );

    public static final MenuSecureType REGISTERED_ONLY = new MenuSecureType(
            20, "REGISTERED_ONLY", "Customer Only", "로그인한 사용자에게만 표시", "registered.only"
    );

    public static final MenuSecureType ANONYMOUS_ONLY = new MenuSecureType(
            40, "ANONYMOUS_ONLY", "Anonymous Only", "로그인하지 않은 사용자에게만 표시", "anonymous.only"
    );

    public MenuSecureType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }

    /**
     * 현재 SecureType을 기준으로 하여 파라메터로 넘겨받은 secure type의 접근이 허용되는지 확인한다.
     *
     * @param menuSecureType 확인하고자 하는 접근유형
     * @return 접근 허용 여부
     */
    public boolean isAllowed(MenuSecureType menuSecureType) {
        // A null type is allowed only when this type is NOT_SECURED.
        if (menuSecureType == null) {
            return this.getType().equals(NOT_SECURED.getType());
        }

        // Types are compared by their type string, not by reference.
        if (menuSecureType.getType().equals(this.getType())) {
            return true;
        }

        // Otherwise only NOT_SECURED allows anything. For example,
        // REGISTERED_ONLY.isAllowed(ANONYMOUS_ONLY) is false, while
        // NOT_SECURED.isAllowed(ANONYMOUS_ONLY) is true.
        return this.getType().equals(NOT_SECURED.getType());
    }
}
