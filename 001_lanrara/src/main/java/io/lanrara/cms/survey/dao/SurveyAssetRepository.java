/*
 * Spring Data repository for survey assets, with one JPQL lookup that finds assets by their owning
 * survey.
 */
package io.lanrara.cms.survey.dao;

import io.lanrara.cms.survey.domain.SurveyAsset;
import io.lanrara.common.search.data.SimpleSearchRepository;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface SurveyAssetRepository extends SimpleSearchRepository<SurveyAsset, Long> {

    /**
     * Returns every asset whose survey id matches, in no set order; an unknown id gives an empty
     * list.
     */
    @Query("select asset from SurveyAsset asset where asset.survey.id = :surveyId")
    List<SurveyAsset> getSurveyAssets(Long surveyId);

}
