/*
 * Filter for the audit entries of one whistle target, chosen by whistleTargetId, alongside the
 * creation-audit, user-mapping and content criteria that its interfaces add.
 */
package io.lanrara.cms.whistle.data;

import io.lanrara.common.jpa.domain.template.presentation.HasContentOnly;
import io.lanrara.common.jpa.domain.template.searchform.AuditCreatedSearchForm;
import io.lanrara.common.jpa.domain.template.searchform.UserMappingSearchForm;
import io.lanrara.common.web.request.data.FieldsSearchForm;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = false)
@Data
@ToString
public class WhistleTargetAuditSearchForm extends FieldsSearchForm<WhistleTargetAuditSearchForm>
        implements AuditCreatedSearchForm<WhistleTargetAuditSearchForm>,
        UserMappingSearchForm<WhistleTargetAuditSearchForm>,
        HasContentOnly<WhistleTargetAuditSearchForm> {
    /**
     * Nullable Long; withWhistleTargetId sets it on this same form and returns the form for
     * chaining.
     */
    protected Long whistleTargetId;

    public WhistleTargetAuditSearchForm withWhistleTargetId(Long whistleTargetId) {
        this.whistleTargetId = whistleTargetId;
        return this;
    }
}
