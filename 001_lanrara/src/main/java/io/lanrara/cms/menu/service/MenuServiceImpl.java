/*
 * Implements MenuService as a Spring service over the menu and menu-item repositories exposed by
 * MenuDao. Both search methods build a SimpleSearchContext from the form, passing "name". getMenus
 * can add a NOT_IN filter on ids taken from getExcludeMappingMenuIds. save and both delete methods
 * run in transactions. The delete methods catch any exception, mark the transaction rollback-only
 * and report false instead of throwing.
 */
package io.lanrara.cms.menu.service;

import io.lanrara.cms.menu.dao.MenuDao;
import io.lanrara.cms.menu.data.MenuItemSearchForm;
import io.lanrara.cms.menu.data.MenuSearchForm;
import io.lanrara.cms.menu.domain.Menu;
import io.lanrara.cms.menu.domain.MenuItem;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.SimpleSearchContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service("rcmMenuService")
public class MenuServiceImpl implements MenuService {

    private final MenuDao menuDao;

    public MenuServiceImpl(MenuDao menuDao) {
        this.menuDao = menuDao;
    }

    @Override
    public Optional<Menu> findMenuById(Long id) {
        // Returns an Optional, whereas findMenuItemById unwraps to null.
        return menuDao.getRepository().findById(id);
    }

    @Override
    public Page<Menu> getMenus(MenuSearchForm searchForm) {
        // Left null when the form has no exclude mapping id, which skips the NOT_IN predicate
        // below.
        List<Long> excludeMenuIds = null;
        if(searchForm.getExcludeMappingId() != null) {
            excludeMenuIds = getExcludeMappingMenuIds(searchForm.getExcludeMappingId()) ;
        }
        SimpleSearchContext simpleSearchContext = new SimpleSearchContext(Menu.class, searchForm, "name");
        // The emptiness check also keeps an empty list out of the NOT_IN predicate.
        if(CollectionUtils.isNotEmpty(excludeMenuIds)) {
            simpleSearchContext.addSearchPredicate("id", QueryConditionType.NOT_IN,excludeMenuIds);
        }
        return menuDao.getRepository().findAll(simpleSearchContext);
    }

    @Override
    public Menu findMenuByAlias(String tenantAlias, String alias) {
        return menuDao.getRepository().findMenuByAlias(tenantAlias, alias);
    }

    @Override
    public Menu findMenuByUrl(String tenantAlias, String url) {
        return menuDao.getRepository().findMenuByUrl(tenantAlias ,url);
    }

    @Override
    public MenuItem findMenuItemByUrl(String tenantAlias, String url) {
        return menuDao.getItemRepository().findMenuItemByUrl(tenantAlias, url);
    }

    @Override
    @Transactional
    public Menu save(Menu menu) {
        return menuDao.getRepository().save(menu);
    }

    @Override
    @Transactional
    public boolean deleteAll(Iterable<? extends Menu> menus) {
        try {
            menuDao.getRepository().deleteAll(menus);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Marking rollback-only undoes any partial delete while the caller still receives
            // false rather than an exception.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return false;
        }
    }

    @Override
    public Page<MenuItem> getMenuItems(MenuItemSearchForm searchForm) {
        SimpleSearchContext simpleSearchContext = new SimpleSearchContext(MenuItem.class, searchForm, "name");
        // Restricts results to items whose parent menu id equals the restrict id, ANDed with the
        // form's own conditions.
        if(searchForm.getRestrictId() != null) {
            simpleSearchContext.addSearchPredicate(ConditionOperatorType.AND, "parentMenu.id", QueryConditionType.EQUAL, Long.valueOf(searchForm.getRestrictId()));
        }
        return menuDao.getItemRepository().findAll(simpleSearchContext);
    }

    @Override
    public MenuItem findMenuItemById(Long id) {
        return menuDao.getItemRepository().findById(id).orElse(null);
    }

    @Override
    @Transactional
    public boolean deleteMenuItems(Long... ids) {
        try {
            List<MenuItem> menuItems = new ArrayList<>();
            for (Long id : ids) {
                Optional<MenuItem> optional = menuDao.getItemRepository().findById(id);
                if(optional.isPresent())
                    menuItems.add(optional.get());
            }
            if (CollectionUtils.isEmpty(menuItems))
                return false;
            // An item still in its menu's items would be saved again with the menu, so it leaves them first.
            menuItems.forEach(item -> item.getParentMenu().getMenuItems().remove(item));
            menuDao.getItemRepository().deleteAll(menuItems);
            return true;
        } catch (Exception e) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return false;
        }
    }

    @Override
    public List<Long> getExcludeMappingMenuIds(Long menuId) {
        // The repository result is modified in place, so it must be a mutable list.
        List<Long> result = menuDao.getItemRepository().getExcludeMappingMenuIds(menuId);
        // The menu's own id is appended when missing: menuId 5 with mapped ids [3] yields [3, 5],
        // so getMenus also hides the menu itself.
        if(!result.contains(menuId))
            result.add(menuId);
        return result;
    }
}
