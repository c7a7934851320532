/*
 * Reads the groups of one survey, which is found either by tenant alias plus survey alias or by
 * survey id.
 */
package io.lanrara.cms.survey.dao;

import io.lanrara.cms.survey.domain.SurveyGroup;
import io.lanrara.common.search.data.SimpleSearchRepository;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface SurveyGroupRepository extends SimpleSearchRepository<SurveyGroup, Long> {

    /**
     * nullif turns a priority of exactly 100 into null, so those groups sort wherever the database
     * puts nulls, and ties fall back to ascending id. For example, priorities 5, 100 and 20 give 5
     * then 20, with the 100 group last only if nulls sort last.
     */
    @Query("select g from SurveyGroup g, " +
            "Survey s " +
            "where " +
            " g.survey.id = s.id " +
            " and s.tenantAlias = :tenantAlias and s.alias = :alias order by nullif(g.priority, 100) asc, g.id asc")
    List<SurveyGroup> getSurveyGroups(String tenantAlias, String alias);


    @Query("select g from SurveyGroup g, " +
            "Survey s " +
            "where " +
            " g.survey.id = s.id " +
            " and s.id = :surveyId  order by nullif(g.priority, 100) asc, g.id asc")
    List<SurveyGroup> getSurveyGroups(Long surveyId);

}
