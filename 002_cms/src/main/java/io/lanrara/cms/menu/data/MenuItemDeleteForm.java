/*
 * Carries a delete request made of one menu id and a list of menu item ids. The list is built by
 * chaining withMenuItemIds and addMenuItemIds.
 */
package io.lanrara.cms.menu.data;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class MenuItemDeleteForm implements Serializable {

    protected Long menuId;
    protected List<Long> menuItemIds = new ArrayList<>();

    public MenuItemDeleteForm withMenuId(Long menuId) {
        this.menuId = menuId;
        return this;
    }

    public MenuItemDeleteForm withMenuItemIds(List<Long> menuItemIds) {
        this.menuItemIds = menuItemIds;
        return this;
    }

    /**
     * The ids are copied into the list in argument order and duplicates are kept. A call with no
     * arguments adds nothing.
     */
    public MenuItemDeleteForm addMenuItemIds(Long... menuItemIds) {
        this.menuItemIds.addAll(Arrays.asList(menuItemIds));
        return this;
    }

}
