/*
 * JPA entity for one entry of a menu. Each item has a parent menu and is either a link with a name
 * and URL or a submenu entry that points at a child menu; getMenuType derives which from whether a
 * child is set. Both menu references are indexed, and the parent's id is also indexed as the
 * derived field parentMenuId.
 */
package io.lanrara.cms.menu.domain;

import io.lanrara.cms.menu.service.type.MenuSecureType;
import io.lanrara.cms.menu.service.type.MenuType;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.AssetMapping;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.Priority;
import io.lanrara.common.jpa.domain.template.SimpleAttributes;
import io.lanrara.common.jpa.domain.template.TenantAlias;
import io.lanrara.common.jpa.domain.template.UrlMapping;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.mapper.pojo.bridge.mapping.annotation.ValueBridgeRef;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.FullTextField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexingDependency;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.ObjectPath;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.PropertyValue;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_MENU_ITEM")
@Indexed
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "menu-entity")
@Description(name = "메뉴 아이템", comment = "메뉴 아이템.")
public class MenuItem implements EssentialEntity<MenuItem>, TenantAlias<MenuItem>, UrlMapping<MenuItem>,
        AssetMapping<MenuItem>, Priority<MenuItem>, SimpleAttributes<MenuItem> {

    @Id
    @IdGenerator
    protected Long id;

    @Column(name = "NAME")
    @FullTextField(analyzer = "SIMPLE_STRING")
    @Description(name = "메뉴 아이템 이름", comment = "메뉴 아이템 이름")
    protected String name;

    /**
     * Only REFRESH cascades to the parent, so saving or deleting an item never saves or deletes
     * its menu; persistence flows from the menu's own item list instead.
     */
    @ManyToOne(targetEntity = Menu.class, cascade = {CascadeType.REFRESH})
    @JoinColumn(name = "PARENT_MENU_ID")
    @IndexField
    @Description(name = "상위 메뉴 ID", comment = "상위 메뉴 정보")
    protected Menu parentMenu;

    /**
     * The child menu is referenced, not owned: several items may point at it, and deleting this
     * item leaves it in place.
     */
    @ManyToOne(targetEntity = Menu.class, cascade = {CascadeType.REFRESH})
    @JoinColumn(name = "CHILD_MENU_ID")
    @IndexField
    @Description(name = "하위 메뉴 ID", comment = "메뉴 아이템의 하위 메뉴 정보")
    protected Menu childMenu;

    /**
     * Indexed as a keyword through MenuSecureTypeValueBridge; items that Menu.create builds from
     * sub-menu entries get NOT_SECURED.
     */
    @Column(name = "MENU_SECURE_TYPE")
    @KeywordField(valueBridge = @ValueBridgeRef(type = MenuSecureTypeValueBridge.class))
    @Description(name = "접근 권한", comment = "메뉴를 접근할 수 있는 권한 유형")
    protected MenuSecureType menuSecureType;

    /**
     * No-argument constructor for JPA; Menu, in the same package, builds items through it.
     */
    protected MenuItem() {
    }

    /**
     * Exposes the parent's id as a search field; the indexing dependency makes the indexer
     * recompute it when parentMenu changes. An item with no parent yields null.
     */
    @GenericField(name = "parentMenuId")
    @IndexingDependency(derivedFrom = @ObjectPath(@PropertyValue(propertyName = "parentMenu")))
    public Long getParentMenuId() {
        return (this.parentMenu == null) ? null : this.parentMenu.getId();
    }

    public boolean hasChildMenu() {
        return this.getChildMenu() != null;
    }

    /**
     * SUBMENU when a child menu is set, otherwise LINK, even for a link item whose URL is null.
     */
    public MenuType getMenuType() {
        return hasChildMenu() ? MenuType.SUBMENU : MenuType.LINK;
    }

    public Long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public Menu getParentMenu() {
        return this.parentMenu;
    }

    public Menu getChildMenu() {
        return this.childMenu;
    }

    public MenuSecureType getMenuSecureType() {
        return this.menuSecureType;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setParentMenu(final Menu parentMenu) {
        this.parentMenu = parentMenu;
    }

    public void setChildMenu(final Menu childMenu) {
        this.childMenu = childMenu;
    }

    public void setMenuSecureType(final MenuSecureType menuSecureType) {
        this.menuSecureType = menuSecureType;
    }

}
