/*
 * Declares the vote operations the CMS works with: searching, lookup by id or by tenant alias and
 * alias, creating, updating, casting a vote for an item, closing, cancelling, deleting and listing
 * participants. Single results come back in ResponseData and search results in ResponseListData.
 */
package io.lanrara.cms.vote.service;

import io.lanrara.cms.vote.data.VoteCreateForm;
import io.lanrara.cms.vote.data.VoteDTO;
import io.lanrara.cms.vote.data.VoteIdForm;
import io.lanrara.cms.vote.data.VoteParticipantDTO;
import io.lanrara.cms.vote.data.VoteSearchForm;
import io.lanrara.cms.vote.data.VoteUpdateForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;

public interface VoteManageService {
    ResponseListData<VoteDTO, VoteSearchForm> searchVotes(final VoteSearchForm searchForm);

    ResponseData<VoteDTO> getVoteByAlias(final String tenantAlias, final String alias);

    ResponseData<VoteDTO> findVoteById(final Long id);

    ResponseData<VoteDTO> createVote(final VoteCreateForm voteCreateForm);

    ResponseData<Boolean> updateVote(final VoteUpdateForm voteUpdateForm);

    ResponseData<Boolean> vote(final Long voteId, final Long voteItemId);

    ResponseData<Boolean> closeVote(final Long voteId);

    ResponseData<Boolean> deleteVote(final Long voteId);

    /**
     * Takes the same VoteIdForm type as closeVotes to act on a batch of votes.
     */
    ResponseData<Boolean> deleteVotes(final VoteIdForm voteDeleteForm);

    ResponseData<Boolean> closeVotes(final VoteIdForm voteCloseForm);

    ResponseData<Boolean> cancelVote(final Long voteItemId);

    ResponseData<VoteParticipantDTO> getVoteItemParticipants(final Long voteItemId);
}
