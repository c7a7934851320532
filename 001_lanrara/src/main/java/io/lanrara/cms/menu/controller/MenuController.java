/*
 * REST controller that implements the menu endpoint by handing each call to MenuManageService and
 * returning that service's response unchanged. Menu-level calls pass their form or id straight
 * through. Menu-item calls first copy path values into the form: the menu id as restrict id, as
 * parent menu id, or together with the item id. The service therefore acts on the menu and item
 * named in the URL rather than on any ids carried in the request body.
 */
package io.lanrara.cms.menu.controller;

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
import io.lanrara.cms.menu.service.MenuManageService;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.MenuEndpoint;

import java.util.Arrays;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MenuController implements MenuEndpoint {

    private final MenuManageService menuManageService;

    public MenuController(MenuManageService menuManageService) {
        this.menuManageService = menuManageService;
    }

    @Override
    public ResponseEntity<ResponseListWrapper<MenuDTO, MenuSearchForm>> searchMenus(MenuSearchForm searchForm) {
        return menuManageService.searchMenu(searchForm);
    }

    @Override
    public ResponseEntity<ResponseWrapper<MenuDTO>> getMenu(Long id) {
        return menuManageService.getMenu(id);
    }

    @Override
    public ResponseEntity<ResponseWrapper<Long>> createMenu(MenuCreateForm form) {
        return menuManageService.createMenu(form);
    }

    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> updateMenu(MenuUpdateForm form) {
        return menuManageService.updateMenu(form);
    }

    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> deleteMenu(Long id) {
        // A single id goes to the deleteMenus overload that takes an id, not to a separate
        // single-delete method.
        return menuManageService.deleteMenus(id);
    }

    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> deleteMenus(MenuDeleteForm form) {
        return menuManageService.deleteMenus(form);
    }


    @Override
    public ResponseEntity<ResponseListWrapper<MenuItemDTO, MenuItemSearchForm>> getMenuItemsInMenu(Long id, MenuItemSearchForm searchForm) {
        // The menu in the URL is the one whose items are listed.
        searchForm.setRestrictId(String.valueOf(id));
        return menuManageService.searchMenuItem(searchForm);
    }

    @Override
    public ResponseEntity<ResponseWrapper<MenuItemDTO>> getMenuItemInMenu(Long menuId, Long xrefId) {
        return menuManageService.getMenuItemById(menuId, xrefId);
    }

    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> deleteMenuItemsInMenu(Long menuId, Long... menuXrefIds) {
        // The varargs ids become a fixed-size list backed by the array, paired with the menu id
        // from the path; an empty call yields an empty list.
        MenuItemDeleteForm form = new MenuItemDeleteForm().withMenuId(menuId).withMenuItemIds(Arrays.asList(menuXrefIds));
        return menuManageService.deleteMenuItems(form);
    }


    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> createMenuItem(Long id, MenuItemCreateForm form) {
        // The path id overwrites any parent menu id sent in the body, so the item is always
        // created under the menu in the URL.
        form.setParentMenuId(id);
        return menuManageService.createMenuItem(form);
    }

    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> updateMenuItem(Long id, Long menuItemId, MenuItemUpdateForm form) {
        // Both path values overwrite the form, so a body naming another menu or item cannot
        // redirect the update.
        form.setParentMenuId(id);
        form.setId(menuItemId);
        return menuManageService.updateMenuItem(form);
    }
}
