/*
 * Carries a vote id and the ids of the chosen vote items for casting a vote, with validate to
 * reject an incomplete request.
 */
package io.lanrara.cms.survey.data;

import io.lanrara.cms.survey.service.exception.VoteErrorType;
import io.lanrara.cms.survey.service.exception.VoteException;

import jakarta.validation.constraints.NotNull;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.collections4.CollectionUtils;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class VoteParticipateForm {

    @NotNull
    protected Long voteId;

    protected List<Long> voteItemIds = new ArrayList<>();

    public VoteParticipateForm withVoteId(Long id) {
        this.voteId = id;
        return this;
    }

    public VoteParticipateForm withVoteItemIds(List<Long> ids) {
        this.voteItemIds = ids;
        return this;
    }

    public void validate() throws Exception {
        if (this.voteId == null) {
            throw new VoteException(VoteErrorType.ID_REQUIRED);
        }

        if (CollectionUtils.isEmpty(this.voteItemIds)) {
            throw new VoteException(VoteErrorType.NO_VOTE_ITEMS);
        }
    }
}
