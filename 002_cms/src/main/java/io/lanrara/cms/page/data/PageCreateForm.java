/*
 * Collects the input for creating a page. It adds tenant, site, URL, page type and field groups to
 * the name and availability window inherited from PageInputForm. The with* methods set one field
 * each and return the same form, so calls chain. validate() then checks the fields in a fixed
 * order and throws PageServiceException for the first rule that fails.
 */
package io.lanrara.cms.page.data;

import io.lanrara.cms.page.service.exception.PageServiceErrorType;
import io.lanrara.cms.page.service.exception.PageServiceException;
import io.lanrara.cms.page.service.type.PageType;
import io.lanrara.common.jpa.domain.annotation.EnableMetadata;
import io.lanrara.common.tenant.TenantHelper;
import io.lanrara.common.util.LocalDateTimeUtil;

import jakarta.validation.constraints.NotNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 페이지 등록요청 폼
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PageCreateForm extends PageInputForm<PageCreateForm> implements Serializable, EnableMetadata {
    @SuppressWarnings("unused")
    private final static Logger log = LoggerFactory.getLogger(PageCreateForm.class);

    /**
     * 테넌트 명
     */
    @NotNull
    protected String tenantAlias;

    /**
     * Site Alias
     */
    @NotNull
    protected String siteAlias;

    /**
     * 페이지 URL
     * <p>
     * 예)  /info
     */
    @NotNull
    protected String url;

    /**
     * 페이지 유형
     * <p>
     * {@link PageType}에 정의된 값만 사용
     */
    protected PageType pageType;

    /**
     * 연결할 필드 그룹
     */
    protected List<Long> fieldGroups = new ArrayList<>();

    /**
     * Mutates this form and returns it, so calls chain. Example: new
     * PageCreateForm().withTenantAlias("t").withSiteAlias("s").withUrl("/info").
     */
    public PageCreateForm withSiteAlias(final String siteAlias) {
        this.siteAlias = siteAlias;
        return this;
    }

    public PageCreateForm withUrl(final String url) {
        this.url = url;
        return this;
    }

    /**
     * Stores the given list reference itself. Passing null replaces the default empty list with
     * null.
     */
    public PageCreateForm withFieldGroups(final List<Long> fieldGroups) {
        this.fieldGroups = fieldGroups;
        return this;
    }

    public PageCreateForm withTenantAlias(final String tenantAlias) {
        this.tenantAlias = tenantAlias;
        return this;
    }

    /**
     * Returns true or throws; it never returns false. The tenant and site checks come before
     * TenantHelper.validateSiteAlias because that call needs both values.
     */
    public boolean validate() throws Exception {
        // StringUtils.isEmpty treats null and "" as empty, but a blank value such as " " passes
        // this check.
        if (StringUtils.isEmpty(this.tenantAlias)) {
            throw new PageServiceException(PageServiceErrorType.TENANT_ALIAS_REQUIRED);
        }

        if (StringUtils.isEmpty(this.siteAlias)) {
            throw new PageServiceException(PageServiceErrorType.SITE_ALIAS_REQUIRED);
        }

        // 사이트 alias 값이 실제로 설정되어 있는 TenantAlias에서 설정되었는지 검사한다.
        TenantHelper.validateSiteAlias(this.tenantAlias, this.siteAlias);

        // A URL is required only for PAGE. Other page types may leave it empty. A null pageType
        // counts as PAGE, as on the page itself.
        if ((this.pageType == null || this.pageType.equals(PageType.PAGE)) && StringUtils.isEmpty(this.url)) {
            // For example, a null pageType with url "" ends here with URL_REQUIRED, while a
            // non-PAGE type with no URL passes on.
            throw new PageServiceException(PageServiceErrorType.URL_REQUIRED);
        }

        // The name field is inherited from PageInputForm.
        if (StringUtils.isEmpty(this.name)) {
            throw new PageServiceException(PageServiceErrorType.NAME_REQUIRED);
        }

        // The window is checked only when both bounds are set. A form with only one bound, or
        // neither, passes.
        if (this.availableAt != null && this.availableUntil != null) {
            // availableAt must come before availableUntil as judged by LocalDateTimeUtil.isBefore.
            // Otherwise validation fails with WRONG_AVAILABLE_UNTIL.
            if (!LocalDateTimeUtil.isBefore(this.availableAt, this.availableUntil)) {
                throw new PageServiceException(PageServiceErrorType.WRONG_AVAILABLE_UNTIL);
            }
        }

        return true;
    }
}
