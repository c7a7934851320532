/*
 * Spring Data repository for Article entities that mixes JPQL lookups (assets, fields,
 * neighbouring article ids) with MySQL native statistics queries. The native queries share a few
 * rules. They treat a null is_archived as not archived and a null is_active as active. They
 * compare the first ten characters of date_created, which are a yyyy-MM-dd text, against the
 * string parameters, so dateAt and dateAtUntil must use that same format for the range to work.
 * Column aliases give the names the rows are mapped by onto ArticleStat, ItemDailyCount and
 * TypedCount.
 */
package io.lanrara.cms.board.dao;

import io.lanrara.cms.board.data.ArticleStat;
import io.lanrara.cms.board.domain.Article;
import io.lanrara.cms.board.domain.ArticleAsset;
import io.lanrara.cms.board.domain.ArticleField;
import io.lanrara.cms.board.service.type.ArticleStatusType;
import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.common.statistic.data.ItemDailyCount;
import io.lanrara.common.statistic.data.TypedCount;

import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;

public interface ArticleRepository extends SimpleSearchRepository<Article, Long> {

  @Query("select asset from ArticleAsset asset where article.id = :articleId")
  List<ArticleAsset> getArticleAssets(Long articleId);

  @Query("select field from ArticleField field where field.article.id = :articleId")
  List<ArticleField> getArticleFields(Long articleId);

  /**
   * Fetches only the service entity id column, so no Article entity is loaded; it returns null
   * when no article has that id.
   */
  @Query("select a.serviceEntityId from Article a where a.id = :articleId")
  String findServiceEntityIdFromArticle(Long articleId);

  /**
   * Returns ids lower than the given one within the same service and service entity, in the given
   * status, with hidden false or null. The query has no order by, so the Pageable alone decides
   * how many ids come back and in which order.
   */
  @Query("select a.id from Article a where a.id < :articleId " +
      " and a.serviceId = :serviceId and a.serviceEntityId = :serviceEntityId and (a.hidden = false or a.hidden is null) and a.statusType = :statusType")
  List<Long> findPreviousArticleId(String serviceId, String serviceEntityId, Long articleId, ArticleStatusType statusType, Pageable pageable);

  /**
   * Mirrors findPreviousArticleId but takes ids greater than the given one; ordering again comes
   * only from the Pageable.
   */
  @Query("select a.id from Article a where a.id > :articleId " +
      " and a.serviceId = :serviceId and a.serviceEntityId = :serviceEntityId and (a.hidden = false or a.hidden is null) and a.statusType = :statusType")
  List<Long> findNextArticleId(String serviceId, String serviceEntityId, Long articleId, ArticleStatusType statusType, Pageable pageable);

  /**
   * Ranks the top 20 articles of one service and alias by counting T_ARTICLE_VIEW_COUNT rows
   * created in the date range, one per row. The inner join with T_BOARD supplies the board name
   * and drops articles whose service entity has no board row.
   */
  @Query(value = "select b.article_id as 'articleId', b.title as 'title', b.service_id as 'serviceId', b.service_entity_id as 'serviceEntityId', b.user_id as 'userId', b.nick_name as 'nickname', c.board_id as 'board_id', c.name as 'boardName', count(*) as 'count'" +
      "\t from T_ARTICLE_VIEW_COUNT a, T_ARTICLE b, T_BOARD c " +
      "  where a.article_id = b.article_id " +
      "  and b.service_entity_id = c.board_id " +
      "  and b.service_id = :serviceId " +
      "  and b.service_alias = :serviceAlias " +
      "  and substr(a.date_created, 1, 10) between :dateAt and :dateAtUntil " +
      "  and (b.is_archived is null or b.is_archived = false) " +
      "  and (b.is_active is null or b.is_active = true) " +
      "  group by b.article_id order by count desc limit 20", nativeQuery = true)
  List<ArticleStat> statArticleViewCounts(String serviceId, String serviceAlias, String dateAt, String dateAtUntil);

  /**
   * Same shape as statArticleViewCounts but counts T_COMMENT rows tagged 'ARTICLE' that point at
   * the article. The date range applies to the comment's creation date, not the article's.
   */
  @Query(value = "select b.article_id as 'articleId', b.title as 'title', b.service_id as 'serviceId', b.service_entity_id as 'serviceEntityId', b.user_id as 'userId', b.nick_name as 'nickname', c.board_id as 'board_id', c.name as 'boardName', count(*) as 'count' from T_COMMENT a, T_ARTICLE b, T_BOARD c where a.service_entity_id = b.article_id " +
      "  and b.service_entity_id = c.board_id " +
      "  and b.service_id = :serviceId " +
      "  and b.service_alias = :serviceAlias " +
      "  and a.service_alias = 'ARTICLE' " +
      "  and (b.is_archived is null or b.is_archived = false) " +
      "  and (b.is_active is null or b.is_active = true) " +
      "  and substr(a.date_created, 1, 10) between :dateAt and :dateAtUntil group by b.article_id order by count desc limit 20", nativeQuery = true)
  List<ArticleStat> statArticleComments(String serviceId, String serviceAlias, String dateAt, String dateAtUntil);

