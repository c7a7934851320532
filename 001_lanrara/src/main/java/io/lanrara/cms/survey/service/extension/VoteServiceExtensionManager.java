/*
 * Spring bean named rcmVoteServiceExtensionManager that passes VoteServiceExtensionHandler to
 * ExtensionManager as the handler type it manages.
 */
package io.lanrara.cms.survey.service.extension;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

@Service(VoteServiceExtensionManager.NAME)
public class VoteServiceExtensionManager extends ExtensionManager<VoteServiceExtensionHandler> {

    public static final String NAME = "rcmVoteServiceExtensionManager";

    public VoteServiceExtensionManager() {
        super(VoteServiceExtensionHandler.class);
    }

}
