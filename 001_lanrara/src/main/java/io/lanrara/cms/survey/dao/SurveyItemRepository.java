/*
 * Loads survey items for a whole survey, found by id or by tenant and survey alias, or for a
 * single group. The lookups at survey level join item to group and group to survey.
 */
package io.lanrara.cms.survey.dao;

import io.lanrara.cms.survey.domain.SurveyItem;
import io.lanrara.common.search.data.SimpleSearchRepository;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface SurveyItemRepository extends SimpleSearchRepository<SurveyItem, Long> {

    /**
     * Has no order by clause, so items from different groups come back in database order.
     */
    @Query("select i from SurveyItem i, " +
            "SurveyGroup g, " +
            "Survey s " +
            "where " +
            " i.surveyGroup.id = g.id " +
            " and g.survey.id = s.id " +
            " and s.id = :surveyId")
    List<SurveyItem> getSurveyItems(Long surveyId);

    @Query("select i from SurveyItem i, " +
            "SurveyGroup g, " +
            "Survey s " +
            "where " +
            " i.surveyGroup.id = g.id " +
            " and g.survey.id = s.id " +
            " and s.tenantAlias = :tenantAlias and s.alias = :alias")
    List<SurveyItem> getSurveyItems(String tenantAlias, String alias);

    /**
     * nullif turns a priority of 100 into null, so those items sort where the database places
     * nulls. Equal priorities fall back to ascending id.
     */
    @Query("select i from SurveyItem i where i.surveyGroup.id = :surveyGroupId order by nullif(i.priority, 100) asc, i.id asc")
    List<SurveyItem> getSurveyItemsByGroup(Long surveyGroupId);

}
