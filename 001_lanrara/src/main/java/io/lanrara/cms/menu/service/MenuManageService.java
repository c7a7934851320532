/*
 * Declares the menu administration operations, each returning a ResponseData or ResponseListData
 * envelope. Menus can be fetched by id or by tenant alias plus alias, and deletions accept either
 * a form or bare ids.
 */
package io.lanrara.cms.menu.service;

import io.lanrara.cms.menu.data.MenuCreateForm;
import io.lanrara.cms.menu.data.MenuDTO;
import io.lanrara.cms.menu.data.MenuDeleteForm;
import io.lanrara.cms.menu.data.MenuItemCreateForm;
import io.lanrara.cms.menu.data.MenuItemDTO;
import io.lanrara.cms.menu.data.MenuItemDeleteForm;
import io.lanrara.cms.menu.data.MenuItemSearchForm;
import io.lanrara.cms.menu.data.MenuItemUpdateForm;
import io.lanrara.cms.menu.data.MenuSearchForm;
import io.lanrara.cms.menu.data.MenuUpdateForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;

public interface MenuManageService {
    ResponseListData<MenuDTO, MenuSearchForm> searchMenu(final MenuSearchForm searchForm);

    ResponseData<MenuDTO> getMenu(final String tenantAlias,
                                  final String alias);

    ResponseData<MenuDTO> getMenu(final Long id);

    ResponseData<Long> createMenu(final MenuCreateForm form);

    ResponseData<Boolean> updateMenu(final MenuUpdateForm form);

    ResponseData<Boolean> deleteMenus(final MenuDeleteForm form);

    ResponseData<Boolean> deleteMenus(final Long... menuIds);

    ResponseListData<MenuItemDTO, MenuItemSearchForm> searchMenuItem(final MenuItemSearchForm searchForm);

    /**
     * Looks up an item by id and also requires it to belong to parentMenuId.
     */
    ResponseData<MenuItemDTO> getMenuItemById(final Long parentMenuId,
                                              final Long id);

    ResponseData<Boolean> createMenuItem(final MenuItemCreateForm form);

    ResponseData<Boolean> updateMenuItem(final MenuItemUpdateForm form);

    /**
     * The form variant checks each item's parent menu first; the bare-id variant below deletes
     * without that check.
     */
    ResponseData<Boolean> deleteMenuItems(final MenuItemDeleteForm form);

    ResponseData<Boolean> deleteMenuItems(final Long... ids);
}
