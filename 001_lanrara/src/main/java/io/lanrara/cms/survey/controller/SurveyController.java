/*
 * Exposes survey management over HTTP by passing each endpoint straight to SurveyManageService and
 * returning the service's ResponseEntity unchanged. The class declares no request mappings of its
 * own, so routing comes from the SurveyEndpoint methods it overrides. It holds no state beyond the
 * injected service. Any ordering between calls, such as checking isEnablePublish before calling
 * publish, is therefore left to clients and the service.
 */
package io.lanrara.cms.survey.controller;

import io.lanrara.cms.survey.data.SurveyCreateForm;
import io.lanrara.cms.survey.data.SurveyDTO;
import io.lanrara.cms.survey.data.SurveyItemRecordDTO;
import io.lanrara.cms.survey.data.SurveyItemRecordSearchForm;
import io.lanrara.cms.survey.data.SurveyItemResultDTO;
import io.lanrara.cms.survey.data.SurveyResultDTO;
import io.lanrara.cms.survey.data.SurveyResultSubjectiveItemDTO;
import io.lanrara.cms.survey.data.SurveyResultSubjectiveSearchForm;
import io.lanrara.cms.survey.data.SurveySearchForm;
import io.lanrara.cms.survey.data.SurveyUpdateForm;
import io.lanrara.cms.survey.data.SurveyVoteForm;
import io.lanrara.cms.survey.service.SurveyManageService;
import io.lanrara.common.documentation.RestDocument;
import io.lanrara.common.transformer.ConditionalExcludeScan;
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.SurveyEndpoint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RestController;

/**
 * Tags the controller for RestDocument under the CMS project.
 */
@RestDocument(project = "CMS", value = "설문조사")
@RestController
@ConditionalExcludeScan
public class SurveyController implements SurveyEndpoint {
    private static final Logger log = LoggerFactory.getLogger(SurveyController.class);

    private final SurveyManageService surveyManageService;

    public SurveyController(SurveyManageService surveyManageService) {
        this.surveyManageService = surveyManageService;
    }

    @Override
    public ResponseEntity<ResponseListWrapper<SurveyDTO, SurveySearchForm>> searchSurveys(SurveySearchForm searchForm) {
        return surveyManageService.searchSurvey(searchForm);
    }

    @Override
    public ResponseEntity<ResponseWrapper<Long>> createSurvey(SurveyCreateForm form) {
        return surveyManageService.createSurvey(form);
    }

    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> updateSurvey(SurveyUpdateForm form) {
        return surveyManageService.updateSurvey(form);
    }

    /**
     * Bulk delete takes a MultipleIdForm and maps to removeSurveys, while deleteSurvey below
     * removes one survey by id.
     */
    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> deleteSurveys(MultipleIdForm form) {
        return surveyManageService.removeSurveys(form);
    }

    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> deleteSurvey(Long surveyId) {
        return surveyManageService.removeSurvey(surveyId);
    }

    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> closeSurvey(Long surveyId) {
        return surveyManageService.closeSurvey(surveyId);
    }

    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> closeSurveys(MultipleIdForm form) {
        return surveyManageService.closeSurveys(form);
    }

    /**
     * detailView is forwarded unchanged; this controller does not interpret it.
     */
    @Override
    public ResponseEntity<ResponseWrapper<SurveyDTO>> getSurvey(Long id, boolean detailView) {
        return surveyManageService.getSurvey(id, detailView);
    }

    /**
     * Resolves a survey by tenant alias plus survey alias, using the three-argument getSurvey
     * overload instead of an id.
     */
    @Override
    public ResponseEntity<ResponseWrapper<SurveyDTO>> findSurveyByAlias(String tenantAlias, String alias, boolean detailView) {
        return surveyManageService.getSurvey(tenantAlias, alias, detailView);
    }

    /**
     * Voting maps to voteSurvey. The cancelVote below passes only the survey id and no voter.
     */
    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> vote(SurveyVoteForm form) {
        return surveyManageService.voteSurvey(form);
    }

    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> cancelVote(Long surveyId) {
        return surveyManageService.cancelVote(surveyId);
    }

    /**
     * fetchAllRecords is forwarded as given; the per-user item results below take a userId
     * instead.
     */
    @Override
    public ResponseEntity<ResponseWrapper<SurveyResultDTO>> getResult(Long surveyId, boolean fetchAllRecords) {
        return surveyManageService.getResult(surveyId, fetchAllRecords);
    }

    @Override
    public ResponseEntity<ResponseListWrapper<SurveyItemResultDTO, DefaultSearchForm>> getResults(Long surveyId, String userId) {
        return surveyManageService.getResults(surveyId, userId);
    }

    /**
     * Only the search form is passed to the service; the surveyId argument is not used in this
     * method.
     */
    @Override
    public ResponseEntity<ResponseListWrapper<SurveyResultSubjectiveItemDTO, SurveyResultSubjectiveSearchForm>> getSubjectiveResults(Long surveyId, SurveyResultSubjectiveSearchForm searchForm) {
        return surveyManageService.getSubjectiveResults(searchForm);
    }

    /**
     * Returns the service's yes or no answer on whether the survey can be published; publish below
     * carries out the action.
     */
    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> isEnablePublish(Long surveyId) {
        return surveyManageService.isEnablePublish(surveyId);
    }

    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> isEnableClose(Long surveyId) {
        return surveyManageService.isEnableClose(surveyId);
    }

    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> publish(Long surveyId) {
        return surveyManageService.publish(surveyId);
    }

    /**
     * entityId arrives as a String rather than a Long survey id, and is passed with the active
     * flag to changeActiveStatus.
     */
    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> changeSurveyActiveStatus(String entityId, boolean active) {
        return surveyManageService.changeActiveStatus(entityId, active);
    }

    /**
     * As with the subjective results, the surveyId argument is not forwarded; the service sees
     * only the search form.
     */
    @Override
    public ResponseEntity<ResponseListWrapper<SurveyItemRecordDTO, SurveyItemRecordSearchForm>> searchSurveyItemRecords(Long surveyId, SurveyItemRecordSearchForm searchForm) {
        return surveyManageService.searchSurveyItemRecords(searchForm);
    }

    /**
     * Builds an export of item records from the request alone and returns the asset URL string
     * that the service produces.
     */
    @Override
    public ResponseEntity<ResponseWrapper<String>> createSurveyItemRecordExportDataAndGetAssetUrl(Long surveyId, DataExportRequest request) {
        return surveyManageService.createSurveyItemRecordExportDataAndGetAssetUrl(request);
    }

}
