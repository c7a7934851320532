/*
 * Serves the CMS vote client interface by calling VoteManageService directly in the same process.
 * Each of the twelve overridden methods passes its arguments unchanged to one manage-service
 * method and returns only the body of the ResponseData or ResponseListData that comes back. No
 * state is kept between calls apart from the injected service, and no call order is required.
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
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.CmsVoteClientService;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

/**
 * The bean is named rcmCmsVoteClientService and is created only when
 * platform.config.microservice.cms or platform.config.microservice.monolithic is true. Both
 * default to false, so with neither property set no bean of this class exists.
 */
@Service("rcmCmsVoteClientService")
@ConditionalOnExpression("${platform.config.microservice.cms:false} || ${platform.config.microservice.monolithic:false}")
public class CmsVoteClientDirectService implements CmsVoteClientService {
    /**
     * Set once by the constructor and never reassigned; every method delegates to it.
     */
    protected final VoteManageService voteManageService;

    @Override
    public ResponseListWrapper<VoteDTO, VoteSearchForm> searchVotes(final VoteSearchForm searchForm) {
        ResponseListData<VoteDTO, VoteSearchForm> response = this.voteManageService.searchVotes(searchForm);

        // getBody() pulls out the wrapper that is returned, so anything else the ResponseData
        // carries never reaches the caller. A null response from the manage service would throw
        // NullPointerException here, and every method below repeats this step.
        return response.getBody();
    }

    @Override
    public ResponseWrapper<VoteDTO> createVote(final VoteCreateForm form) {
        ResponseData<VoteDTO> response = this.voteManageService.createVote(form);

        return response.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> updateVote(final VoteUpdateForm form) {
        ResponseData<Boolean> response = this.voteManageService.updateVote(form);

        return response.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deleteVotes(final VoteIdForm form) {
        ResponseData<Boolean> response = this.voteManageService.deleteVotes(form);

        return response.getBody();
    }

    @Override
    public ResponseWrapper<VoteDTO> getVote(final Long id) {
        // getVote is served by findVoteById, since the method names differ between the two
        // interfaces.
        ResponseData<VoteDTO> response = this.voteManageService.findVoteById(id);

        return response.getBody();
    }

    @Override
    public ResponseWrapper<VoteDTO> findVoteByAlias(final String tenantAlias, final String alias) {
        // The arguments keep their order: tenantAlias first, then alias.
        ResponseData<VoteDTO> response = this.voteManageService.getVoteByAlias(tenantAlias, alias);

        return response.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> vote(final Long voteId, final Long voteItemId) {
        ResponseData<Boolean> response = this.voteManageService.vote(voteId, voteItemId);

        return response.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> closeVote(final Long voteId) {
        ResponseData<Boolean> response = this.voteManageService.closeVote(voteId);

        return response.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deleteVote(final Long voteId) {
        ResponseData<Boolean> response = this.voteManageService.deleteVote(voteId);

        return response.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> closeVotes(final VoteIdForm form) {
        ResponseData<Boolean> response = this.voteManageService.closeVotes(form);

        return response.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> cancelVote(final Long voteId) {
        // The voteId received here is passed on as the manage service's voteItemId parameter.
        ResponseData<Boolean> response = this.voteManageService.cancelVote(voteId);

        return response.getBody();
    }

    @Override
    public ResponseWrapper<VoteParticipantDTO> getParticipants(final Long voteId) {
        // getParticipants maps onto getVoteItemParticipants, again with voteId passed unchanged.
        ResponseData<VoteParticipantDTO> response = this.voteManageService.getVoteItemParticipants(voteId);

        return response.getBody();
    }

    /**
     * As the only constructor, it is what Spring uses to supply VoteManageService.
     */
    public CmsVoteClientDirectService(final VoteManageService voteManageService) {
        this.voteManageService = voteManageService;
    }
}
