/*
 * Spring service that reaches surveys, groups, items, options, item records and assets only
 * through the repositories exposed by its SurveyDao. Single lookups and list queries pass straight
 * through to a repository. Page searches build a SimpleSearchContext from a search form plus extra
 * predicates. Batch save and delete methods catch failures, mark the current transaction
 * rollback-only and report false instead of throwing. Paged participant and survey-id queries turn
 * nullable page arguments into a Pageable through getPageable.
 */
package io.lanrara.cms.survey.service;

import io.lanrara.cms.survey.dao.SurveyDao;
import io.lanrara.cms.survey.data.SurveyItemRecordSearchForm;
import io.lanrara.cms.survey.data.SurveyItemScoreDTO;
import io.lanrara.cms.survey.data.SurveyResultSubjectiveSearchForm;
import io.lanrara.cms.survey.data.SurveySearchForm;
import io.lanrara.cms.survey.domain.Survey;
import io.lanrara.cms.survey.domain.SurveyAsset;
import io.lanrara.cms.survey.domain.SurveyGroup;
import io.lanrara.cms.survey.domain.SurveyItem;
import io.lanrara.cms.survey.domain.SurveyItemOption;
import io.lanrara.cms.survey.domain.SurveyItemRecord;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.SimpleSearchContext;
import io.lanrara.common.util.NumberUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service("rcmSurveyService")
public class SurveyServiceImpl implements SurveyService {

    /**
     * Every method gets its data through this DAO's repository getters, so this service holds no
     * state of its own.
     */
    protected final SurveyDao dao;

    public SurveyServiceImpl(SurveyDao dao) {
        this.dao = dao;
    }

    @Override
    public Optional<Survey> findSurveyById(Long id) {
        return dao.getRepository().findById(id);
    }

    @Override
    public Optional<SurveyGroup> findSurveyGroupById(Long id) {
        return dao.getGroupRepository().findById(id);
    }

    @Override
    public Optional<SurveyItem> findSurveyItemById(Long id) {
        return dao.getItemRepository().findById(id);
    }

    @Override
    public Optional<SurveyItemOption> findSurveyItemOptionById(Long id) {
        return dao.getOptionRepository().findById(id);
    }

    @Override
    public Optional<SurveyItemRecord> findSurveyItemRecordById(Long id) {
        return dao.getRecordRepository().findById(id);
    }

    @Override
    @Transactional
    public Survey save(Survey survey) {
        return dao.getRepository().save(survey);
    }

    @Override
    @Transactional
    public SurveyItemRecord save(SurveyItemRecord record) {
        return dao.getRecordRepository().save(record);
    }

    @Override
    @Transactional
    public boolean saveAll(Survey... surveys) {
        // A null or zero-length array returns false without touching the repository. Otherwise the
        // List overload runs, so both overloads share its error handling.
        if (ArrayUtils.isNotEmpty(surveys)) {
            return saveAll(Arrays.asList(surveys));
        }
        return false;
    }

    @Override
    @Transactional
    public boolean saveAll(List<Survey> surveys) {
        // No emptiness check is made here, so an empty list still returns true. Because the
        // exception is caught and not rethrown, the transactional proxy would otherwise commit.
        // Marking the active transaction rollback-only undoes any partial writes, and the caller
        // sees false.
        try {
            dao.getRepository().saveAll(surveys);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        }
        return false;
    }

    @Override
    public Page<Survey> getSurveys(SurveySearchForm searchForm, List<Long> allSurveyIds) {
        // The survey-type equality predicate is added with the form's value in every search,
        // whatever that value is.
        SimpleSearchContext<Survey, SurveySearchForm> simpleSearchContext =
            new SimpleSearchContext<>(Survey.class, searchForm, "userId")
                .addSearchPredicate("surveyType", QueryConditionType.EQUAL, searchForm.getSurveyType());

        // An id restriction is added only for a non-empty list. A null or empty list leaves ids
        // unrestricted rather than returning no surveys.
        if (CollectionUtils.isNotEmpty(allSurveyIds)) {
            simpleSearchContext
                .addSearchPredicate(ConditionOperatorType.AND, "id", QueryConditionType.IN, allSurveyIds);
        }

        return dao.getRepository().findAll(simpleSearchContext);
    }

