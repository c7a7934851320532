/*
 * Entity-level survey service working on domain objects instead of response envelopes. Single
 * lookups by id return Optional, while findSurveyByAlias returns a plain Survey that
 * SurveyServiceHelper compares with null. Saving, deleting and deleting records each have a
 * varargs form and a List form that return a boolean. Search methods return Spring Data Pages, and
 * the participant and record listings take Integer page and size arguments.
 */
package io.lanrara.cms.survey.service;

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

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;

public interface SurveyService {
    /**
     * Id lookups return Optional, so callers must handle the empty case for unknown ids.
     */
    Optional<Survey> findSurveyById(Long id);
    Optional<SurveyGroup> findSurveyGroupById(Long id);
    Optional<SurveyItem> findSurveyItemById(Long id);
    Optional<SurveyItemOption> findSurveyItemOptionById(Long id);
    Optional<SurveyItemRecord> findSurveyItemRecordById(Long id);
    Survey save(Survey survey);
    SurveyItemRecord save(SurveyItemRecord record);
    /**
     * saveAll and delete take either varargs or a List and report the outcome as a boolean.
     */
    boolean saveAll(Survey... surveys);
    boolean saveAll(List<Survey> surveys);
    /**
     * Besides the search form, takes a list of survey ids as a second argument.
     */
    Page<Survey> getSurveys(SurveySearchForm searchForm, List<Long> ids);
    /**
     * Two overloads that differ only in the search form type.
     */
    Page<SurveyItemRecord> getSurveyItemRecords(SurveyResultSubjectiveSearchForm searchForm);
    Page<SurveyItemRecord> getSurveyItemRecords(SurveyItemRecordSearchForm searchForm);
    List<SurveyGroup> getSurveyGroups(Long surveyId);
    List<SurveyGroup> getSurveyGroups(String tenantAlias, String alias);
    List<SurveyItem> getSurveyItems(Long surveyId);
    List<SurveyItem> getSurveyItemsByGroup(Long groupId);
    List<SurveyItem> getSurveyItems(String tenantAlias, String alias);
    boolean delete(Survey... surveys);
    boolean delete(List<Survey> surveys);
    boolean deleteRecords(SurveyItemRecord... records);
    boolean deleteRecords(List<SurveyItemRecord> records);
    /**
     * Returns a Survey rather than an Optional; SurveyServiceHelper.isDuplicated reads a null
     * return as "no survey with this alias".
     */
    Survey findSurveyByAlias(String tenantAlias, String alias);
    List<SurveyItemRecord> getSurveyItemRecords(Long surveyId, String userId);
    List<SurveyItemRecord> getSurveyItemRecordsByItemId(Long itemId);
    /**
     * Checks voting eligibility for one user on one survey.
     */
    boolean isEnableVote(Long surveyId, String userId);
    /**
     * Participant listings return user id strings one page at a time, for a whole survey or for a
     * single item.
     */
    List<String> getSurveyParticipants(Long surveyId, Integer page, Integer size);
    List<String> getSurveyItemParticipants(Long itemId, Integer page, Integer size);
    /**
     * Returns ids only as a List, while the next method returns a Page of full Survey entities.
     */
    List<Long> getAllSurveyIdsByVoteUserId(String userId, Integer page, Integer size);
    Page<Survey> getAllSurveysByVoteUserId(String userId, Integer page, Integer size);
    List<SurveyAsset> getSurveyAssets(Long surveyId);
    boolean saveRecords(List<SurveyItemRecord> records);
    Integer getTotalParticipantsCount(Long surveyId);
    List<SurveyItemRecord> getSurveyItemRecordsByItemId(Long itemId, Integer page, Integer size);
    List<SurveyItemScoreDTO> getSurveyItemScores(Long itemId);
    /**
     * Called by SurveyServiceHelper.isAlreadyVoted with the id it receives.
     */
    boolean isAlreadyVoted(Long id);
    List<SurveyItemOption> getSurveyItemOptions(Long itemId);
}
