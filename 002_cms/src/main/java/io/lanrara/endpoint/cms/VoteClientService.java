/*
 * Declares vote operations as direct calls for search, create, update, single and bulk delete and
 * close, lookup by id or by tenant and alias, taking part and cancelling, listing participants,
 * active status and export. The bulk calls take a VoteIdForm rather than the MultipleIdForm used
 * by the survey and popup services.
 */
package io.lanrara.endpoint.cms;

import io.lanrara.cms.survey.data.VoteCreateForm;
import io.lanrara.cms.survey.data.VoteDTO;
import io.lanrara.cms.survey.data.VoteIdForm;
import io.lanrara.cms.survey.data.VoteParticipantDTO;
import io.lanrara.cms.survey.data.VoteParticipateForm;
import io.lanrara.cms.survey.data.VoteSearchForm;
import io.lanrara.cms.survey.data.VoteUpdateForm;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;

/**
 * The vote service as other services of the platform call it.
 */
public interface VoteClientService {

    ResponseListWrapper<VoteDTO, VoteSearchForm> searchVotes(VoteSearchForm searchForm);

    /**
     * Unlike survey creation, which wraps a Long, this call wraps a whole VoteDTO.
     */
    ResponseWrapper<VoteDTO> createVote(VoteCreateForm form);

    ResponseWrapper<Boolean> updateVote(VoteUpdateForm form);

    ResponseWrapper<Boolean> deleteVotes(VoteIdForm form);

    ResponseWrapper<VoteDTO> getVote(Long id);

    ResponseWrapper<VoteDTO> findVoteByAlias(String tenantAlias, String alias);

    /**
     * Taking part uses a VoteParticipateForm, while cancelling takes only the Long vote id.
     */
    ResponseWrapper<Boolean> vote(VoteParticipateForm form);

    ResponseWrapper<Boolean> closeVote(Long voteId);

    ResponseWrapper<Boolean> deleteVote(Long voteId);

    ResponseWrapper<Boolean> closeVotes(VoteIdForm form);

    ResponseWrapper<Boolean> cancelVote(Long voteId);

    ResponseWrapper<VoteParticipantDTO> getParticipants(Long voteId);

    /**
     * Keyed by a String entityId, while the other single-vote calls take a Long voteId.
     */
    ResponseWrapper<Boolean> changeActiveStatus(String entityId, boolean active);

    ResponseWrapper<String> createVoteExportDataAndGetAssetUrl(DataExportRequest request);
}
