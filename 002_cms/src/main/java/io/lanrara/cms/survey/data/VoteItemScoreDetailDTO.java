/*
 * Extends an item's score record with whether the vote is open and the ids of its participants.
 * Equality ignores inherited fields, and the all-args constructor takes only openVote and
 * participants.
 */
package io.lanrara.cms.survey.data;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class VoteItemScoreDetailDTO extends VoteItemScoreDTO {
    protected boolean openVote;
    protected List<String> participants;

    {
        participants = new ArrayList<>();
    }

    public VoteItemScoreDetailDTO withParticipants(List<String> participants) {
        this.participants = participants;
        return this;
    }

    /**
     * Empties the held list in place, and that is the same list object given to withParticipants.
     */
    public void clearParticipants() {
        this.participants.clear();
    }

    public VoteItemScoreDetailDTO withOpenVote(boolean openVote) {
        this.openVote = openVote;
        return this;
    }

    public boolean isOpenVote() {
        return openVote;
    }

}
