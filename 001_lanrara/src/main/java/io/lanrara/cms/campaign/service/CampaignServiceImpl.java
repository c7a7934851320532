/*
 * Implements campaign persistence on top of the repositories that CampaignDao exposes for
 * campaigns, applicants, participants and assets. Searches wrap the search form in a
 * SimpleSearchContext. Latest-record lookups take the first element of a latest pageable query.
 * Count queries turn a null result into 0. Multi-table deletes run in one transaction and remove
 * participants first, then applicants, then campaigns.
 */
package io.lanrara.cms.campaign.service;

import io.lanrara.cms.campaign.dao.CampaignDao;
import io.lanrara.cms.campaign.data.CampaignParticipantSearchForm;
import io.lanrara.cms.campaign.data.CampaignSearchForm;
import io.lanrara.cms.campaign.domain.Campaign;
import io.lanrara.cms.campaign.domain.CampaignApplicant;
import io.lanrara.cms.campaign.domain.CampaignAsset;
import io.lanrara.cms.campaign.domain.CampaignParticipant;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.SimpleSearchContext;
import io.lanrara.common.search.data.SimpleSearchRepositoryHelper;
import io.lanrara.common.util.LocalDateTimeUtil;
import io.lanrara.common.util.NumberUtil;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 이 서비스는 캠페인 관련 서비스이다.
 */
@Service("rcmCampaignService")
public class CampaignServiceImpl implements CampaignService {

  /**
   * Every repository is reached through this DAO; the class holds no other state.
   */
  protected final CampaignDao dao;

  public CampaignServiceImpl(CampaignDao dao) {
    this.dao = dao;
  }

  @Override
  public Optional<Campaign> findCampaignById(Long id) {
    return dao.getRepository().findById(id);
  }

  @Override
  public Optional<CampaignParticipant> findCampaignParticipantById(Long id) {
    return dao.getParticipantRepository().findById(id);
  }

  @Override
  public Page<Campaign> getCampaigns(CampaignSearchForm searchForm) {
    SimpleSearchContext simpleSearchContext = new SimpleSearchContext(Campaign.class, searchForm, "categoryType");
    return dao.getRepository().findAll(simpleSearchContext);
  }

  @Override
  public Page<CampaignParticipant> getCampaignParticipants(CampaignParticipantSearchForm searchForm) {
    // Limits participants to the form's campaign by following the path from participant to
    // applicant to campaign id, joined with AND to the form's own conditions.
    SimpleSearchContext simpleSearchContext = new SimpleSearchContext(CampaignParticipant.class, searchForm)
      .addSearchPredicate(ConditionOperatorType.AND, "campaignApplicant.campaign.id", QueryConditionType.EQUAL, searchForm.getCampaignId());
    return dao.getParticipantRepository().findAll(simpleSearchContext);
  }

  @Transactional
  @Override
  public Campaign save(Campaign campaign) {
    return dao.getRepository().save(campaign);
  }

  @Transactional
  @Override
  public CampaignApplicant save(CampaignApplicant applicant) {
    return dao.getApplicantRepository().save(applicant);
  }

  @Transactional
  @Override
  public CampaignParticipant save(CampaignParticipant participant) {
    return dao.getParticipantRepository().save(participant);
  }

  @Transactional
  @Override
  public boolean remove(Campaign... campaigns) {
    // A null or empty array deletes nothing and returns false. Otherwise it returns true without
    // checking how many rows existed; the campaigns' participants and applicants go first.
    if(ArrayUtils.isNotEmpty(campaigns)) {
      // The ids are collected first so the two bulk deletes can match child rows by campaign id.
      List<Long> campaignIds = Arrays.stream(campaigns).map(Campaign::getId).toList();
      // Participants are deleted before applicants, and applicants before campaigns, so no row is
      // left pointing at a deleted parent.
      dao.getParticipantRepository().deleteAllByCampaignIds(campaignIds);
      dao.getApplicantRepository().deleteAllByCampaignIds(campaignIds);
      dao.getRepository().deleteAll(Arrays.asList(campaigns));
      return true;
    }
    return false;
  }

