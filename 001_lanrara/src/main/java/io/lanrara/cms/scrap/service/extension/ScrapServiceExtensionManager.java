/*
 * Registers a Spring bean that manages ScrapServiceExtensionHandler implementations by handing the
 * handler interface to the generic ExtensionManager constructor.
 */
package io.lanrara.cms.scrap.service.extension;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

@Service("rcmScrapServiceExtensionManager")
public class ScrapServiceExtensionManager extends ExtensionManager<ScrapServiceExtensionHandler> {
    public final static String NAME = "rcmScrapServiceExtensionManager";

    public ScrapServiceExtensionManager() {
        super(ScrapServiceExtensionHandler.class);
    }

}
