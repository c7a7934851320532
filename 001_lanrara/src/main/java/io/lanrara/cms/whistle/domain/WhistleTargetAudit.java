/*
 * JPA entity for one entry in a WhistleTarget's moderation trail: the status the target was moved
 * to, a content note and a link back to the target. WhistleTarget.audit builds each entry with the
 * fluent with-methods and adds it to its audits list, which owns these rows. This side holds the
 * TARGET_ID foreign key. The search index also stores the target's ID as a field derived from the
 * association.
 */
package io.lanrara.cms.whistle.domain;

import io.lanrara.cms.whistle.service.bridge.WhistleStatusTypeValueBridge;
import io.lanrara.cms.whistle.service.type.WhistleStatusType;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.ContentOnly;
import io.lanrara.common.jpa.domain.template.Historical;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.mapper.pojo.bridge.mapping.annotation.ValueBridgeRef;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexingDependency;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.ObjectPath;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.PropertyValue;

@Entity
@Table(name = "T_WHISTLE_TARGET_AUDIT")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "whistle-entity")
@Indexed
public class WhistleTargetAudit implements Historical<WhistleTargetAudit>, ContentOnly<WhistleTargetAudit> {

    @Id
    @IdGenerator
    protected Long id;

    /**
     * Stores the status of this one transition, so the trail keeps every change while
     * WhistleTarget keeps only the latest status.
     */
    @Column(name = "CHANGED_STATUS")
    @IndexField
    @KeywordField(valueBridge = @ValueBridgeRef(type = WhistleStatusTypeValueBridge.class))
    protected WhistleStatusType status;

    /**
     * Owning side of the relation: WhistleTarget.audits is mappedBy this field, and TARGET_ID is
     * written from it. optional=false means an entry needs a target.
     */
    @ManyToOne(targetEntity = WhistleTarget.class, cascade = CascadeType.REFRESH, optional = false)
    @JoinColumn(name = "TARGET_ID")
    @IndexField
    protected WhistleTarget whistleTarget;

    /**
     * Derived index field that Hibernate Search recomputes whenever whistleTarget changes. It
     * dereferences whistleTarget, so the target must be set.
     */
    @GenericField(name = "whistleTargetId")
    @IndexingDependency(
            derivedFrom = @ObjectPath(
                    @PropertyValue(propertyName = "whistleTarget")
            )
    )
    public Long getWhistleTargetId() {
        return this.whistleTarget.getId();
    }

    /**
     * Returns this for chaining. WhistleTarget.audit chains withContent, which comes from an
     * implemented interface, then this method, then withWhistleTarget.
     */
    public WhistleTargetAudit withStatus(WhistleStatusType status) {
        this.status = status;
        return this;
    }

    /**
     * Sets only this side of the link. The caller must also add the entry to the target's audits
     * list, as audit does.
     */
    public WhistleTargetAudit withWhistleTarget(WhistleTarget whistleTarget) {
        this.whistleTarget = whistleTarget;
        return this;
    }

    public Long getId() {
        return id;
    }

    public WhistleStatusType getStatus() {
        return status;
    }

    public WhistleTarget getWhistleTarget() {
        return whistleTarget;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setStatus(final WhistleStatusType status) {
        this.status = status;
    }

    public void setWhistleTarget(final WhistleTarget whistleTarget) {
        this.whistleTarget = whistleTarget;
    }
}
