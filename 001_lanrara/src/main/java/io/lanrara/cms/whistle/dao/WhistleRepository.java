/*
 * Queries whistles, the individual report rows: lookups by target and user, a count since a given
 * time, and two native MySQL statistics queries. Both statistics queries take the date bounds as
 * strings and compare them with the first ten characters of DATE_CREATED. The bounds must
 * therefore be in yyyy-mm-dd form, and both ends are inclusive.
 */
package io.lanrara.cms.whistle.dao;

import io.lanrara.cms.whistle.domain.Whistle;
import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.common.statistic.data.ItemDailyCount;
import io.lanrara.common.statistic.data.TypedCount;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface WhistleRepository extends SimpleSearchRepository<Whistle, Long> {

    /**
     * Returns null when the user has not whistled this target. If more than one row matches,
     * Spring Data throws instead of picking one.
     */
    @Query("select w from Whistle w where w.whistleTarget.id = :targetId and w.user.id = :userId")
    Whistle findWhistleByTargetIdAndUserId(Long targetId, String userId);

    /**
     * Counts only whistles on the target created at or after compareDate, so the caller picks the
     * time window.
     */
    @Query("select count(w) from Whistle w where w.whistleTarget.id = :targetId and w.created.createdAt >= :compareDate")
    Integer getAccumulatedWhistleCount(Long targetId, LocalDateTime compareDate);

    /**
     * Always yields three rows, each counting T_WHISTLE_TARGET rows rather than T_WHISTLE rows.
     * STORY counts ARTICLE targets in GENERAL, COMMUNITY counts ARTICLE targets in GROUP, and
     * COMMENT counts COMMENT targets in either service. A type with nothing in range still
     * appears, with a count of 0.
     */
    @Query(value = "select 'STORY' as 'type', (select count(*) from T_WHISTLE_TARGET" +
                    " where substr(date_created, 1, 10) between :dateAt and :dateAtUntil" +
                    " and WHISTLE_TARGET_TYPE = 'ARTICLE' and service_id = 'GENERAL') as 'count'" +
                    " union all " +
                    " select 'COMMUNITY' as 'type', (select count(*) from T_WHISTLE_TARGET" +
                    " where substr(date_created, 1, 10) between :dateAt and :dateAtUntil" +
                    " and WHISTLE_TARGET_TYPE = 'ARTICLE' and service_id = 'GROUP') as 'count'" +
                    " union all" +
                    " select 'COMMENT' as 'type', (select count(*) from T_WHISTLE_TARGET" +
                    " where substr(date_created, 1, 10) between :dateAt and :dateAtUntil" +
                    " and WHISTLE_TARGET_TYPE = 'COMMENT' and service_id in ('GROUP', 'GENERAL')) as 'count' ",
            nativeQuery = true)
    List<TypedCount> statWhistles(String dateAt, String dateAtUntil);

    /**
     * Builds a calendar from four digit tables: the offset a + 10b + 100c + 1000d runs from 0 to
     * 9999 days back from today, so digits 3, 2, 0, 1 give 1023 days back. Each date in range gets
     * a row, even with zero whistles, sorted ascending. Future dates and dates more than 9999 days
     * back never appear.
     */
    @Query(
            value = "SELECT T.N as 'dateAt'" +
                    "      , (SELECT COUNT(*) FROM T_WHISTLE WHERE SUBSTR(DATE_CREATED, 1, 10) = T.N ) AS 'count'" +
                    " FROM     (SELECT DATE_FORMAT(DD.Date, '%Y-%m-%d') as N" +
                    "      FROM (" +
                    "               SELECT curdate() - INTERVAL (a.a + (10 * b.a) + (100 * c.a) + (1000 * d.a)) DAY AS Date" +
                    "      from (select 0 as a union all select 1 union all select 2 union all select 3 union all select 4 union all select 5 union all select 6 union all select 7 union all select 8 union all select 9) as a" +
                    "          cross join (select 0 as a union all select 1 union all select 2 union all select 3 union all select 4 union all select 5 union all select 6 union all select 7 union all select 8 union all select 9) as b" +
                    "          cross join (select 0 as a union all select 1 union all select 2 union all select 3 union all select 4 union all select 5 union all select 6 union all select 7 union all select 8 union all select 9) as c" +
                    "          cross join (select 0 as a union all select 1 union all select 2 union all select 3 union all select 4 union all select 5 union all select 6 union all select 7 union all select 8 union all select 9) as d" +
                    "     ) DD WHERE DATE_FORMAT(DD.Date, '%Y-%m-%d') between :dateAt and :dateAtUntil GROUP BY DATE_FORMAT(DD.Date, '%Y-%m-%d')" +
                    "     )AS T ORDER BY dateAt",
            nativeQuery = true)
    List<ItemDailyCount> getWhistleDailyCounts(String dateAt, String dateAtUntil);

}
