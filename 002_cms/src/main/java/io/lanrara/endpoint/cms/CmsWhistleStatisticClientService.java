/*
 * Offers the whistle statistics as direct calls for other services: typed totals and a daily
 * series, each filtered by StatisticCountSearchForm and returned in a ResponseListWrapper without
 * a ResponseEntity.
 */
package io.lanrara.endpoint.cms;

import io.lanrara.common.statistic.data.ItemDailyCountDTO;
import io.lanrara.common.statistic.data.StatisticCountSearchForm;
import io.lanrara.common.statistic.data.TypedCountDTO;
import io.lanrara.common.web.response.ResponseListWrapper;

/**
 * The CmsWhistleStatistic service as other services of the platform call it.
 */
public interface CmsWhistleStatisticClientService {

    ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm> getWhistleCounts(StatisticCountSearchForm searchForm);

    ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm> getWhistleDailyCounts(StatisticCountSearchForm searchForm);
}
