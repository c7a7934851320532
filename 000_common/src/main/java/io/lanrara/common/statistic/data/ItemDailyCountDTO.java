/*
 * Copies a projection's dateAt and count into a plain serializable bean, so the values outlive the
 * query result.
 */
package io.lanrara.common.statistic.data;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ItemDailyCountDTO implements ItemDailyCount, Serializable {

    private String dateAt;
    private Integer count;

    public ItemDailyCountDTO(ItemDailyCount source) {
        this.dateAt = source.getDateAt();
        this.count = source.getCount();
    }
}
