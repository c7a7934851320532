/*
 * Records one profile's yes or no vote on a target within a board, together with a free-form
 * feedback type string. The constructor sets every field except id, which only its setter writes.
 * The flag is a boxed Boolean, so isHelpful reads a null as false while getHelpful returns the raw
 * value. Equality, hashing and text output cover all six fields, id included.
 */
package io.lanrara.cms.board.domain.mongo;

import io.lanrara.common.jpa.mongo.annotation.DocumentTemplate;
import io.lanrara.common.jpa.mongo.template.MongoAuditCreated;
import io.lanrara.common.jpa.mongo.template.MongoAuditUpdated;
import io.lanrara.common.jpa.mongo.template.MongoSiteAware;

import java.io.Serializable;

import javax.persistence.Id;

import org.apache.commons.lang3.BooleanUtils;
import org.springframework.data.elasticsearch.annotations.Field;
import org.springframework.data.elasticsearch.annotations.FieldType;

/**
 * Feedback document
 */
@DocumentTemplate
public class Feedback implements Serializable, MongoAuditCreated, MongoAuditUpdated, MongoSiteAware {

    @Id
    @Field(type = FieldType.Keyword)
    private String id;

    private String boardAlias;

    /**
     * Kept as an unchecked string; no values are enforced here.
     */
    private String feedbackType;

    private String targetId;

    private String profileId;

    /**
     * Non-null after construction because the constructor takes a primitive; only setHelpful can
     * make it null.
     */
    private Boolean helpful;

    /**
     * Argument order differs from field order: target and profile come before the flag, and the
     * feedback type comes last, so callers must pass it in that order.
     */
    public Feedback(String boardAlias, String targetId, String profileId, boolean helpful, String feedbackType) {
        this.boardAlias = boardAlias;
        this.targetId = targetId;
        this.profileId = profileId;
        this.helpful = helpful;
        this.feedbackType = feedbackType;
    }

    /**
     * 예/아니오
     */
    public boolean isHelpful() {
        // BooleanUtils.toBoolean gives false for null, so a record whose flag was cleared through
        // setHelpful counts as not helpful.
        return BooleanUtils.toBoolean(helpful);
    }

    @java.lang.SuppressWarnings("all")
    public String getId() {
        return this.id;
    }

    @java.lang.SuppressWarnings("all")
    public String getBoardAlias() {
        return this.boardAlias;
    }

    @java.lang.SuppressWarnings("all")
    public String getFeedbackType() {
        return this.feedbackType;
    }

    @java.lang.SuppressWarnings("all")
    public String getTargetId() {
        return this.targetId;
    }

    @java.lang.SuppressWarnings("all")
    public String getProfileId() {
        return this.profileId;
    }

    @java.lang.SuppressWarnings("all")
    public Boolean getHelpful() {
        return this.helpful;
    }

    /**
     * The constructor leaves id null; this setter is the only way it gets a value.
     */
    @java.lang.SuppressWarnings("all")
    public void setId(final String id) {
        this.id = id;
    }

    @java.lang.SuppressWarnings("all")
    public void setBoardAlias(final String boardAlias) {
        this.boardAlias = boardAlias;
    }

    @java.lang.SuppressWarnings("all")
    public void setFeedbackType(final String feedbackType) {
        this.feedbackType = feedbackType;
    }

    @java.lang.SuppressWarnings("all")
    public void setTargetId(final String targetId) {
        this.targetId = targetId;
    }

    @java.lang.SuppressWarnings("all")
    public void setProfileId(final String profileId) {
        this.profileId = profileId;
    }

    @java.lang.SuppressWarnings("all")
    public void setHelpful(final Boolean helpful) {
        this.helpful = helpful;
    }

    /**
     * Compares all six fields including id, so a record before and after getting an id is not
     * equal to itself as it was, and setting the id on a record already held in a HashSet changes
     * its hash so the set no longer finds it.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("all")
    public boolean equals(final java.lang.Object o) {
        if (o == this) return true;
        if (!(o instanceof Feedback)) return false;
        final Feedback other = (Feedback) o;
        if (!other.canEqual((java.lang.Object) this)) return false;
        final java.lang.Object this$helpful = this.getHelpful();
        final java.lang.Object other$helpful = other.getHelpful();
        if (this$helpful == null ? other$helpful != null : !this$helpful.equals(other$helpful)) return false;
        final java.lang.Object this$id = this.getId();
        final java.lang.Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final java.lang.Object this$boardAlias = this.getBoardAlias();
        final java.lang.Object other$boardAlias = other.getBoardAlias();
        if (this$boardAlias == null ? other$boardAlias != null : !this$boardAlias.equals(other$boardAlias))
            return false;
        final java.lang.Object this$feedbackType = this.getFeedbackType();
        final java.lang.Object other$feedbackType = other.getFeedbackType();
        if (this$feedbackType == null ? other$feedbackType != null : !this$feedbackType.equals(other$feedbackType))
            return false;
        final java.lang.Object this$targetId = this.getTargetId();
        final java.lang.Object other$targetId = other.getTargetId();
        if (this$targetId == null ? other$targetId != null : !this$targetId.equals(other$targetId)) return false;
        final java.lang.Object this$profileId = this.getProfileId();
        final java.lang.Object other$profileId = other.getProfileId();
        if (this$profileId == null ? other$profileId != null : !this$profileId.equals(other$profileId)) return false;
        return true;
    }

    /**
     * Lets a subclass decline equality so that equals stays symmetric.
     */
    @java.lang.SuppressWarnings("all")
    protected boolean canEqual(final java.lang.Object other) {
        return other instanceof Feedback;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("all")
    public int hashCode() {
        // Hashes the same six fields as equals with multiplier 59 and 43 for null; for example
        // helpful = true (Boolean hash 1231) gives 1 * 59 + 1231 = 1290 after the first step, and
        // a null id then makes it 1290 * 59 + 43 = 76153.
        final int PRIME = 59;
        int result = 1;
        final java.lang.Object $helpful = this.getHelpful();
        result = result * PRIME + ($helpful == null ? 43 : $helpful.hashCode());
        final java.lang.Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final java.lang.Object $boardAlias = this.getBoardAlias();
        result = result * PRIME + ($boardAlias == null ? 43 : $boardAlias.hashCode());
        final java.lang.Object $feedbackType = this.getFeedbackType();
        result = result * PRIME + ($feedbackType == null ? 43 : $feedbackType.hashCode());
        final java.lang.Object $targetId = this.getTargetId();
        result = result * PRIME + ($targetId == null ? 43 : $targetId.hashCode());
        final java.lang.Object $profileId = this.getProfileId();
        result = result * PRIME + ($profileId == null ? 43 : $profileId.hashCode());
        return result;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("all")
    public java.lang.String toString() {
        // Prints every field, and the raw Boolean shows as null when unset rather than the false
        // that isHelpful would give.
        return "Feedback(id=" + this.getId() + ", boardAlias=" + this.getBoardAlias() + ", feedbackType=" + this.getFeedbackType() + ", targetId=" + this.getTargetId() + ", profileId=" + this.getProfileId() + ", helpful=" + this.getHelpful() + ")";
    }
}
