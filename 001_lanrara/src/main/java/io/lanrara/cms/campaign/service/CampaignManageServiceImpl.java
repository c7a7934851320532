/*
 * Manages campaigns and the records around them: it lists, creates, edits, deletes and toggles
 * campaigns, lists and removes winners, records a user's application and exports campaigns to a
 * spreadsheet. Persistence goes through CampaignService, while listings switch between Hibernate
 * Search and paged service queries according to DataProviderConfig. An application first checks
 * limits and works out the attempt number. Then, inside a programmatic transaction and an entity
 * lock on the campaign, it re-checks the limits, saves an applicant and, on qualifying attempts, a
 * participant, and passes the result to the extension handler. Public methods catch their
 * exceptions and return them through ResponseHelper instead of throwing.
 */
package io.lanrara.cms.campaign.service;

import io.lanrara.cms.campaign.data.CampaignApplyResultDTO;
import io.lanrara.cms.campaign.data.CampaignCreateForm;
import io.lanrara.cms.campaign.data.CampaignDTO;
import io.lanrara.cms.campaign.data.CampaignParticipantDTO;
import io.lanrara.cms.campaign.data.CampaignParticipantSearchForm;
import io.lanrara.cms.campaign.data.CampaignSearchForm;
import io.lanrara.cms.campaign.data.CampaignUpdateForm;
import io.lanrara.cms.campaign.domain.Campaign;
import io.lanrara.cms.campaign.domain.CampaignApplicant;
import io.lanrara.cms.campaign.domain.CampaignAsset;
import io.lanrara.cms.campaign.domain.CampaignParticipant;
import io.lanrara.cms.campaign.service.exception.CampaignErrorType;
import io.lanrara.cms.campaign.service.exception.CampaignException;
import io.lanrara.cms.campaign.service.extension.CampaignExtensionHandler;
import io.lanrara.cms.campaign.service.extension.CampaignExtensionManager;
import io.lanrara.common.cache.LocalCacheManager;
import io.lanrara.common.configuration.platform.DataProviderConfig;
import io.lanrara.common.entitylock.service.EntityLockHelper;
import io.lanrara.common.event.EventAction;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.jpa.transaction.TransactionHelper;
import io.lanrara.common.search.data.HibernateSearchContext;
import io.lanrara.common.search.data.HibernateSearchResult;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.domain.event.UserEvent;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.util.LocalDateTimeUtil;
import io.lanrara.common.util.RandomUtil;
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.util.type.RandomCharEnumType;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.endpoint.asset.AssetUploadHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.cache.Cache;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.dhatim.fastexcel.BorderStyle;
import org.dhatim.fastexcel.Workbook;
import org.dhatim.fastexcel.Worksheet;
import org.joda.time.LocalDateTime;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;

/**
 * The only state that changes after construction is the two cache references, which are filled the
 * first time their getters run.
 */
@Service("rcmCampaignManageService")
public class CampaignManageServiceImpl implements CampaignManageService {

    /**
     * Lock namespace given to both EntityLockHelper.acquireLock and releaseLock in applyCampaign,
     * each time together with the campaign entity.
     */
    private static final String ENTITY_LOCK_SERVICE_ID = "cms-campaign";

    protected final CampaignService service;

    protected final CampaignExtensionManager extensionManager;

    protected final LocalCacheManager localCacheManager;

    /**
     * Stays null until getCampaignCache first runs, so it is read through that getter rather than
     * directly.
     */
    protected Cache<String, CampaignDTO> campaignCache;

    /**
     * Likewise null until getCampaignApplyResult first runs.
     */
    protected Cache<String, CampaignApplyResultDTO> applyResultCache;

    /**
     * Only stores the injected collaborators; no cache is looked up here, so construction does not
     * touch LocalCacheManager.
     */
    public CampaignManageServiceImpl(CampaignService service,
                                     CampaignExtensionManager extensionManager,
                                     LocalCacheManager localCacheManager) {
        this.service = service;
        this.extensionManager = extensionManager;
        this.localCacheManager = localCacheManager;
    }

    /**
     * Looks up the named cache and creates it only when the manager returns none, then keeps the
     * reference so later calls skip the manager. A cache already registered under this name is
     * reused as it is, without its settings being compared.
     */
    public Cache<String, CampaignDTO> getCampaignCache() {
        if( this.campaignCache == null ){
            Cache<String, CampaignDTO> cache = this.localCacheManager.getCache("campaign-cache");
            if( cache == null ){
                cache = this.localCacheManager
                    .createCache("campaign-cache", 86400, 1000, String.class, CampaignDTO.class);
            }
            this.campaignCache= cache;
        }
        return this.campaignCache;
    }

