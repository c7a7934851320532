/*
 * Declares the menu operations in plain Java types: menus addressed by a Long id, and the items
 * linked into a menu. Items are read and deleted by xref id but updated by menu item id, so
 * callers must keep the two kinds of id apart.
 */
package io.lanrara.endpoint.cms;

import io.lanrara.cms.menu.data.MenuCreateForm;
import io.lanrara.cms.menu.data.MenuDTO;
import io.lanrara.cms.menu.data.MenuDeleteForm;
import io.lanrara.cms.menu.data.MenuItemCreateForm;
import io.lanrara.cms.menu.data.MenuItemDTO;
import io.lanrara.cms.menu.data.MenuItemSearchForm;
import io.lanrara.cms.menu.data.MenuItemUpdateForm;
import io.lanrara.cms.menu.data.MenuSearchForm;
import io.lanrara.cms.menu.data.MenuUpdateForm;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;

/**
 * The menu service as other services of the platform call it.
 */
public interface MenuClientService {

    ResponseListWrapper<MenuDTO, MenuSearchForm> searchMenus(MenuSearchForm searchForm);

    ResponseWrapper<MenuDTO> getMenu(Long id);

    ResponseWrapper<Long> createMenu(MenuCreateForm form);

    ResponseWrapper<Boolean> updateMenu(MenuUpdateForm form);

    ResponseWrapper<Boolean> deleteMenu(Long id);

    ResponseWrapper<Boolean> deleteMenus(MenuDeleteForm form);

    ResponseListWrapper<MenuItemDTO, MenuItemSearchForm> searchMenuItems(Long id, MenuItemSearchForm searchForm);

    ResponseWrapper<MenuItemDTO> getMenuItemInMenu(Long id, Long xrefId);

    /**
     * Because of varargs, a call with no xref ids passes an empty array.
     */
    ResponseWrapper<Boolean> deleteMenuItemsInMenu(Long id, Long... menuXrefIds);

    ResponseWrapper<Boolean> createMenuItem(Long menuId, MenuItemCreateForm form);

    ResponseWrapper<Boolean> updateMenuItem(Long menuId, Long menuItemId, MenuItemUpdateForm form);
}
