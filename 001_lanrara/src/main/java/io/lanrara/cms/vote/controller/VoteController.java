/*
 * Exposes vote management and voting endpoints under /cms/vote. Every handler passes its path,
 * query or body values straight to VoteManageService and returns the ResponseEntity the service
 * builds, unchanged. The endpoints fall into the management and participation stages named in the
 * RestEndpoint annotations. The class holds no state beyond the injected service and a logger.
 * Several paths share a prefix, and Spring's rule that a literal path segment outranks a path
 * variable decides which handler gets a request.
 */
package io.lanrara.cms.vote.controller;

import io.lanrara.cms.vote.data.VoteCreateForm;
import io.lanrara.cms.vote.data.VoteDTO;
import io.lanrara.cms.vote.data.VoteIdForm;
import io.lanrara.cms.vote.data.VoteParticipantDTO;
import io.lanrara.cms.vote.data.VoteSearchForm;
import io.lanrara.cms.vote.data.VoteUpdateForm;
import io.lanrara.cms.vote.service.VoteManageService;
import io.lanrara.common.documentation.RestDocument;
import io.lanrara.common.documentation.RestEndpoint;
import io.lanrara.common.transformer.ConditionalExcludeScan;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.CmsVoteEndpoint;

import lombok.RequiredArgsConstructor;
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

@RestDocument(project = "CMS", value = "설문")
@RestController
@ConditionalExcludeScan
@RequiredArgsConstructor
public class VoteController implements CmsVoteEndpoint {
    /**
     * The only collaborator. The handlers hold no logic of their own, so each response, status
     * included, is whatever this service returns.
     */
    protected final VoteManageService voteManageService;

    private static final Logger log = LoggerFactory.getLogger(VoteController.class);

    /**
     * Registered for both GET and POST, yet both read the criteria from the request body. Since
     * RequestBody is required by default, a request of either method without a body is rejected.
     */
    @RestEndpoint(stage = "설문 관리", value = "설문 검색", description = "설문 검색 결과를 리턴한다.")
    @RequestMapping(value = "/cms/vote", method = {RequestMethod.GET, RequestMethod.POST})
    public ResponseEntity<ResponseListWrapper<VoteDTO, VoteSearchForm>> searchVotes(@RequestBody VoteSearchForm searchForm) {
        return this.voteManageService.searchVotes(searchForm);
    }

    @RestEndpoint(stage = "설문 관리", value = "설문 등록", description = "설문 등록 정보를 VoteCreateForm 으로 전송한다.")
    @PostMapping("/cms/vote/add")
    public ResponseEntity<ResponseWrapper<VoteDTO>> createVote(@RequestBody VoteCreateForm form) {
        return this.voteManageService.createVote(form);
    }

    @RestEndpoint(stage = "설문 관리", value = "설문 내용 변경", description = "설문 정보를 변경한다.")
    @PutMapping("/cms/vote")
    public ResponseEntity<ResponseWrapper<Boolean>> updateVote(@RequestBody VoteUpdateForm form) {
        return this.voteManageService.updateVote(form);
    }

    @RestEndpoint(stage = "설문 관리", value = "설문 복수 삭제", description = "VoteIdForm 을 이용해 복수의 설문 정보를 삭제한다.")
    @DeleteMapping("/cms/vote")
    public ResponseEntity<ResponseWrapper<Boolean>> deleteVotes(@RequestBody VoteIdForm form) {
        return this.voteManageService.deleteVotes(form);
    }

    /**
     * GET /cms/vote/find never reaches this handler: the literal find segment makes
     * findVoteByAlias the closer match than the id variable.
     */
    @RestEndpoint(stage = "설문 관리", value = "설문 조회", description = "설문 정보를 조회한다. 이미 진행 중이거나 진행 완료된 경우 설문 통계 정보도 함께 제공한다.")
    @GetMapping("/cms/vote/{id}")
    public ResponseEntity<ResponseWrapper<VoteDTO>> getVote(@PathVariable Long id) {
        return this.voteManageService.findVoteById(id);
    }

