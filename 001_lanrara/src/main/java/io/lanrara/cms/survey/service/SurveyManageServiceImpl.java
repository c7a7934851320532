/*
 * Manages surveys for the web layer: listing, reading, creating, updating, removing, publishing
 * and closing them, recording and cancelling votes, building result views, and exporting item
 * records to a spreadsheet. Most public methods catch any exception and turn it into an error
 * response through ResponseHelper. Storage goes through SurveyService. The build overloads and
 * getSurveyDetail map entities to DTOs, and getSurveyDetail adds groups, numbered items and
 * options. Lazily created local caches hold detailed survey DTOs keyed by tenant alias, alias and
 * detail flag, along with per-survey publishable and closable flags. Methods that change a survey
 * evict or overwrite those entries, and voting reads the detailed DTO, validates it, replaces the
 * voter's earlier records and then calls the extension hook.
 */
package io.lanrara.cms.survey.service;

import io.lanrara.cms.popup.service.exception.PopupException;
import io.lanrara.cms.survey.data.SurveyCreateForm;
import io.lanrara.cms.survey.data.SurveyDTO;
import io.lanrara.cms.survey.data.SurveyItemRecordDTO;
import io.lanrara.cms.survey.data.SurveyItemRecordSearchForm;
import io.lanrara.cms.survey.data.SurveyItemResultDTO;
import io.lanrara.cms.survey.data.SurveyItemScoreDTO;
import io.lanrara.cms.survey.data.SurveyResultDTO;
import io.lanrara.cms.survey.data.SurveyResultGroupDTO;
import io.lanrara.cms.survey.data.SurveyResultItemDTO;
import io.lanrara.cms.survey.data.SurveyResultSubjectiveItemDTO;
import io.lanrara.cms.survey.data.SurveyResultSubjectiveSearchForm;
import io.lanrara.cms.survey.data.SurveySearchForm;
import io.lanrara.cms.survey.data.SurveyUpdateForm;
import io.lanrara.cms.survey.data.SurveyVoteForm;
import io.lanrara.cms.survey.data.SurveyVoteItem;
import io.lanrara.cms.survey.domain.Survey;
import io.lanrara.cms.survey.domain.SurveyAsset;
import io.lanrara.cms.survey.domain.SurveyGroup;
import io.lanrara.cms.survey.domain.SurveyItem;
import io.lanrara.cms.survey.domain.SurveyItemOption;
import io.lanrara.cms.survey.domain.SurveyItemRecord;
import io.lanrara.cms.survey.service.exception.SurveyErrorType;
import io.lanrara.cms.survey.service.exception.SurveyException;
import io.lanrara.cms.survey.service.extension.SurveyServiceExtensionManager;
import io.lanrara.common.cache.LocalCacheManager;
import io.lanrara.common.configuration.platform.DataProviderConfig;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.i18n.service.MessageSourceHelper;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.presentation.component.field.survey.SurveyGroupDTO;
import io.lanrara.common.presentation.component.field.survey.SurveyItemDTO;
import io.lanrara.common.presentation.component.field.survey.SurveyItemOptionDTO;
import io.lanrara.common.search.data.HibernateSearchContext;
import io.lanrara.common.search.data.HibernateSearchResult;
import io.lanrara.common.security.auth.data.SimpleAuthentication;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.util.LocalDateTimeUtil;
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.request.resolver.SecurityContextResolver;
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.cache.Cache;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.dhatim.fastexcel.BorderStyle;
import org.dhatim.fastexcel.Workbook;
import org.dhatim.fastexcel.Worksheet;
import org.hibernate.search.engine.search.predicate.dsl.SearchPredicateFactory;
import org.joda.time.LocalDateTime;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service("rcmSurveyManageService")
public class SurveyManageServiceImpl implements SurveyManageService {
    protected final SurveyService surveyService;
    protected final LocalCacheManager localCacheManager;
    protected final SurveyServiceExtensionManager extensionManager;
    /**
     * Set on first use by getCache; holds SurveyDTO values under keys built by getCacheKey.
     */
    protected Cache<String, SurveyDTO> cache;
    /**
     * Set on first use by getScoreCache, which looks up or creates the cache named for score data.
     */
    protected Cache<String, SurveyResultDTO> resultCache;
    /**
     * Per-survey answer of isEnablePublish, keyed by survey id; publish, close and eviction
     * overwrite or remove entries.
     */
    protected Cache<Long, Boolean> publishableCache;
    /**
     * Per-survey answer of isEnableClose, keyed by survey id, kept in step with publishableCache
     * by changeActiveStatusCacheData.
     */
    protected Cache<Long, Boolean> closableCache;

    public SurveyManageServiceImpl(SurveyService surveyService, LocalCacheManager localCacheManager, SurveyServiceExtensionManager extensionManager) {
        this.surveyService = surveyService;
        this.localCacheManager = localCacheManager;
        this.extensionManager = extensionManager;
    }

    /**
     * Reuses a cache the manager already holds under this name, and creates it only when absent,
     * so several service instances share one cache. The result is kept in the field so later calls
     * skip the lookup.
     */
    protected Cache<Long, Boolean> getPublishableCache() {
        if (this.publishableCache == null) {
            Cache<Long, Boolean> publishableCache = this.localCacheManager.getCache("survey-publishable-data");
            if (publishableCache == null) {
                publishableCache = this.localCacheManager.createCache("survey-publishable-data", 86400, 10000, Long.class, Boolean.class);
            }
            this.publishableCache = publishableCache;
        }
        return this.publishableCache;
    }

    /**
     * Same lookup-or-create pattern as getPublishableCache, for the closable flags.
     */
    protected Cache<Long, Boolean> getClosableCache() {
        if (this.closableCache == null) {
            Cache<Long, Boolean> closableCache = this.localCacheManager.getCache("survey-closable-data");
            if (closableCache == null) {
                closableCache = this.localCacheManager.createCache("survey-closable-data", 86400, 10000, Long.class, Boolean.class);
            }
            this.closableCache = closableCache;
        }
        return this.closableCache;
    }

