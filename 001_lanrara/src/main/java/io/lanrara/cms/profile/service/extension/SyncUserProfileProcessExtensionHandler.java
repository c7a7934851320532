/*
 * After a profile is created or updated, copies the profile's name and asset URI onto the linked
 * user when the name differs from the user's stored nickname. postCreateProfile hands off to
 * postUpdateProfile unless initializeUser is set, so both paths share one comparison and one sync
 * call. HANDLED comes back only when a sync event is actually sent.
 */
package io.lanrara.cms.profile.service.extension;

import io.lanrara.cms.profile.data.ProfileDTO;
import io.lanrara.common.event.EventAction;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.domain.event.UserEvent;
import io.lanrara.common.user.service.UserService;
import io.lanrara.common.user.service.UserServiceHelper;

import org.apache.commons.lang3.StringUtils;

@RegisterExtensionHandler(manager = "rcmProfileProcessExtensionManager", priority = 100)
public class SyncUserProfileProcessExtensionHandler implements ProfileProcessExtensionHandler {

    protected final UserService userService;

    public SyncUserProfileProcessExtensionHandler(UserService userService) {
        this.userService = userService;
    }

    @Override
    public ExtensionResultStatusType postCreateProfile(boolean initializeUser, ExtensionResultHolder<ProfileDTO> erh) {
        // When the user is being initialized alongside the profile, no sync is attempted and the
        // step reports NOT_HANDLED.
        if (initializeUser) {
            return ExtensionResultStatusType.NOT_HANDLED;
        }
        return postUpdateProfile(erh);
    }

    @Override
    public ExtensionResultStatusType postUpdateProfile(ExtensionResultHolder<ProfileDTO> erh) {
        ProfileDTO profile = erh.getResult();
        User user = UserServiceHelper.getUserData(profile.getUserId());
        // A missing user or an unchanged name ends with NOT_HANDLED; StringUtils.equals is
        // null-safe, so a null name matching a null nickname also counts as unchanged.
        if (user != null && !StringUtils.equals(profile.getName(), user.getNickname())) {
            // The event is keyed by the profile id, not the user id, and carries both the new
            // nickname and the profile asset URI.
            UserEvent profileChanged = new UserEvent()
                    .withId(profile.getId())
                    .withAction(EventAction.PROFILE_CHANGED)
                    .withNickname(profile.getName())
                    .withProfile(profile.getProfileAssetUri());
            UserServiceHelper.syncUserData(profileChanged);
            return ExtensionResultStatusType.HANDLED;
        }
        return ExtensionResultStatusType.NOT_HANDLED;
    }
}
