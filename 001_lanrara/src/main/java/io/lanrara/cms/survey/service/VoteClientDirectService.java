/*
 * Serves VoteClientService by calling VoteManageService directly in the same process, not over the
 * network. Each method forwards its arguments to one manage-service method and returns only the
 * body of that method's response, dropping the HTTP status and headers. Some methods map to
 * differently named operations: getVote to findVoteById, findVoteByAlias to getVoteByAlias, and
 * getParticipants to getVoteItemParticipants.
 */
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
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.VoteClientService;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

/**
 * The bean is created only when the cms or monolithic microservice property is true. Both default
 * to false, so with neither set, no bean of this class exists.
 */
@ConditionalOnExpression("${platform.config.microservice.cms:false} || ${platform.config.microservice.monolithic:false}")
@Service("rcmVoteClientService")
public class VoteClientDirectService implements VoteClientService {

    /**
     * Every call is delegated to this service. This class adds no logic beyond unwrapping
     * responses.
     */
    protected final VoteManageService voteManageService;

    public VoteClientDirectService(VoteManageService voteManageService) {
        this.voteManageService = voteManageService;
    }

    @Override
    public ResponseListWrapper<VoteDTO, VoteSearchForm> searchVotes(VoteSearchForm searchForm) {
        ResponseListData<VoteDTO, VoteSearchForm> response = voteManageService.searchVotes(searchForm);
        // getBody yields the ResponseWrapper that carries the payload, which is what the client
        // interface returns.
        return response.getBody();
    }

    @Override
    public ResponseWrapper<VoteDTO> createVote(VoteCreateForm form) {
        ResponseData<VoteDTO> response = voteManageService.createVote(form);
        return response.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> updateVote(VoteUpdateForm form) {
        ResponseData<Boolean> response = voteManageService.updateVote(form);
        return response.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deleteVotes(VoteIdForm form) {
        ResponseData<Boolean> response = voteManageService.deleteVotes(form);
        return response.getBody();
    }

    @Override
    public ResponseWrapper<VoteDTO> getVote(Long id) {
        ResponseData<VoteDTO> response = voteManageService.findVoteById(id);
        return response.getBody();
    }

    @Override
    public ResponseWrapper<VoteDTO> findVoteByAlias(String tenantAlias, String alias) {
        ResponseData<VoteDTO> response = voteManageService.getVoteByAlias(tenantAlias, alias);
        return response.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> vote(VoteParticipateForm form) {
        // The manage service declares ResponseData here. Assigning it to this ResponseEntity type
        // compiles, which shows ResponseData is a ResponseEntity of ResponseWrapper, so getBody
        // behaves the same as in the other methods.
        ResponseEntity<ResponseWrapper<Boolean>> response = voteManageService.vote(form);
        return response.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> closeVote(Long voteId) {
        ResponseEntity<ResponseWrapper<Boolean>> response = voteManageService.closeVote(voteId);
        return response.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deleteVote(Long voteId) {
        ResponseEntity<ResponseWrapper<Boolean>> response = voteManageService.deleteVote(voteId);
        return response.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> closeVotes(VoteIdForm form) {
        ResponseEntity<ResponseWrapper<Boolean>> response = voteManageService.closeVotes(form);
        return response.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> cancelVote(Long voteId) {
        ResponseEntity<ResponseWrapper<Boolean>> response = voteManageService.cancelVote(voteId);
        return response.getBody();
    }

    @Override
    public ResponseWrapper<VoteParticipantDTO> getParticipants(Long voteId) {
        // The vote id goes to the item-participant query of the manage service.
        ResponseEntity<ResponseWrapper<VoteParticipantDTO>> response = voteManageService.getVoteItemParticipants(voteId);
        return response.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> changeActiveStatus(String entityId, boolean active) {
        ResponseEntity<ResponseWrapper<Boolean>> response = voteManageService.changeActiveStatus(entityId, active);
        return response.getBody();
    }

    @Override
    public ResponseWrapper<String> createVoteExportDataAndGetAssetUrl(DataExportRequest request) {
        // The export request is passed through unchanged, and the body's String payload is
        // returned as produced by the manage service.
        return voteManageService.createVoteExportDataAndGetAssetUrl(request).getBody();
    }
}
