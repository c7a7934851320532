/*
 * Spring Data repository for an article's status history. Its single query returns one article's
 * entries of one status type, with the Pageable deciding how many come back and in which order.
 */
package io.lanrara.cms.board.dao;

import io.lanrara.cms.board.domain.ArticleStatusHistory;
import io.lanrara.cms.board.service.type.ArticleStatusType;
import io.lanrara.common.search.data.SimpleSearchRepository;

import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;

public interface ArticleStatusHistoryRepository extends SimpleSearchRepository<ArticleStatusHistory, Long> {

  @Query("select history from ArticleStatusHistory history where history.article.id = :articleId and history.articleStatusType = :statusType")
  List<ArticleStatusHistory> getArticleStatusHistories(Long articleId, ArticleStatusType statusType, Pageable pageable);

}
