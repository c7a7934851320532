/*
 * Spring service that gathers CampaignExtensionHandler beans. Handlers point to it through NAME in
 * their RegisterExtensionHandler annotation.
 */
package io.lanrara.cms.campaign.service.extension;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

@Service(CampaignExtensionManager.NAME)
public class CampaignExtensionManager extends ExtensionManager<CampaignExtensionHandler> {
    public final static String NAME = "rcmCampaignExtensionManager";

    public CampaignExtensionManager() {
        super(CampaignExtensionHandler.class);
    }
}
