/*
 * Carries one menu item between the CMS menu layer and an admin presentation layer. Annotations on
 * each field say how admin forms and lists render, validate and default it, while fields without
 * annotations (tenantAlias, depth, order, childMenuItems, hasChildMenu) are carried without admin
 * metadata. Items nest through childMenuItems, so a menu is held as a tree of these objects. Each
 * with... method sets one field and returns this so calls can be chained, and each add... method
 * appends to a collection that is initialised at declaration.
 */
package io.lanrara.cms.menu.data;

import io.lanrara.cms.menu.service.type.MenuSecureType;
import io.lanrara.cms.menu.service.type.MenuType;
import io.lanrara.common.jpa.domain.data.AuditableDTO;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.presentation.annotation.AdditionalAttribute;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.CreateForm;
import io.lanrara.common.presentation.annotation.DerivedVisibleValue;
import io.lanrara.common.presentation.annotation.Enumeration;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.annotation.ReferenceFieldView;
import io.lanrara.common.presentation.type.ModifiableType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static io.lanrara.common.presentation.type.CreateFormType.OPTIONAL;
import static io.lanrara.common.presentation.type.CreateFormType.REQUIRED;
import static io.lanrara.common.presentation.type.PresentationFieldType.DECIMAL;
import static io.lanrara.common.presentation.type.PresentationFieldType.ENUMERATION;
import static io.lanrara.common.presentation.type.PresentationFieldType.FOREIGN_KEY;
import static io.lanrara.common.presentation.type.PresentationFieldType.ID;
import static io.lanrara.common.presentation.type.PresentationFieldType.IMAGE;
import static io.lanrara.common.presentation.type.PresentationFieldType.INLINE_MAP;
import static io.lanrara.common.presentation.type.PresentationFieldType.STRING;

/**
 * Equality and hash code use only these fields and leave out the superclass state. Because
 * childMenuItems and attributes are included, two items are equal only when their whole subtrees
 * and attribute maps also match, and each hashCode call walks the full subtree.
 */
@EqualsAndHashCode(callSuper = false, of = { "id","menuType", "name", "childMenuId", "url",
		"tenantAlias", "priority", "depth", "order", "asset",
		"menuSecureType", "childMenuItems", "hasChildMenu", "attributes" })
@Data
@AllArgsConstructor
@NoArgsConstructor
@AdminEntity(name = "MenuItem")
public class MenuItemDTO extends AuditableDTO<MenuItemDTO> implements Serializable {

	@AdminField(order = 1, fieldType = ID, headerField = @HeaderField(order = 1))
	protected Long id;
	
	// The derivedVisible entries tie a menu type value to the fields that are shown: SUBMENU shows
	// childMenuId, and LINK shows name and url. Those three fields are marked dependentVisible so
	// that they follow this choice.
	@AdminField(name = "MenuItem_MenuType", order = 50, headerField = @HeaderField(order = 50, searchable = false, sortable = false), 
			createForm = @CreateForm(type = REQUIRED), fieldType = PresentationFieldType.ENUMERATION, enumeration = @Enumeration(enumType = "io.lanrara.cms.menu.service.type.MenuType"), 
			defaultValue = "LINK", required = true, modifiableType = ModifiableType.ADD_ONLY, derivedVisible = {
			@DerivedVisibleValue(value = "SUBMENU", derivedPropertyName = "childMenuId"),
			@DerivedVisibleValue(value = "LINK", derivedPropertyName = {"name", "url"})
	})
	protected MenuType menuType;

	@AdminField(name = "MenuItem_Name", order = 100, fieldType = STRING, dependentVisible = true, 
			headerField = @HeaderField(order = 100),
			required = true, createForm = @CreateForm(type = REQUIRED))
	protected String name;

	@AdminField(name = "MenuItem_ChildMenu", order = 100, fieldType = FOREIGN_KEY,
			referenceField = @ReferenceFieldView(
					foreignKeyClass = "io.lanrara.cms.menu.data.MenuDTO",
					attributes = {
							@AdditionalAttribute(key = "REFERENCED_ENTITY", value = "io.lanrara.cms.menu.data.MenuDTO")
					}
			), dependentVisible = true,	required = true, createForm = @CreateForm(type = REQUIRED))
	protected Long childMenuId;

