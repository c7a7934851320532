/*
 * Exposes the two inquiry statistics as GET routes under /cms/statistics/inquiry, binding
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
 * Routes of CmsInquiryStatisticController.
 */
public interface CmsInquiryStatisticEndpoint {

    /**
     * Declared in the reverse order of CmsInquiryStatisticClientService, and declaration order has
     * no effect on Spring's request mapping.
     */
    @GetMapping("/cms/statistics/inquiry/daily-counts")
    ResponseEntity<ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm>> getInquiryDailyCounts(@ModelAttribute StatisticCountSearchForm searchForm);

    @GetMapping("/cms/statistics/inquiry/counts")
    ResponseEntity<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> getInquiryCounts(@ModelAttribute StatisticCountSearchForm searchForm);
}
