/*
 * Serves follower statistics to callers of CmsProfileStatisticClientService by calling
 * ProfileStatisticManageService in the same process and handing back the body of its response.
 */
package io.lanrara.cms.profile.service;

import io.lanrara.cms.statistic.data.FollowerStatDTO;
import io.lanrara.cms.statistic.data.FollowerStatSearchForm;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.endpoint.cms.CmsProfileStatisticClientService;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

/**
 * The bean is registered only when either property is true; both count as false when unset.
 */
@Service("rcmCmsProfileStatisticClientService")
@ConditionalOnExpression("${platform.config.microservice.cms:false} || ${platform.config.microservice.monolithic:false}")
public class ProfileStatisticDirectService implements CmsProfileStatisticClientService {

    protected final ProfileStatisticManageService service;

    public ProfileStatisticDirectService(ProfileStatisticManageService service) {
        this.service = service;
    }

    @Override
    public ResponseListWrapper<FollowerStatDTO, FollowerStatSearchForm> statFollowers(FollowerStatSearchForm searchForm) {
        // Returns the list wrapper carried inside the manage service's response, so callers of
        // this interface get the wrapper, not the response object around it.
        return service.statFollowers(searchForm).getBody();
    }
}
