/*
 * Spring service bean named by NAME that passes the profile statistic handler interface to the
 * ExtensionManager base; handlers refer to it through that constant.
 */
package io.lanrara.cms.statistic.service.extension;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

@Service(CmsProfileStatisticExtensionManager.NAME)
public class CmsProfileStatisticExtensionManager extends ExtensionManager<CmsProfileStatisticExtensionHandler> {
    public static final String NAME = "rcmCmsProfileStatisticExtensionManager";

    public CmsProfileStatisticExtensionManager() {
        super(CmsProfileStatisticExtensionHandler.class);
    }

}
