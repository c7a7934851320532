package io.lanrara.cms.page.data;

import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasSiteAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.jpa.domain.template.searchform.AuditSearchForm;
import io.lanrara.common.jpa.domain.template.searchform.UrlSearchForm;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import lombok.Getter;
import lombok.Setter;

/**
 * Search form for pages: tenant, site, URL, alias, active flag and page type (its type string,
 * e.g. PAGE or COMPONENT), and the free-text search term.
 */
@Getter
@Setter
public class PageSearchForm extends FieldsSearchForm<PageSearchForm>
        implements HasTenantAlias<PageSearchForm>, HasSiteAlias<PageSearchForm>, HasAlias<PageSearchForm>,
        HasActive<PageSearchForm>, UrlSearchForm<PageSearchForm>, AuditSearchForm<PageSearchForm> {

    protected String pageType;

    public PageSearchForm withPageType(String pageType) {
        this.pageType = pageType;
        return this;
    }
}
