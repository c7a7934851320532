/*
 * Spring Data repository for Comment entities. It mixes JPQL lookups by service and entity with
 * MySQL native statistics over the comment, article, board and feedback tables. Every native query
 * counts only live rows, treating a null is_archived or is_active as not archived and active.
 * Every native query also matches a day by the first ten characters of date_created, so dateAt and
 * dateAtUntil must be yyyy-MM-dd strings, and ranges are inclusive. One bulk update rewrites the
 * parent entity id on all comments of one entity.
 */
package io.lanrara.cms.comment.dao;

import io.lanrara.cms.board.data.CommentStat;
import io.lanrara.cms.comment.domain.Comment;
import io.lanrara.cms.comment.domain.CommentAsset;
import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.common.statistic.data.ItemDailyCount;
import io.lanrara.common.statistic.data.TypedCount;

import java.util.List;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

public interface CommentRepository extends SimpleSearchRepository<Comment, Long> {
    /**
     * Fetch-joins parentComment so reading it needs no extra query. Top-level comments (null
     * parent) come first, then replies grouped by ascending parent id, each group ordered by
     * comment id. Example: 1 and 2 top-level, 3 replying to 2, 4 replying to 1 gives 1, 2, 4, 3.
     */
    @Query("select comment from Comment comment left join fetch comment.parentComment  where comment.serviceId = :serviceId and comment.serviceEntityId = :serviceEntityId  order by comment.parentComment.id asc nulls first, comment.id asc")
    List<Comment> getCommentsByService(String serviceId, String serviceEntityId);

    /**
     * Returns the assets of the comment with the given id, in no stated order.
     */
    @Query("select asset from CommentAsset asset where comment.id = :commentId")
    List<CommentAsset> getCommentAssets(Long commentId);

    /**
     * Gives the next sequence to assign, not the current maximum: sequences 1, 2 and 5 give 6, and
     * coalesce gives 1 when the entity has no comments yet.
     */
    @Query("select coalesce(max(c.sequence + 1), 1) from Comment c where c.serviceId = :serviceId and c.serviceEntityId = :serviceEntityId")
    int findLatestCommentSequence(String serviceId, String serviceEntityId);

    /**
     * Counts every comment on the entity, archived and inactive ones included, since this query
     * has no flag filter.
     */
    @Query("select count(comment) from Comment comment where comment.serviceId = :serviceId and comment.serviceEntityId = :serviceEntityId")
    int getCommentCount(String serviceId, String serviceEntityId);

    /**
     * Derived query for the largest id below the given one. With ids 3, 7, 9 and input 7 it
     * returns 3; it returns null when no id is lower.
     */
    Comment findFirstByIdIsLessThanOrderByIdDesc(Long id);

    /**
     * Mirror of the above: the smallest id above the given one, so input 7 returns 9.
     */
    Comment findFirstByIdIsGreaterThanOrderByIdAsc(Long id);

    /**
     * Top 20 comments by feedback count. Each T_FEEDBACK row with alias COMMENT points at a
     * comment, the comment at an article through service_entity_id, and the article at a board.
     * Feedback counts when is_helpful is null or true. Comment, article and board must all be
     * live, and the article must carry the given alias. Ties in count have no defined order.
     */
    @Query(value =
            "select " +
                    "b.COMMENT_ID as 'commentId', b.content as 'content', b.service_id as 'serviceId', b.service_entity_id as 'serviceEntityId', b.user_id as 'userId', b.nick_name as 'nickname'" +
                    ", c.title as 'title', c.article_id as 'articleId', d.board_id as 'boardId', d.name as 'boardName'" +
                    ", count(*) as 'count' " +
                    "from " +
                    "T_FEEDBACK a, T_COMMENT b, T_ARTICLE c, T_BOARD d " +
                    "where a.service_entity_id = b.COMMENT_ID " +
                    "  and b.service_entity_id = c.article_id " +
                    "  and c.service_entity_id = d.board_id " +
                    "  and c.service_alias = :serviceAlias " +
                    " and (b.is_archived is null or b.is_archived = false)\n" +
                    " and (b.is_active is null or b.is_active = true) " +
                    " and (c.is_archived is null or c.is_archived = false)\n" +
                    " and (c.is_active is null or c.is_active = true) " +
                    " and (d.is_archived is null or d.is_archived = false)\n" +
                    " and (d.is_active is null or d.is_active = true) " +
                    "  and b.service_id = :serviceId " +
                    "  and a.service_alias = 'COMMENT' " +
                    "  and (a.is_helpful is null or a.is_helpful = true) " +
                    "  and substr(a.date_created, 1, 10) between :dateAt and :dateAtUntil " +
                    " group by b.comment_id order by count desc limit 20",
            nativeQuery = true)
    List<CommentStat> statCommentFeedbacks(String serviceAlias, String serviceId, String dateAt, String dateAtUntil);

