/*
 * Declares the two board permission constants: ALL with order 1 and READ (read-only) with order 2.
 * Each passes its code, display name, Korean description and message key to the EnumType base.
 */
package io.lanrara.cms.group.type;

import io.lanrara.common.enumeration.EnumType;

public class BoardPermissionType extends EnumType<BoardPermissionType> {
    public static final BoardPermissionType ALL = new BoardPermissionType(1, "ALL", "All", "모든 권한", "all");
    public static final BoardPermissionType READ = new BoardPermissionType(2, "READ", "Readonly", "읽기만 가능", "readOnly");

    public BoardPermissionType(final int order, final String type, final String friendlyType, final String description, final String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }

    private BoardPermissionType() {
        super();
    }
}
