/*
 * Holds search criteria for field groups, combining the shared search-form base with the
 * name/description, tenant alias and audit filter contracts, each parameterized with this class
 * itself.
 */
package io.lanrara.cms.field.data;

import io.lanrara.common.jpa.domain.template.presentation.HasNameDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.jpa.domain.template.searchform.AuditSearchForm;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class FieldGroupSearchForm
        extends FieldsSearchForm<FieldGroupSearchForm>
        implements HasNameDescription<FieldGroupSearchForm>,
        HasTenantAlias<FieldGroupSearchForm>, AuditSearchForm<FieldGroupSearchForm> {

    /**
     * Ids of field groups the search should leave out of its results.
     */
    private List<Long> excludeFieldGroupIds;
}
