package io.lanrara.cms.menu.data;

import io.lanrara.cms.menu.service.exception.MenuServiceErrorType;
import io.lanrara.cms.menu.service.exception.MenuServiceException;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Changes to the item with the id in the menu with parentMenuId: the child menu of a submenu item,
 * the name of a link, and for both the priority (kept when null), attributes and asset.
 */
@Data
@NoArgsConstructor
public class MenuItemUpdateForm implements Serializable {

    protected Long id;

    protected Long parentMenuId;

    protected Long childMenuId;

    protected String name;

    protected Integer priority;

    protected AttachAsset asset;

    protected Map<String, String> attributes = new HashMap<>();

    public MenuItemUpdateForm withParentMenuId(Long parentMenuId) {
        this.parentMenuId = parentMenuId;
        return this;
    }

    public MenuItemUpdateForm withId(Long id) {
        this.id = id;
        return this;
    }

    /**
     * The menu and the item are required.
     */
    public void validate() throws Exception {
        if (parentMenuId == null) {
            throw new MenuServiceException(MenuServiceErrorType.PARENT_ID_NOT_MATCHED);
        }
        if (id == null) {
            throw new MenuServiceException("id", MenuServiceErrorType.ID_REQUIRED);
        }
    }
}
