/*
 * Implements the article view service on top of ArticleDao and its view repository, with
 * CmsSettings supplying the retention window in days. Reads go straight to the DAO, while saves
 * run inside a Spring-managed transaction. The purge runs asynchronously in its own newly opened
 * transaction, which is finalized with false after a successful delete and with true when the
 * delete throws.
 */
package io.lanrara.cms.board.service;

import io.lanrara.cms.board.dao.ArticleDao;
import io.lanrara.cms.board.data.ArticleRecentViewRecord;
import io.lanrara.cms.board.data.ArticleRecentViewSearchForm;
import io.lanrara.cms.board.domain.ArticleView;
import io.lanrara.cms.config.CmsSettings;
import io.lanrara.common.jpa.transaction.TransactionHelper;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmArticleViewService")
public class ArticleViewServiceImpl implements ArticleViewService {

    protected final ArticleDao dao;
    protected final CmsSettings cmsSettings;

    public ArticleViewServiceImpl(ArticleDao dao, CmsSettings cmsSettings) {
        this.dao = dao;
        this.cmsSettings = cmsSettings;
    }

    @Override
    public List<ArticleRecentViewRecord> getRecentViewArticles(ArticleRecentViewSearchForm searchForm) {
        return dao.getRecentViewArticles(searchForm);
    }

    @Override
    @Transactional
    public ArticleView save(ArticleView articleView) {
        // The repository save joins the transaction opened by @Transactional on this method.
        return dao.getViewRepository().save(articleView);
    }

    /**
     * Async로 동작하며, cmsSettings.getRecentArticleDays 값보다 오래전 로그는 삭제한다.
     */
    @Override
    @Async
    public void deletePastArticleViews() {
        // Retention window in days; a null setting would throw while being unboxed for minusDays,
        // before any transaction is opened.
        Long days = this.cmsSettings.getRecentArticleDays();
        // Example: with 30 days and a current time of 12:00, the cutoff is 12:00 thirty days
        // earlier, and the repository removes views older than that.
        LocalDateTime until = LocalDateTime.now().minusDays(days);

        // The transaction is opened by hand because @Async runs this method on another thread,
        // where no caller transaction is bound. REQUIRES_NEW keeps the delete independent of any
        // transaction that may already exist on that thread.
        final TransactionStatus status = TransactionHelper.createTransaction("DELETE_PAST_ARTICLE_VIEWS", TransactionDefinition.PROPAGATION_REQUIRES_NEW);
        try {
            dao.getViewRepository().deletePastArticleViews(until);
            TransactionHelper.finalizeTransaction(status, false);
        } catch (Exception e) {
            // The exception is printed and not rethrown. With @Async on a void method, nothing
            // would reach the caller in any case.
            e.printStackTrace();
            TransactionHelper.finalizeTransaction(status, true);
        }
    }

}
