package io.lanrara.cms.group.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Deletes roles of a group by their ids.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class GroupRoleDeleteRequest implements Serializable {

    private String groupAlias;

    private List<Long> roleIds = new ArrayList<>();

    /**
     * True when at least one role id is given.
     */
    public boolean validate() {
        return CollectionUtils.isNotEmpty(roleIds);
    }
}
