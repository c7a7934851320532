package io.lanrara.common.util.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * The site a user signs in to: the public front or the administration.
 */
public class SiteType extends EnumType<SiteType> {

    public static final SiteType FRONT = new SiteType(10, "FRONT", "Front", "Front site", "front");
    public static final SiteType ADMIN = new SiteType(20, "ADMIN", "Admin", "Administration site", "admin");

    public SiteType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }

    private SiteType() {
    }
}
