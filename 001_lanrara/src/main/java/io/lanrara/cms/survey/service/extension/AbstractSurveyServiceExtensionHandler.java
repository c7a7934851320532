/*
 * Base survey extension handler whose postVote answers NOT_HANDLED, so a subclass overrides only
 * the hooks it acts on and inherits a no-op for the rest.
 */
package io.lanrara.cms.survey.service.extension;

import io.lanrara.cms.survey.data.SurveyDTO;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.user.domain.User;

public abstract class AbstractSurveyServiceExtensionHandler implements SurveyServiceExtensionHandler {
    @Override
    public ExtensionResultStatusType postVote(SurveyDTO request, User user, ExtensionResultHolder<SurveyDTO> erh) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }
}
