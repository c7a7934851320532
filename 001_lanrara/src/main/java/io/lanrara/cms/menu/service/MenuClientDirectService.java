/*
 * Serves MenuClientService calls in-process by handing each one to MenuManageService and returning
 * the body of its ResponseData. The bean exists only when the cms or the monolithic microservice
 * property is true, and both default to false. Ids that arrive as separate arguments are attached
 * to the forms before the call is handed on.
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
import io.lanrara.endpoint.cms.MenuClientService;

import java.util.Arrays;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

@ConditionalOnExpression(
        "${platform.config.microservice.cms:false} || ${platform.config.microservice.monolithic:false}"
)
@Service("rcmMenuClientService")
public class MenuClientDirectService implements MenuClientService {
    /**
     * Sole collaborator; every method here is a one-line pass-through to it.
     */
    private final MenuManageService menuManageService;

    public MenuClientDirectService(final MenuManageService menuManageService) {
        this.menuManageService = menuManageService;
    }

    @Override
    public ResponseListWrapper<MenuDTO, MenuSearchForm> searchMenus(final MenuSearchForm searchForm) {
        return menuManageService.searchMenu(searchForm).getBody();
    }

    @Override
    public ResponseWrapper<MenuDTO> getMenu(final Long id) {
        return menuManageService.getMenu(id).getBody();
    }

    @Override
    public ResponseWrapper<Long> createMenu(final MenuCreateForm form) {
        return menuManageService.createMenu(form).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> updateMenu(final MenuUpdateForm form) {
        return menuManageService.updateMenu(form).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deleteMenu(final Long id) {
        // A single id goes through the varargs deleteMenus, so an unknown id yields a NOT_FOUND
        // error response rather than a throw.
        return menuManageService.deleteMenus(id).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deleteMenus(final MenuDeleteForm form) {
        return menuManageService.deleteMenus(form).getBody();
    }

    @Override
    public ResponseListWrapper<MenuItemDTO, MenuItemSearchForm> searchMenuItems(final Long id, final MenuItemSearchForm searchForm) {
        // The menu id becomes the form's restrict id as text, e.g. 7 becomes "7". A null id
        // becomes "null", which the Hibernate Search path then fails to parse and reports as an
        // error.
        searchForm.setRestrictId(String.valueOf(id));
        return menuManageService.searchMenuItem(searchForm).getBody();
    }

    @Override
    public ResponseWrapper<MenuItemDTO> getMenuItemInMenu(final Long id, final Long xrefId) {
        // The menu id is checked against the item's parent, so an item from another menu gives
        // PARENT_ID_NOT_MATCHED.
        return menuManageService.getMenuItemById(id, xrefId).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deleteMenuItemsInMenu(final Long id, final Long... menuXrefIds) {
        // Uses the form variant of deleteMenuItems, so each found item's parent menu is checked
        // before anything is deleted.
        return menuManageService.deleteMenuItems(new MenuItemDeleteForm().withMenuId(id).withMenuItemIds(Arrays.asList(menuXrefIds))).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> createMenuItem(final Long menuId, final MenuItemCreateForm form) {
        return menuManageService.createMenuItem(form.withParentMenuId(menuId)).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> updateMenuItem(final Long menuId, final Long menuItemId, final MenuItemUpdateForm form) {
        // The menu and item ids from the arguments are attached to the form through its with*
        // methods before the update is handed on.
        return menuManageService.updateMenuItem(form.withParentMenuId(menuId).withId(menuItemId)).getBody();
    }

}
