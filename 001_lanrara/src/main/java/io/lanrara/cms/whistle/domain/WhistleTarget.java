/*
 * JPA entity that gathers every report about one reported item, identified by its target entity
 * ID, and tracks how moderation has handled it. create builds it from the first report with a
 * count of 1, status ACCEPTED, the first report type and a first content snapshot. Later reports
 * can use increaseWhistleCount, addWhistleType and addSnapshot. audit records a status change,
 * marks the target processed and stamps the time. Snapshots and audits are owned child rows:
 * saving the target cascades to them, and removing one from its list deletes its row.
 */
package io.lanrara.cms.whistle.domain;

import io.lanrara.cms.whistle.data.WhistleAuditForm;
import io.lanrara.cms.whistle.data.WhistleTargetContext;
import io.lanrara.cms.whistle.data.WhistleTargetSnapshotContext;
import io.lanrara.cms.whistle.service.bridge.WhistleStatusTypeValueBridge;
import io.lanrara.cms.whistle.service.bridge.WhistleTargetTypeValueBridge;
import io.lanrara.cms.whistle.service.exception.WhistleServiceErrorType;
import io.lanrara.cms.whistle.service.exception.WhistleServiceException;
import io.lanrara.cms.whistle.service.type.WhistleStatusType;
import io.lanrara.cms.whistle.service.type.WhistleTargetType;
import io.lanrara.cms.whistle.service.type.WhistleType;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.Contents;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.Nickname;
import io.lanrara.common.jpa.domain.template.ServiceMapping;
import io.lanrara.common.jpa.domain.template.TenantAlias;
import io.lanrara.common.jpa.domain.template.UserMapping;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.util.ArrayUtil;
import io.lanrara.common.util.EnumTypeUtil;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.mapper.pojo.bridge.mapping.annotation.ValueBridgeRef;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

