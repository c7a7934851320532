/*
 * Serves SurveyClientService by calling SurveyManageService in the same process instead of over
 * the network. Each method forwards its arguments unchanged to one manage-service call and returns
 * that result's getBody(), which turns the ResponseData or ResponseListData into the matching
 * ResponseWrapper or ResponseListWrapper. Where the client names differ, the mapping is fixed
 * here: delete goes to remove, vote goes to voteSurvey, and findSurveyByAlias goes to the alias
 * overload of getSurvey.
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
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.SurveyClientService;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

/**
 * The bean exists only when the cms microservice flag or the monolithic flag is true; both default
 * to false, so with neither set no bean named rcmSurveyClientService is created here.
 */
@ConditionalOnExpression("${platform.config.microservice.cms:false} || ${platform.config.microservice.monolithic:false}")
@Service("rcmSurveyClientService")
public class SurveyClientDirectService implements SurveyClientService {

    /**
     * Local manage service; every call in this class goes through it.
     */
    private final SurveyManageService client;

    public SurveyClientDirectService(SurveyManageService client) {
        this.client = client;
    }

    @Override
    public ResponseListWrapper<SurveyDTO, SurveySearchForm> searchSurveys(SurveySearchForm searchForm) {
        // Passes the same form object through; paging and filters are handled entirely by the
        // manage service.
        return client.searchSurvey(searchForm).getBody();
    }

    @Override
    public ResponseWrapper<Long> createSurvey(SurveyCreateForm form) {
        return client.createSurvey(form).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> updateSurvey(SurveyUpdateForm form) {
        return client.updateSurvey(form).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deleteSurveys(MultipleIdForm form) {
        // The bulk delete goes to removeSurveys with the same MultipleIdForm.
        return client.removeSurveys(form).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deleteSurvey(Long surveyId) {
        // The single-id delete goes to removeSurvey.
        return client.removeSurvey(surveyId).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> closeSurvey(Long surveyId) {
        return client.closeSurvey(surveyId).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> closeSurveys(MultipleIdForm form) {
        return client.closeSurveys(form).getBody();
    }

    @Override
    public ResponseWrapper<SurveyDTO> getSurvey(Long id, boolean detailView) {
        return client.getSurvey(id, detailView).getBody();
    }

    @Override
    public ResponseWrapper<SurveyDTO> findSurveyByAlias(String tenantAlias, String alias, boolean detailView) {
        // Goes to the three-argument getSurvey overload, which looks the survey up by tenant alias
        // plus alias instead of by numeric id.
        return client.getSurvey(tenantAlias, alias, detailView).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> vote(SurveyVoteForm form) {
        // Voting maps to voteSurvey; the form carries everything needed.
        return client.voteSurvey(form).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> cancelVote(Long surveyId) {
        return client.cancelVote(surveyId).getBody();
    }

    @Override
    public ResponseWrapper<SurveyResultDTO> getResult(Long surveyId, boolean fetchAllRecords) {
        // fetchAllRecords is passed through untouched to choose how much record data the result
        // holds.
        return client.getResult(surveyId, fetchAllRecords).getBody();
    }

    @Override
    public ResponseListWrapper<SurveyItemResultDTO, DefaultSearchForm> getResults(Long surveyId, String userId) {
        // userId is passed through, so results can be narrowed to one participant.
        return client.getResults(surveyId, userId).getBody();
    }

    @Override
    public ResponseListWrapper<SurveyResultSubjectiveItemDTO, SurveyResultSubjectiveSearchForm> getSubjectiveResults(SurveyResultSubjectiveSearchForm searchForm) {
        return client.getSubjectiveResults(searchForm).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> isEnablePublish(Long id) {
        return client.isEnablePublish(id).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> isEnableClose(Long id) {
        return client.isEnableClose(id).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> publish(Long id) {
        return client.publish(id).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> changeActiveStatus(String entityId, boolean active) {
        // The entity id is a String here, unlike the Long ids used elsewhere, and is passed
        // through as is.
        return client.changeActiveStatus(entityId, active).getBody();
    }

    @Override
    public ResponseListWrapper<SurveyItemRecordDTO, SurveyItemRecordSearchForm> searchSurveyItemRecords(SurveyItemRecordSearchForm searchForm) {
        return client.searchSurveyItemRecords(searchForm).getBody();
    }

    @Override
    public ResponseWrapper<String> createSurveyItemRecordExportDataAndGetAssetUrl(DataExportRequest request) {
        // Returns the String body from the export call unchanged.
        return client.createSurveyItemRecordExportDataAndGetAssetUrl(request).getBody();
    }
}
