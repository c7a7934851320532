package io.lanrara.cms.group.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The groups a tenant shows in its admin menu, in menu order.
 */
@Data
@NoArgsConstructor
public class GroupAdminMenuListDTO implements Serializable {

    private List<GroupAdminMenuDTO> adminMenus = new ArrayList<>();

    public GroupAdminMenuListDTO addAdminMenus(GroupAdminMenuDTO menu) {
        adminMenus.add(menu);
        return this;
    }
}
