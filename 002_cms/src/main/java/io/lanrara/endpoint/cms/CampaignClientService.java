/*
 * Declares the campaign operations other services call; searches return a ResponseListWrapper
 * typed by row and form, the rest a ResponseWrapper.
 */
package io.lanrara.endpoint.cms;

import io.lanrara.cms.campaign.data.CampaignApplyResultDTO;
import io.lanrara.cms.campaign.data.CampaignCreateForm;
import io.lanrara.cms.campaign.data.CampaignDTO;
import io.lanrara.cms.campaign.data.CampaignParticipantDTO;
import io.lanrara.cms.campaign.data.CampaignParticipantSearchForm;
import io.lanrara.cms.campaign.data.CampaignSearchForm;
import io.lanrara.cms.campaign.data.CampaignUpdateForm;
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;

/**
 * The campaign service as other services of the platform call it.
 */
public interface CampaignClientService {

    ResponseListWrapper<CampaignDTO, CampaignSearchForm> searchCampaigns(CampaignSearchForm searchForm);

    ResponseWrapper<CampaignDTO> viewCampaign(Long id);

    ResponseWrapper<CampaignDTO> viewCampaignByAlias(String alias);

    /**
     * Answers with a Long rather than the created campaign's DTO.
     */
    ResponseWrapper<Long> createCampaign(CampaignCreateForm form);

    ResponseWrapper<Boolean> updateCampaign(CampaignUpdateForm form);

    ResponseWrapper<Boolean> deleteCampaigns(MultipleIdForm form);

    /**
     * Takes a boxed Boolean that may be null, while changeActiveStatus takes a primitive boolean
     * for the same campaign id and flag.
     */
    ResponseWrapper<Boolean> setActive(Long campaignId, Boolean active);

    ResponseListWrapper<CampaignParticipantDTO, CampaignParticipantSearchForm> searchParticipants(CampaignParticipantSearchForm searchForm);

    /**
     * Participant operations are scoped by campaign id, with ids picked out by a MultipleIdForm or
     * a single id.
     */
    ResponseWrapper<Boolean> deleteParticipants(Long campaignId, MultipleIdForm form);

    ResponseWrapper<CampaignParticipantDTO> viewCampaignParticipant(Long campaignId, Long id);

    /**
     * Only the campaign id is passed, so the applicant is not an argument here.
     */
    ResponseWrapper<CampaignApplyResultDTO> apply(Long campaignId);

    ResponseWrapper<CampaignApplyResultDTO> viewCurrentApplyResult(Long campaignId);

    ResponseWrapper<String> createCampaignExportDataAndGetAssetUrl(DataExportRequest request);

    ResponseWrapper<Boolean> changeActiveStatus(Long campaignId, boolean active);
}
