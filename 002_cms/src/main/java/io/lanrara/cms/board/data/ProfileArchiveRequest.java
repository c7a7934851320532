/*
 * Names the profiles or users to act on, and validateRequest rejects it when neither list has an
 * entry.
 */
package io.lanrara.cms.board.data;

import io.lanrara.cms.board.service.exception.BoardServiceErrorType;
import io.lanrara.cms.board.service.exception.BoardServiceException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.collections4.CollectionUtils;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ProfileArchiveRequest implements Serializable {

    /**
     * Both lists start empty rather than null, but the setters and with methods can replace them
     * with null.
     */
    private List<String> profileIds = new ArrayList<>();
    private List<String> userIds = new ArrayList<>();

    public ProfileArchiveRequest withProfileIds(List<String> profileIds) {
        this.profileIds = profileIds;
        return this;
    }

    public ProfileArchiveRequest withUserIds(List<String> userIds) {
        this.userIds = userIds;
        return this;
    }

    /**
     * CollectionUtils.isEmpty treats null like an empty list. So profileIds=[] with userIds=["u1"]
     * passes, but both lists null or empty throw REQUIRED_PROFILE_ID. The entries themselves are
     * not inspected.
     */
    public void validateRequest() throws BoardServiceException {

        if (CollectionUtils.isEmpty(profileIds) && CollectionUtils.isEmpty(userIds)) {
            throw new BoardServiceException(BoardServiceErrorType.REQUIRED_PROFILE_ID);
        }
    }
}
