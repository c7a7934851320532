/*
 * Declares the persistence-side lookups, saves and deletes for menus and menu items used by the
 * management service. Lookups differ in how absence shows: findMenuById returns an Optional, while
 * callers null-check the results of findMenuByAlias and findMenuItemById.
 */
package io.lanrara.cms.menu.service;

import io.lanrara.cms.menu.data.MenuItemSearchForm;
import io.lanrara.cms.menu.data.MenuSearchForm;
import io.lanrara.cms.menu.domain.Menu;
import io.lanrara.cms.menu.domain.MenuItem;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;

public interface MenuService {
    Optional<Menu> findMenuById(final Long id);

    Page<Menu> getMenus(final MenuSearchForm searchForm);

    Menu findMenuByAlias(String tenantAlias, final String alias);

    Menu findMenuByUrl(final String tenantAlias, final String url);

    MenuItem findMenuItemByUrl(final String tenantAlias, final String url);

    Menu save(final Menu menu);

    boolean deleteAll(Iterable<? extends Menu> menus);

    Page<MenuItem> getMenuItems(final MenuItemSearchForm searchForm);

    MenuItem findMenuItemById(final Long id);

    boolean deleteMenuItems(final Long... ids);

    /**
     * Supplies the menu ids to leave out of a menu search when an exclude mapping id is given.
     */
    List<Long> getExcludeMappingMenuIds(final Long excludeMappingId);
}
