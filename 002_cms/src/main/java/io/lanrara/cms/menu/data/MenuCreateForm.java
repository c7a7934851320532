package io.lanrara.cms.menu.data;

import io.lanrara.cms.menu.service.exception.MenuServiceErrorType;
import io.lanrara.cms.menu.service.exception.MenuServiceException;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.StringUtils;

/**
 * A new menu of a tenant, with the link items to create with it (item name to url).
 */
@Data
@NoArgsConstructor
public class MenuCreateForm implements Serializable {

    protected String tenantAlias;

    protected String alias;

    protected String name;

    protected Integer priority;

    protected AttachAsset asset;

    protected Map<String, String> attributes = new HashMap<>();

    protected Map<String, String> subMenuItems = new LinkedHashMap<>();

    /**
     * The tenant, the alias and the name are required, in that order.
     */
    public void validate() throws Exception {
        if (StringUtils.isBlank(tenantAlias)) {
            throw new MenuServiceException("tenantAlias", MenuServiceErrorType.TENANT_ALIAS_REQUIRED);
        }
        if (StringUtils.isBlank(alias)) {
            throw new MenuServiceException("alias", MenuServiceErrorType.ALIAS_REQUIRED);
        }
        if (StringUtils.isBlank(name)) {
            throw new MenuServiceException("name", MenuServiceErrorType.NAME_REQUIRED);
        }
    }
}
