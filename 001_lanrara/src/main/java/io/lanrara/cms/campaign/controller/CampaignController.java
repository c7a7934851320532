/*
 * Exposes campaign management as a REST controller implementing CampaignEndpoint, with every
 * operation delegated to CampaignManageService, which returns the complete ResponseEntity. Covered
 * operations are campaign search, create, view by id or alias, update, bulk delete, activation,
 * participant search, view and delete, applying to a campaign, viewing the current apply result,
 * and building an export whose asset URL is returned. The controller holds no state and adds no
 * checks of its own. Its only work is in two methods, which copy the campaign id argument into the
 * incoming form before delegating, so the service reads the id from the form.
 */
package io.lanrara.cms.campaign.controller;

import io.lanrara.cms.campaign.data.CampaignApplyResultDTO;
import io.lanrara.cms.campaign.data.CampaignCreateForm;
import io.lanrara.cms.campaign.data.CampaignDTO;
import io.lanrara.cms.campaign.data.CampaignParticipantDTO;
import io.lanrara.cms.campaign.data.CampaignParticipantSearchForm;
import io.lanrara.cms.campaign.data.CampaignSearchForm;
import io.lanrara.cms.campaign.data.CampaignUpdateForm;
import io.lanrara.cms.campaign.service.CampaignManageService;
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.CampaignEndpoint;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class CampaignController implements CampaignEndpoint {

    protected final CampaignManageService service;

    public CampaignController(CampaignManageService service) {
        this.service = service;
    }

    @Override
    public ResponseEntity<ResponseListWrapper<CampaignDTO, CampaignSearchForm>> searchCampaigns(CampaignSearchForm searchForm) {
        return this.service.searchCampaigns(searchForm);
    }

    @Override
    public ResponseEntity<ResponseWrapper<Long>> createCampaign(CampaignCreateForm form) {
        return this.service.createCampaign(form);
    }

    @Override
    public ResponseEntity<ResponseWrapper<CampaignDTO>> viewCampaign(Long campaignId) {
        return this.service.viewCampaign(campaignId);
    }

    @Override
    public ResponseEntity<ResponseWrapper<CampaignDTO>> viewCampaignByAlias(String alias) {
        return this.service.viewCampaignByAlias(alias);
    }

    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> updateCampaign(Long campaignId, CampaignUpdateForm form) {
        // The campaignId argument overwrites any id the client put in the form body, so an update
        // cannot be redirected to a different campaign through the body.
        form.setId(campaignId);
        return this.service.updateCampaign(form);
    }

    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> deleteCampaigns(MultipleIdForm form) {
        return this.service.deleteCampaigns(form);
    }

    /**
     * Two activation operations sit side by side: setActive takes a Boolean that may be null,
     * while changeActiveStatus takes a primitive boolean, and each calls its own service method.
     */
    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> setActive(Long campaignId, Boolean active) {
        return this.service.setActive(campaignId, active);
    }

    @Override
    public ResponseEntity<ResponseListWrapper<CampaignParticipantDTO, CampaignParticipantSearchForm>> searchParticipants(Long campaignId, CampaignParticipantSearchForm searchForm) {
        // Search results are limited to the campaign named by the argument, whatever campaignId
        // the search form carried.
        searchForm.setCampaignId(campaignId);
        return this.service.searchParticipants(searchForm);
    }

    @Override
    public ResponseEntity<ResponseWrapper<CampaignParticipantDTO>> viewCampaignParticipant(Long campaignId, Long participantId) {
        return this.service.viewCampaignParticipant(campaignId, participantId);
    }

    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> deleteParticipants(Long campaignId, MultipleIdForm form) {
        return this.service.deleteParticipants(campaignId, form);
    }

    /**
     * Only the campaign id is passed here; which user is applying is left to the service.
     */
    @Override
    public ResponseEntity<ResponseWrapper<CampaignApplyResultDTO>> applyCampaign(Long campaignId) {
        return this.service.applyCampaign(campaignId);
    }

    @Override
    public ResponseEntity<ResponseWrapper<CampaignApplyResultDTO>> viewCurrentApplyResult(Long campaignId) {
        return this.service.viewCurrentApplyResult(campaignId);
    }

    @Override
    public ResponseEntity<ResponseWrapper<String>> createCampaignExportDataAndGetAssetUrl(DataExportRequest request) {
        return this.service.createCampaignExportDataAndGetAssetUrl(request);
    }

    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> changeActiveStatus(Long campaignId, boolean active) {
        return this.service.changeActiveStatus(campaignId, active);
    }
}
