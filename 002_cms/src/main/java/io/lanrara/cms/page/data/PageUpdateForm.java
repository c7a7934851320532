package io.lanrara.cms.page.data;

import io.lanrara.cms.page.service.exception.PageServiceErrorType;
import io.lanrara.cms.page.service.exception.PageServiceException;
import io.lanrara.common.jpa.domain.annotation.EnableMetadata;
import io.lanrara.common.util.LocalDateTimeUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

/**
 * Update form of a page. Its site, URL, type and tenant are kept from creation; fieldValues sets
 * the page's field values by property name.
 */
@Getter
@Setter
@NoArgsConstructor
public class PageUpdateForm extends PageInputForm<PageUpdateForm> implements Serializable, EnableMetadata {

    protected Long id;
    protected Boolean active;
    protected Map<String, String> fieldValues = new HashMap<>();

    public PageUpdateForm withId(Long id) {
        this.id = id;
        return this;
    }

    public PageUpdateForm addFieldValue(String key, String value) {
        fieldValues.put(key, value);
        return this;
    }

    /**
     * The same order of checks as on creation, for what an update can change.
     */
    public void validate() throws Exception {
        if (id == null) {
            throw new PageServiceException(PageServiceErrorType.ID_REQUIRED);
        }
        if (StringUtils.isEmpty(name)) {
            throw new PageServiceException(PageServiceErrorType.NAME_REQUIRED);
        }
        if (availableAt != null && availableUntil != null && !LocalDateTimeUtil.isBefore(availableAt, availableUntil)) {
            throw new PageServiceException(PageServiceErrorType.WRONG_AVAILABLE_UNTIL);
        }
    }
}
