package io.lanrara.cms.survey.data;

import io.lanrara.cms.survey.service.type.VoteType;
import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasAudit;
import io.lanrara.common.jpa.domain.template.presentation.HasAvailableDateTime;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasTags;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.util.LocalDateTimeUtil;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A vote as callers see it: its settings, its choices with their counts, and the number of users
 * who voted. Counts are null where they are hidden from the caller.
 */
@Getter
@Setter
public class VoteDTO implements HasId<VoteDTO>, HasAudit<VoteDTO>, HasAlias<VoteDTO>, HasTenantAlias<VoteDTO>,
        HasNameDescription<VoteDTO>, HasActive<VoteDTO>, HasTags<VoteDTO>, HasAvailableDateTime<VoteDTO>, Serializable {

    private VoteType voteType;
    private boolean enableRetry;
    private boolean enableMultiSelect;
    private Integer enableMultiSelectCount;
    private boolean openVote;
    private boolean openScoreOnVote;
    private Integer totalCount;
    private List<VoteItemDTO> voteItems = new ArrayList<>();

    public VoteDTO withVoteType(VoteType voteType) {
        this.voteType = voteType;
        return this;
    }

    public VoteDTO withEnableRetry(boolean enableRetry) {
        this.enableRetry = enableRetry;
        return this;
    }

    public VoteDTO withEnableMultiSelect(boolean enableMultiSelect) {
        this.enableMultiSelect = enableMultiSelect;
        return this;
    }

    public VoteDTO withEnableMultiSelectCount(Integer enableMultiSelectCount) {
        this.enableMultiSelectCount = enableMultiSelectCount;
        return this;
    }

    public VoteDTO withOpenVote(boolean openVote) {
        this.openVote = openVote;
        return this;
    }

    public VoteDTO withOpenScoreOnVote(boolean openScoreOnVote) {
        this.openScoreOnVote = openScoreOnVote;
        return this;
    }

    public VoteDTO withTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
        return this;
    }

    public VoteDTO addVoteItem(VoteItemDTO voteItem) {
        this.voteItems.add(voteItem);
        return this;
    }

    /**
     * Started (or no start) and not ended (or no end), now.
     */
    public boolean isAvailableNow() {
        return LocalDateTimeUtil.isBetween(getAvailableAt(), getAvailableUntil(), LocalDateTime.now(), true);
    }

    /**
     * Hides the counts: the total and every choice's count become null.
     */
    public void clearVoteCount() {
        this.totalCount = null;
        for (VoteItemDTO item : this.voteItems) {
            item.setCount(null);
        }
    }

    /**
     * Takes the counts of the score; a null score leaves them as they are.
     */
    public void refreshScore(VoteScoreDTO score) {
        if (score == null) {
            return;
        }
        this.totalCount = score.getTotalCount();
        for (VoteItemDTO item : this.voteItems) {
            item.setCount(score.getItemScore(item.getId()));
        }
    }
}
