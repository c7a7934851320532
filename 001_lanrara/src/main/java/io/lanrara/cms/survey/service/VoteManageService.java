package io.lanrara.cms.survey.service;

import io.lanrara.cms.survey.data.VoteCreateForm;
import io.lanrara.cms.survey.data.VoteDTO;
import io.lanrara.cms.survey.data.VoteIdForm;
import io.lanrara.cms.survey.data.VoteParticipantDTO;
import io.lanrara.cms.survey.data.VoteParticipateForm;
import io.lanrara.cms.survey.data.VoteSearchForm;
import io.lanrara.cms.survey.data.VoteUpdateForm;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;

/**
 * Every operation returns a response wrapper that carries a status and a body.
 * VoteClientDirectService unwraps these to the body for in-process callers.
 */
public interface VoteManageService {

    /** 전체 투표 조회 */
    ResponseListData<VoteDTO, VoteSearchForm> searchVotes(VoteSearchForm searchForm);

    /**
     * 투표 조회
     *
     * @param tenantAlias 테넌트 식별자
     * @param alias       투표 식별자
     * @return 투표
     */
    ResponseData<VoteDTO> getVoteByAlias(String tenantAlias, String alias);

    /**
     * 투표 조회
     *
     * @param id 투표 PK
     * @return 투표
     */
    ResponseData<VoteDTO> findVoteById(Long id);

    /**
     * 투표 생성
     *
     * @param form 생성 폼
     * @return 투표 데이터
     */
    ResponseData<VoteDTO> createVote(VoteCreateForm form);

    /** 투표 수정 */
    ResponseData<Boolean> updateVote(VoteUpdateForm form);

    /** 투표 참여 */
    ResponseData<Boolean> vote(VoteParticipateForm form);

    ResponseData<Boolean> isVote(Long voteId);

    ResponseData<Boolean> closeVote(Long voteId);

    ResponseData<Boolean> deleteVote(Long voteId);

    /**
     * This is the bulk form of deleteVote, taking its ids from a VoteIdForm.
     */
    ResponseData<Boolean> deleteVotes(VoteIdForm form);

    /**
     * This is the bulk form of closeVote, taking its ids from a VoteIdForm.
     */
    ResponseData<Boolean> closeVotes(VoteIdForm form);

    ResponseData<Boolean> cancelVote(Long voteId);

    ResponseData<VoteParticipantDTO> getVoteItemParticipants(Long voteId);

    /**
     * Here the entity id is a String, while every other operation takes Long ids.
     */
    ResponseData<Boolean> changeActiveStatus(String entityId, boolean active);

    ResponseData<String> createVoteExportDataAndGetAssetUrl(DataExportRequest request);

}
