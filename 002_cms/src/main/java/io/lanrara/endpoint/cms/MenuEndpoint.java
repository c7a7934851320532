/*
 * Declares absolute routes under /cms/menus: menus by numeric id, and their items nested under
 * /{id}/items. Some item routes name the path variable id and others menuId, but both bind the
 * menu id from the same segment. Single deletes use a path id, while bulk deletes take a body or a
 * query list.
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

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Routes of the menus and of the items of a menu.
 */
public interface MenuEndpoint {

    @GetMapping("/cms/menus")
    ResponseEntity<ResponseListWrapper<MenuDTO, MenuSearchForm>> searchMenus(@ModelAttribute MenuSearchForm searchForm);

    @GetMapping("/cms/menus/{id}")
    ResponseEntity<ResponseWrapper<MenuDTO>> getMenu(@PathVariable("id") Long id);

    @PostMapping("/cms/menus")
    ResponseEntity<ResponseWrapper<Long>> createMenu(@RequestBody MenuCreateForm form);

    /**
     * The PUT goes to the collection path, so the menu to update comes from the form body.
     */
    @PutMapping("/cms/menus")
    ResponseEntity<ResponseWrapper<Boolean>> updateMenu(@RequestBody MenuUpdateForm form);

    @DeleteMapping("/cms/menus/{id}")
    ResponseEntity<ResponseWrapper<Boolean>> deleteMenu(@PathVariable("id") Long id);

    /**
     * A bulk delete with a MenuDeleteForm body on the collection, while the single delete uses
     * /{id}.
     */
    @DeleteMapping("/cms/menus")
    ResponseEntity<ResponseWrapper<Boolean>> deleteMenus(@RequestBody MenuDeleteForm form);

    /**
     * Has the same inputs as searchMenuItems in MenuClientService under a different method name.
     * The form is bound from query parameters and created empty when none are sent.
     */
    @GetMapping("/cms/menus/{id}/items")
    ResponseEntity<ResponseListWrapper<MenuItemDTO, MenuItemSearchForm>> getMenuItemsInMenu(@PathVariable("id") Long id,
                                                                                          @ModelAttribute MenuItemSearchForm searchForm);

    /**
     * The second id is the xrefId, not a menu item id.
     */
    @GetMapping("/cms/menus/{menuId}/items/{xrefId}")
    ResponseEntity<ResponseWrapper<MenuItemDTO>> getMenuItemInMenu(@PathVariable("menuId") Long menuId, @PathVariable("xrefId") Long xrefId);

    /**
     * The ids come in a required query parameter, and both ?menuXrefIds=1,2 and a repeated
     * parameter bind to the Long array. Without the parameter, the request is rejected before the
     * method runs.
     */
    @DeleteMapping("/cms/menus/{menuId}/items")
    ResponseEntity<ResponseWrapper<Boolean>> deleteMenuItemsInMenu(@PathVariable("menuId") Long menuId,
                                                                   @RequestParam("menuXrefIds") Long... menuXrefIds);

    @PostMapping("/cms/menus/{id}/items")
    ResponseEntity<ResponseWrapper<Boolean>> createMenuItem(@PathVariable("id") Long id, @RequestBody MenuItemCreateForm form);

    /**
     * The item is addressed by menuItemId, unlike the read and delete routes, which use xref ids.
     */
    @PutMapping("/cms/menus/{id}/items/{menuItemId}")
    ResponseEntity<ResponseWrapper<Boolean>> updateMenuItem(@PathVariable("id") Long id, @PathVariable("menuItemId") Long menuItemId,
                                                            @RequestBody MenuItemUpdateForm form);
}