  @Transactional
  @Override
  public boolean removeParticipants(CampaignParticipant... participants) {
    // Same null-or-empty rule as remove; only the participant repository is called.
    if(ArrayUtils.isNotEmpty(participants)){
      dao.getParticipantRepository().deleteAll(Arrays.asList(participants));
      return true;
    }
    return false;
  }

  @Override
  public boolean removeApplicants(CampaignApplicant... applicants) {
    // Returns false for a null or empty array, and true once the list has gone to the repository.
    if(ArrayUtils.isNotEmpty(applicants)){
      dao.getApplicantRepository().deleteAll(Arrays.asList(applicants));
      return true;
    }
    return false;
  }

  @Override
  public CampaignParticipant getLatestCampaignParticipant(Long campaignId, String userId) {
    Pageable pageable = SimpleSearchRepositoryHelper.getLatestPageable();
    // Only the first element of the result is used; a null or empty list gives null instead of
    // throwing.
    List<CampaignParticipant> participants = dao.getParticipantRepository().getLatestParticipant(campaignId, userId, pageable);
    if(CollectionUtils.isEmpty(participants)) return null;
    return participants.get(0);
  }

  @Override
  public Integer getTotalParticipantsCount(Long campaignId) {
    Integer totalCount = dao.getParticipantRepository().getTotalParticipantsCount(campaignId);
    // A null count from the query becomes 0 through the default argument.
    return NumberUtil.getInteger(totalCount, 0);
  }

  @Transactional
  @Override
  public boolean deleteApplicants(Set<String> applicantKeys) {
    try {
      // Participants linked to these applicant keys are deleted before the applicants themselves,
      // within the same transaction.
      dao.getParticipantRepository().deleteAllByApplicantKeys(applicantKeys);
      dao.getApplicantRepository().deleteAllByApplicantKeyIn(applicantKeys);
      return true;
    }
    catch (Exception e){
      // Runtime exceptions are rethrown unchanged, so the transaction rolls back on them. Checked
      // exceptions are wrapped in the unchecked IllegalStateException. The method never returns
      // false.
      if(e instanceof RuntimeException re) throw re;
      throw new IllegalStateException(e);
    }
  }

  @Override
  public CampaignApplicant getLatestCampaignApplicant(Long campaignId, String userId) {
    Pageable pageable = SimpleSearchRepositoryHelper.getLatestPageable();
    List<CampaignApplicant> applicants = dao.getApplicantRepository().getLatestApplicant(campaignId, userId, pageable);
    return CollectionUtils.isEmpty(applicants) ? null : applicants.get(0);
  }

  @Override
  public Integer getAccumulatedParticipantCount(Long campaignId, String userId) {
    CampaignParticipant participant = getLatestCampaignParticipant(campaignId, userId);
    // With no participation on record the result is 0. Otherwise it is the count stored on the
    // newest participation row, unboxed with intValue().
    return participant == null ? 0 : participant.getAccumulatedCount().intValue();
  }

  @Override
  public Integer getTodayTotalParticipantsCount(Long campaignId) {
    // Both day bounds are derived from this single now in the server's default zone, so a call
    // made near midnight still covers only one calendar day.
    LocalDateTime now = LocalDateTime.now();
    Integer todayTotalCount = dao.getParticipantRepository().getTodayTotalParticipantsCount(campaignId, LocalDateTimeUtil.getStartOfDay(now), LocalDateTimeUtil.getEndOfDay(now));
    return NumberUtil.getInteger(todayTotalCount, 0);
  }



  @Override
  public Integer getTotalApplicantsCount(Long campaignId, String userId) {
    // Counts the applicant rows for this campaign and user; a null count becomes 0.
    Integer totalAttemptCount = dao.getApplicantRepository().getTotalApplicantsCount(campaignId, userId);
    return NumberUtil.getInteger(totalAttemptCount, 0);
  }

  @Override
  public Campaign findCampaignByAlias(String alias) {
    // Returns the repository result directly, not wrapped in an Optional as the id lookup is.
    return dao.getRepository().findCampaignByAlias(alias);
  }

  @Override
  public List<CampaignAsset> getCampaignAssets(Long campaignId) {
    return dao.getAssetRepository().getCampaignAssets(campaignId);
  }
}
