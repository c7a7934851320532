/*
 * Stores and looks up popular-article definitions and fetches ranked lists through the repository
 * that PopularArticleDao exposes. The deletes report failure as false and mark the transaction
 * rollback-only, and the alias lookup backs the duplicate check. The bean exists only when
 * platform.config.provider.mongo is false, which is not the property's default.
 */
package io.lanrara.cms.board.service;

import io.lanrara.cms.board.dao.PopularArticleDao;
import io.lanrara.cms.board.data.PopularArticleList;
import io.lanrara.cms.board.data.PopularArticleRequest;
import io.lanrara.cms.board.data.PopularArticleSearchForm;
import io.lanrara.cms.board.domain.PopularArticle;
import io.lanrara.common.search.data.SimpleSearchContext;

import java.util.List;
import java.util.Optional;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@ConditionalOnExpression(value = "!${platform.config.provider.mongo:true}")
@Service(value = "rcmJpaPopularArticleService")
public class JpaPopularArticleService {

    protected final PopularArticleDao dao;

    public JpaPopularArticleService(PopularArticleDao dao) {
        this.dao = dao;
    }

    public Page<PopularArticle> getPopularArticles(PopularArticleSearchForm searchForm) {
        SimpleSearchContext simpleSearchContext = new SimpleSearchContext(PopularArticle.class, searchForm);
        return dao.getRepository().findAll(simpleSearchContext);
    }

    @Transactional
    public PopularArticle save(PopularArticle article) {
        return dao.getRepository().save(article);
    }

    public Optional<PopularArticle> findById(Long id) {
        return dao.getRepository().findById(id);
    }

    @Transactional
    public boolean delete(PopularArticle article) {
        try {
            dao.getRepository().delete(article);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return false;
        }
    }

    /**
     * Same failure handling as delete, applied to the whole list in one repository call.
     */
    @Transactional
    public boolean deleteAll(List<PopularArticle> articles) {
        try {
            dao.getRepository().deleteAll(articles);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return false;
        }
    }

    /**
     * An alias counts as duplicated exactly when the repository lookup returns a row rather than
     * null.
     */
    public boolean isDuplicatedAlias(String alias) {
        PopularArticle article = dao.getRepository().getPopularArticleByAlias(alias);
        return article != null;
    }

    public PopularArticle findPopularArticleByAlias(String alias) {
        return dao.getRepository().getPopularArticleByAlias(alias);
    }

    /**
     * Unpacks the request into the repository's list query unchanged. The service id, target
     * boards, three score values, date range and limit are passed as given, with no defaults or
     * checks here.
     */
    public List<PopularArticleList> getPopularArticleList(PopularArticleRequest request) {

        String serviceId = request.getServiceId();
        List<String> targetBoards = request.getTargetBoards();
        Integer scoreViewCount = request.getScoreViewCount();
        Integer scoreComment = request.getScoreComment();
        Integer scoreFeedback = request.getScoreFeedback();
        String dateAt = request.getDateAt();
        String dateAtUntil = request.getDateAtUntil();
        Integer limitCount = request.getLimitCount();

        return dao.getRepository().getPopularArticleList(serviceId, targetBoards,
                scoreViewCount, scoreComment, scoreFeedback, dateAt, dateAtUntil, limitCount);
    }
}
