/*
 * Declares survey operations as direct calls that return the same wrappers as SurveyEndpoint. They
 * manage surveys one at a time or in bulk, read a survey by id or by tenant and alias, vote and
 * cancel votes, and report results and subjective answers. They also check whether a survey can be
 * published or closed, set its active status, and search and export answer records. Calls on one
 * survey take its Long id, while bulk calls take a MultipleIdForm.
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

/**
 * The survey service as other services of the platform call it.
 */
public interface SurveyClientService {

    ResponseListWrapper<SurveyDTO, SurveySearchForm> searchSurveys(SurveySearchForm searchForm);

    ResponseWrapper<Long> createSurvey(SurveyCreateForm form);

    /**
     * There is no id argument, and the PUT route also takes none and reads everything from its
     * body.
     */
    ResponseWrapper<Boolean> updateSurvey(SurveyUpdateForm form);

    ResponseWrapper<Boolean> deleteSurveys(MultipleIdForm form);

    /**
     * Single-survey delete takes a bare Long, while deleteSurveys takes a MultipleIdForm.
     */
    ResponseWrapper<Boolean> deleteSurvey(Long surveyId);

    ResponseWrapper<Boolean> closeSurvey(Long surveyId);

    ResponseWrapper<Boolean> closeSurveys(MultipleIdForm form);

    /**
     * detailView has no default here, while the route makes it false when the query omits it.
     */
    ResponseWrapper<SurveyDTO> getSurvey(Long id, boolean detailView);

    ResponseWrapper<SurveyDTO> findSurveyByAlias(String tenantAlias, String alias, boolean detailView);

    ResponseWrapper<Boolean> vote(SurveyVoteForm form);

    ResponseWrapper<Boolean> cancelVote(Long surveyId);

    /**
     * fetchAllRecords must be given here, while the route defaults it to false.
     */
    ResponseWrapper<SurveyResultDTO> getResult(Long surveyId, boolean fetchAllRecords);

    /**
     * The route declares userId optional, and the result is a page typed with DefaultSearchForm.
     */
    ResponseListWrapper<SurveyItemResultDTO, DefaultSearchForm> getResults(Long surveyId, String userId);

    /**
     * Takes only the search form, while the route also takes surveyId from its path.
     */
    ResponseListWrapper<SurveyResultSubjectiveItemDTO, SurveyResultSubjectiveSearchForm> getSubjectiveResults(SurveyResultSubjectiveSearchForm searchForm);

    ResponseWrapper<Boolean> isEnablePublish(Long id);

    ResponseWrapper<Boolean> isEnableClose(Long id);

    ResponseWrapper<Boolean> publish(Long id);

    /**
     * Keyed by a String entityId rather than the Long survey id used by the other single-survey
     * calls.
     */
    ResponseWrapper<Boolean> changeActiveStatus(String entityId, boolean active);

    ResponseListWrapper<SurveyItemRecordDTO, SurveyItemRecordSearchForm> searchSurveyItemRecords(SurveyItemRecordSearchForm searchForm);

    /**
     * Takes only the DataExportRequest, while the route also takes surveyId from its path.
     */
    ResponseWrapper<String> createSurveyItemRecordExportDataAndGetAssetUrl(DataExportRequest request);
}
