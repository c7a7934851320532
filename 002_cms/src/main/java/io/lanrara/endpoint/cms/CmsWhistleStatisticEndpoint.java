/*
 * Maps the two whistle statistics to GET routes under /cms/statistics/whistle, binding
 * StatisticCountSearchForm from query parameters and wrapping each list result in a
 * ResponseEntity.
 */
package io.lanrara.endpoint.cms;

import io.lanrara.common.statistic.data.ItemDailyCountDTO;
import io.lanrara.common.statistic.data.StatisticCountSearchForm;
import io.lanrara.common.statistic.data.TypedCountDTO;
import io.lanrara.common.web.response.ResponseListWrapper;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;

/**
 * Routes of CmsWhistleStatisticController.
 */
public interface CmsWhistleStatisticEndpoint {

    @GetMapping("/cms/statistics/whistle/counts")
    ResponseEntity<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> getWhistleCounts(@ModelAttribute StatisticCountSearchForm searchForm);

    /**
     * Takes the same query parameters as the counts route, but returns ItemDailyCountDTO rows
     * instead of TypedCountDTO totals.
     */
    @GetMapping("/cms/statistics/whistle/daily-counts")
    ResponseEntity<ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm>> getWhistleDailyCounts(@ModelAttribute StatisticCountSearchForm searchForm);
}