    /**
     * Top 20 top-level comments by replies in the range. The subquery counts rows sharing a
     * top_parent_comment_id, skips the top comment itself, and breaks ties by the latest reply.
     * The join back to comment, article and board does not keep the subquery's order, so the outer
     * order by repeats it. The serviceAlias parameter comes last here.
     */
    @Query(value =
            "select " +
           "a.comment_id as 'comment_id', a.content as 'content', a.service_id as 'serviceId', a.service_entity_id as 'serviceEntityId', a.user_id as 'userId', a.nick_name as 'nickname'" +
           ", c.title as 'title', c.article_id as 'articleId', d.board_id as 'boardId', d.name as 'boardName'" +
           ", b.count as 'count' " +
           "from T_COMMENT a,  " +
           "(select top_parent_comment_id" +
           ", count(*) as 'count', max(date_created) as 'lastAt' from T_COMMENT  " +
           " where top_parent_comment_id is not null  " +
           " and service_id = :serviceId " +
           " and (is_archived is null or is_archived = false)\n" +
           " and (is_active is null or is_active = true) " +
           " and comment_id <> top_parent_comment_id " +
           " and service_alias = 'ARTICLE' " +
           " and substr(date_created, 1, 10) between :dateAt and :dateAtUntil " +
           " group by top_parent_comment_id order by count desc, max(date_created) desc limit 20) b, T_ARTICLE c, T_BOARD d " +
           " where a.comment_id = b.top_parent_comment_id " +
            " and a.service_entity_id = c.article_id " +
            " and c.service_alias = :serviceAlias " +
            " and c.service_entity_id = d.board_id order by b.count desc, b.lastAt desc",
            nativeQuery = true)
    List<CommentStat> statCommentChildComments(String serviceId, String dateAt, String dateAtUntil, String serviceAlias);

    /**
     * Returns two rows: TODAY counts live comments created on dateAt, and ALL counts every live
     * comment in the services. dateAt can be any day, not only the current one.
     */
    @Query(value =
            "select 'TODAY' as 'type', count(*) as 'count' from T_COMMENT where service_id in (:serviceIds) and (is_archived is null or is_archived = false) and (is_active is null or is_active = true) "
                    + " and substr(date_created, 1, 10) = :dateAt "
                    + " union all "
                    + " select 'ALL' as 'type', count(*) as 'count' from T_COMMENT where service_id in (:serviceIds) and (is_archived is null or is_archived = false) and (is_active is null or is_active = true) ",
            nativeQuery = true)
    List<TypedCount> getCommentCounts(List<String> serviceIds, String dateAt);

    /**
     * Same two rows, limited to comments whose service_entity_id matches an article with one of
     * the given aliases; a comment with no matching article is not counted.
     */
    @Query(value =
            "select 'TODAY' as 'type', count(*) as 'count' from T_COMMENT a, T_ARTICLE b where a.service_entity_id = b.article_id and a.service_id in (:serviceIds) and b.service_alias in (:serviceAliases) and (a.is_archived is null or a.is_archived = false) and (a.is_active is null or a.is_active = true) "
                    + " and substr(a.date_created, 1, 10) = :dateAt "
                    + " union all "
                    + " select 'ALL' as 'type', count(*) as 'count' from T_COMMENT a, T_ARTICLE b where a.service_entity_id = b.article_id and a.service_id in (:serviceIds) and b.service_alias in (:serviceAliases) and (a.is_archived is null or a.is_archived = false) and (a.is_active is null or a.is_active = true) ",
            nativeQuery = true)
    List<TypedCount> getCommentCounts(List<String> serviceIds, List<String> serviceAliases, String dateAt);

