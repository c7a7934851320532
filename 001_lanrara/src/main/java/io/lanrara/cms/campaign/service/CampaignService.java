package io.lanrara.cms.campaign.service;

import io.lanrara.cms.campaign.data.CampaignParticipantSearchForm;
import io.lanrara.cms.campaign.data.CampaignSearchForm;
import io.lanrara.cms.campaign.domain.Campaign;
import io.lanrara.cms.campaign.domain.CampaignApplicant;
import io.lanrara.cms.campaign.domain.CampaignAsset;
import io.lanrara.cms.campaign.domain.CampaignParticipant;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.springframework.data.domain.Page;

/**
 * 이 서비스는 캠페인 관련 서비스이다.
 */
public interface CampaignService {
  /**
   * An unknown id gives an empty Optional. The getLatest methods below return null instead when
   * nothing matches.
   */
  Optional<Campaign> findCampaignById(Long id);
  Optional<CampaignParticipant> findCampaignParticipantById(Long id);

  /**
   * 캠페인 검색폼을 기반으로 캠페인리스트를 리턴한다.
   */
  Page<Campaign> getCampaigns(CampaignSearchForm searchForm);
  Page<CampaignParticipant> getCampaignParticipants(CampaignParticipantSearchForm searchForm);
  /**
   * These save overloads are chosen by the argument's static type, which picks the repository. A
   * bare null argument therefore needs a cast to compile.
   */
  Campaign save(Campaign campaign);
  CampaignApplicant save(CampaignApplicant applicant);
  CampaignParticipant save(CampaignParticipant participant);
  /**
   * These return false when given no elements, and then nothing is deleted.
   */
  boolean remove(Campaign... campaigns);
  boolean removeParticipants(CampaignParticipant... participants);
  boolean removeApplicants(CampaignApplicant ... applicants);

  /**
   * 해당 유저의 최신 참가정보를 가져온다.
   */
  CampaignParticipant getLatestCampaignParticipant(Long campaignId, String userId);

  /**
   * 캠페인의 전체 참가자 수를 가져온다.
   */
  Integer getTotalParticipantsCount(Long campaignId);

  /**
   * 캠페인 신청자를 삭제한다.
   */
  boolean deleteApplicants(Set<String> applicantKeys);

  /**
   * 해당 유저의 최신 응모정보를 가져온다.
   */
  CampaignApplicant getLatestCampaignApplicant(Long campaignId, String userId);

  /**
   * 해당 유저의 최신 참가정보에 기록된 누적참가수를 가져온다.
   */
  Integer getAccumulatedParticipantCount(Long campaignId, String userId);

  /**
   * 오늘의 누적참가자수를 가져온다.
   */
  Integer getTodayTotalParticipantsCount(Long campaignId);

  /**
   * Counts applicant records for one user within one campaign, whereas getTotalParticipantsCount
   * counts the whole campaign.
   */
  Integer getTotalApplicantsCount(Long campaignId, String userId);

  /**
   * 캠페인을 가져온다.
   * @param alias 캠페인에 부여된 별칭
   * @return 캠페인
   */
  Campaign findCampaignByAlias(String alias);

  /**
   * 캠페인의 에셋들을 조회한다.
   * @return 캠페인 에셋 리스트
   */
  List<CampaignAsset> getCampaignAssets(Long campaignId);
}
