/*
 * Exposes vote management under /cms/vote by passing each request straight to VoteManageService
 * and returning its ResponseEntity unchanged. Most routes are declared here with Spring mapping
 * annotations. changeActiveStatus and createVoteExportDataAndGetAssetUrl instead override
 * VoteEndpoint and carry no mapping in this class. Several routes share a path and differ only by
 * HTTP method, or by a literal segment set against a {voteId} variable.
 */
package io.lanrara.cms.survey.controller;

import io.lanrara.cms.survey.data.VoteCreateForm;
import io.lanrara.cms.survey.data.VoteDTO;
import io.lanrara.cms.survey.data.VoteIdForm;
import io.lanrara.cms.survey.data.VoteParticipantDTO;
import io.lanrara.cms.survey.data.VoteParticipateForm;
import io.lanrara.cms.survey.data.VoteSearchForm;
import io.lanrara.cms.survey.data.VoteUpdateForm;
import io.lanrara.cms.survey.service.VoteManageService;
import io.lanrara.common.transformer.ConditionalExcludeScan;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.VoteEndpoint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@ConditionalExcludeScan
public class VoteController implements VoteEndpoint {
    private static final Logger log = LoggerFactory.getLogger(VoteController.class);

    /**
     * Protected so that subclasses can reach the service.
     */
    protected final VoteManageService voteManageService;

    public VoteController(
            VoteManageService voteManageService
    ) {
        this.voteManageService = voteManageService;
    }

    /**
     * Accepts both GET and POST yet always reads the form from the request body, so a GET caller
     * must send a body for binding to succeed.
     */
    @RequestMapping(value = "/cms/vote", method = {RequestMethod.GET, RequestMethod.POST})
    public ResponseEntity<ResponseListWrapper<VoteDTO, VoteSearchForm>> searchVotes(@RequestBody VoteSearchForm searchForm){
        return voteManageService.searchVotes(searchForm);
    }

    /**
     * Creation uses /cms/vote/add and returns the created VoteDTO, while update and bulk delete
     * reuse /cms/vote with PUT and DELETE.
     */
    @PostMapping("/cms/vote/add")
    public ResponseEntity<ResponseWrapper<VoteDTO>> createVote(@RequestBody VoteCreateForm form){
        return voteManageService.createVote(form);
    }

    @PutMapping("/cms/vote")
    public ResponseEntity<ResponseWrapper<Boolean>> updateVote(@RequestBody VoteUpdateForm form){
        return voteManageService.updateVote(form);
    }

    @DeleteMapping("/cms/vote")
    public ResponseEntity<ResponseWrapper<Boolean>> deleteVotes(@RequestBody VoteIdForm form){
        return voteManageService.deleteVotes(form);
    }

    /**
     * GET /cms/vote/find does not land here, because Spring prefers the literal find segment over
     * the {voteId} pattern and routes it to findVoteByAlias.
     */
    @GetMapping("/cms/vote/{voteId}")
    public ResponseEntity<ResponseWrapper<VoteDTO>> getVote(@PathVariable Long voteId){
        return voteManageService.findVoteById(voteId);
    }

    @GetMapping("/cms/vote/find")
    public ResponseEntity<ResponseWrapper<VoteDTO>> findVoteByAlias(
            @RequestParam(name = "tenantAlias") String tenantAlias,
            @RequestParam(name = "alias") String alias
    ){
        return voteManageService.getVoteByAlias(tenantAlias, alias);
    }

    /**
     * The participate form is forwarded as is; this controller adds no voter identity.
     */
    @PostMapping("/cms/vote/participate")
    public ResponseEntity<ResponseWrapper<Boolean>> vote(@RequestBody VoteParticipateForm form){
        return voteManageService.vote(form);
    }

    @PutMapping("/cms/vote/{voteId}/close")
    public ResponseEntity<ResponseWrapper<Boolean>> closeVote(@PathVariable Long voteId){
        return voteManageService.closeVote(voteId);
    }

    /**
     * DELETE /cms/vote/close matches closeVotes, not this method, because the literal close
     * segment outranks {voteId}.
     */
    @DeleteMapping("/cms/vote/{voteId}")
    public ResponseEntity<ResponseWrapper<Boolean>> deleteVote(@PathVariable Long voteId){
        return voteManageService.deleteVote(voteId);
    }

    @DeleteMapping("/cms/vote/close")
    public ResponseEntity<ResponseWrapper<Boolean>> closeVotes(@RequestBody VoteIdForm form){
        return voteManageService.closeVotes(form);
    }

    /**
     * Cancel puts the id after a cancel segment, unlike close, which puts it before.
     */
    @PutMapping("/cms/vote/cancel/{voteId}")
    public ResponseEntity<ResponseWrapper<Boolean>> cancelVote(@PathVariable Long voteId){
        return voteManageService.cancelVote(voteId);
    }

    /**
     * Returns a single VoteParticipantDTO from getVoteItemParticipants rather than a list.
     */
    @GetMapping("/cms/vote/{voteId}/participants")
    public ResponseEntity<ResponseWrapper<VoteParticipantDTO>> getParticipants(
            @PathVariable Long voteId
    ){
        return voteManageService.getVoteItemParticipants(voteId);
    }

    /**
     * The route comes from VoteEndpoint; entityId is a String and is forwarded with the active
     * flag.
     */
    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> changeActiveStatus(
            String entityId,
            boolean active
    ) {
        return voteManageService.changeActiveStatus(entityId, active);
    }

    /**
     * Export takes only the DataExportRequest and returns the asset URL string that the service
     * yields.
     */
    @Override
    public ResponseEntity<ResponseWrapper<String>> createVoteExportDataAndGetAssetUrl(DataExportRequest request) {
        return voteManageService.createVoteExportDataAndGetAssetUrl(request);
    }
}
