/*
 * Menu item kinds as an enum-like type: LINK and SUBMENU, ordered 100 and 200, each with a label,
 * a Korean description and a message key.
 */
package io.lanrara.cms.menu.service.type;

import io.lanrara.common.enumeration.EnumType;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

/**
 * Lombok makes the no-argument constructor private, so new kinds come only from the public
 * five-argument constructor.
 */
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class MenuType extends EnumType<MenuType> {
    public static final MenuType LINK = new MenuType(
            100, "LINK", "Link", "링크", "link"
    );

    public static final MenuType SUBMENU = new MenuType(
            200, "SUBMENU", "SubMenu", "서브 메뉴", "submenu"
    );

    public MenuType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }
}
