/*
 * JPA entity for a single report that a user files against a WhistleTarget, keeping the report
 * type, the content and the tags. create checks the target, the user and the report content, then
 * copies the values out of a WhistleReport. Many reports can point at one target. The search index
 * also stores the target's ID as a separate field, so reports can be filtered by target without
 * loading it.
 */
package io.lanrara.cms.whistle.domain;

import io.lanrara.cms.whistle.data.WhistleReport;
import io.lanrara.cms.whistle.service.bridge.WhistleTypeValueBridge;
import io.lanrara.cms.whistle.service.exception.WhistleServiceErrorType;
import io.lanrara.cms.whistle.service.exception.WhistleServiceException;
import io.lanrara.cms.whistle.service.type.WhistleType;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.ContentOnly;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.ServiceIdMapping;
import io.lanrara.common.jpa.domain.template.TagsMapping;
import io.lanrara.common.jpa.domain.template.TenantAlias;
import io.lanrara.common.jpa.domain.template.UserMapping;
import io.lanrara.common.user.domain.User;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import org.apache.commons.lang3.StringUtils;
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
@Table(name = "T_WHISTLE")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "whistle-entity")
@Indexed
@Description(name = "신고 관리", comment = "신고 관리")
public class Whistle implements EssentialEntity<Whistle>, ContentOnly<Whistle>, TagsMapping<Whistle>, ServiceIdMapping<Whistle>, UserMapping<Whistle>, TenantAlias<Whistle> {

    @Id
    @IdGenerator
    protected Long id;

    @Column(name = "WHISTLE_TYPE")
    @KeywordField(valueBridge = @ValueBridgeRef(type = WhistleTypeValueBridge.class))
    @IndexField
    @Description(name = "신고 유형", comment = "신고 유형/이유. WhistleType 참고")
    protected WhistleType whistleType;

    /**
     * optional=false means every report must reference a target. The only cascade is REFRESH, so
     * persisting a report does not persist its target; the target has to be persisted on its own.
     */
    @ManyToOne(targetEntity = WhistleTarget.class, cascade = CascadeType.REFRESH, optional = false)
    @JoinColumn(name = "TARGET_ID")
    @IndexField
    @Description(name = "신고 대상", comment = "신고 대상")
    protected WhistleTarget whistleTarget;

    /**
     * Derived index field. IndexingDependency tells Hibernate Search to recompute this value
     * whenever the whistleTarget property changes. The getter dereferences whistleTarget, so it
     * relies on a target being set, which create guarantees.
     */
    @GenericField(name = "whistleTargetId")
    @IndexingDependency(derivedFrom = @ObjectPath(@PropertyValue(propertyName = "whistleTarget")))
    public Long getWhistleTargetId() {
        return this.whistleTarget.getId();
    }

    /**
     * JPA needs this no-argument constructor. Application code goes through create.
     */
    protected Whistle() {
    }

    /**
     * Whistle을 생성한다.
     *
     * @param target 신고 대상 WhistleTarget
     * @param user 신고자 User
     * @param report 신고 내용
     * @return Whistle
     */
    public static Whistle create(WhistleTarget target, User user, WhistleReport report) throws Exception {
        // The checks run in order: target, then user, then content. The first one that fails
        // decides the error. For example, if both target and user are null, the result is
        // TARGET_NOT_FOUND, not NO_USER.
        if (target == null) {
            throw new WhistleServiceException(WhistleServiceErrorType.TARGET_NOT_FOUND);
        }
        if (user == null) {
            throw new WhistleServiceException(WhistleServiceErrorType.NO_USER);
        }
        // A missing report and an empty content both give NO_CONTENT. StringUtils.isEmpty treats
        // only null and "" as empty, so content made only of whitespace passes this check.
        if (report == null || StringUtils.isEmpty(report.getContent())) {
            throw new WhistleServiceException(WhistleServiceErrorType.NO_CONTENT);
        }
        Whistle whistle = new Whistle();
        // The type and tags are copied from the report without any check here, so a null type is
        // stored as null. setUser, setContent and setTags come from the implemented interfaces.
        whistle.setWhistleType(report.getWhistleType());
        whistle.setWhistleTarget(target);
        whistle.setUser(user);
        whistle.setContent(report.getContent());
        whistle.setTags(report.getTags());
        // The new report is returned without being persisted; the caller is responsible for saving
        // it.
        return whistle;
    }

    @Override
    public Long getId() {
        return id;
    }

    public WhistleType getWhistleType() {
        return whistleType;
    }

    public WhistleTarget getWhistleTarget() {
        return whistleTarget;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setWhistleType(final WhistleType whistleType) {
        this.whistleType = whistleType;
    }

    public void setWhistleTarget(final WhistleTarget whistleTarget) {
        this.whistleTarget = whistleTarget;
    }
}
