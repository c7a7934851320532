/*
 * Defines the two device kinds, PC and MOBILE, as constants of the platform's EnumType, each with
 * an order, a type code, a label, a description and a message key.
 */
package io.lanrara.common.util.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * The kind of device a page is shown on.
 */
public class DeviceType extends EnumType<DeviceType> {

    public static final DeviceType PC = new DeviceType(10, "PC", "PC", "PC web", "pc");
    public static final DeviceType MOBILE = new DeviceType(20, "MOBILE", "Mobile", "Mobile web and app", "mobile");

    public DeviceType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }

    private DeviceType() {
    }
}
