/*
 * Holds the changes for one group, with validate run before the update to make sure the group is
 * named by its alias.
 */
package io.lanrara.cms.group.data;

import io.lanrara.cms.group.service.exception.GroupServiceErrorType;
import io.lanrara.cms.group.service.exception.GroupServiceException;
import io.lanrara.common.jpa.domain.data.AttributeDTO;
import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.presentation.annotation.AdminEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

/**
 * Changes a group found by its alias: the form's properties, its attributes, the URLs of the
 * assets to remove and the active flag.
 */
@AdminEntity(name = "GroupUpdateRequest")
@Getter
@Setter
@NoArgsConstructor
public class GroupUpdateRequest extends AbstractGroupForm<GroupUpdateRequest>
        implements Serializable, HasId<GroupUpdateRequest>, HasActive<GroupUpdateRequest> {

    /**
     * LinkedHashMap keeps the attributes in the order they were put.
     */
    protected Map<String, AttributeDTO> groupAttributes = new LinkedHashMap<>();

    /**
     * Starts empty, so a request that removes no assets needs no list.
     */
    protected List<String> deleteAssets = new ArrayList<>();

    /**
     * Only the alias is checked; StringUtils.isEmpty rejects null and "" but lets a blank such as
     * " " pass.
     */
    public void validate() throws GroupServiceException {
        if (StringUtils.isEmpty(getAlias())) {
            throw new GroupServiceException(GroupServiceErrorType.REQUIRED_GROUP_ALIAS);
        }
    }
}
