/*
 * Collects the input for adding an item under a parent menu, set through chained with-methods and
 * checked by validate before use. The item either creates a new menu, which needs a name and a
 * url, or links an existing menu given by childMenuId, which only has to differ from the parent.
 * An unset secure type reads as NOT_SECURED.
 */
package io.lanrara.cms.menu.data;

import io.lanrara.cms.menu.service.exception.MenuServiceErrorType;
import io.lanrara.cms.menu.service.exception.MenuServiceException;
import io.lanrara.cms.menu.service.type.MenuSecureType;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.StringUtils;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class MenuItemCreateForm implements Serializable {

    protected String name;

    protected String tenantAlias;

    protected Long parentMenuId;

    protected Long childMenuId;

    protected java.math.BigDecimal priority;

    protected String url;

    protected AttachAsset asset;

    protected MenuSecureType menuSecureType;

    /**
     * Starts empty so addAttribute works without withAttributes; after withAttributes, later
     * additions go into the caller's map.
     */
    protected Map<String, String> attributes = new HashMap<>();


    /**
     * 중첩 메뉴 작성 시 사용
     */
    public MenuItemCreateForm withChildMenuId(Long childMenuId) {
        this.childMenuId = childMenuId;
        return this;
    }

    public MenuItemCreateForm withUrl(String url) {
        this.url = url;
        return this;
    }

    public MenuItemCreateForm withName(String name) {
        this.name = name;
        return this;
    }

    public MenuItemCreateForm withParentMenuId(Long parentMenuId) {
        this.parentMenuId = parentMenuId;
        return this;
    }

    public MenuItemCreateForm withAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
        return this;
    }

    public MenuItemCreateForm addAttribute(String key, String value) {
        this.attributes.put(key, value);
        return this;
    }

    public MenuItemCreateForm withMenuSecureType(MenuSecureType menuSecureType) {
        this.menuSecureType = menuSecureType;
        return this;
    }

    /**
     * Lombok's generated equals, hashCode and toString call this getter, so an unset field and
     * NOT_SECURED compare equal.
     */
    public MenuSecureType getMenuSecureType() {
        return menuSecureType == null ? MenuSecureType.NOT_SECURED : menuSecureType;
    }

    /**
     * Throws on the first failed rule only. For example, parentMenuId 5 with childMenuId 5 fails
     * SELF_MAPPING, while parentMenuId 5 with no child and a blank name fails NAME_REQUIRED before
     * url is looked at.
     */
    public void validate() throws Exception {
        if (parentMenuId == null) {
            throw new MenuServiceException(MenuServiceErrorType.PARENT_ID_NOT_MATCHED);
        }

        // 자식 ID를 설정한 경우, 신규 메뉴 작성 X
        if (childMenuId == null) {
            if (StringUtils.isBlank(name)) {
                throw new MenuServiceException("name", MenuServiceErrorType.NAME_REQUIRED);
            }
            if (StringUtils.isBlank(url)) {
                throw new MenuServiceException("url", MenuServiceErrorType.URL_REQUIRED);
            }
        } else {
            // Name and url are not checked on this branch, since no new menu is written.
            if (parentMenuId.equals(childMenuId)) {
                throw new MenuServiceException(MenuServiceErrorType.SELF_MAPPING);
            }
        }
    }

    public MenuItemCreateForm withTenantAlias(String tenantAlias) {
        this.tenantAlias = tenantAlias;
        return this;
    }

    public MenuItemCreateForm withAsset(AttachAsset asset) {
        this.asset = asset;
        return this;
    }

    public MenuItemCreateForm withPriority(BigDecimal priority) {
        this.priority = priority;
        return this;
    }
}