    /**
     * Builds a calendar so that days without comments still get a row with count 0. Four
     * cross-joined digit tables give offsets 0 to 9999, each subtracted from today; digits 3, 2,
     * 0, 0 give 23 days ago. Days after today or more than 9999 days back get no row. Each
     * remaining day gets a correlated count of live comments, and rows are ordered by date.
     */
    @Query(value =
            "SELECT T.N as 'dateAt' " +
                    "     , (SELECT COUNT(*) FROM T_COMMENT WHERE SUBSTR(DATE_CREATED, 1, 10) = T.N and SERVICE_ID in (:serviceIds) and (is_archived is null or is_archived = false) and (is_active is null or is_active = true)) AS 'count' " +
                    "FROM " +
                    "    (SELECT DATE_FORMAT(DD.Date, '%Y-%m-%d') as N " +
                    "     FROM (" +
                    "              SELECT curdate() - INTERVAL (a.a + (10 * b.a) + (100 * c.a) + (1000 * d.a)) DAY AS Date\n" +
                    "     from (select 0 as a union all select 1 union all select 2 union all select 3 union all select 4 union all select 5 union all select 6 union all select 7 union all select 8 union all select 9) as a\n" +
                    "         cross join (select 0 as a union all select 1 union all select 2 union all select 3 union all select 4 union all select 5 union all select 6 union all select 7 union all select 8 union all select 9) as b\n" +
                    "         cross join (select 0 as a union all select 1 union all select 2 union all select 3 union all select 4 union all select 5 union all select 6 union all select 7 union all select 8 union all select 9) as c\n" +
                    "         cross join (select 0 as a union all select 1 union all select 2 union all select 3 union all select 4 union all select 5 union all select 6 union all select 7 union all select 8 union all select 9) as d\n" +
                    "     ) DD WHERE DATE_FORMAT(DD.Date, '%Y-%m-%d') between :dateAt and :dateAtUntil GROUP BY DATE_FORMAT(DD.Date, '%Y-%m-%d') " +
                    "    )AS T ORDER BY dateAt",
            nativeQuery = true)
    List<ItemDailyCount> getDailyCommentCounts(List<String> serviceIds, String dateAt, String dateAtUntil);

    /**
     * Same calendar as the overload above, with each day's count limited to comments on articles
     * whose alias is in serviceAliases.
     */
    @Query(value =
            "SELECT T.N as 'dateAt' " +
                    "     , (SELECT COUNT(*) FROM T_COMMENT a, T_ARTICLE b WHERE a.service_entity_id = b.article_id and SUBSTR(a.DATE_CREATED, 1, 10) = T.N and a.SERVICE_ID in (:serviceIds) and b.service_alias in (:serviceAliases) and (a.is_archived is null or a.is_archived = false) and (a.is_active is null or a.is_active = true)) AS 'count' " +
                    "FROM " +
                    "    (SELECT DATE_FORMAT(DD.Date, '%Y-%m-%d') as N " +
                    "     FROM (" +
                    "              SELECT curdate() - INTERVAL (a.a + (10 * b.a) + (100 * c.a) + (1000 * d.a)) DAY AS Date\n" +
                    "     from (select 0 as a union all select 1 union all select 2 union all select 3 union all select 4 union all select 5 union all select 6 union all select 7 union all select 8 union all select 9) as a\n" +
                    "         cross join (select 0 as a union all select 1 union all select 2 union all select 3 union all select 4 union all select 5 union all select 6 union all select 7 union all select 8 union all select 9) as b\n" +
                    "         cross join (select 0 as a union all select 1 union all select 2 union all select 3 union all select 4 union all select 5 union all select 6 union all select 7 union all select 8 union all select 9) as c\n" +
                    "         cross join (select 0 as a union all select 1 union all select 2 union all select 3 union all select 4 union all select 5 union all select 6 union all select 7 union all select 8 union all select 9) as d\n" +
                    "     ) DD WHERE DATE_FORMAT(DD.Date, '%Y-%m-%d') between :dateAt and :dateAtUntil GROUP BY DATE_FORMAT(DD.Date, '%Y-%m-%d') " +
                    "    )AS T ORDER BY dateAt",
            nativeQuery = true)
    List<ItemDailyCount> getDailyCommentCounts(List<String> serviceIds, List<String> serviceAliases, String dateAt, String dateAtUntil);

    /**
     * Bulk JPQL update marked Modifying, so it needs a running transaction. Comment entities
     * already loaded in the persistence context keep their old parentServiceEntityId until they
     * are reloaded.
     */
    @Modifying
    @Query("update Comment c set c.parentServiceEntityId = :parentServiceEntityId where c.serviceId = :serviceId and c.serviceAlias = :serviceAlias and c.serviceEntityId = :serviceEntityId")
    void migrateAllComments(String parentServiceEntityId, String serviceId, String serviceAlias, String serviceEntityId);
}
