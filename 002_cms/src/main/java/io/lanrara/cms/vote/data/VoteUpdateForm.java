/*
 * Collects the editable settings of an existing vote (name, description, tags, type, retry and
 * visibility flags, and the availability window), filled through chainable with methods or Lombok
 * accessors. validate() stops at the first missing required value, or at a window whose end
 * precedes its start, by throwing a VoteException; every failure except a missing id also names
 * the field at fault.
 */
package io.lanrara.cms.vote.data;

import io.lanrara.cms.vote.service.exception.VoteErrorType;
import io.lanrara.cms.vote.service.exception.VoteException;
import io.lanrara.common.util.LocalDateTimeUtil;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * <p>
 * 투표 수정 Form
 * </p>
 */

@Data
@NoArgsConstructor
@AllArgsConstructor
public class VoteUpdateForm implements Serializable {

    protected Long id;
    protected String name;
    protected String description;
    protected String[] tags;
    /**
     * Held as a plain String; validate checks only that it is present, not that it names a known
     * vote type.
     */
    protected String voteType;
    protected boolean enableRetry;
    protected boolean openVote;
    protected boolean openScoreOnVote;
    protected LocalDateTime availableAt;
    protected LocalDateTime availableUntil;

    public VoteUpdateForm withId(Long id) {
        this.id = id;
        return this;
    }

    public VoteUpdateForm withName(String name) {
        this.name = name;
        return this;
    }

    public VoteUpdateForm withDescription(String description) {
        this.description = description;
        return this;
    }

    public VoteUpdateForm withTags(String[] tags) {
        this.tags = tags;
        return this;
    }

    public VoteUpdateForm withVoteType(String voteType) {
        this.voteType = voteType;
        return this;
    }

    public VoteUpdateForm withEnableRetry(boolean enableRetry) {
        this.enableRetry = enableRetry;
        return this;
    }

    public VoteUpdateForm withOpenVote(boolean openVote) {
        this.openVote = openVote;
        return this;
    }

    public VoteUpdateForm withOpenScoreOnVote(boolean openScoreOnVote) {
        this.openScoreOnVote = openScoreOnVote;
        return this;
    }

    public VoteUpdateForm withAvailableAt(LocalDateTime availableAt) {
        this.availableAt = availableAt;
        return this;
    }

    public VoteUpdateForm withAvailableUntil(LocalDateTime availableUntil) {
        this.availableUntil = availableUntil;
        return this;
    }

    /**
     * Checks run in a fixed order and the first failure wins, e.g. a form missing both name and
     * availableAt reports only NAME_REQUIRED. Description, tags and the boolean flags are not
     * checked.
     */
    public void validate() throws Exception {
        if (id == null) {
            // Unlike every later check, this error carries no field name.
            throw new VoteException(VoteErrorType.ID_REQUIRED);
        }
        if (name == null) {
            throw new VoteException("name", VoteErrorType.NAME_REQUIRED);
        }
        if (voteType == null) {
            throw new VoteException("voteType", VoteErrorType.VOTE_TYPE_REQUIRED);
        }
        if (availableAt == null) {
            throw new VoteException("availableAt", VoteErrorType.AVAILABLE_AT_REQUIRED);
        }
        if (availableUntil == null) {
            throw new VoteException("availableUntil", VoteErrorType.AVAILABLE_UNTIL_REQUIRED);
        }
        // Both dates are known to be non-null by this point, and an end that
        // LocalDateTimeUtil.isBefore reports as earlier than the start is rejected.
        if (LocalDateTimeUtil.isBefore(availableUntil, availableAt)) {
            throw new VoteException("availableUntil", VoteErrorType.AVAILABLE_UNTIL_IS_BEFORE);
        }
    }

}
