/*
 * Carries the ids of the menus to delete, built either by replacing the whole list or by appending
 * ids in chained calls.
 */
package io.lanrara.cms.menu.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class MenuDeleteForm implements Serializable {

    protected List<Long> menuIds = new ArrayList<>();

    public MenuDeleteForm withMenuIds(List<Long> menuIds) {
        this.menuIds = menuIds;
        return this;
    }

    /**
     * Appends to whatever list withMenuIds last set, so that list must accept additions.
     */
    public MenuDeleteForm addMenuId(Long... ids) {
        this.menuIds.addAll(Arrays.asList(ids));
        return this;
    }
}
