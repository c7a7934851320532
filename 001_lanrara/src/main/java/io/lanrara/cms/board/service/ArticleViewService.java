/*
 * Declares the operations on article view records: listing recently viewed articles for a search
 * form, saving a single view, and purging views that are past the retention window.
 */
package io.lanrara.cms.board.service;

import io.lanrara.cms.board.data.ArticleRecentViewRecord;
import io.lanrara.cms.board.data.ArticleRecentViewSearchForm;
import io.lanrara.cms.board.domain.ArticleView;

import java.util.List;

public interface ArticleViewService {

    List<ArticleRecentViewRecord> getRecentViewArticles(ArticleRecentViewSearchForm searchForm);
    ArticleView save(ArticleView articleView);
    void deletePastArticleViews();

}
