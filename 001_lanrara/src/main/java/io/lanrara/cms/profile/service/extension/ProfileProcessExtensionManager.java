/*
 * Spring bean named by NAME that binds ExtensionManager to ProfileProcessExtensionHandler by
 * passing that interface's class to the superclass constructor.
 */
package io.lanrara.cms.profile.service.extension;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

@Service(ProfileProcessExtensionManager.NAME)
public class ProfileProcessExtensionManager extends ExtensionManager<ProfileProcessExtensionHandler> {
    public static final String NAME = "rcmProfileProcessExtensionManager";

    public ProfileProcessExtensionManager() {
        super(ProfileProcessExtensionHandler.class);
    }

}
