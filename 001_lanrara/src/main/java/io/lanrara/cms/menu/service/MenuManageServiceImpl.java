/*
 * Implements menu and menu-item administration on top of MenuService and wraps every outcome in a
 * response object. Searches pick their source on each call: the Hibernate Search index when
 * DataProviderConfig names HIBERNATE, otherwise MenuService's paged queries. Either way, the
 * entities are turned into DTOs through MenuServiceHelper. Most other operations catch any
 * exception and pass it to ResponseHelper.result, so callers receive an error response instead of
 * a throw. Item creation and update go through the parent Menu, which is loaded, asked to apply
 * the change, and then saved.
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
import io.lanrara.cms.menu.domain.Menu;
import io.lanrara.cms.menu.domain.MenuItem;
import io.lanrara.cms.menu.service.exception.MenuServiceErrorType;
import io.lanrara.cms.menu.service.exception.MenuServiceException;
import io.lanrara.common.configuration.platform.DataProviderConfig;
import io.lanrara.common.configuration.platform.SearchProvider;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.HibernateSearchContext;
import io.lanrara.common.search.data.HibernateSearchResult;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmMenuManageService")
public class MenuManageServiceImpl implements MenuManageService {

    /**
     * Data-access service behind every lookup, save and delete here.
     */
    protected final MenuService menuService;

    public MenuManageServiceImpl(MenuService menuService) {
        this.menuService = menuService;
    }

    @Override
    public ResponseListData<MenuDTO, MenuSearchForm> searchMenu(final MenuSearchForm searchForm) {
        ResponseListWrapper<MenuDTO, MenuSearchForm> result = new ResponseListWrapper<>();
        result.setSearchForm(searchForm);
        try {
            List<Menu> menus;
            // The provider is read on each call, so changing it changes where results come from on
            // the next search.
            if (DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {
                HibernateSearchContext<Menu, MenuSearchForm> context = new HibernateSearchContext<>(Menu.class, searchForm, new String[]{"name"});
                List<Long> excludeMenuIds = null;
                // Exclusions apply only when a mapping id is given and the lookup returns at least
                // one id. For example, mapping 5 resolving to [2, 9] passes those two ids to
                // notMatchingId, while a null or empty list adds no condition.
                if (searchForm.getExcludeMappingId() != null) {
                    excludeMenuIds = menuService.getExcludeMappingMenuIds(searchForm.getExcludeMappingId());
                }
                if (CollectionUtils.isNotEmpty(excludeMenuIds)) {
                    context.notMatchingId(ConditionOperatorType.AND, excludeMenuIds);
                }
                HibernateSearchResult<Menu> searchResult = context.getResult();
                menus = searchResult.getResult().hits();
                // Totals come from the search result, not from the size of the hit list.
                result.setTotalCount(searchResult.getTotalCount());
                result.setTotalPage(searchResult.getTotalPage());
            } else {
                Page<Menu> pages = menuService.getMenus(searchForm);
                menus = pages.getContent();
                result.setTotalPage(pages.getTotalPages());
                result.setTotalCount(pages.getTotalElements());
            }
            if (CollectionUtils.isNotEmpty(menus)) {
                for (Menu menu : menus) {
                    MenuDTO dto = MenuServiceHelper.build(menu, false, true);
                    result.addListItem(dto);
                }
            }
        } catch (Exception e) {
            // Failures are recorded on the wrapper rather than thrown, and any DTOs added before
            // the failure stay in the list.
            result.setError(new ErrorDTO(e));
        }
        return ResponseHelper.resultList(result);
    }

    @Override
    public ResponseData<MenuDTO> getMenu(final String tenantAlias, final String alias) {
        try {
            Menu menu = menuService.findMenuByAlias(tenantAlias, alias);
            // findMenuByAlias signals absence with null, which is turned here into a NOT_FOUND
            // error response.
            if (menu == null) {
                throw new MenuServiceException(MenuServiceErrorType.NOT_FOUND);
            }
            return ResponseHelper.result(MenuServiceHelper.build(menu));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<MenuDTO> getMenu(final Long id) {
        try {
            Menu menu = getMenuById(id);
            MenuDTO menuDTO = MenuServiceHelper.build(menu);
            return ResponseHelper.result(menuDTO);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }

    }

    @Override
    @Transactional
    public ResponseData<Long> createMenu(final MenuCreateForm form) {
        try {
            Menu menu = Menu.create(form);
            menu = menuService.save(menu);
            // The id is read from the instance that save returns, not from the one built from the
            // form.
            return ResponseHelper.result(menu.getId());
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional
    public ResponseData<Boolean> updateMenu(final MenuUpdateForm form) {
        try {
            // Loading first makes an unknown id fail with NOT_FOUND before the form is applied.
            Menu menu = getMenuById(form.getId());
            menu.update(form);
            menu = menuService.save(menu);
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional
    public ResponseData<Boolean> deleteMenus(final MenuDeleteForm form) {
        // An empty id list becomes an empty array and so an ID_REQUIRED error.
        return deleteMenus(form.getMenuIds().toArray(Long[]::new));
    }

    @Override
    public ResponseData<Boolean> deleteMenus(final Long... menuIds) {
        try {
            // ArrayUtils.isEmpty covers both a null and a zero-length array.
            if (ArrayUtils.isEmpty(menuIds)) {
                throw new MenuServiceException(MenuServiceErrorType.ID_REQUIRED);
            }
            List<Menu> menus = new ArrayList<>();
            // Unknown ids are skipped. For ids 1, 2, 3 where only 2 exists, only menu 2 is passed
            // to deleteAll, and the response carries its boolean.
            for (Long id : menuIds) {
                Optional<Menu> optional = menuService.findMenuById(id);
                if (optional.isPresent()) {
                    menus.add(optional.get());
                }
            }
            // NOT_FOUND is reported only when none of the given ids exist.
            if (CollectionUtils.isEmpty(menus)) {
                throw new MenuServiceException(MenuServiceErrorType.NOT_FOUND);
            }
            boolean result = menuService.deleteAll(menus);
            return ResponseHelper.result(result);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseListData<MenuItemDTO, MenuItemSearchForm> searchMenuItem(final MenuItemSearchForm searchForm) {

        ResponseListWrapper<MenuItemDTO, MenuItemSearchForm> response = new ResponseListWrapper<>();
        response.setSearchForm(searchForm);
        try {
            String restrictId = searchForm.getRestrictId();

            // Items are listed within one menu only, so a blank restrict id is rejected up front.
            if (StringUtils.isBlank(restrictId)) {
                throw new MenuServiceException(MenuServiceErrorType.ID_REQUIRED);
            }
            List<MenuItem> menuItems;
            if (DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {
                HibernateSearchContext<MenuItem, MenuItemSearchForm> context = new HibernateSearchContext<>(MenuItem.class, searchForm, new String[]{"name"});

                // Restricts hits to items whose parentMenuId equals the restrict id. Long.valueOf
                // throws on text such as "abc", which the catch below turns into an error on the
                // response.
                context.addSearchPredicate("parentMenuId", QueryConditionType.EQUAL, Long.valueOf(searchForm.getRestrictId()));

                HibernateSearchResult<MenuItem> searchResult = context.getResult();
                menuItems = searchResult.getResult().hits();

                response.setTotalPage(searchResult.getTotalPage());
                response.setTotalCount(searchResult.getTotalCount());
            } else {
                Page<MenuItem> pages = menuService.getMenuItems(searchForm);
                menuItems = pages.getContent();

                response.setTotalCount(pages.getTotalElements());
                response.setTotalPage(pages.getTotalPages());
            }
            // emptyIfNull makes a null hit list produce an empty response list instead of failing.
            for (MenuItem item : CollectionUtils.emptyIfNull(menuItems)) {
                MenuItemDTO dto = MenuServiceHelper.build(item);
                response.addListItem(dto);
            }
        } catch (Exception e) {
            response.setError(new ErrorDTO(e));
        }
        return ResponseHelper.resultList(response);
    }

    @Override
    public ResponseData<MenuItemDTO> getMenuItemById(final Long parentMenuId, final Long id) {
        try {
            MenuItem menuItem = menuService.findMenuItemById(id);
            if (menuItem == null) {
                throw new MenuServiceException(MenuServiceErrorType.NOT_FOUND);
            }
            // An item that exists under a different menu is refused with PARENT_ID_NOT_MATCHED, so
            // it cannot be read through a menu it does not belong to.
            if (!menuItem.getParentMenuId().equals(parentMenuId)) {
                throw new MenuServiceException(MenuServiceErrorType.PARENT_ID_NOT_MATCHED);
            }
            return ResponseHelper.result(MenuServiceHelper.build(menuItem));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<Boolean> createMenuItem(final MenuItemCreateForm form) {
        try {
            // Validation runs before any lookup, so an invalid form fails without touching the
            // store.
            form.validate();
            Menu menu = getMenuById(form.getParentMenuId());
            // Items are created through their parent menu and persisted by saving the menu, not
            // the item.
            menu = menu.createMenuItem(form);
            menu = menuService.save(menu);
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Shared lookup that turns a missing menu into MenuServiceException NOT_FOUND. Callers rely on
     * this throw to reach their catch blocks.
     */
    protected Menu getMenuById(final Long id) throws MenuServiceException {
        Optional<Menu> optional = menuService.findMenuById(id);
        if (optional.isEmpty()) {
            throw new MenuServiceException(MenuServiceErrorType.NOT_FOUND);
        }
        return optional.get();
    }

    @Override
    public ResponseData<Boolean> updateMenuItem(final MenuItemUpdateForm form) {
        try {

            form.validate();
            Menu menu = getMenuById(form.getParentMenuId());
            // Same flow as creation: validate, load the parent, let the menu apply the change,
            // then save the menu.
            menu = menu.updateMenuItem(form);
            menu = menuService.save(menu);
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<Boolean> deleteMenuItems(final MenuItemDeleteForm form) {
        try {
            // Only items of the form's menu may be deleted, as only they can be read through it.
            for (Long id : form.getMenuItemIds()) {
                // The check stops at the first item from another menu and returns an error before
                // anything is deleted. Ids with no item skip the check and are passed on to the
                // delete.
                MenuItem menuItem = menuService.findMenuItemById(id);
                if (menuItem != null && !menuItem.getParentMenuId().equals(form.getMenuId())) {
                    return ResponseHelper.result(new MenuServiceException(MenuServiceErrorType.PARENT_ID_NOT_MATCHED));
                }
            }
            // Hands off to the unchecked variant once every found item belongs to the menu.
            return deleteMenuItems(form.getMenuItemIds().toArray(Long[]::new));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<Boolean> deleteMenuItems(final Long... ids) {
        try {
            // Deletes by id with no parent check, and the store's boolean becomes the response
            // body.
            boolean result = menuService.deleteMenuItems(ids);
            return ResponseHelper.result(result);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }
}
