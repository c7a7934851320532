/*
 * Spring Data queries over boards: lookups by alias or service, a board's auths and field groups
 * through their link tables, and three native daily-count queries that differ only in how articles
 * are filtered. Each count query builds a calendar in SQL, with four cross-joined digit tables
 * giving offsets a + 10b + 100c + 1000d days before today; for example, a=3 and b=2 give 23 days
 * back. Days more than 9999 days back or after today never appear. Dates compare as 'yyyy-MM-dd'
 * strings against the first ten characters of DATE_CREATED. Article counts skip archived rows,
 * treating null as not archived.
 */
package io.lanrara.cms.board.dao;

import io.lanrara.cms.board.data.BoardStat;
import io.lanrara.cms.board.domain.Board;
import io.lanrara.cms.board.domain.BoardAuth;
import io.lanrara.cms.field.domain.FieldGroup;
import io.lanrara.common.search.data.SimpleSearchRepository;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.Query;

/**
 * Boards, their auths and field groups, and their daily article and comment counts.
 */
public interface BoardRepository extends SimpleSearchRepository<Board, Long> {

    /**
     * Empty when no board has the alias; a single-result query that finds more than one row makes
     * Spring Data throw.
     */
    @Query("select b from Board b where b.alias = :alias")
    Optional<Board> findBoardByAlias(String alias);

    /**
     * The field groups linked to the board, in the order of their links.
     */
    @Query("select x.fieldGroup from BoardFieldGroupXref x where x.board.id = :id order by x.id")
    List<FieldGroup> getBoardFieldGroups(Long id);

    /**
     * Ordered by auth id so callers get a stable order; a board without auths gives an empty list.
     */
    @Query("select auth from BoardAuth auth where auth.board.id = :id order by auth.id")
    List<BoardAuth> getBoardAuths(Long id);

    /**
     * All boards of one service in id order; an unknown service gives an empty list.
     */
    @Query("select b from Board b where b.serviceId = :serviceId order by b.id")
    List<Board> getBoardsByServiceId(String serviceId);

    /**
     * Narrows the service lookup by service alias, and both values must match.
     */
    @Query("select b from Board b where b.serviceId = :serviceId and b.serviceAlias = :serviceAlias order by b.id")
    List<Board> getBoardsByServiceIdAndServiceAlias(String serviceId, String serviceAlias);

    /**
     * The boards with the given ids (a board's id is the service entity id of its articles).
     */
    @Query("select b from Board b where b.id in :ids order by b.id")
    List<Board> getBoardsByServiceEntityIds(Long[] ids);

    /**
     * One row per day from dateAt to dateAtUntil ('yyyy-MM-dd', both included, today at the
     * latest): the articles created in one board that day and the comments written on its
     * articles that day.
     */
    @Query(value = "SELECT T.N as 'dateAt'" +
            ", (SELECT COUNT(*) FROM T_ARTICLE ar WHERE SUBSTR(ar.DATE_CREATED, 1, 10) = T.N and ar.SERVICE_ID = :serviceId and ar.SERVICE_ENTITY_ID = :serviceEntityId and (ar.IS_ARCHIVED is null or ar.IS_ARCHIVED = false)) AS 'articleCount'" +
            ", (SELECT COUNT(*) FROM T_COMMENT cm, T_ARTICLE ar WHERE cm.SERVICE_ALIAS = 'ARTICLE' and cm.SERVICE_ENTITY_ID = ar.ARTICLE_ID and SUBSTR(cm.DATE_CREATED, 1, 10) = T.N and ar.SERVICE_ID = :serviceId and ar.SERVICE_ENTITY_ID = :serviceEntityId) AS 'commentCount'" +
            " FROM (SELECT DATE_FORMAT(DD.Date, '%Y-%m-%d') as N" +
            "      FROM (SELECT curdate() - INTERVAL (a.a + (10 * b.a) + (100 * c.a) + (1000 * d.a)) DAY AS Date" +
            "            from (select 0 as a union all select 1 union all select 2 union all select 3 union all select 4 union all select 5 union all select 6 union all select 7 union all select 8 union all select 9) as a" +
            "            cross join (select 0 as a union all select 1 union all select 2 union all select 3 union all select 4 union all select 5 union all select 6 union all select 7 union all select 8 union all select 9) as b" +
            "            cross join (select 0 as a union all select 1 union all select 2 union all select 3 union all select 4 union all select 5 union all select 6 union all select 7 union all select 8 union all select 9) as c" +
            "            cross join (select 0 as a union all select 1 union all select 2 union all select 3 union all select 4 union all select 5 union all select 6 union all select 7 union all select 8 union all select 9) as d" +
            "      ) DD WHERE DATE_FORMAT(DD.Date, '%Y-%m-%d') between :dateAt and :dateAtUntil GROUP BY DATE_FORMAT(DD.Date, '%Y-%m-%d')" +
            " ) AS T ORDER BY dateAt", nativeQuery = true)
    List<BoardStat> statBoards(String serviceId, String serviceEntityId, String dateAt, String dateAtUntil);

