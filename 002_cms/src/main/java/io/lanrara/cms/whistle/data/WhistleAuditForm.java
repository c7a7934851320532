/*
 * Carries an admin audit request for one whistle target: the target's id, the status to apply, and
 * a content text passed to HasContentOnly's setContent. Callers build it with the three-argument
 * constructor. Lombok's @RequiredArgsConstructor finds no final fields to take, so it adds a
 * private no-argument constructor alongside. Equality, hashing and toString consider only the id
 * and the status, never the content.
 */
package io.lanrara.cms.whistle.data;

import io.lanrara.cms.whistle.service.type.WhistleStatusType;
import io.lanrara.common.jpa.domain.template.presentation.HasContentOnly;
import io.lanrara.common.presentation.annotation.AdminEntity;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.RequiredArgsConstructor;

@AdminEntity(name = "WhistleProcessForm")
@RequiredArgsConstructor(access = AccessLevel.PRIVATE)
public class WhistleAuditForm implements Serializable, HasContentOnly<WhistleAuditForm> {

    protected Long whistleTargetId;
    protected WhistleStatusType whistleStatusType;

    /**
     * Content goes through setContent rather than a field declared here, so it is handled by
     * HasContentOnly. A null content is passed on as is.
     */
    public WhistleAuditForm(Long whistleTargetId, WhistleStatusType whistleStatusType, String content) {
        this.whistleTargetId = whistleTargetId;
        this.whistleStatusType = whistleStatusType;
        setContent(content);
    }

    public Long getWhistleTargetId() {
        return this.whistleTargetId;
    }

    public WhistleStatusType getWhistleStatusType() {
        return this.whistleStatusType;
    }

    public void setWhistleTargetId(final Long whistleTargetId) {
        this.whistleTargetId = whistleTargetId;
    }

    public void setWhistleStatusType(final WhistleStatusType whistleStatusType) {
        this.whistleStatusType = whistleStatusType;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof WhistleAuditForm)) return false;
        final WhistleAuditForm other = (WhistleAuditForm) o;
        // The canEqual check lets a subclass that overrides canEqual refuse equality with a plain
        // WhistleAuditForm, which keeps equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$whistleTargetId = this.getWhistleTargetId();
        final Object other$whistleTargetId = other.getWhistleTargetId();
        // A null id equals only another null id. Content is never compared, so two forms that
        // differ only in content are equal.
        if (this$whistleTargetId == null ? other$whistleTargetId != null : !this$whistleTargetId.equals(other$whistleTargetId))
            return false;
        final Object this$whistleStatusType = this.getWhistleStatusType();
        final Object other$whistleStatusType = other.getWhistleStatusType();
        if (this$whistleStatusType == null ? other$whistleStatusType != null : !this$whistleStatusType.equals(other$whistleStatusType))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof WhistleAuditForm;
    }

    @Override
    public int hashCode() {
        // Each null field contributes 43. With both fields null: (1*59+43)*59+43 = 6061.
        final int PRIME = 59;
        int result = 1;
        final Object $whistleTargetId = this.getWhistleTargetId();
        result = result * PRIME + ($whistleTargetId == null ? 43 : $whistleTargetId.hashCode());
        final Object $whistleStatusType = this.getWhistleStatusType();
        result = result * PRIME + ($whistleStatusType == null ? 43 : $whistleStatusType.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Content is left out of this string.
        return "WhistleAuditForm(whistleTargetId=" + this.getWhistleTargetId() + ", whistleStatusType=" + this.getWhistleStatusType() + ")";
    }
}
