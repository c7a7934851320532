package io.lanrara.endpoint.cms;

import io.lanrara.cms.statistic.data.FollowerStatDTO;
import io.lanrara.cms.statistic.data.FollowerStatSearchForm;
import io.lanrara.common.web.response.ResponseListWrapper;

/**
 * The CmsProfileStatistic service as other services of the platform call it.
 */
public interface CmsProfileStatisticClientService {

    ResponseListWrapper<FollowerStatDTO, FollowerStatSearchForm> statFollowers(FollowerStatSearchForm searchForm);
}
