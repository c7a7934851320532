/*
 * Finds surveys by tenant alias plus alias. It also lists the surveys a user has answered, by
 * joining survey through group and item to that user's records.
 */
package io.lanrara.cms.survey.dao;

import io.lanrara.cms.survey.domain.Survey;
import io.lanrara.common.search.data.SimpleSearchRepository;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;

public interface SurveyRepository extends SimpleSearchRepository<Survey, Long> {

  /**
   * Uses plain equality on both aliases, with no case folding in the query. Returns null when
   * nothing matches; Spring Data raises an error if several rows match.
   */
  @Query("select s from Survey s where s.tenantAlias = :tenantAlias and s.alias = :alias")
  Survey findSurveyByAliasIgnoreCase(String tenantAlias, String alias);

  /**
   * Yields one id per matching record, newest survey id first. A survey the user answered in five
   * items appears five times.
   */
  @Query("select s.id from Survey s, SurveyGroup g, SurveyItem i, SurveyItemRecord r where " +
      " s.id = g.survey.id " +
      " and g.id = i.surveyGroup.id " +
      " and i.id = r.item.id " +
      " and r.userId = :voteUserId order by s.id desc")
  List<Long> getAllSurveyIdsByVoteUserId(String voteUserId, Pageable pageable);

  /**
   * Uses the same join as the id list, so a survey repeats once per matching record. Returning a
   * Page makes Spring Data also run a count over that join.
   */
  @Query("select s from Survey s, SurveyGroup g, SurveyItem i, SurveyItemRecord r where " +
      " s.id = g.survey.id " +
      " and g.id = i.surveyGroup.id " +
      " and i.id = r.item.id " +
      " and r.userId = :voteUserId order by s.id desc")
  Page<Survey> getAllSurveysByVoteUserId(String voteUserId, Pageable pageable);

}
