/*
 * Stores a versioned copy of a reported item's content, tied to one WhistleTarget and kept in the
 * "whistle-entity" second-level cache and the search index. The version code is the string form of
 * Objects.hash(id, changedAt), so isEqualVersion(id, changedAt) can check whether the source
 * changed since the copy was taken. The other isEqualVersion overload compares the title and
 * content that the Contents interface provides instead of the hash.
 */
package io.lanrara.cms.whistle.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.Contents;
import io.lanrara.common.jpa.domain.template.Historical;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.time.LocalDateTime;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexingDependency;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.ObjectPath;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.PropertyValue;

@Entity
@Table(name = "T_WHISTLE_TARGET_SNAPSHOT")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "whistle-entity")
@Indexed
@Description(name = "신고 내용 이력", comment = "신고 내용 이력")
public class WhistleTargetSnapshot implements Historical<WhistleTargetSnapshot>, Contents<WhistleTargetSnapshot> {

    @Id
    @IdGenerator
    protected Long id;                      // 아이디
    @Column(name = "VERSION_CODE")
    @IndexField
    @Description(name = "버전", comment = "버전")
    protected String versionCode;           // 버전 정보
    /**
     * Required link to the reported item. Cascade is REFRESH only, so saving or deleting a
     * snapshot never saves or deletes its WhistleTarget.
     */
    @ManyToOne(targetEntity = WhistleTarget.class, cascade = CascadeType.REFRESH, optional = false)
    @JoinColumn(name = "TARGET_ID")
    @IndexField
    @Description(name = "신고 내용", comment = "신고 내용")
    protected WhistleTarget whistleTarget;      // 신고 내용


    /**
     * Puts the target's id into the index as "whistleTargetId". The IndexingDependency tells
     * Hibernate Search to recompute the field whenever the whistleTarget property changes.
     */
    @GenericField(name = "whistleTargetId")
    @IndexingDependency(derivedFrom = @ObjectPath(@PropertyValue(propertyName = "whistleTarget")))
    public Long getWhistleTargetId() {
        // Throws NullPointerException if whistleTarget is not set yet.
        return this.whistleTarget.getId();
    }


    /**
     * Objects.hash(a, b) equals 31*(31 + hash(a)) + hash(b), with null counted as 0, so a null id
     * and a null changedAt give "961". Different pairs can collide on the same code.
     */
    public void setVersionCode(String id, LocalDateTime changedAt) {
        this.versionCode = String.valueOf(Objects.hash(id, changedAt));
    }

    /**
     * Hashes the arguments the same way as the two-argument setter and compares strings.
     * StringUtils.equals returns false when versionCode is null and the computed text is not.
     */
    public boolean isEqualVersion(String id, LocalDateTime changedAt) {
        String version = String.valueOf(Objects.hash(id, changedAt));
        return StringUtils.equals(version, this.versionCode);
    }

    public boolean isEqualVersion(String title, String content) {
        // Objects.equals treats two nulls as equal, so a null title and null content on both sides
        // count as the same version.
        return Objects.equals(getTitle(), title) && Objects.equals(getContent(), content);
    }

    public Long getId() {
        return id;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public WhistleTarget getWhistleTarget() {
        return whistleTarget;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    /**
     * Stores the string as given without hashing it. A value set here only matches
     * isEqualVersion(id, changedAt) if it has the same hash form.
     */
    public void setVersionCode(final String versionCode) {
        this.versionCode = versionCode;
    }

    public void setWhistleTarget(final WhistleTarget whistleTarget) {
        this.whistleTarget = whistleTarget;
    }
}
