/*
 * Maps the follower statistics to the single GET route /cms/statistics/profile/followers, which
 * binds FollowerStatSearchForm from query parameters and returns the ResponseListWrapper inside a
 * ResponseEntity. CmsStatisticEndpoint offers the same types at /cms/statistics/followers.
 */
package io.lanrara.endpoint.cms;

import io.lanrara.cms.statistic.data.FollowerStatDTO;
import io.lanrara.cms.statistic.data.FollowerStatSearchForm;
import io.lanrara.common.web.response.ResponseListWrapper;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;

/**
 * Routes of CmsProfileStatisticController.
 */
public interface CmsProfileStatisticEndpoint {

    @GetMapping("/cms/statistics/profile/followers")
    ResponseEntity<ResponseListWrapper<FollowerStatDTO, FollowerStatSearchForm>> statFollowers(@ModelAttribute FollowerStatSearchForm searchForm);
}