  /**
   * Counts feedback rows on the article inside the range, keeping only those with is_helpful null
   * or true, so feedback marked unhelpful never raises an article's rank.
   */
  @Query(value = "select b.article_id as 'articleId', b.title as 'title', b.service_id as 'serviceId', b.service_entity_id as 'serviceEntityId', b.user_id as 'userId', b.nick_name as 'nickname', c.board_id as 'board_id', c.name as 'boardName', count(*) as 'count' from T_FEEDBACK a, T_ARTICLE b, T_BOARD c where a.service_entity_id = b.article_id " +
      "  and b.service_entity_id = c.board_id " +
      "  and b.service_id = :serviceId " +
      "  and b.service_alias = :serviceAlias " +
      "  and (b.is_archived is null or b.is_archived = false) " +
      "  and (b.is_active is null or b.is_active = true) " +
      "  and a.service_alias = 'ARTICLE' " +
      "  and (a.is_helpful is null or a.is_helpful = true) " +
      "  and substr(a.date_created, 1, 10) between :dateAt and :dateAtUntil group by b.article_id order by count desc limit 20", nativeQuery = true)
  List<ArticleStat> statArticleFeedbacks(String serviceId, String serviceAlias, String dateAt, String dateAtUntil);


  /**
   * Builds a calendar from four cross-joined digit tables, giving day offsets 0 to 9999 back from
   * today. Every date in the range gets a row even when no article was created that day, in which
   * case its count subquery yields 0. A three-day range therefore returns three rows in date
   * order, such as counts 2, 0 and 5. Dates more than 9999 days back cannot appear.
   */
  @Query(value = "SELECT T.N as 'dateAt' " +
    "     , (SELECT COUNT(*) FROM T_ARTICLE WHERE SUBSTR(DATE_CREATED, 1, 10) = T.N and SERVICE_ID in (:serviceIds) and SERVICE_ALIAS in (:serviceAliases) and (is_archived is null or is_archived = false) and (is_active is null or is_active = true)) AS 'count' FROM " +
    "    (SELECT DATE_FORMAT(DD.Date, '%Y-%m-%d') as N " +
    "     FROM (" +
      "               SELECT curdate() - INTERVAL (a.a + (10 * b.a) + (100 * c.a) + (1000 * d.a)) DAY AS Date " +
      "     from (select 0 as a union all select 1 union all select 2 union all select 3 union all select 4 union all select 5 union all select 6 union all select 7 union all select 8 union all select 9) as a " +
      "         cross join (select 0 as a union all select 1 union all select 2 union all select 3 union all select 4 union all select 5 union all select 6 union all select 7 union all select 8 union all select 9) as b " +
      "         cross join (select 0 as a union all select 1 union all select 2 union all select 3 union all select 4 union all select 5 union all select 6 union all select 7 union all select 8 union all select 9) as c " +
      "         cross join (select 0 as a union all select 1 union all select 2 union all select 3 union all select 4 union all select 5 union all select 6 union all select 7 union all select 8 union all select 9) as d " +
      "    ) DD WHERE DATE_FORMAT(DD.Date, '%Y-%m-%d') between :dateAt and :dateAtUntil GROUP BY DATE_FORMAT(DD.Date, '%Y-%m-%d') " +
      "    )AS T ORDER BY dateAt", nativeQuery = true)
  List<ItemDailyCount> getArticleDailyCounts(List<String> serviceIds, List<String> serviceAliases, String dateAt, String dateAtUntil);

  /**
   * Returns two rows with the same service, alias, archive and active filters. TODAY counts
   * articles created on dateAt, and ALL counts every matching article regardless of date.
   */
  @Query(value = "select 'TODAY' as 'type', count(*) as 'count' from T_ARTICLE where service_id in (:serviceId) and service_alias in (:serviceAliases) and (is_archived is null or is_archived = false) and (is_active is null or is_active = true)  and substr(date_created, 1, 10) = :dateAt " +
      "union all select 'ALL' as 'type', count(*) as 'count' from T_ARTICLE where service_id in (:serviceId) and service_alias in (:serviceAliases) and (is_archived is null or is_archived = false) and (is_active is null or is_active = true)", nativeQuery = true)
  List<TypedCount> getArticleCounts(List<String> serviceId, List<String> serviceAliases, String dateAt);

  /**
   * Returns three rows: REVIEWING counts articles in that status regardless of date, TODAY counts
   * APPROVED articles created on dateAt, and ALL counts every APPROVED article. Unlike
   * getArticleCounts, no service alias filter applies.
   */
  @Query(value = "select 'REVIEWING' as 'type', count(*) as 'count' from T_ARTICLE where service_id in (:serviceId) and (is_archived is null or is_archived = false) and status_type = 'REVIEWING' and (is_active is null or is_active = true) " +
      "union all select 'TODAY' as 'type', count(*) as 'count' from T_ARTICLE where service_id in (:serviceId) and (is_archived is null or is_archived = false) and status_type = 'APPROVED' " +
      " and substr(date_created, 1, 10) = :dateAt " +
      " and (is_active is null or is_active = true) " +
      "union all select 'ALL' as 'type', count(*) as 'count' from T_ARTICLE where service_id in (:serviceId) and (is_archived is null or is_archived = false) and (is_active is null or is_active = true) and status_type = 'APPROVED' ", nativeQuery = true)
  List<TypedCount> getShouldApproveArticleCounts(List<String> serviceId, String dateAt);
}
