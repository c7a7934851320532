package io.lanrara.common.statistic.data;

/**
 * A count per type, as a query returns it (columns "type" and "count").
 */
public interface TypedCount {

    String getType();

    Integer getCount();
}