    /**
     * Same lookup-or-create pattern, for survey DTOs keyed by the strings from getCacheKey.
     */
    protected Cache<String, SurveyDTO> getCache() {
        if (this.cache == null) {
            Cache<String, SurveyDTO> cache = this.localCacheManager.getCache("survey-data");
            if (cache == null) {
                cache = this.localCacheManager.createCache("survey-data", 86400, 10000, String.class, SurveyDTO.class);
            }
            this.cache = cache;
        }
        return this.cache;
    }

    /**
     * Same lookup-or-create pattern, for SurveyResultDTO values stored in the resultCache field.
     */
    protected Cache<String, SurveyResultDTO> getScoreCache() {
        if (this.resultCache == null) {
            Cache<String, SurveyResultDTO> cache = this.localCacheManager.getCache("survey-score-data");
            if (cache == null) {
                cache = this.localCacheManager.createCache("survey-score-data", 86400, 10000, String.class, SurveyResultDTO.class);
            }
            this.resultCache = cache;
        }
        return this.resultCache;
    }

    @Override
    public ResponseListData<SurveyDTO, SurveySearchForm> searchSurvey(SurveySearchForm searchForm) {
        ResponseListWrapper<SurveyDTO, SurveySearchForm> list = new ResponseListWrapper<>(searchForm);
        try {
            List<Long> allSurveyIds = new ArrayList<>();
            String surveyUserId = searchForm.getVoteUserId();
            // A non-null vote user id means only surveys this user has records in are wanted.
            if (surveyUserId != null) {
                Set<Long> surveyIds = this.getAllParticipatedSurveyIds(surveyUserId);
                // Returns an empty page at once. Otherwise an empty id list would add no id filter
                // below and all surveys would be listed.
                if (CollectionUtils.isEmpty(surveyIds)) {
                    list.setTotalCount(0L);
                    list.setTotalPage(0L);
                    return ResponseHelper.resultList(list);
                }
                allSurveyIds = new ArrayList<>(surveyIds);
            }
            List<Survey> surveys;
            // Platform configuration picks the search backend. Both branches fill the same total
            // count, total page and surveys variables.
            if (DataProviderConfig.useHibernateSearch()) {
                HibernateSearchContext<Survey, SurveySearchForm> context = new HibernateSearchContext<>(Survey.class, searchForm, "userId")
                    .addSearchPredicate("surveyType", QueryConditionType.EQUAL, searchForm.getSurveyType());
                if (CollectionUtils.isNotEmpty(allSurveyIds)) {
                    SearchPredicateFactory factory = context.getFactory();
                    // ANDs an id-in-set predicate onto the survey type predicate, so hits must be
                    // both of the type and in the participated set.
                    context.addPredicate(ConditionOperatorType.AND, factory.id().matchingAny(allSurveyIds).toPredicate());
                }
                HibernateSearchResult<Survey> searchResult = context.getResult();
                list.setTotalPage(searchResult.getTotalPage());
                list.setTotalCount(searchResult.getTotalCount());
                surveys = searchResult.getResult().hits();
            } else {
                Page<Survey> pages = this.surveyService.getSurveys(searchForm, allSurveyIds);
                list.setTotalCount(pages.getTotalElements());
                list.setTotalPage(pages.getTotalPages());
                surveys = pages.getContent();
            }
            // May be null for anonymous callers; isShowEnableVoteToCurrentUser handles that case.
            User user = UserServiceHelper.getCurrentUserData();
            for (Survey survey : CollectionUtils.emptyIfNull(surveys)) {
                boolean showEnableVote = searchForm.isShowEnableVote();
                SurveyDTO dto = this.build(survey);
                // enableVote is set only when the form asks for it and the current user may vote
                // now. Otherwise the DTO keeps whatever build left.
                if (this.isShowEnableVoteToCurrentUser(user, survey, showEnableVote)) {
                    dto.setEnableVote(true);
                }
                list.addListItem(dto);
            }
        } catch (Exception e) {
            list.setError(new ErrorDTO(e));
        }
        return ResponseHelper.resultList(list);
    }

    /**
     * Never returns null. A null id raises ID_REQUIRED and an unknown id raises NOT_FOUND, so
     * callers can use the result directly.
     */
    protected Survey getSurveyById(Long id) throws SurveyException {
        if (id == null) {
            throw new SurveyException(SurveyErrorType.ID_REQUIRED);
        }
        Optional<Survey> optional = this.surveyService.findSurveyById(id);
        if (optional.isEmpty()) {
            throw new SurveyException(SurveyErrorType.NOT_FOUND);
        }
        return optional.get();
    }

