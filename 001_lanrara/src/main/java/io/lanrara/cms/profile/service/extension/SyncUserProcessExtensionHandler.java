/*
 * Mirrors profile creations and updates to the user side: both post-hooks pass the resulting
 * profile to one helper, which builds a profile-changed user event and hands it to
 * UserServiceHelper.syncUserData.
 */
package io.lanrara.cms.profile.service.extension;

import io.lanrara.cms.profile.data.ProfileDTO;
import io.lanrara.common.event.EventAction;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.user.domain.event.UserEvent;
import io.lanrara.common.user.service.UserServiceHelper;

@RegisterExtensionHandler(priority = 100, manager = "rcmProfileProcessExtensionManager")
public class SyncUserProcessExtensionHandler implements ProfileProcessExtensionHandler {

	@Override
	public ExtensionResultStatusType postCreateProfile(ExtensionResultHolder<ProfileDTO> erh) {
		return syncUserData(erh.getResult());
	}

	@Override
	public ExtensionResultStatusType postUpdateProfile(ExtensionResultHolder<ProfileDTO> erh) {
		return syncUserData(erh.getResult());
	}

	private ExtensionResultStatusType syncUserData(ProfileDTO dto) {
		// Profiles with no user id are not synced, so no event is sent and NOT_HANDLED is
		// returned; a null result gets the same outcome.
		if(dto == null || dto.getUserId() == null)	return ExtensionResultStatusType.NOT_HANDLED;
		
		// The event's id is the profile's id, while the profile's name becomes the nickname and
		// its asset URI becomes the profile.
		UserEvent profileChanged = new UserEvent()
			.withId(dto.getId())
			.withAction(EventAction.PROFILE_CHANGED)
			.withNickname(dto.getName())
			.withProfile(dto.getProfileAssetUri());
		
		// Push the changed profile data to the user side
		UserServiceHelper.syncUserData(profileChanged);
		
		return ExtensionResultStatusType.HANDLED_CONTINUE;
	}	
}
