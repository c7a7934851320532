/*
 * Spring Data repository for FeaturedArticle entries: it lists an article's featured entries and
 * fetches a single entry by id or by featured type.
 */
package io.lanrara.cms.board.dao;

import io.lanrara.cms.board.domain.FeaturedArticle;
import io.lanrara.cms.board.service.type.ArticleFeaturedType;
import io.lanrara.common.search.data.SimpleSearchRepository;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface FeaturedArticleRepository extends SimpleSearchRepository<FeaturedArticle, Long> {

  @Query("select featured from FeaturedArticle featured where featured.article.id = :articleId")
  List<FeaturedArticle> getFeaturedArticles(Long articleId);

  @Query("select featured from FeaturedArticle featured where featured.id = :id")
  FeaturedArticle findFeaturedArticleById(Long id);

  /**
   * A single-result query: it returns null when no entry has the type and fails if more than one
   * does, so callers need at most one entry per type.
   */
  @Query("select featured from FeaturedArticle featured where featured.articleFeaturedType = :articleFeaturedType")
  FeaturedArticle findFeaturedArticleByType(ArticleFeaturedType articleFeaturedType);
}
