/*
 * Spring bean named by NAME that binds ExtensionManager to ProfileServiceExtensionHandler;
 * JpaProfileServiceExtensionHandler refers to this NAME when it registers.
 */
package io.lanrara.cms.profile.service.extension;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

@Service(ProfileServiceExtensionManager.NAME)
public class ProfileServiceExtensionManager extends ExtensionManager<ProfileServiceExtensionHandler> {
    public static final String NAME = "rcmProfileServiceExtensionManager";

    public ProfileServiceExtensionManager() {
        super(ProfileServiceExtensionHandler.class);
    }

}