    /**
     * Both query parameters are required, so a request missing either one is rejected before the
     * service runs.
     */
    @RestEndpoint(stage = "설문 관리", value = "설문 조회(2)", description = "alias 를 이용해 설문 정보를 조회한다.")
    @GetMapping("/cms/vote/find")
    public ResponseEntity<ResponseWrapper<VoteDTO>> findVoteByAlias(@RequestParam(name = "tenantAlias") String tenantAlias, @RequestParam(name = "alias") String alias) {
        return this.voteManageService.getVoteByAlias(tenantAlias, alias);
    }

    /**
     * This path has two variable segments after /cms/vote, so this POST does not clash with
     * /cms/vote/add, which has only one.
     */
    @RestEndpoint(stage = "설문 참여", value = "설문 투표", description = "설문에 참여한다. 설문의 설정이 enableRetry = true 인 경우 동일 설문에 재투표가 가능하다. 단, 설문 진행 기간 내인 경우에만 가능.")
    @PostMapping("/cms/vote/{voteId}/{voteItemId}")
    public ResponseEntity<ResponseWrapper<Boolean>> vote(@PathVariable Long voteId, @PathVariable Long voteItemId){
        return this.voteManageService.vote(voteId, voteItemId);
    }

    /**
     * Closing a single vote uses PUT on /cms/vote/{voteId}/close, while closing several votes uses
     * DELETE on /cms/vote/close with the ids in the body.
     */
    @RestEndpoint(stage = "설문 관리", value = "설문 일시 종료", description = "진행 중인 설문을 일시 종료한다. active 만 false 가 되므로 실제로 삭제되는 것은 아니며 언제든 다시 재개할 수 있다. 단, 설문 진행 기간이 만료된 경우에는 재개할 수 없다.")
    @PutMapping("/cms/vote/{voteId}/close")
    public ResponseEntity<ResponseWrapper<Boolean>> closeVote(@PathVariable Long voteId){
        return this.voteManageService.closeVote(voteId);
    }

    @RestEndpoint(stage = "설문 관리", value = "설문 단일 삭제", description = "등록된 설문을 삭제한다. " +
            "실제 데이터가 사용 불가 형태로 변경된다.")
    @DeleteMapping("/cms/vote/{voteId}")
    public ResponseEntity<ResponseWrapper<Boolean>> deleteVote(@PathVariable Long voteId){
        return this.voteManageService.deleteVote(voteId);
    }

    /**
     * DELETE /cms/vote/close lands here rather than in deleteVote, because the literal close
     * segment outranks the voteId variable. The ids to close come from the body.
     */
    @RestEndpoint(stage = "설문 관리", value = "설문 복수 종료", description = "VoteIdForm 을 이용해 복수의 설문 정보를 일시 종료 처리한다.")
    @DeleteMapping("/cms/vote/close")
    public ResponseEntity<ResponseWrapper<Boolean>> closeVotes(@RequestBody VoteIdForm form) {
        return this.voteManageService.closeVotes(form);
    }

    @RestEndpoint(stage = "설문 참여", value = "투표 철회", description = "설문의 enableRetry 설정이 true 인 경우 참여 했던 설문 투표 기록을 삭제할 수 있다. 아직 설문이 진행 중이라면, 삭제한 후 다시 투표 가능하다.")
    @PutMapping("/cms/vote/cancel/{voteId}")
    public ResponseEntity<ResponseWrapper<Boolean>> cancelVote(@PathVariable Long voteId){
        return this.voteManageService.cancelVote(voteId);
    }

    @RestEndpoint(stage = "설문 관리", value = "설문 문항 별 참여자 정보 조회", description = "각 문항 별로 어떤 회원이 선택했는지 확인한다. 단, "
    + "각 항목의 회원 ID 를 최대 100 개 까지 리턴한다.")
    @GetMapping("/cms/vote/{voteId}/participants")
    public ResponseEntity<ResponseWrapper<VoteParticipantDTO>> getParticipants(@PathVariable Long voteId){
        return this.voteManageService.getVoteItemParticipants(voteId);
    }

}
