/*
 * Builds menu and menu-item DTOs from domain entities and caches full menu DTOs in a Spring Cache
 * fetched from the application context. getCachedMenu keys the cache by menu id plus whether the
 * caller is signed in. It reuses an entry only while its version id matches the menu's auditable
 * version, and otherwise rebuilds it with items and secure-type filtering. The build overloads
 * copy entity fields, and the menu overload can filter items through isAvailable against the
 * current authentication. The remaining methods wrap MenuService lookups, with the service
 * resolved lazily into a static field.
 */
package io.lanrara.cms.menu.service;

import io.lanrara.cms.menu.data.MenuDTO;
import io.lanrara.cms.menu.data.MenuItemDTO;
import io.lanrara.cms.menu.domain.Menu;
import io.lanrara.cms.menu.domain.MenuItem;
import io.lanrara.cms.menu.service.type.MenuSecureType;
import io.lanrara.common.configuration.ApplicationContextHolder;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.security.auth.data.SimpleAuthentication;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.common.web.request.resolver.SecurityContextResolver;

import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;

public class MenuServiceHelper {

    /**
     * Filled by getMenuService on first use and reused on later calls.
     */
    private static MenuService menuService;

    private static MenuService getMenuService() {
        if(menuService == null) {
            menuService = ApplicationContextHolder.getBean(MenuService.class);
        }
        return menuService;
    }

    private static Cache getCache() {
        // The cache manager is looked up by bean name on every call rather than held in a field.
        CacheManager redisCacheManager = ApplicationContextHolder.getBean("rcmCmsRedisCacheManager",CacheManager.class);
        return redisCacheManager.getCache("menu-cache");
    }

    public static MenuDTO getCachedMenu(Menu menu) {
        // For menu id 7 a signed-in caller gets key "7_TRUE" and an anonymous caller, or one with
        // no authentication, gets "7_FALSE", so the two groups never share an entry.
        String cacheKey = getCacheKey(menu.getId());
        MenuDTO cache = getCache().get(cacheKey, MenuDTO.class);
        if(cache != null) {
            // Assumes cached DTOs carry a non-null version id; a stale entry is evicted and
            // control falls through to the rebuild below.
            if (cache.getVersionId().equals(menu.auditableVersion()))
                return cache;
            else
                getCache().evict(cacheKey);
        }
        // A rebuild always includes items and applies secure-type filtering before the result is
        // stored under the same key.
        cache = build(menu, true,true);
        getCache().put(cacheKey, cache);
        return cache;
    }

    private static String getCacheKey(Long id) {
        SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
        String key = id + "_";
        // A null authentication counts the same as an anonymous one.
        if(authentication == null || authentication.isAnonymous()) {
            key +="FALSE";
        } else {
            key +="TRUE";
        }
        return key;
    }

    /**
     * Builds without items and without secure checks, though hasChildMenu still reflects whether
     * the menu has items.
     */
    public static MenuDTO build(Menu menu) {
        return build(menu, false, false);
    }

    public static MenuDTO build(Menu menu, boolean includeMenuItem, boolean checkSecureType) {
        // Stays true unless secure checks are on and the caller has no authentication or a
        // FRONT-site one. In that case it becomes true only for a non-anonymous authentication.
        // Non-FRONT authentications always count as approved.
        boolean userApproved = true;
        if(checkSecureType) {
            SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
            // The null test comes first so getSiteType is never called on a missing
            // authentication.
            if(authentication == null || authentication.getSiteType().equals(SiteType.FRONT)) {
                userApproved = authentication == null ? false : !authentication.isAnonymous();
            }
        }
        MenuDTO dto =  new MenuDTO()
                .withId(menu.getId())
                .withName(menu.getName())
                .withUrl(menu.getUrl())
                .withTenantAlias(menu.getTenantAlias())
                .withPriority(menu.getPriority())
                .withAlias(menu.getAlias())
                .withAsset(menu.getAsset())
                .withCreatedAt(menu.getCreatedAt())
                .withUpdatedAt(menu.getUpdatedAt())
                .withAttributes(menu.getSimpleAttributes())
                .withHasChildMenu(CollectionUtils.isNotEmpty(menu.getMenuItems()));
        // Items are added in the menu's own iteration order, each converted by build(MenuItem).
        if(includeMenuItem) {
            for (MenuItem item : menu.getMenuItems()) {
                MenuSecureType secureType = item.getMenuSecureType();
                boolean available = isAvailable(checkSecureType, userApproved, secureType);
                if (available)
                    dto.addMenuItem(build(item));
            }
        }
        return dto;
    }

    /**
     * With checks off, or a null or NOT_SECURED type, the result is true. REGISTERED_ONLY follows
     * userApproved and ANONYMOUS_ONLY is its inverse; any other type stays true. For example, an
     * anonymous front visitor sees ANONYMOUS_ONLY items but not REGISTERED_ONLY ones.
     */
    private static boolean isAvailable(boolean checkSecureType, boolean userApproved, MenuSecureType secureType) {
        boolean available = true;
        if(checkSecureType) {
            if (secureType != null && !secureType.equals(MenuSecureType.NOT_SECURED)) {
                if (secureType.equals(MenuSecureType.REGISTERED_ONLY))
                    available = userApproved;
                else if (secureType.equals(MenuSecureType.ANONYMOUS_ONLY))
                    available = !userApproved;
            } else {
                available = true;
            }
        }
        return available;
    }

    public static MenuItemDTO build(MenuItem menuItem) {
        MenuItemDTO dto = new MenuItemDTO()
                .withId(menuItem.getId())
                .withTenantAlias(menuItem.getTenantAlias())
                .withPriority(menuItem.getPriority() == null ? null : java.math.BigDecimal.valueOf(menuItem.getPriority()))
                .withAudit(menuItem.getAudit())
                .withMenuType(menuItem.getMenuType())
                .withMenuSecureType(menuItem.getMenuSecureType());
        // For an item linking a child menu, the name and id come from that menu, and asset, url
        // and attributes are left unset.
        if(menuItem.hasChildMenu()) {
            Menu menu = menuItem.getChildMenu();
            dto.withName(menu.getName())
                    .withChildMenuId(menu.getId())
                    .withHasChildMenu(true);
        } else {
            dto.withName(menuItem.getName())
                    .withAsset(new AttachAsset()
                            .withAssetKey(menuItem.getAssetKey())
                            .withAssetUrl(menuItem.getAssetUrl())
                            .withFileSize(menuItem.getFileSize()))
                    .withUrl(menuItem.getUrl())
                    .withAttributes(menuItem.getSimpleAttributes());
        }
        return dto;
    }


    public static boolean isDuplicatedAlias(String tenantAlias, String alias) {
        Menu menu = getMenuService().findMenuByAlias(tenantAlias, alias);
        return menu != null;
    }

    /**
     * A url counts as taken if a menu or a menu item in the tenant uses it; the item lookup runs
     * only when no menu matches.
     */
    public static boolean isDuplicatedUrl(String tenantAlias, String url) {
        Menu menu = getMenuService().findMenuByUrl(tenantAlias,url);
        if(menu != null)
            return true;
        MenuItem menuItem = getMenuService().findMenuItemByUrl(tenantAlias, url);
        if(menuItem != null)
            return true;
        return false;
    }

    public static Optional<Menu> findMenuById(Long id) {
        return getMenuService().findMenuById(id);
    }
}
