/*
 * Queries answer records: per user, per item, paged participant lists, participant counts and
 * per-option tallies. A record links only to its item, so queries at survey level join record to
 * item, item to group and group to survey. One count is native SQL on table and column names, so
 * it bypasses the entity mappings.
 */
package io.lanrara.cms.survey.dao;

import io.lanrara.cms.survey.data.SurveyItemScoreDTO;
import io.lanrara.cms.survey.domain.SurveyItemRecord;
import io.lanrara.common.search.data.SimpleSearchRepository;

import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;

public interface SurveyItemRecordRepository extends SimpleSearchRepository<SurveyItemRecord, Long> {

    @Query("select r from SurveyItemRecord r, " +
            "SurveyItem i," +
            " SurveyGroup g," +
            " Survey s" +
            " where " +
            " r.item.id = i.id" +
            " and i.surveyGroup.id = g.id" +
            " and g.survey.id = s.id" +
            " and s.id = :surveyId" +
            " and r.userId = :userId")
    List<SurveyItemRecord> getSurveyItemRecords(Long surveyId, String userId);


    @Query("select r from SurveyItemRecord r where r.item.id = :surveyItemId")
    List<SurveyItemRecord> getSurveyItemsByItemId(Long surveyItemId);

    /**
     * Returns user ids from the item's records, newest record first, capped by the pageable. A
     * user with several records appears once per record.
     */
    @Query("select r.userId from SurveyItemRecord r where r.item.id = :itemId order by r.id desc")
    List<String> getSurveyItemParticipants(Long itemId, Pageable pageable);
    /**
     * Works like the per-item list but covers every item of the survey, so a user id repeats once
     * for each answer that user gave.
     */
    @Query("select r.userId from SurveyItemRecord r, " +
            "SurveyItem i," +
            " SurveyGroup g," +
            " Survey s" +
            " where " +
            " r.item.id = i.id" +
            " and i.surveyGroup.id = g.id" +
            " and g.survey.id = s.id" +
            " and s.id = :surveyId order by r.id desc")
    List<String> getSurveyParticipants(Long surveyId, Pageable pageable);

    /**
     * The inner select yields each user id once for the survey, and the outer count returns how
     * many there are. For example, user A with three records and user B with one give 2.
     */
    @Query(value = "select count(*) from " +
            "(select distinct(r.user_Id) " +
            "from T_SURVEY_ITEM_RECORD r " +
            "  join T_SURVEY_ITEM i on i.item_id = r.item_id " +
            "  join T_SURVEY_GROUP g on i.group_id = g.group_id " +
            "  join T_SURVEY s on g.survey_id = s.survey_id" +
            " where s.survey_id = :surveyId" +
            " group by r.user_Id) A", nativeQuery = true)
    Integer getTotalParticipantsCount(Long surveyId);

    /**
     * Returns the item's records with the oldest id first, limited by the pageable. The overload
     * below returns all of them.
     */
    @Query("select r from SurveyItemRecord r where r.item.id = :itemId order by r.id asc")
    List<SurveyItemRecord> getSubjectiveSurveyItemRecordsByItemId(Long itemId, Pageable pageable);

    @Query("select r from SurveyItemRecord r where r.item.id = :itemId order by r.id asc")
    List<SurveyItemRecord> getSubjectiveSurveyItemRecordsByItemId(Long itemId);

    /**
     * Tallies records per option by casting each record's value to a Long and matching it to an
     * option id, so only answers stored as option ids count. The inner joins drop options nobody
     * chose. For example, values 7, 7 and 9 give 2 for option 7, 1 for option 9, and no row for
     * option 8.
     */
    @Query("select new io.lanrara.cms.survey.data.SurveyItemScoreDTO(o.id, o.name, o.description, count(r.value))" +
            " from SurveyItemRecord r, SurveyItem i, SurveyItemOption o" +
            " where r.item.id = i.id " +
            " and i.id = o.surveyItem.id " +
            " and i.id = :itemId " +
            " and cast(r.value as Long) = o.id" +
            " group by o.id, o.name, r.value")
    List<SurveyItemScoreDTO> getSurveyItemScores(Long itemId);


    /**
     * Counts record rows across all items of the survey, not items or distinct users, so every
     * answer adds one.
     */
    @Query("select count(r) from SurveyItemRecord r, " +
            "SurveyItem i," +
            " SurveyGroup g," +
            " Survey s" +
            " where " +
            " r.item.id = i.id" +
            " and i.surveyGroup.id = g.id" +
            " and g.survey.id = s.id" +
            " and s.id = :surveyId")
    Long getSurveyItemCount(Long surveyId);
}