    /**
     * The daily counts of every board whose articles carry the service alias.
     */
    @Query(value = "SELECT T.N as 'dateAt'" +
            ", (SELECT COUNT(*) FROM T_ARTICLE ar WHERE SUBSTR(ar.DATE_CREATED, 1, 10) = T.N and ar.SERVICE_ALIAS = :serviceAlias and (ar.IS_ARCHIVED is null or ar.IS_ARCHIVED = false)) AS 'articleCount'" +
            ", (SELECT COUNT(*) FROM T_COMMENT cm, T_ARTICLE ar WHERE cm.SERVICE_ALIAS = 'ARTICLE' and cm.SERVICE_ENTITY_ID = ar.ARTICLE_ID and SUBSTR(cm.DATE_CREATED, 1, 10) = T.N and ar.SERVICE_ALIAS = :serviceAlias) AS 'commentCount'" +
            " FROM (SELECT DATE_FORMAT(DD.Date, '%Y-%m-%d') as N" +
            "      FROM (SELECT curdate() - INTERVAL (a.a + (10 * b.a) + (100 * c.a) + (1000 * d.a)) DAY AS Date" +
            "            from (select 0 as a union all select 1 union all select 2 union all select 3 union all select 4 union all select 5 union all select 6 union all select 7 union all select 8 union all select 9) as a" +
            "            cross join (select 0 as a union all select 1 union all select 2 union all select 3 union all select 4 union all select 5 union all select 6 union all select 7 union all select 8 union all select 9) as b" +
            "            cross join (select 0 as a union all select 1 union all select 2 union all select 3 union all select 4 union all select 5 union all select 6 union all select 7 union all select 8 union all select 9) as c" +
            "            cross join (select 0 as a union all select 1 union all select 2 union all select 3 union all select 4 union all select 5 union all select 6 union all select 7 union all select 8 union all select 9) as d" +
            "      ) DD WHERE DATE_FORMAT(DD.Date, '%Y-%m-%d') between :dateAt and :dateAtUntil GROUP BY DATE_FORMAT(DD.Date, '%Y-%m-%d')" +
            " ) AS T ORDER BY dateAt", nativeQuery = true)
    List<BoardStat> statBoards(String serviceAlias, String dateAt, String dateAtUntil);

    /**
     * The daily counts of one board, for its articles of one service alias.
     */
    @Query(value = "SELECT T.N as 'dateAt'" +
            ", (SELECT COUNT(*) FROM T_ARTICLE ar WHERE SUBSTR(ar.DATE_CREATED, 1, 10) = T.N and ar.SERVICE_ID = :serviceId and ar.SERVICE_ENTITY_ID = :serviceEntityId and ar.SERVICE_ALIAS = :serviceAlias and (ar.IS_ARCHIVED is null or ar.IS_ARCHIVED = false)) AS 'articleCount'" +
            ", (SELECT COUNT(*) FROM T_COMMENT cm, T_ARTICLE ar WHERE cm.SERVICE_ALIAS = 'ARTICLE' and cm.SERVICE_ENTITY_ID = ar.ARTICLE_ID and SUBSTR(cm.DATE_CREATED, 1, 10) = T.N and ar.SERVICE_ID = :serviceId and ar.SERVICE_ENTITY_ID = :serviceEntityId and ar.SERVICE_ALIAS = :serviceAlias) AS 'commentCount'" +
            " FROM (SELECT DATE_FORMAT(DD.Date, '%Y-%m-%d') as N" +
            "      FROM (SELECT curdate() - INTERVAL (a.a + (10 * b.a) + (100 * c.a) + (1000 * d.a)) DAY AS Date" +
            "            from (select 0 as a union all select 1 union all select 2 union all select 3 union all select 4 union all select 5 union all select 6 union all select 7 union all select 8 union all select 9) as a" +
            "            cross join (select 0 as a union all select 1 union all select 2 union all select 3 union all select 4 union all select 5 union all select 6 union all select 7 union all select 8 union all select 9) as b" +
            "            cross join (select 0 as a union all select 1 union all select 2 union all select 3 union all select 4 union all select 5 union all select 6 union all select 7 union all select 8 union all select 9) as c" +
            "            cross join (select 0 as a union all select 1 union all select 2 union all select 3 union all select 4 union all select 5 union all select 6 union all select 7 union all select 8 union all select 9) as d" +
            "      ) DD WHERE DATE_FORMAT(DD.Date, '%Y-%m-%d') between :dateAt and :dateAtUntil GROUP BY DATE_FORMAT(DD.Date, '%Y-%m-%d')" +
            " ) AS T ORDER BY dateAt", nativeQuery = true)
    List<BoardStat> statBoards(String serviceId, String serviceEntityId, String serviceAlias, String dateAt, String dateAtUntil);
}
