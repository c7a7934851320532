/*
 * Holds the filter criteria for listing whistle reports: target type, status, board name, count
 * values, processed flag and report type. It also takes whatever the inherited search form and the
 * mixed-in interfaces supply for nickname, change time, user mapping and tenant alias. Lombok
 * generates getters, setters, equals, hashCode and toString, and each with-method sets one field
 * and returns the same instance, so criteria can be chained in one expression.
 */
package io.lanrara.cms.whistle.data;

import io.lanrara.cms.whistle.service.type.WhistleStatusType;
import io.lanrara.cms.whistle.service.type.WhistleTargetType;
import io.lanrara.cms.whistle.service.type.WhistleType;
import io.lanrara.common.jpa.domain.template.presentation.HasChangedAt;
import io.lanrara.common.jpa.domain.template.presentation.HasNickname;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.jpa.domain.template.searchform.UserMappingSearchForm;
import io.lanrara.common.web.request.data.FieldsSearchForm;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Equality and hash code are built only from the fields declared in this class, so two forms that
 * differ only in inherited fields compare equal.
 */
@EqualsAndHashCode(callSuper = false)
@Data
@ToString
public class WhistleListSearchForm extends FieldsSearchForm<WhistleListSearchForm> implements HasNickname<WhistleListSearchForm>,
        HasChangedAt<WhistleListSearchForm>,
        UserMappingSearchForm<WhistleListSearchForm>,
        HasTenantAlias<WhistleListSearchForm> {

    protected WhistleTargetType whistleTargetType;
    protected WhistleStatusType whistleStatusType;
    protected String boardName;
    /**
     * Boxed types let whistleCount, whistleCountUntil and processed hold null, which a primitive
     * field could not.
     */
    protected Integer whistleCount;
    protected Integer whistleCountUntil;
    protected Boolean processed;
    protected WhistleType whistleType;

    /**
     * Each with-method changes this form rather than a copy, so any caller holding the same form
     * sees every chained change.
     */
    public WhistleListSearchForm withWhistleTargetType(WhistleTargetType whistleTargetType) {
        this.whistleTargetType = whistleTargetType;
        return this;
    }
    public WhistleListSearchForm withWhistleStatusType(WhistleStatusType whistleStatusType) {
        this.whistleStatusType = whistleStatusType;
        return this;
    }
    public WhistleListSearchForm withBoardName(String boardName) {
        this.boardName = boardName;
        return this;
    }
    public WhistleListSearchForm withWhistleCount(Integer whistleCount) {
        this.whistleCount = whistleCount;
        return this;
    }
    public WhistleListSearchForm withWhistleCountUntil(Integer whistleCountUntil) {
        this.whistleCountUntil = whistleCountUntil;
        return this;
    }
    public WhistleListSearchForm withProcessed(Boolean processed) {
        this.processed = processed;
        return this;
    }
}