    /**
     * Same lookup-then-create pattern as getCampaignCache, for a separately named cache holding
     * apply results.
     */
    public Cache<String, CampaignApplyResultDTO> getCampaignApplyResult() {
        if( this.applyResultCache == null ){
            Cache<String, CampaignApplyResultDTO> cache = this.localCacheManager.getCache("campaign-result-cache");
            if( cache == null ){
                cache = this.localCacheManager
                    .createCache("campaign-result-cache", 86400, 1000, String.class, CampaignApplyResultDTO.class);
            }
            this.applyResultCache= cache;
        }
        return this.applyResultCache;
    }

    /**
     * Goes through the getter so the cache exists before the first write.
     */
    protected void put(String key, CampaignDTO dto) {
        getCampaignCache().put(key, dto);
    }

    protected CampaignDTO get(String key) {
        return getCampaignCache().get(key);
    }

    protected void remove(String key) {
        getCampaignCache().remove(key);
    }

    /**
     * A failing cache call is printed and swallowed, so storing a result never throws to the
     * caller.
     */
    protected void putResultCache(String key, CampaignApplyResultDTO dto) {
        try {
            getCampaignApplyResult().put(key, dto);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns null both when the key is absent and when the cache call fails, so a caller cannot
     * tell the two cases apart.
     */
    protected CampaignApplyResultDTO getResultCache(String key) {
        try {
            return getCampaignApplyResult().get(key);
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * As with putResultCache, a failing removal only prints the stack trace.
     */
    protected void removeResultCache(String key) {
        try {
            getCampaignApplyResult().remove(key);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Joins tenant and alias with an underscore, e.g. "t1" and "summer" give "t1_summer".
     */
    protected String getCacheKey(String tenantAlias, String alias){
        return tenantAlias + "_" + alias;
    }

    /**
     * Joins the three parts with underscores, e.g. tenant "t1", campaign 42 and user "u7" give
     * "t1_42_u7".
     */
    protected String getResultCacheKey(String tenantAlias, Long campaignId, String userId){
        return tenantAlias + "_" + campaignId + "_" + userId;
    }

    /**
     * Fills one page from either backend and converts each campaign with build, which also loads
     * its assets, so every row costs one extra asset query. Any exception is stored on the wrapper
     * as an ErrorDTO, and a list response is still returned instead of the exception being thrown.
     */
    @Override
    public ResponseListData<CampaignDTO, CampaignSearchForm> searchCampaigns(CampaignSearchForm searchForm) {
        ResponseListWrapper<CampaignDTO, CampaignSearchForm> list = new ResponseListWrapper(searchForm);
        try {
            List<Campaign> campaigns;
            if(DataProviderConfig.useHibernateSearch()){
                HibernateSearchContext<Campaign, CampaignSearchForm> context = new HibernateSearchContext(Campaign.class, searchForm, "categoryType");
                HibernateSearchResult<Campaign> result = context.getResult();
                list.setTotalPage(result.getTotalPage());
                list.setTotalCount(result.getTotalCount());
                campaigns = result.getResult().hits();
            } else {
                Page<Campaign> pages = this.service.getCampaigns(searchForm);
                list.setTotalPage(pages.getTotalPages());
                list.setTotalCount(pages.getTotalElements());
                campaigns = pages.getContent();
            }
            // emptyIfNull lets a null hit list from either backend produce an empty page instead
            // of failing.
            for(Campaign campaign: CollectionUtils.emptyIfNull(campaigns)){
                CampaignDTO dto = build(campaign);
                list.addListItem(dto);
            }
        }catch(Exception e){
            list.setError(new ErrorDTO(e));
        }
        return ResponseHelper.resultList(list);
    }

    /**
     * The id comes from the entity returned by save. Any failure, including one inside
     * Campaign.create, becomes an error response.
     */
    @Override
    public ResponseData<Long> createCampaign(CampaignCreateForm form) {
        try {
            Campaign campaign = Campaign.create(form);
            campaign = this.service.save(campaign);
            return ResponseHelper.result(campaign.getId());
        }catch(Exception e){
            return ResponseHelper.result(e);
        }
    }

    /**
     * Validation runs before the lookup, so an invalid form fails without reading the campaign,
     * and an unknown id raises NOT_FOUND from getCampaign. Exceptions are caught here and returned
     * as an error response rather than leaving the transactional method.
     */
    @Override
    @Transactional
    public ResponseData<Boolean> updateCampaign(CampaignUpdateForm form) {
        try {
            form.validate();
            Long campaignId = form.getId();
            Campaign campaign = getCampaign(campaignId);
            campaign.update(form);
            campaign = this.service.save(campaign);
            return ResponseHelper.result(campaign != null);
        }catch (Exception e){
            return ResponseHelper.result(e);
        }
    }

    /**
     * Ids that do not resolve are skipped rather than failing the batch. For ids 1, 2 and 99 with
     * 99 unknown, campaigns 1 and 2 are removed and the response is true. NOT_FOUND is raised only
     * when none resolve, and a null or empty id array gives ID_REQUIRED before any lookup.
     */
    @Override
    public ResponseData<Boolean> deleteCampaigns(MultipleIdForm form) {
        try {
            if( ArrayUtils.isEmpty(form.getIds()) ){
                throw new CampaignException(CampaignErrorType.ID_REQUIRED);
            }
            List<Campaign> campaigns = new ArrayList<>();
            for(Long id: form.getIds()){
                try {
                    Campaign campaign = getCampaign(id);
                    if( campaign != null ){
                        campaigns.add(campaign);
                    }
                }catch(Exception ignored){
                }
            }
            if( CollectionUtils.isEmpty(campaigns) ){
                throw new CampaignException(CampaignErrorType.NOT_FOUND);
            }
            // All campaigns that were found go to service.remove in a single call.
            this.service.remove(campaigns.toArray(Campaign[]::new));
            return ResponseHelper.result(true);
        }catch (Exception e){
            return ResponseHelper.result(e);
        }
    }

    /**
     * The Boolean reports whether save returned an entity. changeActiveStatus makes the same
     * change but reports true once save returns.
     */
    @Override
    public ResponseData<Boolean> setActive(Long campaignId, Boolean active) {
        try {
            Campaign campaign = getCampaign(campaignId);
            campaign.setActive(active);
            campaign = this.service.save(campaign);
            return ResponseHelper.result(campaign != null);
        }catch (Exception e){
            return ResponseHelper.result(e);
        }
    }

    /**
     * On the Hibernate Search path the campaign filter is added as an explicit EQUAL predicate on
     * campaignId. On the other path the filtering is left to service.getCampaignParticipants,
     * which gets the same form. Errors are stored on the wrapper, as in searchCampaigns.
     */
    @Override
    public ResponseListData<CampaignParticipantDTO, CampaignParticipantSearchForm> searchParticipants(
            CampaignParticipantSearchForm searchForm) {
        ResponseListWrapper<CampaignParticipantDTO, CampaignParticipantSearchForm> listWrapper =
                new ResponseListWrapper(searchForm);
        try {
            List<CampaignParticipant> participants;
            if( DataProviderConfig.useHibernateSearch() ){
                HibernateSearchContext<CampaignParticipant, CampaignParticipantSearchForm> context =
                        new HibernateSearchContext(CampaignParticipant.class, searchForm);
                context.addSearchPredicate(ConditionOperatorType.AND, "campaignId", QueryConditionType.EQUAL, searchForm.getCampaignId());
                HibernateSearchResult<CampaignParticipant> result = context.getResult();
                listWrapper.setTotalPage(result.getTotalPage());
                listWrapper.setTotalCount(result.getTotalCount());
                participants = result.getResult().hits();
            }else {
                Page<CampaignParticipant> pages = this.service.getCampaignParticipants(searchForm);
                listWrapper.setTotalPage(pages.getTotalPages());
                listWrapper.setTotalCount(pages.getTotalElements());
                participants = pages.getContent();
            }
            for(CampaignParticipant participant: CollectionUtils.emptyIfNull(participants)){
                CampaignParticipantDTO dto = build(participant);
                listWrapper.addListItem(dto);
            }
        } catch (Exception ex){
            listWrapper.setError(new ErrorDTO(ex));
        }
        return ResponseHelper.resultList(listWrapper);
    }

    /**
     * Collects applicant keys, not participant ids: each participant found whose applicant belongs
     * to the given campaign contributes its applicantKey, and the set merges keys shared by
     * several winners. Unknown ids and participants of other campaigns are skipped, and the
     * response is true even when the set ends up empty. The campaign is looked up first, so an
     * unknown campaign id fails with NOT_FOUND before any participant is read.
     */
    @Override
    public ResponseData<Boolean> deleteParticipants(Long campaignId, MultipleIdForm form) {
        try {
            if( ArrayUtils.isEmpty(form.getIds() ) ){
                throw new CampaignException(CampaignErrorType.PARTICIPANT_ID_REQUIRED);
            }
            Campaign campaign = getCampaign(campaignId);
            Set<String> applicantKeys = new HashSet<>();
            for(Long participantId: form.getIds()){
                Optional<CampaignParticipant> optional = this.service.findCampaignParticipantById(participantId);
                if( optional.isPresent() ){
                    CampaignParticipant participant = optional.get();
                    if( participant.getCampaignApplicant().getCampaign().equals(campaign) ) {
                        applicantKeys.add(participant.getApplicantKey());
                    }
                }
            }
            this.service.deleteApplicants(applicantKeys);
            return ResponseHelper.result(true);
        } catch (Exception ex){
            return ResponseHelper.result(ex);
        }
    }

    /**
     * Read-only view of the current user's standing. attemptCount is the latest applicant's
     * currentCount. totalAttemptCount equals it, except for daily campaigns, where it is the
     * user's applicant total from getTotalApplicantsCount. accumulatedCount comes from the latest
     * participant, and participated is true whenever one exists. With no applicant and no
     * participant, every count is 0. Unlike applyCampaign, this method does not check availability
     * dates.
     */
    @Override
    public ResponseData<CampaignApplyResultDTO> viewCurrentApplyResult(Long campaignId) {
        try {
            Campaign campaign = getCampaign(campaignId);
            if (!campaign.isActive()) {
                throw new CampaignException(CampaignErrorType.INACTIVE_CAMPAIGN);
            }
            User user = UserServiceHelper.getCurrentUserData();
            if(user == null){
                throw new CampaignException(CampaignErrorType.USER_NOT_FOUND);
            }
            // 현재 시도 횟수를 가져옴
            CampaignApplicant applicant = this.service.getLatestCampaignApplicant(campaignId, user.getId());
            int totalAttemptCount = 0;
            int attemptCount = 0;
            int accumulatedCount = 0;
            boolean participated = false;
            if( applicant != null ){
                attemptCount = applicant.getCurrentCount();
                totalAttemptCount = attemptCount;
            }
            if( campaign.isDailyCampaign() ){
                totalAttemptCount = this.service.getTotalApplicantsCount(campaignId, user.getId());
            }
            CampaignParticipant participant =
                    this.service.getLatestCampaignParticipant(campaignId, user.getId());
            if( participant != null ){
                participated = true;
                accumulatedCount = participant.getAccumulatedCount();
            }
            return ResponseHelper.result(new CampaignApplyResultDTO()
                    .withCampaignId(campaignId)
                    .withAccumulatedCount(accumulatedCount)
                    .withParticipated(participated)
                    .withTotalAttemptCount(totalAttemptCount)
                    .withAttemptCount(attemptCount));
        }catch (Exception ex){
            return ResponseHelper.result(ex);
        }
    }

    /**
     * Checks the caps on wins in this order: the campaign's total, today's total and the user's own.
     * Answers the user's wins so far.
     */
    private Integer checkParticipateLimits(Campaign campaign, User user) throws CampaignException {
        // A null overall cap skips the total-winners check entirely; the comparison itself is left
        // to campaign.checkMaxApplyCount.
        Integer maxParticipateCount = campaign.getMaxParticipateCount();
        // 총 당첨자 수 체크
        if( maxParticipateCount != null ) {
            Integer totalCount = this.service.getTotalParticipantsCount(campaign.getId());
            campaign.checkMaxApplyCount(totalCount);
        }
        // 일일 총 당첨자 수 체크
        Integer maxParticipateCountPerDay = campaign.getMaxParticipateCountPerDay();
        // A missing daily cap borrows the overall cap, so a campaign limited to 100 winners with
        // no daily cap also allows at most 100 a day. With both caps null the daily check is
        // skipped.
        if( maxParticipateCountPerDay == null ){
            maxParticipateCountPerDay = maxParticipateCount;
        }
        if( maxParticipateCountPerDay != null ){
            Integer todayTotalCount = this.service.getTodayTotalParticipantsCount(campaign.getId());
            // Reaching the cap already rejects: with a cap of 50 and 50 winners today, the next
            // win is refused.
            if( todayTotalCount >= maxParticipateCountPerDay){
                throw new CampaignException(CampaignErrorType.EXCEED_MAX_PARTICIPATE_PER_DAY);
            }
        }

        // 한사람당 최대 응모가능횟수를 가져옴
        Integer maxCountPerUser = campaign.getMaxCountPerUser();
        // 해당 사람이 총 당첨된 횟수를 가져옴
        Integer accumulatedCount = this.service.getAccumulatedParticipantCount(campaign.getId(), user.getId());
        // 새롭게 당첨되기 위해서 총 당첨된 횟수가 최대 응모가능횟수는 초과할 수 없음
        if( accumulatedCount >= maxCountPerUser ) {
            // The same reaching-the-cap rule applies per user: maxCountPerUser 3 with 3 earlier
            // wins rejects the attempt.
            throw new CampaignException(CampaignErrorType.EXCEED_MAX_COUNT_PER_USER);
        }
        // applyCampaign adds 1 to this returned count to number the user's next win.
        return accumulatedCount;
    }

    /**
     * The order of steps matters. Campaign state, the current user and the extension's validation
     * come first. Limits and attempt counts are then computed from reads made without the lock,
     * and only after that is a transaction opened and the campaign locked. Every exception,
     * including one rethrown from the locked section, ends in the outer catch and becomes an error
     * response.
     */
    @Override
    public ResponseData<CampaignApplyResultDTO> applyCampaign(Long campaignId) {
        // Set only after acquireLock returns, so the finally block never releases a lock this call
        // did not obtain, for example when acquireLock itself throws.
        boolean entityLocked = false;
        try {
            Campaign campaign = getCampaign(campaignId);
            if (!campaign.isActive()) {
                throw new CampaignException(CampaignErrorType.INACTIVE_CAMPAIGN);
            }
            // Besides being active, the campaign must pass isAvailableNow before the user is even
            // resolved.
            if (!campaign.isAvailableNow()) {
                throw new CampaignException(CampaignErrorType.NOT_AVAILABLE_NOW);
            }
            User user = UserServiceHelper.getCurrentUserData();
            if(user == null){
                throw new CampaignException(CampaignErrorType.USER_NOT_FOUND);
            }
            // The same proxy validates before any counting and receives the finished result in
            // postApplyCampaign inside the transaction. An exception from that post-processing
            // therefore leads to finalizeTransaction with true, like any other failure in the
            // locked section.
            CampaignExtensionHandler handler = extensionManager.getProxy();
            // 응모하기 전 사전 체크 (응모조건을 만족하지 않으면 Exception 발생)
            handler.validateApplyCampaign(campaign, user);

            // Limits are checked before the lock is taken, using counts read at this moment, and
            // again once it is held.
            Integer accumulatedCount = checkParticipateLimits(campaign, user);
            // 해당 사람이 총 응모한 횟수를 가져옴
            Integer totalAttemptCount = this.service.getTotalApplicantsCount(campaignId, user.getId());
            // 현재 사용자의 가장 최근 응모 결과를 가져옴
            CampaignApplicant applicant = this.service.getLatestCampaignApplicant(campaignId, user.getId());
            // 최대 시도 횟수
            Integer maxAttemptCountPerDay = campaign.getMaxAttemptCountPerDay();
            // 일일 시도 횟수를 소비하지 않는 경우 새 응모가 생성되도록
            Integer dailyAccumulatedApplyCount = null;
            // 데일리 응모가 활성화되어 있고, 이전에 응모한 데이터가 존재하지만, 오늘 응모한 데이터가 아닌 경우에 처리
            if( campaign.isDailyCampaign() && applicant != null &&
                    !applicant.getCreatedAt().toLocalDate().equals(LocalDate.now())) {
                // 현재 응모해야 할 당첨 횟수(연속)가 응모 당첨 조건에 부합하는 경우에만 초기화
                if( campaign.isDailyCampaign() && campaign.getParticipateCount() > 1) {
                    // Only reached for a daily campaign whose latest applicant was created before
                    // today. With participateCount 3, a previous count of 2 made yesterday continues
                    // the streak as 3, while a previous count of 3, or one made before yesterday,
                    // restarts at 1. When participateCount is 1
                    // or less, applicant becomes null instead, so a new key is generated and
                    // counting starts again at 1.
                    Integer participateCount = campaign.getParticipateCount();
                    if( applicant.getCurrentCount() < participateCount
                            && applicant.getCreatedAt().toLocalDate().equals(LocalDate.now().minusDays(1))){
                        // 연속횟수 증가
                        dailyAccumulatedApplyCount = applicant.getCurrentCount() + 1;
                    }else {
                        // 1(+1)부터 초기화
                        dailyAccumulatedApplyCount = 1;
                    }
                }else {
                    // 내일부터 당첨이니까 해당사항 없음. 응모 카운트 초기화
                    applicant = null;
                }
            }

            // Works out the attempt number stored on the new applicant. A streak value, when one
            // was set, is used as it is and bypasses the daily attempt cap. Otherwise the number
            // is the latest applicant's count plus 1, or 1 when there is none: with
            // maxAttemptCountPerDay 3, a previous count of 2 gives 3 and a previous count of 3
            // raises EXCEED_MAX_ATTEMPT_PER_DAY. For a daily campaign whose latest applicant was
            // created today, dailyAccumulatedApplyCount stays null, so today's count is the one
            // incremented.
            Integer currentCount = 0;
            // 일일 응모 횟수 소비안함 옵션 활성화되어 있을 때는 응모 차감을 하지 않음
            if( campaign.isDailyCampaign() && dailyAccumulatedApplyCount != null ) {
                currentCount = dailyAccumulatedApplyCount;
            }else {
                if (applicant != null) {
                    currentCount = applicant.getCurrentCount();
                    // 최대 응모가능횟수를 초과할 수 없음
                    if (
                            maxAttemptCountPerDay != null &&
                            currentCount >= maxAttemptCountPerDay) {
                        throw new CampaignException(CampaignErrorType.EXCEED_MAX_ATTEMPT_PER_DAY);
                    }
                }
                // 최대 응모 가능 횟수가 넘지 않았을 때만 카운팅
                currentCount += 1;
            }
            // The transaction is opened and ended through TransactionHelper: the success path
            // calls finalizeTransaction with false before returning, and the catch calls it with
            // true before rethrowing.
            TransactionStatus transactionStatus = TransactionHelper.createTransaction("APPLY_CAMPAIGN_TRANSACTION", 0);
            try {
                // The instance returned by acquireLock replaces the earlier campaign, so the
                // re-check, the saves and the release below all use it.
                campaign = EntityLockHelper.acquireLock(ENTITY_LOCK_SERVICE_ID, campaign, 5);
                entityLocked = true;
                // Read again under the lock, so both the caps and the accumulatedCount used to
                // number a new win reflect wins saved by other calls since the first check.
                accumulatedCount = checkParticipateLimits(campaign, user);
                // Reusing the latest applicant's key keeps consecutive attempts grouped under one
                // key, which deleteParticipants later deletes by. A null applicant, including one
                // cleared for a new daily period, gets a fresh key from RandomUtil.
                String applicantKey = applicant != null ?
                        applicant.getApplicantKey() :
                        RandomUtil.generateRandomString(RandomCharEnumType.CHARACTER, 10, false);
                // Each attempt saves a new applicant carrying currentCount, and the saved entity's
                // count drives the win check below.
                applicant = CampaignApplicant.create(campaign, user, currentCount, applicantKey);
                applicant = service.save(applicant);
                boolean participated = false;
                // A losing attempt reports the user's wins so far, as read under the lock.
                int participatedCount = accumulatedCount;
                Long currentParticipantId = null;
                int currentApplyCount = applicant.getCurrentCount();
                int participateCount = campaign.getParticipateCount();
                // Wins on exactly the participateCount-th attempt and on every multiple after it.
                // With participateCount 3, counts 3, 6 and 9 win while 4 and 5 do not; with
                // participateCount 1, every attempt wins. The participateCount > 0 guard keeps the
                // modulo from dividing by zero.
                boolean participatedApply =
                        (currentApplyCount == participateCount) ||
                                (currentApplyCount > participateCount && participateCount > 0
                                        && currentApplyCount % participateCount == 0);
                if (participatedApply) {
                    // The next accumulated count is computed from the value read under the lock,
                    // e.g. 2 earlier wins give 3.
                    CampaignParticipant participant = CampaignParticipant.create(applicant, user, accumulatedCount + 1);
                    participant = service.save(participant);
                    participatedCount = participant.getAccumulatedCount();
                    currentParticipantId = participant.getId();
                    participated = true;
                }
                // totalAttemptCount was read before this applicant was saved, so adding 1 counts
                // the current attempt. attemptCount is the number stored on the new applicant.
                CampaignApplyResultDTO result = new CampaignApplyResultDTO()
                        .withCampaignId(campaignId)
                        .withAccumulatedCount(participatedCount)
                        .withParticipated(participated)
                        .withAttemptCount(currentCount)
                        .withCurrentParticipantId(currentParticipantId)
                        .withUser(user)
                        .withTotalAttemptCount(totalAttemptCount + 1);
                // extension 사용해서 사용자 정의 후처리 작업
                handler.postApplyCampaign(result);
                TransactionHelper.finalizeTransaction(transactionStatus, false);
                return ResponseHelper.result(result);
            }catch(Exception e){
                TransactionHelper.finalizeTransaction(transactionStatus, true);
                throw e;
            } finally {
                // The lock is released whether the locked section succeeded or threw, but only
                // when this call acquired it.
                if( entityLocked && campaign != null ){
                    EntityLockHelper.releaseLock(ENTITY_LOCK_SERVICE_ID, campaign);
                }
            }
        }catch(Exception e){
            // The stack trace is printed before conversion, so a failure goes both to standard
            // error and into the response.
            e.printStackTrace();
            return ResponseHelper.result(e);
        }
    }

    /**
     * A participant whose applicant belongs to another campaign is rejected with ID_NOT_MATCHED,
     * so a participant id only resolves under its own campaign.
     */
    @Override
    public ResponseData<CampaignParticipantDTO> viewCampaignParticipant(Long campaignId, Long participantId) {
        try {
            CampaignParticipant participant = getCampaignParticipant(participantId);
            if( !participant.getCampaignApplicant().getCampaignId().equals(campaignId) ){
                throw new CampaignException(CampaignErrorType.ID_NOT_MATCHED);
            }
            return ResponseHelper.result(build(participant));
        }catch (Exception e){
            return ResponseHelper.result(e);
        }
    }

    /**
     * Turns an empty Optional into PARTICIPANT_NOT_FOUND, so callers get a participant or an
     * exception, never null.
     */
    protected CampaignParticipant getCampaignParticipant(Long id) throws CampaignException {
        Optional<CampaignParticipant> optional = this.service.findCampaignParticipantById(id);
        if( optional.isEmpty() ){
            throw new CampaignException(CampaignErrorType.PARTICIPANT_NOT_FOUND);
        }
        return optional.get();
    }

    @Override
    public ResponseData<CampaignDTO> viewCampaign(Long id) {
        try {
            Campaign campaign = getCampaign(id);
            return ResponseHelper.result(build(campaign));
        }catch (Exception e){
            return ResponseHelper.result(e);
        }
    }

    /**
     * The alias lookup returns null rather than an Optional, so this null check is what produces
     * NOT_FOUND.
     */
    @Override
    public ResponseData<CampaignDTO> viewCampaignByAlias(String alias) {
        try {
            Campaign campaign = this.service.findCampaignByAlias(alias);
            if( campaign == null ){
                throw new CampaignException(CampaignErrorType.NOT_FOUND);
            }
            return ResponseHelper.result(build(campaign));
        }catch (Exception e){
            return ResponseHelper.result(e);
        }
    }

    /**
     * Builds an xlsx workbook in memory by paging through searchCampaigns from page 0 until a page
     * comes back empty. It then writes the workbook to a temporary file, uploads it with
     * AssetUploadHelper and returns the string the upload gives back. The page of the caller's
     * search form is changed along the way. A search error stops the export with a
     * CampaignException carrying that error.
     */
    @Override
    public ResponseData<String> createCampaignExportDataAndGetAssetUrl(DataExportRequest request) {
        CampaignSearchForm searchForm = (CampaignSearchForm) request.getSearchForm();
        LinkedHashMap<String, String> properties = request.getProperties();
        try {
            List<String> propertyNames = request.getWrittenProperties("id", "name", "priority", "categoryType", "availableAt", "availableUntil", "createdAt", "active");
            List<String> names = request.getHeaders(propertyNames);
            // The current Joda timestamp names both the workbook and the temporary file's prefix.
            String fileName = "export-campaign-"+ LocalDateTime.now();
            try(ByteArrayOutputStream os = new ByteArrayOutputStream()){
                Workbook wb = new Workbook(os, fileName, "1.0");
                // The sheet is named after today's date. The header style below spans row 0 from
                // column 0 to the last entry of propertyNames.
                Worksheet ws = wb.newWorksheet(org.joda.time.LocalDate.now().toString());
                // 1. create style for header
                ws.range(0, 0, 0, propertyNames.size() - 1).style()
                        .horizontalAlignment("center")
                        .bold()
                        .borderColor("000000")
                        .borderStyle(BorderStyle.THICK)
                        .shadeRows("555555", 1)
                        .fontColor("FFFFFF")
                        .set();

                // 2. 컬럼 헤더 세팅
                int i = 0;
                // Header labels follow the order the data is written in: the id, then the
                // exportable properties that are asked for.
                for(String name: names){
                    // number takes the index before i advances, so headers fill columns 0, 1, 2
                    // and so on, with every header row set to the same height.
                    int number = i++;
                    ws.value(0, number, name);
                    ws.width(number, 10.0);
                    ws.rowHeight(0, 24.0);
                }
                // 3. 데이터 작성
                int page = 0;
                // Row 0 holds the headers, so data starts at row 1 and keeps counting across
                // pages.
                int rowNumber = 1;
                while (true) {
                    // Post-increment requests page 0 first, then 1, 2 and so on; the loop ends
                    // only on an empty page or an error.
                    searchForm.setPage(page++);
                    ResponseListData<CampaignDTO, CampaignSearchForm> response = this.searchCampaigns(searchForm);
                    if (response.isError()) {
                        throw new CampaignException(response.getError());
                    }
                    if (CollectionUtils.isEmpty(response.getData())) {
                        break;
                    }
                    for (CampaignDTO dto : response.getData()) {
                        int number = 0;
                        // The id is always written to column 0. Each later value is written only
                        // when its key is in the requested properties, in this fixed order: with
                        // name and active requested, a row holds the id, name and active in
                        // columns 0 to 2.
                        ws.value(rowNumber, number++, dto.getId());
                        if (properties.containsKey("name")) {
                            ws.value(rowNumber, number++, dto.getName());
                        }
                        if (properties.containsKey("priority")) {
                            ws.value(rowNumber, number++, dto.getPriority());
                        }
                        if (properties.containsKey("categoryType")) {
                            ws.value(rowNumber, number++, dto.getCategoryType());
                        }
                        if (properties.containsKey("availableAt")) {
                            // Date columns are written as text in the yyyy-MM-dd HH:mm:ss pattern.
                            ws.value(rowNumber, number++, LocalDateTimeUtil.format(dto.getAvailableAt(), "yyyy-MM-dd HH:mm:ss"));
                        }
                        if (properties.containsKey("availableUntil")) {
                            ws.value(rowNumber, number++, LocalDateTimeUtil.format(dto.getAvailableUntil(), "yyyy-MM-dd HH:mm:ss"));
                        }
                        if (properties.containsKey("createdAt")) {
                            ws.value(rowNumber, number++, LocalDateTimeUtil.format(dto.getCreatedAt(), "yyyy-MM-dd HH:mm:ss"));
                        }
                        if (properties.containsKey("active")) {
                            ws.value(rowNumber, number++, dto.isActive());
                        }
                        rowNumber++;
                    }
                }
                // finish completes the workbook in the byte stream before its bytes are copied
                // out.
                wb.finish();
                InputStream is = new ByteArrayInputStream(os.toByteArray());
                Path path = Files.createTempFile(fileName, ".xlsx");
                try {
                    FileUtils.copyInputStreamToFile(is, path.toFile());
                    String uploadFileName = AssetUploadHelper.uploadAsset(path.toFile());
                    return ResponseHelper.result(uploadFileName);
                } finally {
                    // The temporary file is removed whether the upload succeeds or throws.
                    Files.deleteIfExists(path);
                }
            }catch(Exception e){
                throw e;
            }
        }catch (Exception e){
            return ResponseHelper.result(e);
        }
    }

    /**
     * Same change as setActive but with a primitive flag; the response is true once save returns.
     */
    @Override
    public ResponseData<Boolean> changeActiveStatus(Long campaignId, boolean active) {
        try {
            Campaign campaign = getCampaign(campaignId);
            campaign.setActive(active);
            this.service.save(campaign);
            return ResponseHelper.result(true);
        } catch(Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Turns an empty Optional into NOT_FOUND, so callers never handle a null campaign.
     */
    protected Campaign getCampaign(Long campaignId) throws CampaignException {
        Optional<Campaign> optional = this.service.findCampaignById(campaignId);
        if( optional.isEmpty() ){
            throw new CampaignException(CampaignErrorType.NOT_FOUND);
        }
        return optional.get();
    }

    /**
     * The campaign id is taken through the participant's applicant, and the other fields are
     * copied straight from the participant.
     */
    protected CampaignParticipantDTO build(CampaignParticipant participant){
        return new CampaignParticipantDTO().withCampaignId(participant.getCampaignApplicant().getCampaignId()).withAccumulatedCount(participant.getAccumulatedCount()).withId(participant.getId()).withCreatedAt(participant.getCreatedAt()).withCreatedBy(participant.getCreatedBy()).withUser(participant.getUser());
    }

    /**
     * Besides the constructor copy, it sets the daily flag and appends each asset from
     * getCampaignAssets in the order returned; a null asset list adds nothing.
     */
    protected CampaignDTO build(Campaign campaign){
        CampaignDTO dto = new CampaignDTO(campaign);
        dto.setDailyCampaign(campaign.isDailyCampaign());
        // 갤러리
        List<CampaignAsset> assets = service.getCampaignAssets(campaign.getId());
        for(CampaignAsset asset: CollectionUtils.emptyIfNull(assets)){
            dto.addAssets(asset.getAsset());
        }
        return dto;
    }

    @Transactional
    public void syncUserData(UserEvent userEvent) {
        if( userEvent.getAction().equals(EventAction.DELETE) ) {
            // when an application received user event (to sync user data)
        }
    }

}
