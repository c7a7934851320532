/*
 * Declares two callbacks that each take a ProfileDTO result holder and return a status. The first
 * also takes an initializeUser flag, as ProfileServiceExtensionHandler.createProfile does.
 */
package io.lanrara.cms.profile.service.extension;

import io.lanrara.cms.profile.data.ProfileDTO;
import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;

public interface ProfileProcessExtensionHandler extends ExtensionHandler {
    ExtensionResultStatusType postCreateProfile(boolean initializeUser, ExtensionResultHolder<ProfileDTO> resultHolder);

    ExtensionResultStatusType postUpdateProfile(ExtensionResultHolder<ProfileDTO> resultHolder);
}