    @Override
    public Page<SurveyItemRecord> getSurveyItemRecords(SurveyResultSubjectiveSearchForm searchForm) {
        Long surveyId = searchForm.getSurveyId();
        Long itemId = searchForm.getSurveyItemId();

        // The results are limited to records of the form's survey and item whose item is marked subjective.
        SimpleSearchContext<SurveyItemRecord, SurveyResultSubjectiveSearchForm> simpleSearchContext =
            new SimpleSearchContext<>(SurveyItemRecord.class, searchForm)
                .addSearchPredicate("item.surveyGroup.survey.id", QueryConditionType.EQUAL, surveyId)
                .addSearchPredicate("item.id", QueryConditionType.EQUAL, itemId)
                .addSearchPredicate("item.subjective", QueryConditionType.EQUAL, true);

        return dao.getRecordRepository().findAll(simpleSearchContext);
    }

    @Override
    public Page<SurveyItemRecord> getSurveyItemRecords(SurveyItemRecordSearchForm searchForm) {
        Long surveyId = searchForm.getSurveyId();

        // Records are matched through their item's group to the owning survey, so every answer for
        // the survey qualifies, not just subjective ones.
        SimpleSearchContext<SurveyItemRecord, SurveyItemRecordSearchForm> simpleSearchContext =
            new SimpleSearchContext<>(SurveyItemRecord.class, searchForm, "value")
                .addSearchPredicate("item.surveyGroup.survey.id", QueryConditionType.EQUAL, surveyId);

        return dao.getRecordRepository().findAll(simpleSearchContext);
    }

    @Override
    public List<SurveyGroup> getSurveyGroups(Long surveyId) {
        return dao.getGroupRepository().getSurveyGroups(surveyId);
    }

    @Override
    public List<SurveyGroup> getSurveyGroups(String tenantAlias, String alias) {
        return dao.getGroupRepository().getSurveyGroups(tenantAlias, alias);
    }

    @Override
    public List<SurveyItem> getSurveyItems(Long surveyId) {
        return dao.getItemRepository().getSurveyItems(surveyId);
    }

    @Override
    public List<SurveyItem> getSurveyItemsByGroup(Long surveyGroupId) {
        return dao.getItemRepository().getSurveyItemsByGroup(surveyGroupId);
    }

    @Override
    public List<SurveyItem> getSurveyItems(String tenantAlias, String alias) {
        return dao.getItemRepository().getSurveyItems(tenantAlias, alias);
    }

    @Override
    @Transactional
    public boolean delete(Survey... surveys) {
        if (ArrayUtils.isNotEmpty(surveys)) {
            return delete(Arrays.asList(surveys));
        }
        return false;
    }

    @Override
    @Transactional
    public boolean delete(List<Survey> surveys) {
        // This follows the same catch-and-rollback pattern as saveAll(List). An empty list passes
        // straight to deleteAll and returns true.
        try {
            dao.getRepository().deleteAll(surveys);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        }
        return false;
    }

    @Override
    @Transactional
    public boolean deleteRecords(SurveyItemRecord... records) {
        if (ArrayUtils.isNotEmpty(records)) {
            return deleteRecords(Arrays.asList(records));
        }
        return false;
    }

    @Override
    @Transactional
    public boolean deleteRecords(List<SurveyItemRecord> records) {
        // Unlike delete(List), an empty or null record list is rejected up front and reports
        // false.
        if (CollectionUtils.isEmpty(records)) {
            return false;
        }
        try {
            dao.getRecordRepository().deleteAll(records);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        }
        return false;
    }

    @Override
    public Survey findSurveyByAlias(String tenantAlias, String alias) {
        return dao.getRepository().findSurveyByAliasIgnoreCase(tenantAlias, alias);
    }

    @Override
    public List<SurveyItemRecord> getSurveyItemRecords(Long surveyId, String userId) {
        return dao.getRecordRepository().getSurveyItemRecords(surveyId, userId);
    }

    @Override
    public List<SurveyItemRecord> getSurveyItemRecordsByItemId(Long surveyItemId) {
        return dao.getRecordRepository().getSurveyItemsByItemId(surveyItemId);
    }

