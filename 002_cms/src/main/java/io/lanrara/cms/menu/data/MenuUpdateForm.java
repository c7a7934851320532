/*
 * Carries the new values for one menu; validate checks the id first and then the name, so a form
 * missing both reports only the id.
 */
package io.lanrara.cms.menu.data;

import io.lanrara.cms.menu.service.exception.MenuServiceErrorType;
import io.lanrara.cms.menu.service.exception.MenuServiceException;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.StringUtils;

/**
 * The new name, priority, attributes and asset of the menu with the id.
 */
@Data
@NoArgsConstructor
public class MenuUpdateForm implements Serializable {

    protected Long id;

    protected String name;

    protected Integer priority;

    protected AttachAsset asset;

    /**
     * Starts as an empty HashMap, whose iteration order is not fixed.
     */
    protected Map<String, String> attributes = new HashMap<>();

    /**
     * The id and the name are required.
     */
    public void validate() throws Exception {
        if (id == null) {
            throw new MenuServiceException("id", MenuServiceErrorType.ID_REQUIRED);
        }
        // isBlank rejects null, empty and whitespace-only names such as "  ".
        if (StringUtils.isBlank(name)) {
            throw new MenuServiceException("name", MenuServiceErrorType.NAME_REQUIRED);
        }
    }
}
