/*
 * Declares the campaign operations that the direct client service delegates to. These cover
 * campaign search and editing, participant search and removal, applying to a campaign, and data
 * export. Single results come back in a ResponseData holder and searches in a ResponseListData
 * holder. The interface also inherits the UserMappedService contract.
 */
package io.lanrara.cms.campaign.service;

import io.lanrara.cms.campaign.data.CampaignApplyResultDTO;
import io.lanrara.cms.campaign.data.CampaignCreateForm;
import io.lanrara.cms.campaign.data.CampaignDTO;
import io.lanrara.cms.campaign.data.CampaignParticipantDTO;
import io.lanrara.cms.campaign.data.CampaignParticipantSearchForm;
import io.lanrara.cms.campaign.data.CampaignSearchForm;
import io.lanrara.cms.campaign.data.CampaignUpdateForm;
import io.lanrara.common.user.service.UserMappedService;
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;

/**
 * 이 서비스는 캠페인 관련 서비스이다.
 */
public interface CampaignManageService extends UserMappedService {
  ResponseListData<CampaignDTO, CampaignSearchForm> searchCampaigns(CampaignSearchForm searchForm);
  ResponseData<Long> createCampaign(CampaignCreateForm form);
  ResponseData<Boolean> updateCampaign(CampaignUpdateForm form);
  ResponseData<Boolean> deleteCampaigns(MultipleIdForm form);

  /**
   * The active flag is a boxed Boolean here but a primitive boolean in changeActiveStatus, so only
   * this method can be given null.
   */
  ResponseData<Boolean> setActive(Long campaignId, Boolean active);
  ResponseListData<CampaignParticipantDTO, CampaignParticipantSearchForm> searchParticipants(CampaignParticipantSearchForm searchForm);
  ResponseData<Boolean> deleteParticipants(Long campaignId, MultipleIdForm form);

  ResponseData<CampaignApplyResultDTO> viewCurrentApplyResult(Long campaignId);
  /**
   * Called by the client service's apply method, and it shares its result type with
   * viewCurrentApplyResult.
   */
  ResponseData<CampaignApplyResultDTO> applyCampaign(Long campaignId);
  ResponseData<CampaignParticipantDTO> viewCampaignParticipant(Long campaignId, Long id);
  ResponseData<CampaignDTO> viewCampaign(Long id);
  ResponseData<CampaignDTO> viewCampaignByAlias(String alias);

  ResponseData<String> createCampaignExportDataAndGetAssetUrl(DataExportRequest request);

  /**
   * 캠페인의 활성화 상태를 변경한다.
   */
  ResponseData<Boolean> changeActiveStatus(Long campaignId, boolean active);
}
