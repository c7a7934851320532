/*
 * Carries the popup search criteria. It combines the inherited field search with tenant, active,
 * audit, alias, availability-period and url criteria from the implemented interfaces. It adds
 * three popup-specific options. Each with method sets one option and returns the same form, so the
 * calls can be chained, as in
 * form.withScreenPositionType(p).withMatchUrl(true).withIncludeContents(false).
 */
package io.lanrara.cms.popup.data;

import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.jpa.domain.template.searchform.AuditSearchForm;
import io.lanrara.common.jpa.domain.template.searchform.AvailableDatetimeSearchForm;
import io.lanrara.common.jpa.domain.template.searchform.UrlSearchForm;
import io.lanrara.common.jpa.domain.type.ScreenPositionType;
import io.lanrara.common.web.request.data.FieldsSearchForm;
import lombok.Data;

@Data
public class PopupSearchForm extends FieldsSearchForm<PopupSearchForm> implements
        HasTenantAlias<PopupSearchForm>,
        HasActive<PopupSearchForm>,
        AuditSearchForm<PopupSearchForm>,
        HasAlias<PopupSearchForm>,
        AvailableDatetimeSearchForm<PopupSearchForm>,
        UrlSearchForm<PopupSearchForm>
{
    /**
     * This is the same type that PopupResult uses as its grouping key.
     */
    protected ScreenPositionType screenPositionType;
    protected Boolean matchUrl;         // 해당 url로 접속 시에만 보여야 할 팝업인지 확인하는 옵션
    protected Boolean includeContents;  // 팝업 contents까지 내려받을지 여부

    public PopupSearchForm withScreenPositionType(ScreenPositionType screenPositionType) {
        this.screenPositionType = screenPositionType;
        return this;
    }

    public PopupSearchForm withMatchUrl(Boolean matchUrl) {
        this.matchUrl = matchUrl;
        return this;
    }

    public PopupSearchForm withIncludeContents(Boolean includeContents) {
        this.includeContents = includeContents;
        return this;
    }

    /**
     * Reads the nullable flag as a primitive: both null and false give false, so callers need no
     * null check. The Lombok getter still returns the raw Boolean.
     */
    public boolean includeContents() {
        return includeContents == null ? false : includeContents;
    }
}
