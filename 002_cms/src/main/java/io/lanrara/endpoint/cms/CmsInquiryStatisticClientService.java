/*
 * Offers the inquiry statistics as direct calls for other services: a typed total count and a
 * daily count series, both filtered by the shared StatisticCountSearchForm and returned in a
 * ResponseListWrapper.
 */
package io.lanrara.endpoint.cms;

import io.lanrara.common.statistic.data.ItemDailyCountDTO;
import io.lanrara.common.statistic.data.StatisticCountSearchForm;
import io.lanrara.common.statistic.data.TypedCountDTO;
import io.lanrara.common.web.response.ResponseListWrapper;

/**
 * The CmsInquiryStatistic service as other services of the platform call it.
 */
public interface CmsInquiryStatisticClientService {

    ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm> getInquiryCounts(StatisticCountSearchForm searchForm);

    ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm> getInquiryDailyCounts(StatisticCountSearchForm searchForm);
}
