/*
 * Defines the fixed set of read-permission choices for board posts as constants on top of
 * EnumType. Each constant carries a sort order, a key, a display value, a description, a message
 * key and a flag telling whether the choice uses extra properties. getReadAuthTypes returns the
 * constants that getTypes reports for this class, cast back to ReadAuthType.
 */
package io.lanrara.cms.board.service.type;

import io.lanrara.common.enumeration.EnumType;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Reading authority type for board posts
 */
public class ReadAuthType extends EnumType<ReadAuthType> {

    public static final ReadAuthType ALL = new ReadAuthType(10, "ALL", "All", "모든 사용자에게 게시물 조회 권한 부여", "all", false);
    public static final ReadAuthType OWNED = new ReadAuthType(20, "OWNED", "OWNED", "자신의 작성한 게시물만 조회 권한 부여", "owned", false);
    public static final ReadAuthType LOGGED_IN = new ReadAuthType(30, "LOGGED_IN", "Logged in", "로그인 한 사용자에게만 게시물 조회 부여", "logged.in", false);
    public static final ReadAuthType CUSTOMER_ROLE = new ReadAuthType(40, "CUSTOMER_ROLE", "Customer role", "회원 권한 별로 조회 권한 부여", "customer.role", true);
    public static final ReadAuthType CUSTOM = new ReadAuthType(40, "CUSTOM", "Custom auth", "사용자 정의", "custom", true);
    public static final ReadAuthType NOT_PERMITTED = new ReadAuthType(50, "NOT_PERMITTED", "Not permitted", "권한 없음", "not.permitted", false);

    /**
     * Set only through the constructor: true for CUSTOMER_ROLE and CUSTOM, false for the other
     * four constants declared above.
     */
    private boolean useProperties = false;

    public ReadAuthType(int order, String key, String value, String description, String messageKey, boolean useProperties) {
        super(order, key, value, description, messageKey);
        this.useProperties = useProperties;
    }

    /**
     * Each element from getTypes is cast to ReadAuthType, so the list keeps whatever order
     * getTypes returns it in.
     */
    public static List<ReadAuthType> getReadAuthTypes() {
        return getTypes(ReadAuthType.class).stream().map(enumType -> (ReadAuthType) enumType).collect(Collectors.toList());
    }

    public boolean isUseProperties() {
        return useProperties;
    }
}
