/*
 * Declares the two inquiry statistic queries, counts by type and daily per-item counts, each
 * taking a count search form and returning a list response tied to that form.
 */
package io.lanrara.cms.statistic.service;

import io.lanrara.common.statistic.data.ItemDailyCountDTO;
import io.lanrara.common.statistic.data.StatisticCountSearchForm;
import io.lanrara.common.statistic.data.TypedCountDTO;
import io.lanrara.common.web.response.ResponseListData;

public interface CmsInquiryStatisticManageService {
    ResponseListData<TypedCountDTO, StatisticCountSearchForm> getInquiryCounts(StatisticCountSearchForm searchForm);
    ResponseListData<ItemDailyCountDTO, StatisticCountSearchForm> getInquiryDailyCounts(StatisticCountSearchForm searchForm);
}
