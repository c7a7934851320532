/*
 * Holds the details of one reported item: its service, board, writer, title, content and target
 * entity. Callers fill it through chained with* setters and then call validate(), which checks
 * required fields in a fixed order and throws a WhistleServiceException for the first one missing.
 * getWhistleTargetSnapshotContext copies the content-related subset into a new
 * WhistleTargetSnapshotContext. Lombok's @Data adds getters, setters, equals, hashCode and
 * toString over all fields.
 */
package io.lanrara.cms.whistle.data;

import io.lanrara.cms.whistle.service.exception.WhistleServiceErrorType;
import io.lanrara.cms.whistle.service.exception.WhistleServiceException;
import io.lanrara.cms.whistle.service.type.WhistleTargetType;
import io.lanrara.cms.whistle.service.type.WhistleType;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

@Data
public class WhistleTargetContext implements Serializable {
    protected String serviceId; // 서비스 아이디 (서비스 고유명)
    protected String serviceAlias; // 서비스 별칭
    protected String serviceEntityId; // 서비스의 게시글 ID
    protected String writerId; // 글쓴이 아이디
    protected String nickname;
    protected String boardName;
    protected WhistleTargetType whistleTargetType;
    protected WhistleType whistleType;
    protected String title;
    protected String content;
    /**
     * 신고 대상 Entity ID
     */
    protected String targetEntityId;
    protected LocalDateTime changedAt;

    /**
     * Each with* method sets one field on this same instance and returns it, so calls can be
     * chained; nothing is copied, and every holder of the reference sees the change.
     */
    public WhistleTargetContext withWhistleType(final WhistleType whistleType) {
        this.whistleType = whistleType;
        return this;
    }


    public WhistleTargetContext withWhistleTargetType(final WhistleTargetType whistleTargetType) {
        this.whistleTargetType = whistleTargetType;
        return this;
    }

    public WhistleTargetContext withServiceId(final String serviceId) {
        this.serviceId = serviceId;
        return this;
    }

    public WhistleTargetContext withServiceAlias(final String serviceAlias) {
        this.serviceAlias = serviceAlias;
        return this;
    }

    public WhistleTargetContext withServiceEntityId(final String serviceEntityId) {
        this.serviceEntityId = serviceEntityId;
        return this;
    }

    public WhistleTargetContext withNickname(final String nickname) {
        this.nickname = nickname;
        return this;
    }

    public WhistleTargetContext withBoardName(final String boardName) {
        this.boardName = boardName;
        return this;
    }

    public WhistleTargetContext withTitle(final String title) {
        this.title = title;
        return this;
    }

    public WhistleTargetContext withContent(final String content) {
        this.content = content;
        return this;
    }

    public WhistleTargetContext withTargetEntityId(final String targetEntityId) {
        this.targetEntityId = targetEntityId;
        return this;
    }

    /**
     * Whichever time is passed, creation or update, is stored as changedAt, which is later carried
     * into the snapshot.
     */
    public WhistleTargetContext withChangedAt(final LocalDateTime createdOrUpdatedAt) {
        this.changedAt = createdOrUpdatedAt;
        return this;
    }

    public WhistleTargetContext withWriterId(final String writerId) {
        this.writerId = writerId;
        return this;
    }

    /**
     * Checks stop at the first missing field, so a context lacking both serviceId and content
     * reports NO_TARGET_SERVICE_MAPPING only. whistleTargetType is null-checked before the ARTICLE
     * comparison below dereferences it. whistleType, serviceAlias and changedAt are never checked
     * and may remain null.
     */
    public void validate() throws Exception {
        if (this.serviceId == null) throw new WhistleServiceException(WhistleServiceErrorType.NO_TARGET_SERVICE_MAPPING);
        if (this.serviceEntityId == null) throw new WhistleServiceException(WhistleServiceErrorType.NO_BOARD_ID);
        if (this.boardName == null) throw new WhistleServiceException(WhistleServiceErrorType.NO_BOARD_NAME);
        if (this.whistleTargetType == null)
            throw new WhistleServiceException(WhistleServiceErrorType.NO_WHISTLE_TARGET_TYPE);
        if (this.content == null) throw new WhistleServiceException(WhistleServiceErrorType.NO_TARGET_CONTENT);
        // Title is required only for ARTICLE targets; any other target type passes with a null
        // title.
        if (this.whistleTargetType.equals(WhistleTargetType.ARTICLE) && this.title == null)
            throw new WhistleServiceException(WhistleServiceErrorType.NO_TARGET_TITLE);
        // Either writerId or nickname is enough; only when both are null does this fail.
        if (this.writerId == null && this.nickname == null)
            throw new WhistleServiceException(WhistleServiceErrorType.NO_TARGET_WRITER_ID);
        if (this.targetEntityId == null)
            throw new WhistleServiceException(WhistleServiceErrorType.NO_TARGET_ENTITY_ID);
    }

    /**
     * Builds a fresh snapshot carrying only title, content, targetEntityId, whistleType and
     * changedAt; service, board and writer fields are dropped. It does not call validate(), so
     * null values are copied as they are.
     */
    public WhistleTargetSnapshotContext getWhistleTargetSnapshotContext() {
        return new WhistleTargetSnapshotContext()
                .withTargetEntityId(this.targetEntityId)
                .withContent(this.content)
                .withTitle(this.title)
                .withWhistleType(this.whistleType)
                .withChangedAt(this.changedAt);
    }
}
