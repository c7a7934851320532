/*
 * Spring bean named rcmSurveyServiceExtensionManager that passes SurveyServiceExtensionHandler to
 * ExtensionManager as the handler type it manages.
 */
package io.lanrara.cms.survey.service.extension;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

@Service(SurveyServiceExtensionManager.NAME)
public class SurveyServiceExtensionManager extends ExtensionManager<SurveyServiceExtensionHandler> {

    public static final String NAME = "rcmSurveyServiceExtensionManager";

    public SurveyServiceExtensionManager() {
        super(SurveyServiceExtensionHandler.class);
    }

}
