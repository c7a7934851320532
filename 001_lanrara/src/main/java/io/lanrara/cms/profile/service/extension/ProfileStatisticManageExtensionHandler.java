/*
 * Declares the follower-statistics operation for ProfileStatisticManageExtensionManager. A handler
 * fills the ResponseListWrapper in the holder, reading its FollowerStatSearchForm, and returns a
 * status.
 */
package io.lanrara.cms.profile.service.extension;

import io.lanrara.cms.statistic.data.FollowerStatDTO;
import io.lanrara.cms.statistic.data.FollowerStatSearchForm;
import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.web.response.ResponseListWrapper;

public interface ProfileStatisticManageExtensionHandler extends ExtensionHandler {
    ExtensionResultStatusType statFollowers(
            ExtensionResultHolder<ResponseListWrapper<FollowerStatDTO, FollowerStatSearchForm>> erh
    );
}
