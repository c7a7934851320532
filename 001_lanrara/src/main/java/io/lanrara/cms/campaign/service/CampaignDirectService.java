/*
 * Serves the campaign client interface in the same process by passing every call straight to the
 * campaign manage service and returning the body of its response. No method adds logic or state.
 * Arguments go through unchanged, and each result is the value that getBody() returns, typed as
 * the wrapper the client interface expects.
 */
package io.lanrara.cms.campaign.service;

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
import io.lanrara.endpoint.cms.CampaignClientService;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

/**
 * The bean exists only when the cms microservice flag or the monolithic flag is true; each flag
 * counts as false when its property is not set.
 */
@ConditionalOnExpression("${platform.config.microservice.cms:false} || ${platform.config.microservice.monolithic:false}")
@Service("rcmCampaignClientService")
public class CampaignDirectService implements CampaignClientService {

  /**
   * The only collaborator; every method below is a one-line delegation to it.
   */
  protected final CampaignManageService service;

  public CampaignDirectService(CampaignManageService service) {
    this.service = service;
  }

  @Override
  public ResponseListWrapper<CampaignDTO, CampaignSearchForm> searchCampaigns(CampaignSearchForm searchForm) {
    return service.searchCampaigns(searchForm).getBody();
  }

  @Override
  public ResponseWrapper<CampaignDTO> viewCampaign(Long id) {
    return service.viewCampaign(id).getBody();
  }

  @Override
  public ResponseWrapper<CampaignDTO> viewCampaignByAlias(String alias) {
    return service.viewCampaignByAlias(alias).getBody();
  }


  @Override
  public ResponseWrapper<Long> createCampaign(CampaignCreateForm form) {
    return service.createCampaign(form).getBody();
  }

  @Override
  public ResponseWrapper<Boolean> updateCampaign(CampaignUpdateForm form) {
    return service.updateCampaign(form).getBody();
  }

  @Override
  public ResponseWrapper<Boolean> deleteCampaigns(MultipleIdForm form) {
    return service.deleteCampaigns(form).getBody();
  }

  /**
   * Takes a boxed Boolean and forwards it unchanged, so null reaches setActive; changeActiveStatus
   * below takes a primitive and so cannot pass null.
   */
  @Override
  public ResponseWrapper<Boolean> setActive(Long campaignId, Boolean active) {
    return service.setActive(campaignId, active).getBody();
  }

  @Override
  public ResponseListWrapper<CampaignParticipantDTO, CampaignParticipantSearchForm> searchParticipants(CampaignParticipantSearchForm searchForm) {
    return service.searchParticipants(searchForm).getBody();
  }

  @Override
  public ResponseWrapper<Boolean> deleteParticipants(Long campaignId, MultipleIdForm form) {
    return service.deleteParticipants(campaignId, form).getBody();
  }

  @Override
  public ResponseWrapper<CampaignParticipantDTO> viewCampaignParticipant(Long campaignId, Long id) {
    return service.viewCampaignParticipant(campaignId, id).getBody();
  }

  /**
   * The one method whose name differs from its target: apply delegates to applyCampaign.
   */
  @Override
  public ResponseWrapper<CampaignApplyResultDTO> apply(Long campaignId) {
    return service.applyCampaign(campaignId).getBody();
  }

  /**
   * Returns the same result type as apply, read for the current user's existing application rather
   * than creating one.
   */
  @Override
  public ResponseWrapper<CampaignApplyResultDTO> viewCurrentApplyResult(Long campaignId) {
    return service.viewCurrentApplyResult(campaignId).getBody();
  }

  /**
   * The manage service returns a String body, which this client-facing method names an asset URL.
   */
  @Override
  public ResponseWrapper<String> createCampaignExportDataAndGetAssetUrl(DataExportRequest request) {
    return service.createCampaignExportDataAndGetAssetUrl(request).getBody();
  }

  /**
   * Both this and setActive are exposed; they reach different methods on the manage service.
   */
  @Override
  public ResponseWrapper<Boolean> changeActiveStatus(Long campaignId, boolean active) {
    return service.changeActiveStatus(campaignId, active).getBody();
  }
}
