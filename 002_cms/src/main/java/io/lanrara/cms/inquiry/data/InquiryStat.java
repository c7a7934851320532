/*
 * Read-only view of one statistic row: a type label and its count.
 */
package io.lanrara.cms.inquiry.data;

import java.io.Serializable;

public interface InquiryStat extends Serializable {

    String getType();
    Integer getCount();
}
