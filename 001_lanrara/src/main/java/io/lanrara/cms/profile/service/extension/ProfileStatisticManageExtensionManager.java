/*
 * Spring bean named by NAME that binds ExtensionManager to ProfileStatisticManageExtensionHandler;
 * JpaProfileStatisticServiceExtensionHandler refers to this NAME in its registration annotation.
 */
package io.lanrara.cms.profile.service.extension;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

@Service(ProfileStatisticManageExtensionManager.NAME)
public class ProfileStatisticManageExtensionManager extends ExtensionManager<ProfileStatisticManageExtensionHandler> {
    public static final String NAME = "rcmProfileStatisticManageExtensionManager";

    public ProfileStatisticManageExtensionManager() {
        super(ProfileStatisticManageExtensionHandler.class);
    }

}