@Entity
@Table(name = "T_WHISTLE_TARGET")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "whistle-entity")
@Indexed
@Description(name = "신고 내용", comment = "신고된 내용 관리")
public class WhistleTarget implements EssentialEntity<WhistleTarget>, TenantAlias<WhistleTarget>,
        ServiceMapping<WhistleTarget>, Contents<WhistleTarget>, Nickname<WhistleTarget>,
        UserMapping<WhistleTarget> {

    @Id
    @IdGenerator
    protected Long id;

    @Column(name = "TARGET_ENTITY_ID")
    @GenericField
    @IndexField
    @Description(name = "신고된 엔티티 ID", comment = "신고된 엔티티 ID")
    protected String targetEntityId;

    /**
     * Nullable Boolean. create does not set it, so it stays null until the first audit;
     * isProcessed reads null as false.
     */
    @Column(name = "IS_PROCESSED")
    @GenericField
    @IndexField
    @Description(name = "처리 여부", comment = "신고에 대한 처리 여부")
    protected Boolean processed;

    /**
     * create starts the count at 1. The field is an Integer, so increaseWhistleCount also has to
     * handle null.
     */
    @Column(name = "WHISTLE_COUNT")
    @GenericField
    @IndexField
    @Description(name = "신고 횟수", comment = "신고된 횟수")
    protected Integer whistleCount;

    @Column(name = "BOARD_NAME")
    @GenericField
    @IndexField
    @Description(name = "게시판 이름", comment = "게시판 이름")
    protected String boardName;

    @Column(name = "WHISTLE_TARGET_TYPE")
    @KeywordField(valueBridge = @ValueBridgeRef(type = WhistleTargetTypeValueBridge.class))
    @IndexField
    @Description(name = "신고 대상 유형",
            comment = "신고 대상 유형. 현재는 ARTICLE(게시글) 또는 COMMENT(댓글)에 사용한다.")
    protected WhistleTargetType whistleTargetType;

    @Column(name = "WHISTLE_STATUS_TYPE")
    @KeywordField(valueBridge = @ValueBridgeRef(type = WhistleStatusTypeValueBridge.class))
    @IndexField
    @Description(name = "신고 상태",
            comment = "신고 후 신고 대상에 대한 상태를 관리. WhistleStatusType 참고")
    protected WhistleStatusType whistleStatusType;

    /**
     * Holds type codes taken from WhistleType.getType. addWhistleType removes duplicates, so each
     * code appears at most once. The column length is 1000.
     */
    @Column(name = "WHISTLE_TYPES", length = 1000)
    @GenericField
    @Description(name = "신고 유형", comment = "신고 유형/이유. WhistleType 참고")
    protected String[] whistleTypes;

    /**
     * Only audit sets this field, so it stays null until the first audit.
     */
    @Column(name = "LAST_AUDITED_AT")
    @GenericField
    @Description(name = "마지막 신고 날짜", comment = "마지막 신고 날짜")
    protected LocalDateTime lastAuditedAt;

    /**
     * cascade ALL together with orphanRemoval makes the snapshots owned by this target. mappedBy
     * puts the foreign key on the snapshot side, which is why addSnapshot sets the back-reference.
     * BatchSize lets Hibernate load the lazy collections of up to 20 targets in one query.
     */
    @OneToMany(targetEntity = WhistleTargetSnapshot.class, mappedBy = "whistleTarget",
            cascade = CascadeType.ALL, orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "whistle-collection")
    @BatchSize(size = 20)
    @Description(name = "신고 내용 이력", comment = "신고 내용 이력")
    protected List<WhistleTargetSnapshot> snapshots = new ArrayList<>();

    /**
     * Moderation trail that audit appends to, one entry per accepted status change. It is owned in
     * the same way as snapshots.
     */
    @OneToMany(targetEntity = WhistleTargetAudit.class, mappedBy = "whistleTarget",
            cascade = CascadeType.ALL, orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "whistle-collection")
    @BatchSize(size = 20)
    protected List<WhistleTargetAudit> audits = new ArrayList<>();

    /**
     * JPA needs this no-argument constructor. New targets are built through create.
     */
    protected WhistleTarget() {
    }

    /**
     * BooleanUtils.toBoolean maps null to false, so a target that has never been audited reports
     * false.
     */
    public boolean isProcessed() {
        return BooleanUtils.toBoolean(processed);
    }

    /**
     * A null context is rejected as NO_CONTENT, and validate runs before any field is read. If the
     * writer lookup returns null, user and nickname stay unset, and getNickname then falls back
     * through UserMapping.
     */
    public static WhistleTarget create(WhistleTargetContext context) throws Exception {
        if (context == null) {
            throw new WhistleServiceException(WhistleServiceErrorType.NO_CONTENT);
        }
        context.validate();
        User writer = UserServiceHelper.getUserData(context.getWriterId());
        WhistleTarget target = new WhistleTarget();
        target.setServiceId(context.getServiceId());
        target.setServiceEntityId(context.getServiceEntityId());
        target.setTargetEntityId(context.getTargetEntityId());
        // The first report counts as one. Each later report is counted by calling
        // increaseWhistleCount.
        target.setWhistleCount(1);
        if (writer != null) {
            target.setUser(writer);
            target.setNickname(writer.getNickname());
        }
        target.setBoardName(context.getBoardName());
        target.setWhistleTargetType(context.getWhistleTargetType());
        // Every new target starts as ACCEPTED with processed left null, until audit changes the
        // status.
        target.setWhistleStatusType(WhistleStatusType.ACCEPTED);
        target.setTitle(context.getTitle());
        target.setContent(context.getContent());
        target.addWhistleType(context.getWhistleType());
        target.addSnapshot(context.getWhistleTargetSnapshotContext());
        return target;
    }

    /**
     * If no types are stored yet, the array starts with this one type. Otherwise the stored types
     * go into a HashSet, the new one is added and the set is written back. Duplicates therefore
     * collapse, and the order is not kept. For example, with A and B stored, adding A leaves two
     * entries, possibly in the order B, A. whistleType must not be null, because getType is called
     * on it right away.
     */
    public void addWhistleType(WhistleType whistleType) {
        String type = whistleType.getType();
        if (ArrayUtils.isEmpty(this.whistleTypes)) {
            this.whistleTypes = ArrayUtil.make(type);
        } else {
            Set<String> types = new HashSet<>(Arrays.asList(this.whistleTypes));
            types.add(type);
            this.whistleTypes = types.toArray(new String[0]);
        }
    }

    /**
     * Null-safe increment: null becomes 1, and 3 becomes 4.
     */
    public void increaseWhistleCount() {
        if (this.whistleCount == null) {
            this.whistleCount = 1;
        } else {
            this.whistleCount = this.whistleCount + 1;
        }
    }

    /**
     * Each snapshot keeps its own title and content, plus a version code built from the target
     * entity ID and the change time. The back-reference is set before the snapshot is added, so
     * the cascaded insert writes the foreign key.
     */
    public void addSnapshot(WhistleTargetSnapshotContext context) {
        WhistleTargetSnapshot snapshot = new WhistleTargetSnapshot();
        snapshot.setWhistleTarget(this);
        snapshot.setTitle(context.getTitle());
        snapshot.setContent(context.getContent());
        snapshot.setVersionCode(context.getTargetEntityId(), context.getChangedAt());
        this.snapshots.add(snapshot);
    }

    /**
     * The status check runs before anything changes, so a rejected call with SAME_STATUS leaves
     * the target untouched. If it passes, an audit row is appended, processed is set to true, the
     * status is replaced and lastAuditedAt is set from the system clock.
     */
    public void audit(WhistleAuditForm form) throws WhistleServiceException {
        if (EnumTypeUtil.equals(getWhistleStatusType(), form.getWhistleStatusType())) {
            throw new WhistleServiceException(WhistleServiceErrorType.SAME_STATUS);
        }
        WhistleTargetAudit status = new WhistleTargetAudit()
                .withContent(form.getContent())
                .withStatus(form.getWhistleStatusType())
                .withWhistleTarget(this);
        this.audits.add(status);
        setProcessed(true);
        setWhistleStatusType(form.getWhistleStatusType());
        setLastAuditedAt(LocalDateTime.now());
    }

    @Override
    public String getNickname() {
        // The nickname stored on this entity comes first. defaultString uses the UserMapping value
        // only when that stored value is null, so an empty stored nickname is returned as is.
        String nickname = Nickname.super.getNickname();
        return StringUtils.defaultString(nickname, UserMapping.super.getNickname());
    }

    @Override
    public Long getId() {
        return id;
    }

    public String getTargetEntityId() {
        return targetEntityId;
    }

    public Boolean getProcessed() {
        return processed;
    }

    public Integer getWhistleCount() {
        return whistleCount;
    }

    public String getBoardName() {
        return boardName;
    }

    public WhistleTargetType getWhistleTargetType() {
        return whistleTargetType;
    }

    public WhistleStatusType getWhistleStatusType() {
        return whistleStatusType;
    }

    /**
     * Returns the stored array itself, so writing into it changes the entity's state.
     */
    public String[] getWhistleTypes() {
        return whistleTypes;
    }

    public LocalDateTime getLastAuditedAt() {
        return lastAuditedAt;
    }

    public List<WhistleTargetSnapshot> getSnapshots() {
        return snapshots;
    }

    public List<WhistleTargetAudit> getAudits() {
        return audits;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setTargetEntityId(final String targetEntityId) {
        this.targetEntityId = targetEntityId;
    }

    public void setProcessed(final Boolean processed) {
        this.processed = processed;
    }

    public void setWhistleCount(final Integer whistleCount) {
        this.whistleCount = whistleCount;
    }

    public void setBoardName(final String boardName) {
        this.boardName = boardName;
    }

    public void setWhistleTargetType(final WhistleTargetType whistleTargetType) {
        this.whistleTargetType = whistleTargetType;
    }

    public void setWhistleStatusType(final WhistleStatusType whistleStatusType) {
        this.whistleStatusType = whistleStatusType;
    }

    public void setWhistleTypes(final String[] whistleTypes) {
        this.whistleTypes = whistleTypes;
    }

    public void setLastAuditedAt(final LocalDateTime lastAuditedAt) {
        this.lastAuditedAt = lastAuditedAt;
    }

    public void setSnapshots(final List<WhistleTargetSnapshot> snapshots) {
        this.snapshots = snapshots;
    }

    public void setAudits(final List<WhistleTargetAudit> audits) {
        this.audits = audits;
    }
}
