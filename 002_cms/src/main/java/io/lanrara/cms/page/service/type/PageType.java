/*
 * Enum-like page kinds built on EnumType: PAGE with order 1 and COMPONENT with order 100, each
 * with a type code, friendly name, description and message key.
 */
package io.lanrara.cms.page.service.type;

import io.lanrara.common.enumeration.EnumType;

public class PageType extends EnumType<PageType> {

    public final static PageType PAGE = new PageType(1, "PAGE", "Page", "페이지", "page");
    public final static PageType COMPONENT = new PageType(100, "COMPONENT", "Component", "컴포넌트", "component");

    public PageType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }

    /**
     * Hide Constructor
     */
    private PageType() {
    }
}
