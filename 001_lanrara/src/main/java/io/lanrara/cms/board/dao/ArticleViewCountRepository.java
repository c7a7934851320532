/*
 * Fetches the ArticleViewCount row linking one user to one article. As a single-result method it
 * returns null when none exists and fails when several match.
 */
package io.lanrara.cms.board.dao;

import io.lanrara.cms.board.domain.ArticleViewCount;
import io.lanrara.common.search.data.SimpleSearchRepository;

import org.springframework.data.jpa.repository.Query;

public interface ArticleViewCountRepository extends SimpleSearchRepository<ArticleViewCount, Long> {

  @Query("select view from ArticleViewCount view where view.user.id = :userId and view.articleId = :articleId")
  ArticleViewCount findArticleViewCount(Long articleId, String userId);
}
