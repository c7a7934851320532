/*
 * Survey extension hook that receives the survey request, the acting user, who may be null, and a
 * result holder, and reports its outcome as an ExtensionResultStatusType.
 */
package io.lanrara.cms.survey.service.extension;

import io.lanrara.cms.survey.data.SurveyDTO;
import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.user.domain.User;

public interface SurveyServiceExtensionHandler extends ExtensionHandler {
    ExtensionResultStatusType postVote(SurveyDTO request, User user, ExtensionResultHolder<SurveyDTO> erh) throws Exception;
}
