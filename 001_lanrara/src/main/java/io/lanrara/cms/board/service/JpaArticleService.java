/*
 * Reads and writes articles, their counters, view records, status history and featured entries
 * through the repositories that ArticleDao exposes. Most methods forward straight to one
 * repository. The ones with logic are the counter updates and getArticles. The counter updates
 * create a missing ArticleCount row from the stored article or fail with ARTICLE_NOT_FOUND.
 * getArticles builds a SimpleSearchContext either from the form alone or from the form plus added
 * predicates, conditions and joined sorts. The bean exists only when
 * platform.config.provider.mongo is set to false, since the property defaults to true.
 */
package io.lanrara.cms.board.service;

import io.lanrara.cms.board.dao.ArticleDao;
import io.lanrara.cms.board.data.ArticleCountIncreaseRequest;
import io.lanrara.cms.board.data.ArticleCountRequest;
import io.lanrara.cms.board.data.ArticleIdentifier;
import io.lanrara.cms.board.data.ArticleSearchForm;
import io.lanrara.cms.board.data.ArticleStatusHistorySearchForm;
import io.lanrara.cms.board.domain.Article;
import io.lanrara.cms.board.domain.ArticleAsset;
import io.lanrara.cms.board.domain.ArticleCount;
import io.lanrara.cms.board.domain.ArticleField;
import io.lanrara.cms.board.domain.ArticleStatusHistory;
import io.lanrara.cms.board.domain.ArticleViewCount;
import io.lanrara.cms.board.domain.FeaturedArticle;
import io.lanrara.cms.board.service.exception.BoardServiceErrorType;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.cms.board.service.type.ArticleCountType;
import io.lanrara.cms.board.service.type.ArticleFeaturedType;
import io.lanrara.cms.board.service.type.ArticleStatusType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.SimpleSearchContext;
import io.lanrara.common.search.data.query.CombinedConditionItem;
import io.lanrara.common.search.data.query.QueryConditionItem;
import io.lanrara.common.search.data.query.SingleConditionItem;

import jakarta.persistence.criteria.JoinType;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * JPA Article Service
 */
@ConditionalOnExpression(value = "!${platform.config.provider.mongo:true}")
@Service
public class JpaArticleService {

    protected final JpaBoardService boardService;

    protected final ArticleDao dao;

    public JpaArticleService(JpaBoardService boardService, ArticleDao dao) {
        this.boardService = boardService;
        this.dao = dao;
    }

    public Optional<Article> findArticleById(Long id) {
        return dao.getRepository().findById(id);
    }

    @Transactional
    public Article save(Article article) {
        return dao.getRepository().save(article);
    }

