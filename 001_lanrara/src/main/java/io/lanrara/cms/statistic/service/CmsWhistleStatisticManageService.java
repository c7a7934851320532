/*
 * Declares whistle statistics: counts grouped by type and per-item daily counts, both filtered by
 * a StatisticCountSearchForm and returned as ResponseListData.
 */
package io.lanrara.cms.statistic.service;

import io.lanrara.common.statistic.data.ItemDailyCountDTO;
import io.lanrara.common.statistic.data.StatisticCountSearchForm;
import io.lanrara.common.statistic.data.TypedCountDTO;
import io.lanrara.common.web.response.ResponseListData;

public interface CmsWhistleStatisticManageService {
    ResponseListData<TypedCountDTO, StatisticCountSearchForm> getWhistleCounts(StatisticCountSearchForm searchForm);
    ResponseListData<ItemDailyCountDTO, StatisticCountSearchForm> getWhistleDailyCounts(StatisticCountSearchForm searchForm);
}
