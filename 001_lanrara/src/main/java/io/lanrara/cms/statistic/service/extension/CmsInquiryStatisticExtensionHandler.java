/*
 * Declares the inquiry statistic operations: counts per type and daily counts. Each takes a holder
 * whose result is a list wrapper with a StatisticCountSearchForm and returns an
 * ExtensionResultStatusType. CmsInquiryStatisticExtensionManager is built on this interface.
 */
package io.lanrara.cms.statistic.service.extension;

import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.statistic.data.ItemDailyCountDTO;
import io.lanrara.common.statistic.data.StatisticCountSearchForm;
import io.lanrara.common.statistic.data.TypedCountDTO;
import io.lanrara.common.web.response.ResponseListWrapper;

public interface CmsInquiryStatisticExtensionHandler extends ExtensionHandler {

    ExtensionResultStatusType getInquiryCounts(ExtensionResultHolder<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> erh);

    ExtensionResultStatusType getInquiryDailyCounts(ExtensionResultHolder<ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm>> erh);
}