	// The pattern matches a domain name built from labels of 1 to 63 letters, digits or hyphens,
	// with no hyphen at the start or end of a label, each label followed by a dot, and then a 2 to
	// 6 letter ending. For example, "my-site.co.uk" matches and "-bad.com" does not.
	@AdminField(name = "MenuItem_Url", order = 200, fieldType = STRING, headerField = @HeaderField(order = 200),
		dependentVisible = true, required = true, createForm = @CreateForm(type = REQUIRED),
			regexValidation = "^((?!-)[A-Za-z0-9-]{1,63}(?<!-)\\.)+[A-Za-z]{2,6}",
			errorMessage = "error.message.regex.domain"
	)
	protected String url;

	protected String tenantAlias;

	@AdminField(name = "PriorityImpl_Priority", order = 300, createForm = @CreateForm(type = REQUIRED), required = true, fieldType = DECIMAL, headerField = @HeaderField(order = 300, searchable = false, sortable = false))
	protected BigDecimal priority;

	// depth and order have no admin annotations, so they are set only in code through withDepth
	// and withOrder.
	protected int depth;

	protected int order;

	@AdminField(name = "MenuItem_Asset", order = 400, fieldType = IMAGE, createForm = @CreateForm(type = OPTIONAL))
	protected AttachAsset asset;

	// determine whether to use the given menu-item data when a signed-in user is valid.
	@AdminField(name = "MenuItem_MenuSecureType", order = 500, fieldType = ENUMERATION, headerField = @HeaderField(order = 500, searchable = false, sortable = false),
			createForm = @CreateForm(type = REQUIRED), enumeration = @Enumeration(enumType = "io.lanrara.cms.menu.service.type.MenuSecureType"),
	required = true, defaultValue = "NOT_SECURED")
	protected MenuSecureType menuSecureType;

	// The list starts empty so that addChildMenuItem works on a new instance. withChildMenuItems
	// replaces the list. If it is given null, a later addChildMenuItem throws a
	// NullPointerException, and if it is given an unmodifiable list, the add fails.
	protected List<MenuItemDTO> childMenuItems = new ArrayList<>();

    /**
     * The flag determine that this menu item has a child menu.
     * 1. When a menu item has its child menu, the value must be set true.
     * 2. When a menu item has not its child menu, the value must be set false.
     */
	protected boolean hasChildMenu;

    // A HashMap keeps one value per key, so addAttribute with an existing key replaces the earlier
    // value. Replacing the map through withAttributes with null makes a later addAttribute throw.
    @AdminField(name = "MenuItem_Attributes", order = 600, fieldType = INLINE_MAP, createForm = @CreateForm(type = OPTIONAL))
    protected Map<String, String> attributes = new HashMap<>();

	public MenuItemDTO withChildMenuId(Long childMenuId) {
		this.childMenuId = childMenuId;
		return this;
	}

	public MenuItemDTO withHasChildMenu(boolean hasChildMenu) {
		this.hasChildMenu = hasChildMenu;
		return this;
	}

	public MenuItemDTO withId(Long id) {
		this.id = id;
		return this;
	}

	public MenuItemDTO withName(String name) {
		this.name = name;
		return this;
	}

	public MenuItemDTO withUrl(String url) {
		this.url = url;
		return this;
	}

	// The given list is stored as it is, not copied, so later changes made by the caller show up
	// in this item.
	public MenuItemDTO withChildMenuItems(List<MenuItemDTO> childMenuItems) {
		this.childMenuItems = childMenuItems;
		return this;
	}

	// Appends the child but does not set hasChildMenu, depth or order on either item, so callers
	// must keep those values consistent themselves.
	public MenuItemDTO addChildMenuItem(MenuItemDTO childMenu) {
		this.childMenuItems.add(childMenu);
		return this;
	}

	public MenuItemDTO withDepth(int depth) {
		this.depth = depth;
		return this;
	}

	public MenuItemDTO withOrder(int order) {
		this.order = order;
		return this;
	}

	public MenuItemDTO withAttributes(Map<String, String> attributes) {
		this.attributes = attributes;
		return this;
	}

	public MenuItemDTO addAttribute(String key, String value) {
		this.attributes.put(key, value);
		return this;
	}

	public MenuItemDTO withTenantAlias(String tenantAlias) {
		this.tenantAlias = tenantAlias;
		return this;
	}

	public MenuItemDTO withPriority(BigDecimal priority) {
		this.priority = priority;
		return this;
	}

	public MenuItemDTO withAsset(AttachAsset asset) {
		this.asset = asset;
		return this;
	}

	public MenuItemDTO withMenuSecureType(MenuSecureType menuSecureType) {
		this.menuSecureType = menuSecureType;
		return this;
	}

	public MenuItemDTO withMenuType(MenuType menuType) {
		this.menuType = menuType;
		return this;
	}
}
