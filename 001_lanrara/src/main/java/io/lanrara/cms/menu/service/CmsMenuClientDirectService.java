/*
 * Serves the CMS menu client contract in-process by calling MenuManageService directly and handing
 * back only the body of each result. Ids passed as separate arguments are folded into the forms
 * before delegation, so the caller's form objects are changed by the call.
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
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.CmsMenuClientService;

import java.util.Arrays;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

/**
 * The bean is created when either the cms microservice flag or the monolithic flag is true; with
 * both properties absent, each defaults to false and no bean is registered.
 */
@ConditionalOnExpression("${platform.config.microservice.cms:false} || ${platform.config.microservice.monolithic:false}")
@Service("rcmCmsMenuClientDirectService")
public class CmsMenuClientDirectService implements CmsMenuClientService {
    private final MenuManageService menuManageService;
    @Override
    public ResponseListWrapper<MenuDTO, MenuSearchForm> searchMenus(MenuSearchForm searchForm) {
        return menuManageService.searchMenu(searchForm).getBody();
    }
    @Override
    public ResponseWrapper<MenuDTO> getMenu(Long id) {
        return menuManageService.getMenu(id).getBody();
    }
    @Override
    public ResponseWrapper<Long> createMenu(MenuCreateForm form) {
        return menuManageService.createMenu(form).getBody();
    }
    @Override
    public ResponseWrapper<Boolean> updateMenu(MenuUpdateForm form) {
        return menuManageService.updateMenu(form).getBody();
    }
    @Override
    public ResponseWrapper<Boolean> deleteMenu(Long id) {
        // A single id goes to the id overload of deleteMenus, so one-item and bulk deletes share
        // the same service path.
        return menuManageService.deleteMenus(id).getBody();
    }
    @Override
    public ResponseWrapper<Boolean> deleteMenus(MenuDeleteForm form) {
        return menuManageService.deleteMenus(form).getBody();
    }
    @Override
    public ResponseListWrapper<MenuItemDTO, MenuItemSearchForm> searchMenuItems(Long id, MenuItemSearchForm searchForm) {
        // Overwrites any restrict id the caller put on the form and mutates the caller's form
        // object; e.g. id 42 becomes "42", while a null id becomes the string "null".
        searchForm.setRestrictId(String.valueOf(id));
        return menuManageService.searchMenuItem(searchForm).getBody();
    }
    @Override
    public ResponseWrapper<MenuItemDTO> getMenuItemInMenu(Long id, Long xrefId) {
        return menuManageService.getMenuItemById(id, xrefId).getBody();
    }
    @Override
    public ResponseWrapper<Boolean> deleteMenuItemsInMenu(Long id, Long... menuXrefIds) {
        // The varargs ids are wrapped as a fixed list, so calling with no ids sends an empty list,
        // while passing an explicit null array makes Arrays.asList throw a NullPointerException.
        return menuManageService.deleteMenuItems(new MenuItemDeleteForm().withMenuId(id).withMenuItemIds(Arrays.asList(menuXrefIds))).getBody();
    }
    @Override
    public ResponseWrapper<Boolean> createMenuItem(Long menuId, MenuItemCreateForm form) {
        // The menu id argument is applied to the form through withParentMenuId before delegation,
        // so the argument decides which menu gets the item.
        return menuManageService.createMenuItem(form.withParentMenuId(menuId)).getBody();
    }
    @Override
    public ResponseWrapper<Boolean> updateMenuItem(Long menuId, Long menuItemId, MenuItemUpdateForm form) {
        // Both the menu id and the item id come from the arguments and are applied to the form
        // through its with-methods before delegation, so the arguments, not the caller's form,
        // decide which item is updated.
        return menuManageService.updateMenuItem(form.withParentMenuId(menuId).withId(menuItemId)).getBody();
    }
    public CmsMenuClientDirectService(final MenuManageService menuManageService) {
        this.menuManageService = menuManageService;
    }
}
