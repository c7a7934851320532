/*
 * Carries a page as a serializable Lombok bean: the Has* interfaces cover the common page
 * properties, and the class adds the page type, option key, meta texts, version key and the field
 * data. The explicit @EqualsAndHashCode uses its defaults, so equals and hashCode compare the
 * fields declared in this class without calling the superclass, just as @Data alone would. The
 * with* setters each assign one field and return this for chaining.
 */
package io.lanrara.cms.page.data;

import io.lanrara.cms.field.data.FieldDTO;
import io.lanrara.cms.page.service.type.PageType;
import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasAudit;
import io.lanrara.common.jpa.domain.template.presentation.HasAvailableDateTime;
import io.lanrara.common.jpa.domain.template.presentation.HasContentOnly;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasSiteAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasUrl;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Read model of a page. groupFields lists the fields of each linked field group by group name,
 * and fieldValues holds the page's stored values of those fields, typed by their field type.
 */
@Data
@EqualsAndHashCode
@NoArgsConstructor
public class PageDTO implements Serializable, HasId<PageDTO>, HasTenantAlias<PageDTO>, HasSiteAlias<PageDTO>,
        HasNameDescription<PageDTO>, HasContentOnly<PageDTO>, HasUrl<PageDTO>, HasAlias<PageDTO>,
        HasActive<PageDTO>, HasAudit<PageDTO>, HasAvailableDateTime<PageDTO> {

    protected PageType pageType;
    protected String optionKey;
    protected String metaTitle;
    protected String metaDescription;
    /**
     * Unlike metaTitle and metaDescription, metaHeader has no with* method and is set only through
     * the Lombok setter.
     */
    protected String metaHeader;
    protected String versionKey;
    /**
     * Keyed by field group name; withGroupFields replaces the whole map with the given reference
     * instead of copying it.
     */
    protected Map<String, List<FieldDTO>> groupFields = new HashMap<>();
    /**
     * Values are typed Object, so a reader casts each one by its field's type; the map has no
     * with* method and is filled through the getter or the Lombok setter.
     */
    protected Map<String, Object> fieldValues = new HashMap<>();

    public PageDTO withPageType(PageType pageType) {
        this.pageType = pageType;
        return this;
    }

    public PageDTO withOptionKey(String optionKey) {
        this.optionKey = optionKey;
        return this;
    }

    public PageDTO withMetaTitle(String metaTitle) {
        this.metaTitle = metaTitle;
        return this;
    }

    public PageDTO withMetaDescription(String metaDescription) {
        this.metaDescription = metaDescription;
        return this;
    }

    public PageDTO withVersionKey(String versionKey) {
        this.versionKey = versionKey;
        return this;
    }

    public PageDTO withGroupFields(Map<String, List<FieldDTO>> groupFields) {
        this.groupFields = groupFields;
        return this;
    }
}
