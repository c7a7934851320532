/*
 * Implements the inquiry statistic client interface in-process by calling
 * CmsInquiryStatisticManageService directly and returning the body of its response, which is the
 * list wrapper carrying results or an error. The bean is registered only when
 * platform.config.microservice.cms or platform.config.microservice.monolithic is true; both
 * default to false when unset, so with neither property set this bean does not exist.
 */
package io.lanrara.cms.statistic.service;

import io.lanrara.common.statistic.data.ItemDailyCountDTO;
import io.lanrara.common.statistic.data.StatisticCountSearchForm;
import io.lanrara.common.statistic.data.TypedCountDTO;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.endpoint.cms.CmsInquiryStatisticClientService;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

@ConditionalOnExpression("${platform.config.microservice.cms:false} || ${platform.config.microservice.monolithic:false}")
@Service("rcmCmsInquiryStatisticClientService")
public class CmsInquiryStatisticDirectService implements CmsInquiryStatisticClientService {

    protected final CmsInquiryStatisticManageService service;

    public CmsInquiryStatisticDirectService(CmsInquiryStatisticManageService service) {
        this.service = service;
    }

    @Override
    public ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm> getInquiryCounts(StatisticCountSearchForm searchForm) {
        return service.getInquiryCounts(searchForm).getBody();
    }

    @Override
    public ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm> getInquiryDailyCounts(StatisticCountSearchForm searchForm) {
        return service.getInquiryDailyCounts(searchForm).getBody();
    }
}
