/*
 * Exposes the in-process whistle statistics manage service through the client-service interface,
 * registered only when the cms or monolithic microservice flag is true, so callers in the same
 * process reach it directly.
 */
package io.lanrara.cms.statistic.service;

import io.lanrara.common.statistic.data.ItemDailyCountDTO;
import io.lanrara.common.statistic.data.StatisticCountSearchForm;
import io.lanrara.common.statistic.data.TypedCountDTO;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.endpoint.cms.CmsWhistleStatisticClientService;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

@ConditionalOnExpression("${platform.config.microservice.cms:false} || ${platform.config.microservice.monolithic:false}")
@Service("rcmCmsWhistleStatisticClientService")
public class CmsWhistleStatisticDirectService implements CmsWhistleStatisticClientService {

    protected final CmsWhistleStatisticManageService service;

    public CmsWhistleStatisticDirectService(CmsWhistleStatisticManageService service) {
        this.service = service;
    }

    @Override
    public ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm> getWhistleCounts(StatisticCountSearchForm searchForm) {
        // Unwraps the body of the ResponseListData, so any error the manage service recorded comes
        // back on the wrapper instead of being thrown.
        return this.service.getWhistleCounts(searchForm).getBody();
    }

    @Override
    public ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm> getWhistleDailyCounts(StatisticCountSearchForm searchForm) {
        return this.service.getWhistleDailyCounts(searchForm).getBody();
    }
}
