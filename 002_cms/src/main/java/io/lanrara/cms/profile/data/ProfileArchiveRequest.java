/*
 * Request body naming the profiles to archive, given either directly by profile ID or indirectly
 * by user ID. Lombok supplies the accessors and constructors. Callers run validateRequest before
 * acting on the request.
 */
package io.lanrara.cms.profile.data;

import io.lanrara.cms.profile.service.exception.ProfileServiceErrorType;
import io.lanrara.cms.profile.service.exception.ProfileServiceException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.apache.commons.collections4.CollectionUtils;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ProfileArchiveRequest implements Serializable {

    private List<String> profileIds = new ArrayList<>();
    private List<String> userIds = new ArrayList<>();

    /**
     * This replaces the list reference rather than adding to it, so passing null removes the
     * default empty list.
     */
    public ProfileArchiveRequest withProfileIds(List<String> profileIds) {
        this.profileIds = profileIds;
        return this;
    }

    public ProfileArchiveRequest withUserIds(List<String> userIds) {
        this.userIds = userIds;
        return this;
    }

    public void validateRequest() throws ProfileServiceException {
        // CollectionUtils.isEmpty treats null the same as an empty list. The request is rejected
        // only when both lists are missing; for example, no profile IDs but userIds ["u1"] passes.
        if (CollectionUtils.isEmpty(profileIds) && CollectionUtils.isEmpty(userIds)) {
            throw new ProfileServiceException(ProfileServiceErrorType.REQUIRED_PROFILE_ID);
        }
    }
}