    @Override
    public boolean isEnableVote(Long surveyId, String userId) {
        // Voting is allowed only if the survey exists, is active now, and the user has no item
        // records for it yet. For example, a missing id gives false, and an active survey where
        // the user already left one record also gives false.
        Optional<Survey> optional = findSurveyById(surveyId);

        if (optional.isPresent()) {
            Survey survey = optional.get();

            if (survey.isActiveNow()) {
                List<SurveyItemRecord> record = getSurveyItemRecords(surveyId, userId);
                return CollectionUtils.isEmpty(record);
            }
        }
        return false;
    }

    @Override
    public List<String> getSurveyParticipants(Long surveyId, Integer page, Integer pageSize) {
        // When page and pageSize are null, getPageable turns them into the first page of 50
        // participants.
        Pageable pageable = getPageable(page, pageSize);
        return dao.getRecordRepository().getSurveyParticipants(surveyId, pageable);
    }

    @Override
    public List<String> getSurveyItemParticipants(Long itemId, Integer page, Integer pageSize) {
        Pageable pageable = getPageable(page, pageSize);
        return dao.getRecordRepository().getSurveyItemParticipants(itemId, pageable);
    }

    @Override
    public List<Long> getAllSurveyIdsByVoteUserId(String voteUserId, Integer page, Integer pageSize) {
        Pageable pageable = getPageable(page, pageSize);
        return dao.getRepository().getAllSurveyIdsByVoteUserId(voteUserId, pageable);
    }

    @Override
    public Page<Survey> getAllSurveysByVoteUserId(String voteUserId, Integer page, Integer pageSize) {
        Pageable pageable = getPageable(page, pageSize);
        return dao.getRepository().getAllSurveysByVoteUserId(voteUserId, pageable);
    }

    @Override
    public List<SurveyAsset> getSurveyAssets(Long surveyId) {
        return dao.getAssetRepository().getSurveyAssets(surveyId);
    }

    @Override
    @Transactional
    public boolean saveRecords(List<SurveyItemRecord> records) {
        // There is no try/catch here, so a repository exception propagates and the transaction
        // rolls back on the usual rules. A null or empty list returns false.
        if (CollectionUtils.isNotEmpty(records)) {
            dao.getRecordRepository().saveAll(records);
            return true;
        }
        return false;
    }

    @Override
    public Integer getTotalParticipantsCount(Long surveyId) {
        Integer count = dao.getRecordRepository().getTotalParticipantsCount(surveyId);
        // The repository count is passed to NumberUtil.getInteger with 0 as the default value.
        return NumberUtil.getInteger(count, 0);
    }

    @Override
    public List<SurveyItemRecord> getSurveyItemRecordsByItemId(Long itemId, Integer page, Integer pageSize) {
        // A null pageSize means no paging: every subjective record for the item is returned. With
        // a pageSize but a null page, getPageable starts at page 0.
        if (pageSize == null) {
            return dao.getRecordRepository().getSubjectiveSurveyItemRecordsByItemId(itemId);
        }
        Pageable pageable = getPageable(page, pageSize);
        return dao.getRecordRepository().getSubjectiveSurveyItemRecordsByItemId(itemId, pageable);
    }

    @Override
    public List<SurveyItemScoreDTO> getSurveyItemScores(Long itemId) {
        return dao.getRecordRepository().getSurveyItemScores(itemId);
    }

    @Override
    public boolean isAlreadyVoted(Long surveyId) {
        Long voteCount = dao.getRecordRepository().getSurveyItemCount(surveyId);
        // The count covers records from any user for the survey, so a single answer from anyone
        // makes this true.
        return voteCount > 0;
    }

    @Override
    public List<SurveyItemOption> getSurveyItemOptions(Long itemId) {
        return dao.getOptionRepository().getSurveyItemOptions(itemId);
    }

    /**
     * 페이징 생성
     *
     * @param page     페이지번호
     * @param pageSize 사이즈
     * @return 페이징 객체
     */
    protected Pageable getPageable(Integer page, Integer pageSize) {
        // Null pageSize becomes 50, and a null or negative page becomes 0. For example, (null,
        // null) gives page 0 of size 50, and (-3, 10) gives page 0 of size 10. A pageSize of zero
        // or less is not adjusted, so PageRequest.of rejects it with IllegalArgumentException.
        if (pageSize == null) {
            pageSize = 50;
        }

        if (page == null || page < 0) {
            page = 0;
        }

        return PageRequest.of(page, pageSize);
    }
}
