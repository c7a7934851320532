/*
 * Contract for survey management operations that return ResponseData or ResponseListData
 * envelopes. SurveyClientDirectService calls these methods and unwraps the envelopes with
 * getBody(). The operations cover search, lookup by id or by tenant alias and alias, creation,
 * update, removal, closing, voting, result queries, publishing, activation and record export.
 */
package io.lanrara.cms.survey.service;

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
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;

public interface SurveyManageService {
    ResponseListData<SurveyDTO, SurveySearchForm> searchSurvey(SurveySearchForm searchForm);
    /**
     * detailView is a flag passed by the caller; the tenant-alias overload below takes the same
     * flag.
     */
    ResponseData<SurveyDTO> getSurvey(Long id, boolean detailView);
    /**
     * Looks a survey up by the pair tenant alias plus alias rather than by numeric id.
     */
    ResponseData<SurveyDTO> getSurvey(String tenantAlias, String alias, boolean detailView);
    ResponseData<SurveyDTO> getSurveyDetail(Long id);
    ResponseData<Long> createSurvey(SurveyCreateForm form);
    ResponseData<Boolean> updateSurvey(SurveyUpdateForm form);
    /**
     * Bulk and single removal are separate calls; the bulk form carries several ids.
     */
    ResponseData<Boolean> removeSurveys(MultipleIdForm form);
    ResponseData<Boolean> removeSurvey(Long surveyId);
    ResponseData<Boolean> closeSurvey(Long surveyId);
    ResponseData<Boolean> closeSurveys(MultipleIdForm form);
    ResponseData<Boolean> voteSurvey(SurveyVoteForm form);
    ResponseData<Boolean> cancelVote(Long surveyId);
    /**
     * fetchAllRecords is a caller-chosen flag that decides what the result carries.
     */
    ResponseData<SurveyResultDTO> getResult(Long surveyId, boolean fetchAllRecords);
    /**
     * Takes a userId alongside the survey id and returns a list envelope typed with
     * DefaultSearchForm.
     */
    ResponseListData<SurveyItemResultDTO, DefaultSearchForm> getResults(Long surveyId, String userId);
    ResponseListData<SurveyResultSubjectiveItemDTO, SurveyResultSubjectiveSearchForm> getSubjectiveResults(SurveyResultSubjectiveSearchForm searchForm);
    ResponseData<Boolean> isEnablePublish(Long id);
    ResponseData<Boolean> isEnableClose(Long id);
    ResponseData<Boolean> publish(Long id);
    /**
     * entityId is a String, unlike the Long ids of the other methods.
     */
    ResponseData<Boolean> changeActiveStatus(String entityId, boolean active);
    ResponseListData<SurveyItemRecordDTO, SurveyItemRecordSearchForm> searchSurveyItemRecords(SurveyItemRecordSearchForm searchForm);
    ResponseData<String> createSurveyItemRecordExportDataAndGetAssetUrl(DataExportRequest request);
}