    /**
     * Errors from the repository are caught, their stack trace is printed to standard error, and
     * false is returned, so callers must check the result instead of expecting an exception.
     */
    @Transactional
    public boolean delete(Article article) {
        try {
            dao.getRepository().delete(article);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Transactional
    public boolean deleteAll(List<Article> article) {
        try {
            dao.getRepository().deleteAll(article);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public List<ArticleField> getArticleFields(Article article) {
        return dao.getRepository().getArticleFields(article.getId());
    }

    /**
     * Soft delete: the row stays and only the temporaryDeleted flag is set and saved, unlike
     * delete, which removes the row.
     */
    @Transactional
    public void deleteTemporary(Article article) {
        article.setTemporaryDeleted(true);
        dao.getRepository().save(article);
    }

    public List<ArticleAsset> getArticleAssets(Long articleId) {
        return dao.getRepository().getArticleAssets(articleId);
    }

    public String findServiceEntityIdFromArticle(Long articleId) {
        return dao.getRepository().findServiceEntityIdFromArticle(articleId);
    }

    /**
     * Asks the repository for at most one id (page 0, size 1) ordered by id descending, so the
     * highest id the query matches is returned. An empty result gives null rather than an
     * exception.
     */
    public Long findPreviousArticleId(ArticleIdentifier identifier, ArticleStatusType statusType) {
        List<Long> ids = dao.getRepository().findPreviousArticleId(identifier.getServiceId(),
                identifier.getServiceEntityId(), identifier.getId(), statusType,
                PageRequest.of(0, 1, Sort.Direction.DESC, "id"));
        return CollectionUtils.isNotEmpty(ids) ? ids.get(0) : null;
    }

    /**
     * Same one-row request as findPreviousArticleId but ordered by id ascending, so the lowest
     * matching id is returned, or null when there is none.
     */
    public Long findNextArticleId(ArticleIdentifier identifier, ArticleStatusType statusType) {
        List<Long> ids = dao.getRepository().findNextArticleId(identifier.getServiceId(),
                identifier.getServiceEntityId(), identifier.getId(), statusType,
                PageRequest.of(0, 1, Sort.Direction.ASC, "id"));
        return CollectionUtils.isNotEmpty(ids) ? ids.get(0) : null;
    }

    public ArticleViewCount save(ArticleViewCount viewCount) {
        return dao.getViewCountRepository().save(viewCount);
    }

    public ArticleViewCount findArticleViewCount(Long articleId, String userId) {
        return dao.getViewCountRepository().findArticleViewCount(articleId, userId);
    }

    /**
     * The "articleId:article.id" entry pairs the form's articleId with the article.id path of each
     * history row.
     */
    public Page<ArticleStatusHistory> getArticleStatusHistories(ArticleStatusHistorySearchForm searchForm) {
        SimpleSearchContext simpleSearchContext = new SimpleSearchContext(ArticleStatusHistory.class, searchForm,
                "articleId:article.id");
        return dao.getStatusHistoryRepository().findAll(simpleSearchContext);
    }

    /**
     * Newest entry of the given status type: one row sorted by created.createdAt descending, or
     * null when the article has no such history.
     */
    public ArticleStatusHistory getCurrentArticleStatus(Long articleId, ArticleStatusType statusType) {
        List<ArticleStatusHistory> histories = getArticleStatusHistories(articleId, statusType,
                PageRequest.of(0, 1, Sort.by(new Sort.Order(Sort.Direction.DESC, "created.createdAt"))));
        return CollectionUtils.isNotEmpty(histories) ? histories.get(0) : null;
    }

    public List<ArticleStatusHistory> getArticleStatusHistories(Long articleId, ArticleStatusType statusType,
            Pageable pageable) {
        return dao.getStatusHistoryRepository().getArticleStatusHistories(articleId,
                statusType, pageable);
    }

    /**
     * An existing counter row of the requested type is bumped via increase(). A missing row is
     * instead created from the stored article and saved as created, without increase() being
     * called. Throws ARTICLE_NOT_FOUND when neither the counter nor the article exists.
     */
    @Transactional
    public void increaseArticleCount(ArticleCountIncreaseRequest request)
            throws BoardServiceException {
        final Long articleId = request.getIdentifier().getId();
        final ArticleCountType articleCountType = request.getArticleCountType();
        ArticleCount articleCount = dao.getCountRepository().getByArticleIdAndType(articleId,
                articleCountType.getType());

        if (articleCount == null) {
            articleCount = createArticleCountIfAbsent(request.getArticleCountType(), articleId);
        } else {
            articleCount.increase();
        }

        dao.getCountRepository().save(articleCount);
    }

    /**
     * Callers check for an existing counter first. This only loads the article and builds a new,
     * unsaved ArticleCount for it, or throws ARTICLE_NOT_FOUND when the article is absent.
     */
    private ArticleCount createArticleCountIfAbsent(ArticleCountType type, Long articleId)
            throws BoardServiceException {
        Optional<Article> optional = findArticleById(articleId);

        if (optional.isPresent()) {
            Article article = optional.get();
            return ArticleCount.create(article, type.getType());
        } else {
            throw new BoardServiceException(BoardServiceErrorType.ARTICLE_NOT_FOUND);
        }
    }

    /**
     * Overwrites counters with absolute values rather than incrementing them. Each request is
     * validated, its row is found or created, and count is set to getCurrentCount(). Rows are
     * saved together in one saveAll at the end, so a failed validation or a missing article stops
     * the loop before any row is saved. With no requests the list stays empty and saveAll is
     * skipped.
     */
    @Transactional
    public void modifyCount(ArticleCountRequest... requests) throws BoardServiceException {
        List<ArticleCount> counts = new ArrayList<>();

        for (ArticleCountRequest request : requests) {
            request.validate();

            ArticleCount articleCount = dao.getCountRepository()
                    .getByArticleIdAndType(request.getIdentifier().getId(), request.getArticleCountType().getType());

            if (articleCount == null) {
                articleCount = createArticleCountIfAbsent(request.getArticleCountType(), request.getArticleId());
            }

            articleCount.setCount(request.getCurrentCount());
            counts.add(articleCount);
        }

        if (CollectionUtils.isNotEmpty(counts)) {
            dao.getCountRepository().saveAll(counts);
        }
    }

    public List<ArticleCount> getArticleCounts(Long articleId) {
        return dao.getCountRepository().getByArticleId(articleId);
    }

    /**
     * isUseFilter() chooses between two query paths. Without it, only the form's own criteria and
     * the optional featured-type sort apply. With it, topic, notice, featured and count-sort
     * options are added on top.
     */
    public Page<Article> getArticles(ArticleSearchForm searchForm) {
        Page<Article> page;

        if (!searchForm.isUseFilter()) {
            SimpleSearchContext simpleSearchContext = new SimpleSearchContext(Article.class, searchForm);

            if (searchForm.getArticleFeaturedType() != null) {
                // Inner join on featuredArticles, restricted to the requested featured type, with
                // results sorted by that entry's priority ascending so lower numbers come first.
                // Being an inner join, it leaves out articles with no entry of that type.
                simpleSearchContext.sortByJoinedProperty(JoinType.INNER, "featuredArticles.priority", Sort.Direction.ASC,
                        SingleConditionItem.equal("articleFeaturedType", searchForm.getArticleFeaturedType()));
            }

            page = dao.getRepository().findAll(simpleSearchContext);
        } else {
            SimpleSearchContext simpleSearchContext = new SimpleSearchContext(Article.class, searchForm, "statusType",
                    "temporaryDeleted");

            // Topic and notice become equality predicates only when set, so a null leaves that
            // field unfiltered.
            if (searchForm.getTopic() != null) {
                simpleSearchContext.addSearchPredicates(QueryConditionType.EQUAL, "topic");
            }

            if (searchForm.getNotice() != null) {
                simpleSearchContext.addSearchPredicates(QueryConditionType.EQUAL, "notice");
            }

            // A null featured value adds no condition. true matches featured = true. false matches
            // false or null, so articles whose flag was never set count as not featured. Both
            // cases use the form's operator to combine with the other conditions.
            if (searchForm.getFeatured() != null) {
                if (searchForm.getFeatured()) {
                    simpleSearchContext.addSearchConditions(searchForm.getOperator(),
                            SingleConditionItem.equal("featured", true));
                } else {
                    simpleSearchContext.addSearchConditions(searchForm.getOperator(),
                            CombinedConditionItem.or(SingleConditionItem.equal("featured", false),
                                    SingleConditionItem.isNull("featured")));
                }
            }

            if (searchForm.getArticleFeaturedType() != null) {
                simpleSearchContext.sortByJoinedProperty(JoinType.INNER, "featuredArticles.priority", Sort.Direction.ASC,
                        SingleConditionItem.equal("articleFeaturedType", searchForm.getArticleFeaturedType()));
            }

            // Left join on articleCounts, limited to the chosen count type, with results sorted by
            // count descending. The left join keeps articles that have no counter row of that
            // type.
            if (searchForm.getSortByCount() != null) {
                simpleSearchContext.sortByJoinedProperty(JoinType.LEFT, "articleCounts.count", Sort.Direction.DESC,
                        SingleConditionItem.equal("articleCountType", searchForm.getSortByCount().getType()));
            }

            page = dao.getRepository().findAll(simpleSearchContext);
        }

        return page;
    }

    public List<FeaturedArticle> getFeaturedArticles(Long articleId) {
        return dao.getFeaturedRepository().getFeaturedArticles(articleId);
    }

    public FeaturedArticle findFeaturedArticleById(Long id) {
        return dao.getFeaturedRepository().findFeaturedArticleById(id);
    }

    public FeaturedArticle findFeaturedArticleByType(ArticleFeaturedType articleFeaturedType) {
        return dao.getFeaturedRepository().findFeaturedArticleByType(articleFeaturedType);
    }
}
