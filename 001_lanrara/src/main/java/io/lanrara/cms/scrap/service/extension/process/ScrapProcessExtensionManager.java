/*
 * Spring service that manages the registered ScrapProcessExtensionHandler implementations.
 */
package io.lanrara.cms.scrap.service.extension.process;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

@Service("rcmScrapProcessExtensionManager")
public class ScrapProcessExtensionManager extends ExtensionManager<ScrapProcessExtensionHandler> {
    public final static String NAME = "rcmScrapProcessExtensionManager";

    public ScrapProcessExtensionManager() {
        // Passes the handler interface so the base manager knows which handler type it manages.
        super(ScrapProcessExtensionHandler.class);
    }
}
