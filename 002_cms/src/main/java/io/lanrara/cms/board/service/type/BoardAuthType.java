/*
 * Defines who may access a board: everyone, logged-in users, users by customer role, owners of
 * their own data only, board managers only, a custom rule, or nobody.
 */
package io.lanrara.cms.board.service.type;

import io.lanrara.common.enumeration.EnumType;

import java.util.List;
import java.util.stream.Collectors;

/**
 * 게시판 권한 종류
 */
public class BoardAuthType extends EnumType<BoardAuthType> {
    public static final BoardAuthType ALL = new BoardAuthType(10, "ALL", "All", "모든 사용자에게 권한 부여", "all");
    public static final BoardAuthType LOGGED_IN = new BoardAuthType(20, "LOGGED_IN", "Logged in", "로그인 한 사용자에게만 권한 부여", "logged.in");
    public static final BoardAuthType CUSTOMER_ROLE = new BoardAuthType(30, "CUSTOMER_ROLE", "Customer role", "회원 권한 별로 권한 부여", "customer.role");
    public static final BoardAuthType OWNED = new BoardAuthType(40, "OWNED", "Owned", "자기 자신의 데이터만 조회 가능", "owned");
    public static final BoardAuthType MANAGER_ONLY = new BoardAuthType(50, "MANAGER_ONLY", "MANAGER_ONLY", "게시판 관리자만 허용", "manager.only");
    public static final BoardAuthType CUSTOM = new BoardAuthType(60, "CUSTOM", "Custom auth", "사용자 정의", "custom");
    /**
     * NOT_PERMITTED uses Integer.MAX_VALUE as its order, so it sorts after every other type when
     * types are ordered by that value.
     */
    public static final BoardAuthType NOT_PERMITTED = new BoardAuthType(Integer.MAX_VALUE, "NOT_PERMITTED", "Not permitted", "권한 없음", "not.permitted");

    public BoardAuthType(int order, String key, String value, String description, String messageKey) {
        super(order, key, value, description, messageKey);
    }

    private BoardAuthType() {
    }

    /**
     * Returns every BoardAuthType that getTypes yields for this class, cast and collected into a
     * new list.
     */
    public static List<BoardAuthType> getCommentAuthTypes() {
        return getTypes(BoardAuthType.class).stream()
                .map(enumType -> (BoardAuthType) enumType)
                .collect(Collectors.toList());
    }
}
