/*
 * Vote extension hook that receives the vote request, the acting user and a result holder, and
 * reports its outcome as an ExtensionResultStatusType.
 */
package io.lanrara.cms.survey.service.extension;

import io.lanrara.cms.survey.data.VoteDTO;
import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.user.domain.User;

public interface VoteServiceExtensionHandler extends ExtensionHandler {
    ExtensionResultStatusType postVote(VoteDTO request, User user, ExtensionResultHolder<VoteDTO> erh) throws Exception;
}
