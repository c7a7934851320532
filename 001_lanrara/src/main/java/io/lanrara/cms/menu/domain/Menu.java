/*
 * JPA entity for a tenant-scoped menu with name, alias, URL, asset, priority and simple
 * attributes, owning a sorted list of menu items. An item either links to a URL or points to
 * another menu, so menus nest through MenuItem. The static create builds a new menu from a form,
 * checks that the alias is unique and turns name-to-URL pairs into unsecured link items. update,
 * createMenuItem and updateMenuItem change a loaded menu in place and leave persisting it to the
 * caller. Every link URL set here passes through getAllowedUrl.
 */
package io.lanrara.cms.menu.domain;

import io.lanrara.cms.menu.data.MenuCreateForm;
import io.lanrara.cms.menu.data.MenuItemCreateForm;
import io.lanrara.cms.menu.data.MenuItemUpdateForm;
import io.lanrara.cms.menu.data.MenuUpdateForm;
import io.lanrara.cms.menu.service.MenuServiceHelper;
import io.lanrara.cms.menu.service.exception.MenuServiceErrorType;
import io.lanrara.cms.menu.service.exception.MenuServiceException;
import io.lanrara.cms.menu.service.type.MenuSecureType;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.comparator.HistoricalComparator;
import io.lanrara.common.jpa.domain.template.Alias;
import io.lanrara.common.jpa.domain.template.AssetMapping;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.Priority;
import io.lanrara.common.jpa.domain.template.SimpleAttributes;
import io.lanrara.common.jpa.domain.template.TenantAlias;
import io.lanrara.common.jpa.domain.template.UrlMapping;
import io.lanrara.endpoint.EndpointPrefix;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.SortComparator;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.FullTextField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_MENU")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "menu-entity")
@Indexed
@Description(name = "메뉴", comment = "프론트에서 사용하는 메뉴를 관리하는 정보. 메뉴는 하위의 메뉴 아이템 정보를 갖고 있다. 하위 메뉴 아이템은 유형에 따라 또 다른 메뉴가 될 수 있으며, URL 또는 페이지가 될 수 있다.")
public class Menu
        implements EssentialEntity<Menu>, TenantAlias<Menu>, UrlMapping<Menu>, AssetMapping<Menu>, Alias<Menu>, Priority<Menu>, SimpleAttributes<Menu> {

    @Id
    @IdGenerator
    protected Long id;

    @Column(name = "NAME")
    @FullTextField(analyzer = "SIMPLE_STRING")
    @Description(name = "이름", comment = "메뉴 이름")
    protected String name;

    /**
     * Items load eagerly in batches of 20, stay sorted by HistoricalComparator and are saved or
     * deleted with the menu; an item dropped from this list is deleted as an orphan.
     */
    @OneToMany(targetEntity = MenuItem.class, cascade = CascadeType.ALL, orphanRemoval = true,
            fetch = FetchType.EAGER
    )
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "security-entity")
    @SortComparator(HistoricalComparator.class)
    @BatchSize(size = 20)
    @Description(name = "하위 메뉴", comment = "하위 메뉴")
    protected List<MenuItem> menuItems = new ArrayList<>();

    protected Menu() {
    }

    public static Menu create(MenuCreateForm form) throws Exception {
        form.validate();

        // The alias must be unique within the tenant, and a clash is reported against the alias
        // field.
        boolean duplicated = MenuServiceHelper.isDuplicatedAlias(form.getTenantAlias(), form.getAlias());
        if (duplicated) {
            throw new MenuServiceException("alias", MenuServiceErrorType.DUPLICATED_ALIAS);
        }
        Menu menu = new Menu();
        menu.setName(form.getName());
        menu.setAlias(form.getAlias());
        menu.setAsset(form.getAsset());
        menu.setPriority(form.getPriority());
        menu.setTenantAlias(form.getTenantAlias());
        menu.setSimpleAttributes(form.getAttributes());
        // Each entry maps an item name to a URL, and each becomes a NOT_SECURED link item in the
        // menu's tenant.
        if (MapUtils.isNotEmpty(form.getSubMenuItems())) {
            for (Map.Entry<String, String> entry : form.getSubMenuItems().entrySet()) {
                try {
                    String name = entry.getKey();
                    String url = entry.getValue();
                    url = getAllowedUrl(url);
                    MenuItem item = new MenuItem();
                    item.setParentMenu(menu);
                    item.setName(name);
                    item.setUrl(url);
                    item.setMenuSecureType(MenuSecureType.NOT_SECURED);
                    item.setTenantAlias(form.getTenantAlias());
                    menu.getMenuItems().add(item);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A reserved-URL error is rethrown against the subMenuItems field so it points
                    // at the form field; other failures, such as a blank URL, propagate unchanged.
                    // The first bad entry aborts creation, so no partly built menu is returned.
                    if (e instanceof MenuServiceException) {
                        MenuServiceErrorType errorType = (MenuServiceErrorType) ((MenuServiceException) e).getErrorType();
                        if (errorType.equals(MenuServiceErrorType.PRESERVED_URL)) {
                            throw new MenuServiceException("subMenuItems", MenuServiceErrorType.PRESERVED_URL);
                        }
                    }
                    throw e;
                }
            }
        }
        return menu;
    }

    @Override
    public String auditableVersion() {
        // Objects.hash folds in the items' hash codes, so any item change alters the version;
        // updatedAt joins the hash only once it is set.
        if (this.getUpdatedAt() != null) {
            return String.valueOf(Objects.hash(this.getId(), this.getCreatedAt(), this.getUpdatedAt(), this.getMenuItems()));
        } else {
            return String.valueOf(Objects.hash(this.getId(), this.getCreatedAt(), this.getMenuItems()));
        }
    }

    /**
     * Prefixes a missing leading slash, then rejects the URL if it starts with any reserved
     * endpoint prefix, ignoring case; for example "about" becomes "/about". A blank or null URL
     * throws URL_REQUIRED.
     */
    public static String getAllowedUrl(String url) throws MenuServiceException {
        if (StringUtils.isBlank(url)) {
            throw new MenuServiceException(MenuServiceErrorType.URL_REQUIRED);
        }
        if (!url.startsWith("/")) {
            url = "/" + url;
        }
        for (String prefix : EndpointPrefix.PRESERVED_URL_PREFIX) {
            if (StringUtils.startsWithIgnoreCase(url, prefix)) {
                throw new MenuServiceException(MenuServiceErrorType.PRESERVED_URL);
            }
        }
        return url;
    }

    /**
     * Alias and tenant are left unchanged; name, priority, attributes and asset are overwritten
     * from the form without null checks.
     */
    public void update(MenuUpdateForm form) throws Exception {
        form.validate();
        this.setName(form.getName());
        this.setPriority(form.getPriority());
        this.setSimpleAttributes(form.getAttributes());
        this.setAsset(form.getAsset());
    }

    /**
     * With a child menu id the item points at that menu and gets no name or URL, and an unknown id
     * throws CHILD_NOT_FOUND; otherwise it becomes a link whose URL passes getAllowedUrl.
     */
    public Menu createMenuItem(MenuItemCreateForm form) throws Exception {
        MenuItem menuItem = new MenuItem();
        menuItem.setParentMenu(this);
        menuItem.setTenantAlias(form.getTenantAlias());
        menuItem.setMenuSecureType(form.getMenuSecureType());
        menuItem.setAsset(form.getAsset());
        menuItem.setPriority(form.getPriority() == null ? null : form.getPriority().intValue());
        menuItem.setSimpleAttributes(form.getAttributes());
        if (form.getChildMenuId() != null) {
            Optional<Menu> optional = MenuServiceHelper.findMenuById(form.getChildMenuId());
            if (optional.isEmpty()) {
                throw new MenuServiceException(MenuServiceErrorType.CHILD_NOT_FOUND);
            }
            Menu childMenu = optional.get();
            menuItem.setChildMenu(childMenu);
        } else {
            menuItem.setName(form.getName());
            menuItem.setUrl(getAllowedUrl(form.getUrl()));
            menuItem.setAsset(form.getAsset());
        }
        this.getMenuItems().add(menuItem);

        return this;
    }

    /**
     * Edits the item whose id equals the form id in place, and throws CHILD_NOT_FOUND when none
     * matches. A submenu item may switch child menus, while a link item only takes a non-blank new
     * name; its URL is never changed here.
     */
    public Menu updateMenuItem(MenuItemUpdateForm form) throws Exception {
        boolean updated = false;
        for (MenuItem menuItem : this.getMenuItems()) {
            if (menuItem.getId().equals(form.getId())) {
                if (menuItem.getChildMenu() != null) {
                    // The child is looked up only when the form's child id differs from the
                    // current one; a null id in the form counts as different.
                    if (!menuItem.getChildMenu().getId().equals(form.getChildMenuId())) {
                        Optional<Menu> optional = MenuServiceHelper.findMenuById(form.getChildMenuId());
                        if (optional.isEmpty()) {
                            throw new MenuServiceException(MenuServiceErrorType.NOT_FOUND);
                        }
                        Menu childMenu = optional.get();
                        menuItem.setChildMenu(childMenu);
                    }
                } else {
                    if (StringUtils.isNotBlank(form.getName())) {
                        menuItem.setName(form.getName());
                    }
                }
                // Priority keeps its old value when the form leaves it null, but attributes and
                // asset are always overwritten.
                if (form.getPriority() != null) {
                    menuItem.setPriority(form.getPriority());
                }
                menuItem.setSimpleAttributes(form.getAttributes());
                menuItem.setAsset(form.getAsset());
                updated = true;
                break;
            }
        }
        if (!updated) {
            throw new MenuServiceException(MenuServiceErrorType.CHILD_NOT_FOUND);
        }
        return this;
    }

    public Long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public List<MenuItem> getMenuItems() {
        return this.menuItems;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setMenuItems(final List<MenuItem> menuItems) {
        this.menuItems = menuItems;
    }

}
