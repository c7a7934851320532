/*
 * Maps the base table for extra attributes attached to a menu item, as a JPA entity that Hibernate
 * Search also indexes. Each row belongs to exactly one MenuItem through a required many-to-one
 * link. The id of that link is exposed as its own index field, so searches can filter attributes
 * by item.
 */
package io.lanrara.cms.menu.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.Attribute;
import io.lanrara.common.jpa.domain.template.EssentialEntity;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexingDependency;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.ObjectPath;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.PropertyValue;

/**
 * JOINED inheritance means subclasses keep their own columns in separate tables joined to
 * T_MENU_ITEM_ATTR by id. Instances are held in the second-level cache region menu-entity with
 * read-write concurrency.
 */
@Description(name = "메뉴 아이템 추가 속성",
          comment = "메뉴 아이템 추가 속성 정보")
@Indexed
@Inheritance(strategy = InheritanceType.JOINED)
@Entity
@Table(name = "T_MENU_ITEM_ATTR")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "menu-entity")
public class MenuItemAttribute implements EssentialEntity<MenuItemAttribute>, Attribute<MenuItemAttribute> {
    @Id
    @IdGenerator
    protected Long id;
    /**
     * The link is required (optional = false). Only REFRESH cascades, so persisting or removing an
     * attribute does not persist or remove the menu item.
     */
    @Description(name = "메뉴 아이템 ID", comment = "메뉴 아이템 정보")
    @ManyToOne(targetEntity = MenuItem.class, cascade = CascadeType.REFRESH, optional = false)
    @JoinColumn(name = "ITEM_ID")
    @IndexField
    protected MenuItem menuItem;

    /**
     * Indexed as menuItemId, and the dependency declaration rebuilds the entry when menuItem
     * changes. It dereferences menuItem, so the link must be set before indexing or a
     * NullPointerException follows.
     */
    @GenericField(name = "menuItemId")
    @IndexingDependency(derivedFrom = @ObjectPath({@PropertyValue(propertyName = "menuItem")}))
    public Long getMenuItemId() {
        return menuItem.getId();
    }

    @Override
    public Long getId() {
        return id;
    }

    public MenuItem getMenuItem() {
        return menuItem;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setMenuItem(final MenuItem menuItem) {
        this.menuItem = menuItem;
    }
}
