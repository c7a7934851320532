/*
 * Spring Data repository for the options a survey item offers, with one lookup by item.
 */
package io.lanrara.cms.survey.dao;

import io.lanrara.cms.survey.domain.SurveyItemOption;
import io.lanrara.common.search.data.SimpleSearchRepository;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface SurveyItemOptionRepository extends SimpleSearchRepository<SurveyItemOption, Long> {

    /**
     * Has no order by clause, so options come back in whatever order the database returns them.
     */
    @Query("select o from SurveyItemOption o where o.surveyItem.id = :itemId")
    List<SurveyItemOption> getSurveyItemOptions(Long itemId);

}
