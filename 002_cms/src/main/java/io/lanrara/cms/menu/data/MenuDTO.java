/*
 * Carries a menu to callers as a serializable Lombok bean. It is built by chaining with* setters,
 * each of which assigns one field and returns this. Items are appended one by one through
 * addMenuItem, so their order is the order of the calls. versionId has no with* method and is set
 * only through its Lombok setter.
 */
package io.lanrara.cms.menu.data;

import io.lanrara.common.jpa.domain.embedded.AttachAsset;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A menu with its items, in the items' order. versionId tells which version of the menu a cached
 * copy was built from.
 */
@Data
@NoArgsConstructor
public class MenuDTO implements Serializable {

    protected Long id;

    protected String name;

    protected String url;

    protected String tenantAlias;

    protected Integer priority;

    protected String alias;

    protected AttachAsset asset;

    protected LocalDateTime createdAt;

    protected LocalDateTime updatedAt;

    protected Map<String, String> attributes = new HashMap<>();

    /**
     * Primitive, so it is false on a new instance unless withHasChildMenu sets it.
     */
    protected boolean hasChildMenu;

    /**
     * Starts empty; there is no with* method that replaces it.
     */
    protected List<MenuItemDTO> menuItems = new ArrayList<>();

    protected String versionId;

    public MenuDTO withId(Long id) {
        this.id = id;
        return this;
    }

    public MenuDTO withName(String name) {
        this.name = name;
        return this;
    }

    public MenuDTO withUrl(String url) {
        this.url = url;
        return this;
    }

    public MenuDTO withTenantAlias(String tenantAlias) {
        this.tenantAlias = tenantAlias;
        return this;
    }

    public MenuDTO withPriority(Integer priority) {
        this.priority = priority;
        return this;
    }

    public MenuDTO withAlias(String alias) {
        this.alias = alias;
        return this;
    }

    public MenuDTO withAsset(AttachAsset asset) {
        this.asset = asset;
        return this;
    }

    public MenuDTO withCreatedAt(LocalDateTime createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public MenuDTO withUpdatedAt(LocalDateTime updatedAt) {
        this.updatedAt = updatedAt;
        return this;
    }

    /**
     * Stores the given map reference instead of copying its entries, so later changes to the
     * caller's map show here.
     */
    public MenuDTO withAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
        return this;
    }

    public MenuDTO withHasChildMenu(boolean hasChildMenu) {
        this.hasChildMenu = hasChildMenu;
        return this;
    }

    /**
     * Appends to the current list, duplicates included, and returns this.
     */
    public MenuDTO addMenuItem(MenuItemDTO menuItem) {
        this.menuItems.add(menuItem);
        return this;
    }
}
