/*
 * Repository for MenuItem adding a tenant-scoped URL lookup and a reverse lookup of parent menus.
 */
package io.lanrara.cms.menu.dao;

import io.lanrara.cms.menu.domain.MenuItem;
import io.lanrara.common.search.data.SimpleSearchRepository;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface MenuItemRepository extends SimpleSearchRepository<MenuItem, Long> {

    @Query("select item from MenuItem item where item.tenantAlias = :tenantAlias and item.url = :url")
    MenuItem findMenuItemByUrl(String tenantAlias, String url);

    /**
     * Returns the parent menu id of every item whose child is menuId, one entry per item, so a
     * parent holding it twice appears twice.
     */
    @Query("select item.parentMenu.id from MenuItem item where item.childMenu.id = :menuId")
    List<Long> getExcludeMappingMenuIds(Long menuId);
}
