/*
 * Registers a Spring service under the bean name in NAME that manages CmsStatisticExtensionHandler
 * implementations, passing that interface's class to the ExtensionManager constructor.
 */
package io.lanrara.cms.statistic.service.extension;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

@Service(CmsStatisticExtensionManager.NAME)
public class CmsStatisticExtensionManager extends ExtensionManager<CmsStatisticExtensionHandler> {

    public static final String NAME = "rcmCmsStatisticExtensionManager";

    public CmsStatisticExtensionManager() {
        super(CmsStatisticExtensionHandler.class);
    }
}
