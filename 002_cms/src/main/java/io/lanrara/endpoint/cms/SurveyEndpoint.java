/*
 * Declares the survey routes under /cms/surveys for Spring MVC, and each returns a ResponseEntity
 * around the response wrappers. Create, update, bulk delete, bulk close, voting and export read
 * JSON bodies, while searches bind their forms from the query string. One survey is addressed by a
 * Long id in the path, except the active-status route, which takes a String entityId, and the
 * alias lookup, which uses query parameters. Boolean flags such as detailView and fetchAllRecords
 * are false when the query leaves them out.
 */
package io.lanrara.endpoint.cms;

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
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Routes of surveys: managing them, taking part, and their results and answer records. The
 * search forms of a survey's routes also take the survey id of the path.
 */
public interface SurveyEndpoint {

    @GetMapping("/cms/surveys")
    ResponseEntity<ResponseListWrapper<SurveyDTO, SurveySearchForm>> searchSurveys(@ModelAttribute SurveySearchForm searchForm);

    @PostMapping("/cms/surveys")
    ResponseEntity<ResponseWrapper<Long>> createSurvey(@RequestBody SurveyCreateForm form);

    /**
     * Update has no path id: the PUT on the collection path reads the whole SurveyUpdateForm body.
     */
    @PutMapping("/cms/surveys")
    ResponseEntity<ResponseWrapper<Boolean>> updateSurvey(@RequestBody SurveyUpdateForm form);

    /**
     * Bulk delete takes its ids in a body, while the single-survey delete below takes the id from
     * the path.
     */
    @DeleteMapping("/cms/surveys")
    ResponseEntity<ResponseWrapper<Boolean>> deleteSurveys(@RequestBody MultipleIdForm form);

    @DeleteMapping("/cms/surveys/{surveyId}")
    ResponseEntity<ResponseWrapper<Boolean>> deleteSurvey(@PathVariable("surveyId") Long surveyId);

    /**
     * PUT /cms/surveys/5/close closes one survey, while PUT /cms/surveys/close goes to the bulk
     * route below.
     */
    @PutMapping("/cms/surveys/{surveyId}/close")
    ResponseEntity<ResponseWrapper<Boolean>> closeSurvey(@PathVariable("surveyId") Long surveyId);

    /**
     * The ids to close come in a MultipleIdForm body, so no id appears in the path.
     */
    @PutMapping("/cms/surveys/close")
    ResponseEntity<ResponseWrapper<Boolean>> closeSurveys(@RequestBody MultipleIdForm form);

    /**
     * detailView is false unless the query sets it, as in GET /cms/surveys/5?detailView=true. GET
     * /cms/surveys/find goes to the alias route, not here, because Spring prefers the literal
     * segment.
     */
    @GetMapping("/cms/surveys/{id}")
    ResponseEntity<ResponseWrapper<SurveyDTO>> getSurvey(@PathVariable("id") Long id,
                                                         @RequestParam(value = "detailView", defaultValue = "false") boolean detailView);

    /**
     * tenantAlias and alias are both required query parameters, and detailView defaults to false.
     */
    @GetMapping("/cms/surveys/find")
    ResponseEntity<ResponseWrapper<SurveyDTO>> findSurveyByAlias(@RequestParam("tenantAlias") String tenantAlias,
                                                                 @RequestParam("alias") String alias,
                                                                 @RequestParam(value = "detailView", defaultValue = "false") boolean detailView);

    /**
     * The path names no survey, unlike cancelVote, which is a DELETE on /{surveyId}/vote.
     */
    @PostMapping("/cms/surveys/vote")
    ResponseEntity<ResponseWrapper<Boolean>> vote(@RequestBody SurveyVoteForm form);

    @DeleteMapping("/cms/surveys/{surveyId}/vote")
    ResponseEntity<ResponseWrapper<Boolean>> cancelVote(@PathVariable("surveyId") Long surveyId);

    /**
     * fetchAllRecords defaults to false, and the result is one SurveyResultDTO, while /results
     * below returns a list of item results.
     */
    @GetMapping("/cms/surveys/{surveyId}/result")
    ResponseEntity<ResponseWrapper<SurveyResultDTO>> getResult(@PathVariable("surveyId") Long surveyId,
                                                               @RequestParam(value = "fetchAllRecords", defaultValue = "false") boolean fetchAllRecords);

    /**
     * userId may be omitted, in which case the handler receives null.
     */
    @GetMapping("/cms/surveys/{surveyId}/results")
    ResponseEntity<ResponseListWrapper<SurveyItemResultDTO, DefaultSearchForm>> getResults(@PathVariable("surveyId") Long surveyId,
                                                                                         @RequestParam(value = "userId", required = false) String userId);

    @GetMapping("/cms/surveys/{surveyId}/subjective-results")
    ResponseEntity<ResponseListWrapper<SurveyResultSubjectiveItemDTO, SurveyResultSubjectiveSearchForm>> getSubjectiveResults(
            @PathVariable("surveyId") Long surveyId, @ModelAttribute SurveyResultSubjectiveSearchForm searchForm);

    /**
     * The publishable and closable routes are GET checks that return a Boolean, while publish
     * below is a PUT on the same survey.
     */
    @GetMapping("/cms/surveys/{surveyId}/publishable")
    ResponseEntity<ResponseWrapper<Boolean>> isEnablePublish(@PathVariable("surveyId") Long surveyId);

    @GetMapping("/cms/surveys/{surveyId}/closable")
    ResponseEntity<ResponseWrapper<Boolean>> isEnableClose(@PathVariable("surveyId") Long surveyId);

    /**
     * The PUT has no body, so the survey id in the path is its only input.
     */
    @PutMapping("/cms/surveys/{surveyId}/publish")
    ResponseEntity<ResponseWrapper<Boolean>> publish(@PathVariable("surveyId") Long surveyId);

    /**
     * The path variable here is a String entityId, not the Long surveyId of its sibling routes,
     * and active is a required query parameter.
     */
    @PutMapping("/cms/surveys/{entityId}/active")
    ResponseEntity<ResponseWrapper<Boolean>> changeSurveyActiveStatus(@PathVariable("entityId") String entityId,
                                                                      @RequestParam("active") boolean active);

    /**
     * Binds the record filters from the query string next to the path surveyId.
     */
    @GetMapping("/cms/surveys/{surveyId}/records")
    ResponseEntity<ResponseListWrapper<SurveyItemRecordDTO, SurveyItemRecordSearchForm>> searchSurveyItemRecords(
            @PathVariable("surveyId") Long surveyId, @ModelAttribute SurveyItemRecordSearchForm searchForm);

    /**
     * The export POST takes the path surveyId together with a DataExportRequest body, and answers
     * with a String.
     */
    @PostMapping("/cms/surveys/{surveyId}/records/export")
    ResponseEntity<ResponseWrapper<String>> createSurveyItemRecordExportDataAndGetAssetUrl(@PathVariable("surveyId") Long surveyId,
                                                                                       @RequestBody DataExportRequest request);
}
