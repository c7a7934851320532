/*
 * Defines who may write comments: everyone, logged-in users, users by customer role, a custom
 * rule, or nobody. getCommentAuthTypes returns the registered set as a typed list.
 */
package io.lanrara.cms.board.service.type;

import io.lanrara.common.enumeration.EnumType;

import java.util.List;
import java.util.stream.Collectors;

/**
 * 답글 권한
 */
public class CommentAuthType extends EnumType<CommentAuthType> {
    public static final CommentAuthType ALL = new CommentAuthType(10, "ALL", "All", "모든 사용자에게 커멘트 권한 부여", "all");
    public static final CommentAuthType LOGGED_IN = new CommentAuthType(20, "LOGGED_IN", "Logged in", "로그인 한 사용자에게만 커멘트 권한 부여", "all");
    public static final CommentAuthType CUSTOMER_ROLE = new CommentAuthType(30, "CUSTOMER_ROLE", "Customer role", "회원 권한 별로 커멘트 권한 부여", "all");
    public static final CommentAuthType CUSTOM = new CommentAuthType(40, "CUSTOM", "Custom auth", "사용자 정의", "custom");
    public static final CommentAuthType NOT_PERMITTED = new CommentAuthType(40, "NOT_PERMITTED", "Not permitted", "권한 없음", "all");

    /**
     * The arguments go to EnumType unchanged as order, key, value, description and message key.
     */
    public CommentAuthType(int order, String key, String value, String description, String messageKey) {
        super(order, key, value, description, messageKey);
    }

    private CommentAuthType() {
    }

    /**
     * Collects every instance that getTypes yields for this class, cast to CommentAuthType.
     */
    public static List<CommentAuthType> getCommentAuthTypes() {
        return getTypes(CommentAuthType.class).stream()
                .map(enumType -> (CommentAuthType) enumType)
                .collect(Collectors.toList());
    }
}
