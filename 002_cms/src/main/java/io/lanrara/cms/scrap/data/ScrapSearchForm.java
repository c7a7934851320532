/*
 * Gathers the criteria for searching scraps by building on FieldsSearchForm and on the audit,
 * user-mapping, name, url, tag, service-id and tenant interfaces, each parameterized on
 * ScrapSearchForm. It declares only scrapType itself, so the all-arguments constructor takes that
 * single string. Because equality is generated with callSuper false, two forms compare equal when
 * their scrapType values match.
 */
package io.lanrara.cms.scrap.data;

import io.lanrara.common.jpa.domain.template.presentation.HasNameDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasServiceIdMapping;
import io.lanrara.common.jpa.domain.template.presentation.HasTags;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasUrl;
import io.lanrara.common.jpa.domain.template.searchform.AuditSearchForm;
import io.lanrara.common.jpa.domain.template.searchform.UserMappingSearchForm;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class ScrapSearchForm
        extends FieldsSearchForm<ScrapSearchForm>
        implements AuditSearchForm<ScrapSearchForm>,
        HasNameDescription<ScrapSearchForm>,
        HasUrl<ScrapSearchForm>,
        HasTags<ScrapSearchForm>,
        HasServiceIdMapping<ScrapSearchForm>,
        UserMappingSearchForm<ScrapSearchForm>,
        HasTenantAlias<ScrapSearchForm> {

    protected String scrapType;

    /**
     * Sets the filter and returns this, so search criteria can be built in one chained expression.
     */
    public ScrapSearchForm withScrapType(String scrapType) {
        this.scrapType = scrapType;
        return this;
    }
}
