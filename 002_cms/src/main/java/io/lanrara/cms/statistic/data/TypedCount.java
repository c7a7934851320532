/*
 * Read-only view of one row pairing a type label with its count.
 */
package io.lanrara.cms.statistic.data;

public interface TypedCount {

    String getType();
    Integer getCount();
}
