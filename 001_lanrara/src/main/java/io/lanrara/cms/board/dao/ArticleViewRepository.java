/*
 * Spring Data repository for ArticleView rows, adding a bulk JPQL delete of every view created
 * before a cutoff. The delete bypasses the persistence context, so ArticleView entities already
 * loaded are not updated.
 */
package io.lanrara.cms.board.dao;

import io.lanrara.cms.board.domain.ArticleView;
import io.lanrara.common.search.data.SimpleSearchRepository;

import java.time.LocalDateTime;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

public interface ArticleViewRepository extends SimpleSearchRepository<ArticleView, Long> {

  @Modifying
  @Query("delete from ArticleView where created.createdAt < :createdAtUntil")
  void deletePastArticleViews(LocalDateTime createdAtUntil);
}
