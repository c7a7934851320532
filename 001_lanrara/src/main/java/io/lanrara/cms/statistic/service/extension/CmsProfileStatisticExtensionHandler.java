/*
 * Declares one operation, statFollowers, which takes a holder whose result is a list wrapper of
 * FollowerStatDTO rows with a FollowerStatSearchForm and returns a status;
 * CmsProfileStatisticExtensionManager is built on this interface.
 */
package io.lanrara.cms.statistic.service.extension;

import io.lanrara.cms.statistic.data.FollowerStatDTO;
import io.lanrara.cms.statistic.data.FollowerStatSearchForm;
import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.web.response.ResponseListWrapper;

public interface CmsProfileStatisticExtensionHandler extends ExtensionHandler {

  ExtensionResultStatusType statFollowers(ExtensionResultHolder<ResponseListWrapper<FollowerStatDTO, FollowerStatSearchForm>> erh);

}
