/*
 * Spring Data repository for PopularArticle entities, which fetches one entry by alias and ranks
 * articles with a native MySQL scoring query. The ranking takes per-signal weights, target boards
 * and a date range, and returns the top scored article rows.
 */
package io.lanrara.cms.board.dao;

import io.lanrara.cms.board.data.PopularArticleList;
import io.lanrara.cms.board.domain.PopularArticle;
import io.lanrara.common.search.data.SimpleSearchRepository;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface PopularArticleRepository extends SimpleSearchRepository<PopularArticle, Long> {

  @Query("select pa from PopularArticle pa where pa.alias = :alias")
  PopularArticle getPopularArticleByAlias(String alias);

  /**
   * Derived table A computes view_count times scoreViewCount plus comment rows times scoreComment;
   * derived table B computes feedback rows times scoreFeedback. Left joins with count of a column
   * keep articles that have no comments or feedback at zero. Joining A and B on article id and
   * summing gives the score. For example, weights 1, 3 and 5 with 100 views, 2 comments and 1
   * feedback give 100 + 6 + 5 = 111. The date range filters articles by their creation date, not
   * by when the comments or feedback arrived. Results are ordered by highest score, with ties
   * going to the higher article id, and capped at limitCount.
   */
  @Query(value = "select A.article_id as 'articleId', A.service_id as 'serviceId', A.service_entity_id as 'serviceEntityId', A.service_alias as 'serviceAlias', (view_count + comment_score + feedback_score) as 'score' from " +
      " (select article_id, a.service_id, a.service_entity_id, a.service_alias, (a.view_count * :scoreViewCount) as view_count, count(comment_id) * :scoreComment as comment_score from T_ARTICLE a left join T_COMMENT b " +
      " on a.article_id = b.service_entity_id " +
      " and b.service_alias = 'ARTICLE' " +
      " and a.service_id = b.service_id " +
      " where a.service_id = :serviceId " +
      " and (a.is_archived is null or a.is_archived = false) " +
      " and (a.is_active is null or a.is_active = true) " +
      " and (a.is_approved is null or a.is_approved = true) " +
      " and (a.is_hidden is null or a.is_hidden = false) " +
      " and (a.status_type is null or a.status_type = 'APPROVED') " +
      " and a.service_entity_id in (:targetBoards) " +
      " and substr(a.date_created, 1, 10) between :dateAt and :dateAtUntil " +
      " group by a.article_id order by comment_score desc, article_id desc) A,  " +
      " (select article_id, count(feedback_id) * :scoreFeedback as feedback_score from T_ARTICLE a left join T_FEEDBACK b " +
      " on a.article_id = b.service_entity_id " +
      " and b.service_alias = 'ARTICLE' " +
      " and a.service_id = b.service_id " +
      " where a.service_id = :serviceId " +
      " and (a.is_archived is null or a.is_archived = false) " +
      " and (a.is_active is null or a.is_active = true) " +
      " and (a.is_approved is null or a.is_approved = true) " +
      " and (a.is_hidden is null or a.is_hidden = false) " +
      " and (a.status_type is null or a.status_type = 'APPROVED') " +
      " and a.service_entity_id in (:targetBoards) " +
      " and substr(a.date_created, 1, 10) between :dateAt and :dateAtUntil " +
      " group by a.article_id order by feedback_score desc, article_id desc) B " +
      " where A.article_id = B.article_id " +
      " order by score desc, articleId desc " +
      " limit :limitCount ", nativeQuery = true)
  List<PopularArticleList> getPopularArticleList(String serviceId, List<String> targetBoards, Integer scoreViewCount, Integer scoreComment, Integer scoreFeedback, String dateAt, String dateAtUntil, Integer limitCount);

}
