/*
 * Declares the follower statistics query, whose response pairs the found FollowerStatDTO list with
 * the search form that produced it.
 */
package io.lanrara.cms.profile.service;

import io.lanrara.cms.statistic.data.FollowerStatDTO;
import io.lanrara.cms.statistic.data.FollowerStatSearchForm;
import io.lanrara.common.web.response.ResponseListData;

public interface ProfileStatisticManageService {

    ResponseListData<FollowerStatDTO, FollowerStatSearchForm> statFollowers(FollowerStatSearchForm searchForm);
}
