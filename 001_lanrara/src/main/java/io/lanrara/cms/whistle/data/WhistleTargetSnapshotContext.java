/*
 * Holds the content-related part of a reported item: title, content, target entity id, change time
 * and whistle type. WhistleTargetContext.getWhistleTargetSnapshotContext fills it through the
 * chained setters.
 */
package io.lanrara.cms.whistle.data;

import io.lanrara.cms.whistle.service.type.WhistleType;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

@Data
public class WhistleTargetSnapshotContext implements Serializable {
    protected String title;
    protected String content;
    protected String targetEntityId;
    protected LocalDateTime changedAt;
    protected WhistleType whistleType;

    /**
     * Each with* method sets one field on this instance and returns it for chaining; no value is
     * checked, so nulls pass through unchanged.
     */
    public WhistleTargetSnapshotContext withWhistleType(final WhistleType whistleType) {
        this.whistleType = whistleType;
        return this;
    }

    public WhistleTargetSnapshotContext withTitle(final String title) {
        this.title = title;
        return this;
    }

    public WhistleTargetSnapshotContext withContent(final String content) {
        this.content = content;
        return this;
    }

    public WhistleTargetSnapshotContext withTargetEntityId(final String targetEntityId) {
        this.targetEntityId = targetEntityId;
        return this;
    }

    public WhistleTargetSnapshotContext withChangedAt(final LocalDateTime changedAt) {
        this.changedAt = changedAt;
        return this;
    }
}