    @Override
    public ResponseData<SurveyDTO> getSurvey(Long id, boolean detailView) {
        try {
            Survey survey = this.getSurveyById(id);
            User user = UserServiceHelper.getCurrentUserData();
            SurveyDTO dto = null;
            if (detailView) {
                dto = this.getSurveyCache(survey.getTenantAlias(), survey.getAlias(), true);
            }
            if (dto == null) {
                dto = this.build(survey);
                if (detailView) {
                    dto = this.getSurveyDetail(dto);
                }
                // Stores the freshly built DTO under the key for this detailView flag, so later
                // detail reads skip the group and item queries.
                this.putSurveyCache(survey, dto, detailView);
            }
            // The survey's active-now state is passed as the request flag. An inactive survey
            // therefore always reports enableVote false, whatever the user's records are.
            dto.withEnableVote(this.isShowEnableVoteToCurrentUser(user, survey, survey.isActiveNow()));
            return ResponseHelper.result(dto.withEnableVote(this.isShowEnableVoteToCurrentUser(user, survey, survey.isActiveNow())));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<SurveyDTO> getSurvey(String tenantAlias, String alias, boolean detailView) {
        try {
            Survey survey = this.surveyService.findSurveyByAlias(tenantAlias, alias);
            if (survey == null) {
                throw new SurveyException(SurveyErrorType.NOT_FOUND);
            }
            User user = UserServiceHelper.getCurrentUserData();
            SurveyDTO dto = null;
            if (detailView) {
                dto = this.getSurveyCache(survey.getTenantAlias(), survey.getAlias(), detailView);
            }
            if (dto == null) {
                dto = this.build(survey);
                if (detailView) {
                    dto = this.getSurveyDetail(dto);
                }
            }
            dto.withEnableVote(this.isShowEnableVoteToCurrentUser(user, survey, survey.isActiveNow()));
            return ResponseHelper.result(dto);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<SurveyDTO> getSurveyDetail(Long id) {
        return this.getSurvey(id, true);
    }

    /**
     * Adds every group, with its items and their options, to the given DTO and returns the same
     * instance. Groups and items keep the order SurveyService returns them in. Item numbers
     * restart at 1 in each group and carry a group prefix only when there is more than one group.
     */
    protected SurveyDTO getSurveyDetail(SurveyDTO dto) {
        List<SurveyGroup> groups = this.surveyService.getSurveyGroups(dto.getId());
        int groupNumber = 1;
        // Decides the numbering style once for the whole survey.
        boolean multipleGroups = groups.size() > 1;
        for (SurveyGroup group : CollectionUtils.emptyIfNull(groups)) {
            List<SurveyItem> items = this.surveyService.getSurveyItemsByGroup(group.getId());
            SurveyGroupDTO groupDTO = new SurveyGroupDTO()
                .withId(group.getId())
                .withName(group.getName())
                .withDescription(group.getDescription())
                .withAudit(group.getAudit())
                .withAsset(group.getAsset())
                .withPriority(group.getPriority());
            int itemNumber = 1;
            for (SurveyItem item : items) {
                // With two groups, the second item of the first group becomes "1-2". With a single
                // group, the same item is just "2".
                String number = multipleGroups ? (groupNumber + "-" + itemNumber++) : String.valueOf(itemNumber++);
                SurveyItemDTO itemDTO = new SurveyItemDTO()
                    .withId(item.getId())
                    .withPriority(item.getPriority())
                    .withName(item.getName())
                    .withDescription(item.getDescription())
                    .withSubjective(item.isSubjective())
                    .withRequired(item.isRequired())
                    .withNumber(number)
                    .withAudit(item.getAudit())
                    .withAsset(item.getAsset());
                // A null option list adds no options, so subjective items come out with an empty
                // option set.
                List<SurveyItemOption> options = item.getOptions();
                for (SurveyItemOption option : CollectionUtils.emptyIfNull(options)) {
                    SurveyItemOptionDTO optionDTO = new SurveyItemOptionDTO()
                        .withId(option.getId())
                        .withAsset(option.getAsset())
                        .withName(option.getName())
                        .withDescription(option.getDescription())
                        .withPriority(option.getPriority())
                        .withAudit(option.getAudit());
                    itemDTO.addOption(optionDTO);
                }
                groupDTO.addItem(itemDTO);
            }
            dto.addGroup(groupDTO);
            groupNumber++;
        }
        return dto;
    }

    @Override
    public ResponseData<Long> createSurvey(SurveyCreateForm form) {
        try {
            User user = UserServiceHelper.getCurrentUserData();
            if (user == null) {
                throw new SurveyException(SurveyErrorType.USER_ID_REQUIRED);
            }
            form.setUserId(user.getId());
            Survey survey;
            // A form without groups produces a temporary survey through createTemporary. Otherwise
            // the full create path builds the survey from the form.
            if (CollectionUtils.isEmpty(form.getGroups())) {
                survey = Survey.createTemporary(form);
            } else {
                survey = Survey.create(form);
            }
            survey = this.surveyService.save(survey);
            return ResponseHelper.result(survey.getId());
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional
    public ResponseData<Boolean> updateSurvey(SurveyUpdateForm form) {
        try {
            User user = UserServiceHelper.getCurrentUserData();
            if (user == null) {
                throw new SurveyException(SurveyErrorType.NO_CURRENT_USER);
            }
            // Validation runs before the database lookup, so a malformed form fails without
            // loading the survey.
            form.validate();
            Survey survey = this.getSurveyById(form.getId());
            this.validateOwnSurvey(user, survey);
            survey.update(form);
            survey = this.surveyService.save(survey);
            // Eviction after saving makes the next detail read rebuild from the updated entity.
            this.removeSurveyCache(survey);
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Only FRONT site users are limited to their own surveys. Users of any other site type pass
     * this check for any survey.
     */
    protected void validateOwnSurvey(User user, Survey survey) throws SurveyException {
        if (user.getSiteType().equals(SiteType.FRONT) && !survey.getUserId().equals(user.getId())) {
            throw new SurveyException(SurveyErrorType.NOT_OWNED_VOTE);
        }
    }

    @Override
    @Transactional
    public ResponseData<Boolean> removeSurveys(MultipleIdForm form) {
        try {
            if (form == null || form.isEmpty()) {
                throw new SurveyException(SurveyErrorType.ID_REQUIRED);
            }
            User user = UserServiceHelper.getCurrentUserData();
            if (user == null) {
                throw new SurveyException(SurveyErrorType.NO_CURRENT_USER);
            }
            List<Survey> surveys = new ArrayList<>();
            for (Long id : form.getIds()) {
                Survey survey = this.getSurveyById(id);
                if (survey != null) {
                    this.validateOwnSurvey(user, survey);
                    surveys.add(survey);
                }
            }
            if (CollectionUtils.isEmpty(surveys)) {
                throw new SurveyException(SurveyErrorType.NOT_FOUND);
            }
            // Deletes in one call and only then evicts each survey's cache entries, so the
            // deletion result is returned unchanged.
            boolean result  = this.surveyService.delete(surveys);
            for (Survey survey : surveys) {
                this.removeSurveyCache(survey);
            }
            return ResponseHelper.result(result);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<Boolean> removeSurvey(Long id) {
        return this.removeSurveys(new MultipleIdForm().addId(id));
    }

    @Override
    @Transactional
    public ResponseData<Boolean> voteSurvey(SurveyVoteForm form) {
        try {
            if (form.getSurveyId() == null) {
                throw new SurveyException(SurveyErrorType.ID_REQUIRED);
            }
            // Uses the detailed, possibly cached, survey DTO, so validation and iteration follow
            // the cached item list.
            ResponseData<SurveyDTO> response = this.getSurveyDetail(form.getSurveyId());
            if (response.isError()) {
                return ResponseHelper.result(null, response.getError());
            }
            User user = UserServiceHelper.getCurrentUserData();
            SurveyDTO survey = response.getData();
            // Status checks run first: active flag, start and end time, registered-only access and
            // the retry rule for logged-in users.
            this.validateSurveyStatusToVote(survey, user);
            // A logged-in voter is keyed by user id and an anonymous session by its login name.
            // With neither, the form keeps whatever user id it arrived with.
            if (user != null) {
                form.setUserId(user.getId());
            } else {
                SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
                if (authentication != null && authentication.isAnonymous()) {
                    form.setUserId(authentication.getLoginName());
                }
            }
            // Answers are looked up by item id. Answers for ids that are not items of this survey
            // are never read, because the loop walks the survey's own items.
            Map<Long, SurveyVoteItem> items = form.getItemMap();
            List<SurveyItemRecord> records = new ArrayList<>();
            for (SurveyGroupDTO group : survey.getGroups()) {
                for (SurveyItemDTO itemDTO : group.getItems()) {
                    // Reloads each item entity because SurveyItemRecord.create needs the entity,
                    // not the DTO.
                    Optional<SurveyItem> itemOptional = this.surveyService.findSurveyItemById(itemDTO.getId());
                    SurveyItem item = itemOptional.get();
                    String value = null;
                    if (items.containsKey(itemDTO.getId())) {
                        value = items.get(itemDTO.getId()).getValue();
                        // A blank answer is rejected only for a required item. For an optional
                        // item the blank value is still stored as a record.
                        if (StringUtils.isBlank(value)) {
                            if (itemDTO.isRequired()) {
                                throw new SurveyException(MessageSourceHelper.getMessage("error.message.cms.survey.item.option.required", itemDTO.getNumber()));
                            }
                        } else {
                            // For an objective item the value must be the id of one of that item's
                            // options. A non-numeric value makes Long.valueOf throw, and that ends
                            // up as an error response.
                            if (!itemDTO.isSubjective()) {
                                Long optionId = Long.valueOf(value);
                                if (itemDTO.getOption(optionId) == null) {
                                    throw new SurveyException(MessageSourceHelper.getMessage("error.message.cms.survey.item.option.wrong", itemDTO.getNumber()));
                                }
                            }
                        }
                    } else if (itemDTO.isRequired()) {
                        // A required item with no entry in the answer map fails with the item's
                        // display number, for example "1-2", in the message.
                        throw new SurveyException(MessageSourceHelper.getMessage("error.message.cms.survey.item.option.required", itemDTO.getNumber()));
                    }
                    // Unanswered optional items still get a record with a null value, so every
                    // item of the survey has one record per voter.
                    SurveyItemRecord record = SurveyItemRecord.create(item, form.getUserId(), value);
                    records.add(record);
                }
            }
            // A survey without any items cannot be voted on.
            if (CollectionUtils.isEmpty(records)) {
                throw new SurveyException(SurveyErrorType.NO_SURVEY_ITEMS);
            }
            // Earlier records of this voter are deleted first, so a permitted retry replaces the
            // old answers instead of adding to them.
            List<SurveyItemRecord> previousRecords = this.surveyService.getSurveyItemRecords(form.getSurveyId(), form.getUserId());
            if (CollectionUtils.isNotEmpty(previousRecords)) {
                this.surveyService.deleteRecords(previousRecords);
            }
            // The participant limit is checked after the old records are deleted and before the
            // new ones are saved.
            this.validateMaxParticipants(survey);
            boolean result = this.surveyService.saveRecords(records);
            ExtensionResultHolder<SurveyDTO> erh = new ExtensionResultHolder<>();
            // The extension hook runs only after the records are saved. Its result holder is not
            // read here.
            this.extensionManager.getProxy().postVote(survey, user, erh);
            return ResponseHelper.result(result);
        } catch (Exception e) {
            // The exception is swallowed into a response, so the transaction is explicitly marked
            // for rollback. Without this, the deletion of earlier records could commit without the
            // new ones.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return ResponseHelper.result(e);
        }
    }

    /**
     * Checks, in order, that the survey is active, has started, has not ended, and allows
     * anonymous voters if the user is null. For a logged-in user who already has records, retry
     * must be enabled. Anonymous voters skip the retry check because there is no user id to look
     * their records up by.
     */
    protected void validateSurveyStatusToVote(SurveyDTO survey, User user) throws SurveyException {
        if (!survey.isActive()) {
            throw new SurveyException(SurveyErrorType.NOT_ACTIVE);
        }
        if (!survey.isStartedNow()) {
            throw new SurveyException(SurveyErrorType.NOT_STARTED);
        }
        if (survey.isEndedNow()) {
            throw new SurveyException(SurveyErrorType.ENDED_SURVEY);
        }
        if (survey.isRegisteredOnly() && user == null) {
            throw new SurveyException(SurveyErrorType.NO_CURRENT_USER);
        }
        if (user != null) {
            List<SurveyItemRecord> records = this.surveyService.getSurveyItemRecords(survey.getId(), user.getId());
            if (CollectionUtils.isNotEmpty(records) && !survey.isEnableRetry()) {
                throw new SurveyException(SurveyErrorType.RETRY_NOT_ALLOWED);
            }
        }
    }

    /**
     * A null maximum means no limit. With a maximum of 100 and a current count of 100, the vote is
     * rejected, because the check uses greater-or-equal.
     */
    private void validateMaxParticipants(SurveyDTO survey) throws SurveyException {
        if (survey.getMaxParticipant() != null) {
            Integer currentParticipants = this.surveyService.getTotalParticipantsCount(survey.getId());
            if (currentParticipants >= survey.getMaxParticipant()) {
                throw new SurveyException(SurveyErrorType.EXCEED_MAX_PARTICIPANTS);
            }
        }
    }

    @Override
    public ResponseData<Boolean> closeSurvey(Long surveyId) {
        return this.closeSurveys(new MultipleIdForm().addId(surveyId));
    }

    @Override
    public ResponseData<Boolean> closeSurveys(MultipleIdForm form) {
        try {
            if (form == null || form.isEmpty()) {
                throw new SurveyException(SurveyErrorType.ID_REQUIRED);
            }
            User user = UserServiceHelper.getCurrentUserData();
            if (user == null) {
                throw new SurveyException(SurveyErrorType.NO_CURRENT_USER);
            }
            List<Survey> surveys = new ArrayList<>();
            for (Long id : form.getIds()) {
                Survey survey = this.getSurveyById(id);
                if (survey != null) {
                    this.validateOwnSurvey(user, survey);
                    // Only the in-memory entity is changed here. Nothing is persisted until
                    // saveAll after the loop.
                    survey.setActive(false);
                    surveys.add(survey);
                    this.removeSurveyCache(survey);
                    // Overwrites the entries just removed so that later isEnablePublish and
                    // isEnableClose calls answer from cache.
                    this.changeActiveStatusCacheData(id, false);
                }
            }
            if (CollectionUtils.isEmpty(surveys)) {
                throw new SurveyException(SurveyErrorType.NOT_FOUND);
            }
            boolean result = this.surveyService.saveAll(surveys);
            return ResponseHelper.result(result);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<Boolean> cancelVote(Long surveyId) {
        try {
            ResponseData<SurveyDTO> response = this.getSurvey(surveyId, false);
            if (response.isError()) {
                return ResponseHelper.result(null, response.getError());
            }
            User user = UserServiceHelper.getCurrentUserData();
            if (user == null) {
                throw new SurveyException(SurveyErrorType.NO_CURRENT_USER);
            }
            SurveyDTO survey = response.getData();
            this.validateSurveyStatusToVote(survey, user);
            List<SurveyItemRecord> records = this.surveyService.getSurveyItemRecords(surveyId, user.getId());
            boolean result = this.surveyService.deleteRecords(records);
            return ResponseHelper.result(result);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<SurveyResultDTO> getResult(Long surveyId, boolean fetchAllRecords) {
        try {
            Survey survey = this.getSurveyById(surveyId);
            User user = UserServiceHelper.getCurrentUserData();
            String userId = user == null ? null : user.getId();
            boolean showDetail = true;
            try {
                // A null requested user id means the caller never counts as viewing their own
                // answers. Access then rests on admin rights, open results during voting, or,
                // after voting, an open survey or ownership.
                this.validateShowResult(survey, user, null);
            } catch (Exception ee) {
                showDetail = false;
            }
            ResponseData<SurveyDTO> response = this.getSurveyDetail(surveyId);
            if (response.isError()) {
                return ResponseHelper.result(null, response.getError());
            }
            SurveyDTO dto = response.getData();
            Integer totalCount = this.surveyService.getTotalParticipantsCount(surveyId);
            // voted is the inverse of isEnableVote for the current user id, which is null for
            // anonymous callers.
            boolean enableVote = this.surveyService.isEnableVote(surveyId, userId);
            SurveyResultDTO result = new SurveyResultDTO()
                .withId(surveyId)
                .withTotalCount(totalCount)
                .withEnded(survey.isEndedNow() || !survey.isActive())
                .withVoted(!enableVote);
            if (showDetail) {
                for (SurveyGroupDTO groupDTO : dto.getGroups()) {
                    SurveyResultGroupDTO resultGroup = new SurveyResultGroupDTO()
                        .withName(groupDTO.getName())
                        .withAsset(groupDTO.getAsset())
                        .withDescription(groupDTO.getDescription());
                    for (SurveyItemDTO itemDTO : groupDTO.getItems()) {
                        int itemTotalCount = 0;
                        Map<Long, SurveyItemScoreDTO> scoreMap = new HashMap<>();
                        // Fetched for every item. For objective items the helper returns an empty
                        // list without querying.
                        List<SurveyResultSubjectiveItemDTO> subjectiveItems = this.getSurveyResultSubjectiveItems(itemDTO, fetchAllRecords);
                        if (itemDTO.isSubjective()) {
                            // For subjective items the total is the number of fetched answers, so
                            // it is at most 50 unless fetchAllRecords is set.
                            itemTotalCount = subjectiveItems.size();
                        } else {
                            // Objective totals add up the per-option counts. With counts 3 and 5
                            // the item total is 8, and the map keeps each score under its option
                            // id.
                            List<SurveyItemScoreDTO> scores = this.surveyService.getSurveyItemScores(itemDTO.getId());
                            for (SurveyItemScoreDTO score : CollectionUtils.emptyIfNull(scores)) {
                                scoreMap.put(score.getOptionId(), score);
                                itemTotalCount += score.getCount();
                            }
                        }
                        SurveyResultItemDTO item = new SurveyResultItemDTO()
                            .withItemId(itemDTO.getId())
                            .withAsset(itemDTO.getAsset())
                            .withName(itemDTO.getName())
                            .withDescription(itemDTO.getDescription())
                            .withSubjective(itemDTO.isSubjective())
                            .withTotalCount(itemTotalCount)
                            .withItemCount(scoreMap)
                            .withSubjectiveItems(subjectiveItems);
                        resultGroup.addItems(item);
                    }
                    result.addGroups(resultGroup);
                }
            }
            return ResponseHelper.result(result);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Loads answers for a subjective item from page 0. Objective items get an empty list.
     */
    protected List<SurveyResultSubjectiveItemDTO> getSurveyResultSubjectiveItems(SurveyItemDTO itemDTO, boolean fetchAllRecords) {
        List<SurveyResultSubjectiveItemDTO> subjectiveItems = new ArrayList<>();
        if (itemDTO.isSubjective()) {
            // Limits the load to 50 records unless all are requested, in which case null is passed
            // as the page size.
            Integer pageSize = fetchAllRecords ? null : 50;
            List<SurveyItemRecord> records = this.surveyService.getSurveyItemRecordsByItemId(itemDTO.getId(), 0, pageSize);
            for (SurveyItemRecord record : records) {
                SurveyResultSubjectiveItemDTO subject = new SurveyResultSubjectiveItemDTO()
                    .withUserId(record.getUserId())
                    .withValue(record.getValue())
                    .withCreatedAt(record.getCreatedAt());
                subjectiveItems.add(subject);
            }
        }
        return subjectiveItems;
    }

    @Override
    public ResponseListData<SurveyItemResultDTO, DefaultSearchForm> getResults(Long surveyId, String userId) {
        try {
            Survey survey = this.getSurveyById(surveyId);
            User user = UserServiceHelper.getCurrentUserData();
            this.validateShowResult(survey, user, userId);
            List<SurveyItemRecord> records = this.surveyService.getSurveyItemRecords(surveyId, userId);
            if (CollectionUtils.isEmpty(records)) {
                throw new SurveyException(SurveyErrorType.NOT_VOTED);
            }
            // Page size and total count equal the record count, so the whole result fits on page
            // 1.
            DefaultSearchForm searchForm = new DefaultSearchForm().withPageSize(records.size()).withTotalCount(records.size());;
            ResponseListWrapper<SurveyItemResultDTO, DefaultSearchForm> list = new ResponseListWrapper<>(searchForm);
            list.setTotalCount(records.size());
            list.setTotalPage(1L);
            for (SurveyItemRecord record : records) {
                SurveyItemResultDTO dto = new SurveyItemResultDTO()
                    .withId(record.getId())
                    .withItemId(record.getItem().getId())
                    .withSubjective(record.getItem().isSubjective())
                    .withValue(record.getValue())
                    .withAudit(record.getAudit());
                list.addListItem(dto);
            }
            return ResponseHelper.resultList(list);
        } catch (Exception e) {
            return ResponseHelper.resultList(null, new ErrorDTO(e));
        }
    }

    @Override
    public ResponseListData<SurveyResultSubjectiveItemDTO, SurveyResultSubjectiveSearchForm> getSubjectiveResults(SurveyResultSubjectiveSearchForm searchForm) {
        Page<SurveyItemRecord> pages = this.surveyService.getSurveyItemRecords(searchForm);
        ResponseListWrapper<SurveyResultSubjectiveItemDTO, SurveyResultSubjectiveSearchForm> list = new ResponseListWrapper<>(searchForm);
        list.setTotalPage(pages.getTotalPages());
        list.setTotalCount(pages.getTotalElements());
        for (SurveyItemRecord record : CollectionUtils.emptyIfNull(pages.getContent())) {
            SurveyResultSubjectiveItemDTO dto = new SurveyResultSubjectiveItemDTO()
                .withUserId(record.getUserId())
                .withValue(record.getValue())
                .withCreatedAt(record.getCreatedAt());
            list.addListItem(dto);
        }
        return ResponseHelper.resultList(list);
    }

    @Override
    public ResponseData<Boolean> isEnablePublish(Long surveyId) {
        try {
            // Any cached entry wins, including one written by publish or close through
            // changeActiveStatusCacheData.
            if (this.getPublishableCache().containsKey(surveyId)) {
                return ResponseHelper.result(this.getPublishableCache().get(surveyId));
            }
            Survey survey = this.getPublishableSurvey(surveyId);
            survey.publish(true);
            this.getPublishableCache().put(surveyId, true);
            return ResponseHelper.result(true);
        } catch (Exception e) {
            // Caches false on any failure. Only the first call returns the error detail, and later
            // calls return plain false until the entry is removed.
            this.getPublishableCache().put(surveyId, false);
            return ResponseHelper.result(e);
        }
    }

    /**
     * Returns the survey only if it is inactive and not yet ended. Otherwise it raises
     * ALREADY_PUBLISHED or ALREADY_ENDED.
     */
    protected Survey getPublishableSurvey(Long surveyId) throws SurveyException {
        Survey survey = this.getSurveyById(surveyId);
        if (survey.isActive()) {
            throw new SurveyException(SurveyErrorType.ALREADY_PUBLISHED);
        }
        if (survey.isEndedNow()) {
            throw new SurveyException(SurveyErrorType.ALREADY_ENDED);
        }
        return survey;
    }

    @Override
    public ResponseData<Boolean> isEnableClose(Long surveyId) {
        try {
            if (this.getClosableCache().containsKey(surveyId)) {
                return ResponseHelper.result(this.getClosableCache().get(surveyId));
            }
            Survey survey = this.getSurveyById(surveyId);
            if (!survey.isActive()) {
                throw new SurveyException(SurveyErrorType.ALREADY_CLOSED);
            }
            this.getClosableCache().put(surveyId, true);
            return ResponseHelper.result(true);
        } catch (Exception e) {
            this.getClosableCache().put(surveyId, false);
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<Boolean> publish(Long id) {
        try {
            Survey survey = this.getPublishableSurvey(id);
            if (survey == null) {
                throw new SurveyException(SurveyErrorType.CANNOT_PUBLISH);
            }
            survey.publish(false);
            this.removeSurveyCache(survey);
            // Sets the flags after eviction so the next isEnable* call does not have to recompute
            // them.
            this.changeActiveStatusCacheData(id, true);
            survey = this.surveyService.save(survey);
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * After activation the survey is no longer publishable but is closable. After deactivation it
     * is the reverse. getAndPut replaces any existing entry.
     */
    private void changeActiveStatusCacheData(Long surveyId, boolean active) {
        if (active) {
            this.getPublishableCache().getAndPut(surveyId, false);
            this.getClosableCache().getAndPut(surveyId, true);
        } else {
            this.getPublishableCache().getAndPut(surveyId, true);
            this.getClosableCache().getAndPut(surveyId, false);
        }
    }

    @Override
    public ResponseData<Boolean> changeActiveStatus(String entityId, boolean active) {
        try {
            Survey survey = this.getSurveyById(Long.valueOf(entityId));
            ResponseData<Boolean> response;
            if (active) {
                response = this.publish(survey.getId());
            } else {
                response = this.closeSurvey(survey.getId());
            }
            // Evicts again after publish or close, which also removes the flag entries those calls
            // just set. The next isEnable* call therefore recomputes from the database.
            this.removeSurveyCache(survey);
            return response;
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseListData<SurveyItemRecordDTO, SurveyItemRecordSearchForm> searchSurveyItemRecords(SurveyItemRecordSearchForm searchForm) {
        Page<SurveyItemRecord> pages = this.surveyService.getSurveyItemRecords(searchForm);
        ResponseListWrapper<SurveyItemRecordDTO, SurveyItemRecordSearchForm> list = new ResponseListWrapper<>(searchForm);
        list.setTotalPage(pages.getTotalPages());
        list.setTotalCount(pages.getTotalElements());
        for (SurveyItemRecord record : CollectionUtils.emptyIfNull(pages.getContent())) {
            list.addListItem(this.build(record));
        }
        return ResponseHelper.resultList(list);
    }

    @Override
    public ResponseData<String> createSurveyItemRecordExportDataAndGetAssetUrl(DataExportRequest request) {
        SurveyItemRecordSearchForm searchForm = (SurveyItemRecordSearchForm) request.getSearchForm();
        // Keys are record property names and values are column headings. The map's insertion order
        // sets the column order.
        LinkedHashMap<String, String> properties = request.getProperties();
        try {
            List<String> propertyNames = new ArrayList<>(properties.keySet());
            List<String> names = new ArrayList<>(properties.values());
            // The same name serves as the workbook name and the temp file prefix.
            String fileName = "export-survey-item-" + LocalDateTime.now();
            try (ByteArrayOutputStream os = new ByteArrayOutputStream()) {
                Workbook wb = new Workbook(os, fileName, "1.0");
                Worksheet ws = wb.newWorksheet(LocalDate.now().toString());
                // Styles the header row, row 0, from column 0 to the last requested column.
                ws.range(0,0,0,propertyNames.size() - 1).style().horizontalAlignment("center").bold()
                    .borderColor("000000").borderStyle(BorderStyle.THICK)
                    .shadeRows("555555", 1).fontColor("FFFFFF").set();
                int i = 0;
                for (String name : names) {
                    // The loop counter gives the column index, so the nth heading lands in column
                    // n-1.
                    int number = i++;
                    ws.value(0, number, name);
                    ws.width(number, 10.0);
                    ws.rowHeight(0, 24.0);
                }
                int page = 0;
                int rowNumber = 1;
                // Pages through the records until an empty page, writing rows from 1 so row 0
                // stays the header.
                while (true) {
                    // Mutates the caller's search form. After the export its page is one past the
                    // last page read.
                    searchForm.setPage(page++);
                    ResponseListData<SurveyItemRecordDTO, SurveyItemRecordSearchForm> response = this.searchSurveyItemRecords(searchForm);
                    if (response.isError()) {
                        // Any error from the search aborts the export and is wrapped in a
                        // PopupException.
                        throw new PopupException(response.getError());
                    }
                    if (CollectionUtils.isEmpty(response.getData())) {
                        break;
                    }
                    for (SurveyItemRecordDTO dto : response.getData()) {
                        // Only requested properties are written, each in the column given by its
                        // position among the property names.
                        if (properties.containsKey("userId")) {
                            ws.value(rowNumber, propertyNames.indexOf("userId"), dto.getUserId());
                        }
                        if (properties.containsKey("userName")) {
                            ws.value(rowNumber, propertyNames.indexOf("userName"), dto.getUserName());
                        }
                        if (properties.containsKey("loginName")) {
                            ws.value(rowNumber, propertyNames.indexOf("loginName"), dto.getLoginName());
                        }
                        if (properties.containsKey("name")) {
                            ws.value(rowNumber, propertyNames.indexOf("name"), dto.getName());
                        }
                        if (properties.containsKey("friendlyValue")) {
                            ws.value(rowNumber, propertyNames.indexOf("friendlyValue"), dto.getFriendlyValue());
                        }
                        if (properties.containsKey("active")) {
                            ws.value(rowNumber, propertyNames.indexOf("active"), dto.isActive());
                        }
                        if (properties.containsKey("createdAt")) {
                            // createdAt is written as formatted text rather than a spreadsheet
                            // date.
                            ws.value(rowNumber, propertyNames.indexOf("createdAt"), LocalDateTimeUtil.format(dto.getCreatedAt(), "yyyy-MM-dd HH:mm:ss"));
                        }
                        rowNumber++;
                    }
                }
                // The workbook must be finished before its bytes are read from the output stream.
                wb.finish();
                InputStream is = new ByteArrayInputStream(os.toByteArray());
                // The bytes go through a temp file because the upload helper takes a File. The
                // finally block deletes the file after upload, whether or not the upload succeeds.
                Path path = Files.createTempFile(fileName, ".xlsx");
                try {
                    FileUtils.copyInputStreamToFile(is, path.toFile());
                    String uploadFileName = AssetUploadHelper.uploadAsset(path.toFile());
                    return ResponseHelper.result(uploadFileName);
                } finally {
                    Files.deleteIfExists(path);
                }
            } catch (Exception e) {
                // Rethrows so the outer catch turns the exception into an error response.
                throw e;
            }
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Admin site users may always see results. Otherwise, while voting is open a viewer must be
     * self unless scores are open during voting. After voting, the survey must have started, and
     * results must be open or the viewer must be self or owner.
     */
    protected void validateShowResult(Survey survey, User user, String userId) throws SurveyException {
        // self is true only when the requested user id matches the current user's id.
        boolean self = user != null && StringUtils.equals(userId, user.getId());
        boolean owner = user != null && StringUtils.equals(survey.getUserId(), user.getId());
        boolean admin = user != null && user.getSiteType().equals(SiteType.ADMIN);
        if (!admin) {
            if (survey.isActiveNow()) {
                // during vote
                if (!self && !survey.getOpenScoreOnVote()) {
                    throw new SurveyException(SurveyErrorType.NOT_OPENED_RESULT_DURING_VOTE);
                }
            } else {
                // after vote
                if (!survey.isStartedNow()) {
                    throw new SurveyException(SurveyErrorType.NOT_STARTED);
                }
                if (!survey.isOpenSurvey() && !self && !owner) {
                    throw new SurveyException(SurveyErrorType.NOT_OPENED_RESULT);
                }
            }
        }
    }

    /**
     * Returns false when the caller did not ask. Anonymous callers are refused on registered-only
     * surveys, and any caller is refused when the survey is not active now. Otherwise a logged-in
     * user is checked through isEnableVote, and an anonymous caller gets true without any record
     * lookup.
     */
    protected boolean isShowEnableVoteToCurrentUser(User user, Survey survey, boolean showEnableVote) {
        if (showEnableVote) {
            if (user == null && survey.isRegisteredOnly()) {
                return false;
            }
            if (!survey.isActiveNow()) {
                return false;
            }
            if (user != null) {
                return this.surveyService.isEnableVote(survey.getId(), user.getId());
            }
        }
        return showEnableVote;
    }

    /**
     * Reads participated survey ids in pages of 50 until an empty page. The set removes ids
     * repeated across pages.
     */
    protected Set<Long> getAllParticipatedSurveyIds(String surveyUserId) {
        Set<Long> surveyIds = new HashSet<>();
        int page = 0;
        int pageSize = 50;
        while (true) {
            List<Long> ids = this.surveyService.getAllSurveyIdsByVoteUserId(surveyUserId, page++, pageSize);
            if (CollectionUtils.isEmpty(ids)) {
                break;
            }
            surveyIds.addAll(ids);
        }
        return surveyIds;
    }

    /**
     * Maps a record to its DTO with the item's name, description and item DTO. friendlyValue
     * starts as the raw value and, for a non-blank objective answer, becomes the chosen option's
     * name. For example, a value of "12" becomes the name of option 12 when that option exists.
     */
    protected SurveyItemRecordDTO build(SurveyItemRecord record) {
        if (record == null) {
            return null;
        }
        // One user lookup per record, so the DTO can carry the user's name and login name.
        User user = UserServiceHelper.getUserData(record.getUserId());
        SurveyItemRecordDTO dto = new SurveyItemRecordDTO()
            .withId(record.getId())
            .withUser(user)
            .withName(record.getItem().getName())
            .withDescription(record.getItem().getDescription())
            .withSurveyItem(this.build(record.getItem()))
            .withValue(record.getValue())
            .withFriendlyValue(record.getValue())
            .withTxtValue(record.getTxtValue())
            .withActive(record.isActive())
            .withAudit(record.getAudit());
        if (!record.getItem().isSubjective() && StringUtils.isNotBlank(record.getValue())) {
            // An objective value holds an option id. A non-numeric value makes Long.valueOf throw
            // from here.
            Optional<SurveyItemOption> itemOption = this.surveyService.findSurveyItemOptionById(Long.valueOf(record.getValue()));
            if (itemOption.isPresent()) {
                dto.withFriendlyValue(itemOption.get().getName());
            }
        }
        return dto;
    }

    /**
     * Lightweight item mapping used inside record DTOs. Unlike getSurveyDetail, it sets no number
     * and no options.
     */
    protected SurveyItemDTO build(SurveyItem item) {
        if (item == null) {
            return null;
        }
        return new SurveyItemDTO()
            .withId(item.getId())
            .withPriority(item.getPriority())
            .withName(item.getName())
            .withDescription(item.getDescription())
            .withSubjective(item.isSubjective())
            .withRequired(item.isRequired())
            .withAudit(item.getAudit())
            .withAsset(item.getAsset());
    }

    /**
     * Maps the survey fields to a summary DTO. onSurvey is computed from availability at call
     * time, and the survey's extra assets are loaded with a separate query and appended in
     * returned order.
     */
    protected SurveyDTO build(Survey survey) {
        SurveyDTO dto = new SurveyDTO()
            .withId(survey.getId())
            .withActive(survey.isActive())
            .withAvailableAt(survey.getAvailableAt())
            .withAvailableUntil(survey.getAvailableUntil())
            .withUserId(survey.getUserId())
            .withName(survey.getName())
            .withDescription(survey.getDescription())
            .withEnableRetry(survey.isEnableRetry())
            .withOpenSurvey(survey.isOpenSurvey())
            .withOpenScoreOnVote(survey.isOpenScoreOnVote())
            .withRegisteredOnly(survey.isRegisteredOnly())
            .withTags(survey.getTags())
            .withSurveyType(survey.getSurveyType())
            .withTenantAlias(survey.getTenantAlias())
            .withAlias(survey.getAlias())
            .withAudit(survey.getAudit())
            .withOnSurvey(survey.isAvailableNow())
            .withLogo(survey.getAsset())
            .withMaxParticipant(survey.getMaxParticipant());
        List<SurveyAsset> assets = this.surveyService.getSurveyAssets(survey.getId());
        for (SurveyAsset asset : CollectionUtils.emptyIfNull(assets)) {
            dto.addAssets(asset.getAsset());
        }
        return dto;
    }

    /**
     * Returns null on a miss so callers can fall back to building the DTO.
     */
    protected SurveyDTO getSurveyCache(String tenantAlias, String alias, boolean detailView) {
        String cacheKey = this.getCacheKey(tenantAlias, alias, detailView);
        if (this.getCache().containsKey(cacheKey)) {
            return this.getCache().get(cacheKey);
        }
        return null;
    }

    /**
     * Evicts the survey's detail DTO entry and both of its flag entries, keyed by tenant alias,
     * alias and id.
     */
    protected void removeSurveyCache(Survey survey) {
        String tenantAlias = survey.getTenantAlias();
        String alias = survey.getAlias();
        Long id = survey.getId();
        String cacheKey = this.getCacheKey(tenantAlias, alias, true);
        this.getCache().remove(cacheKey);
        cacheKey = this.getCacheKey(tenantAlias, alias, true);
        this.getCache().remove(cacheKey);
        this.getPublishableCache().remove(id);
        this.getClosableCache().remove(id);
    }

    /**
     * Tenant "t", alias "a" and detail true give "t_a_true". A null part appears as the text
     * "null".
     */
    protected String getCacheKey(String tenantAlias, String alias, boolean detailView) {
        return tenantAlias + "_" + alias + "_" + detailView;
    }

    /**
     * Stores the DTO under the key for the given detail flag, replacing any earlier entry.
     */
    protected void putSurveyCache(Survey survey, SurveyDTO dto, boolean detailView) {
        String cacheKey = this.getCacheKey(survey.getTenantAlias(), survey.getAlias(), detailView);
        this.getCache().put(cacheKey, dto);
    }
}
