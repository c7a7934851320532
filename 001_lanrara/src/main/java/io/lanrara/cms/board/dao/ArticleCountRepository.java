/*
 * Spring Data JPA repository for ArticleCount rows, with JPQL lookups of one article's counts:
 * either the single row of a given count type, or all of them.
 */
package io.lanrara.cms.board.dao;

import io.lanrara.cms.board.domain.ArticleCount;
import io.lanrara.common.search.data.SimpleSearchRepository;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface ArticleCountRepository extends SimpleSearchRepository<ArticleCount, Long> {

  @Query("select c from ArticleCount c where c.article.id = :articleId and c.articleCountType = :type")
  ArticleCount getByArticleIdAndType(Long articleId, String type);

  @Query("select c from ArticleCount c where c.article.id = :articleId")
  List<ArticleCount> getByArticleId(Long articleId);

}
