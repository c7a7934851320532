/*
 * Search form for votes that adds vote type and user id filters to the inherited field search and
 * carries a tenant alias.
 */
package io.lanrara.cms.survey.data;

import io.lanrara.cms.survey.service.type.VoteType;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = false)
@AllArgsConstructor
@NoArgsConstructor
public class VoteSearchForm extends FieldsSearchForm<VoteSearchForm> implements HasTenantAlias<VoteSearchForm> {
    @Getter(AccessLevel.NONE)
    protected String voteType;

    protected String userId;

    protected String voteUserId;

    /**
     * The type is kept as the raw string given to the setter and converted to VoteType through
     * EnumTypeUtil on each read.
     */
    public VoteType getVoteType() {
        return EnumTypeUtil.getEnumType(VoteType.class, this.voteType);
    }
}
