package io.lanrara.common.statistic.data;

/**
 * A count per day, as a query returns it (columns "dateAt", as yyyy-MM-dd, and "count").
 */
public interface ItemDailyCount {

    String getDateAt();

    Integer getCount();
}
