/*
 * Read-only view of one row pairing a date string with a count.
 */
package io.lanrara.cms.statistic.data;

import java.io.Serializable;

public interface ArticleTotalCount extends Serializable {

    String getDateAt();
    Integer getCount();
}
