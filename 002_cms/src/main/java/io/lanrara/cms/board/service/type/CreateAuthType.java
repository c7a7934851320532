/*
 * Defines who may create articles: everyone, logged-in users, users by customer role, a custom
 * rule, or nobody. It mirrors the comment permission set, and getCreateAuthTypes returns the types
 * as a typed list.
 */
package io.lanrara.cms.board.service.type;

import io.lanrara.common.enumeration.EnumType;

import java.util.List;
import java.util.stream.Collectors;

/**
 * 게시물 작성 권한
 */
public class CreateAuthType extends EnumType<CreateAuthType> {
    public static final CreateAuthType ALL = new CreateAuthType(10, "ALL", "All", "모든 사용자에게 작성 권한 부여", "all");
    public static final CreateAuthType LOGGED_IN = new CreateAuthType(20, "LOGGED_IN", "Logged in", "로그인 한 사용자에게만 작성 권한 부여", "all");
    public static final CreateAuthType CUSTOMER_ROLE = new CreateAuthType(30, "CUSTOMER_ROLE", "Customer role", "회원 권한 별로 작성 권한 부여", "all");
    public static final CreateAuthType CUSTOM = new CreateAuthType(40, "CUSTOM", "Custom auth", "사용자 정의", "custom");
    public static final CreateAuthType NOT_PERMITTED = new CreateAuthType(40, "NOT_PERMITTED", "Not permitted", "권한 없음", "all");

    public CreateAuthType(int order, String key, String value, String description, String messageKey) {
        super(order, key, value, description, messageKey);
    }

    /**
     * Private, so only this class can make an instance without arguments.
     */
    private CreateAuthType() {
    }

    /**
     * Casts each instance that getTypes yields for this class into the returned list.
     */
    public static List<CreateAuthType> getCreateAuthTypes() {
        return getTypes(CreateAuthType.class).stream()
                .map(enumType -> (CreateAuthType) enumType)
                .collect(Collectors.toList());
    }
}
