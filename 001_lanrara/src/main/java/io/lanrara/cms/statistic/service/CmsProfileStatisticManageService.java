/*
 * Declares one query: follower statistics for a follower search form, returned as a list response
 * tied to that form.
 */
package io.lanrara.cms.statistic.service;

import io.lanrara.cms.statistic.data.FollowerStatDTO;
import io.lanrara.cms.statistic.data.FollowerStatSearchForm;
import io.lanrara.common.web.response.ResponseListData;

public interface CmsProfileStatisticManageService {
    ResponseListData<FollowerStatDTO, FollowerStatSearchForm> statFollowers(FollowerStatSearchForm searchForm);
}
