/*
 * Gathers the article-related Spring Data repositories behind one named bean, which callers reach
 * through the getters. Spring creates it only when platform.config.provider.mongo is explicitly
 * false, because the property defaults to true. Its own query builds a paged JPA Criteria query
 * over ArticleView rows from the last few days. The query groups rows by article and service
 * mapping and orders the groups by each one's latest view time.
 */
package io.lanrara.cms.board.dao;

import io.lanrara.cms.board.data.ArticleRecentViewRecord;
import io.lanrara.cms.board.data.ArticleRecentViewSearchForm;
import io.lanrara.cms.board.domain.ArticleView;
import io.lanrara.cms.config.CmsSettings;
import io.lanrara.common.jpa.EntityManagerHelper;
import io.lanrara.common.jpa.domain.template.presentation.HasServiceMapping;
import io.lanrara.common.util.CollectionUtil;

import jakarta.persistence.EntityManager;
import jakarta.persistence.TypedQuery;
import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.Expression;
import jakarta.persistence.criteria.Predicate;
import jakarta.persistence.criteria.Root;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Repository;

@ConditionalOnExpression("!${platform.config.provider.mongo:true}")
@Repository("rcmArticleDao")
public class ArticleDao {

  protected final ArticleRepository repository;
  private final ArticleViewCountRepository viewCountRepository;
  private final ArticleStatusHistoryRepository statusHistoryRepository;
  private final ArticleViewRepository viewRepository;

  private final ArticleCountRepository countRepository;
  private final FeaturedArticleRepository featuredRepository;

  public ArticleDao(ArticleRepository repository, ArticleViewCountRepository viewCountRepository, ArticleStatusHistoryRepository statusHistoryRepository,
          ArticleViewRepository viewRepository, ArticleCountRepository countRepository, FeaturedArticleRepository featuredRepository) {
    this.repository = repository;
    this.viewCountRepository = viewCountRepository;
    this.statusHistoryRepository = statusHistoryRepository;
    this.viewRepository = viewRepository;
    this.countRepository = countRepository;
    this.featuredRepository = featuredRepository;
  }

  /**
   * Returns one record per distinct combination of article, serviceId, serviceEntityId and
   * serviceAlias that the filters match, carrying the newest view time. For example, a user who
   * viewed article 5 three times in the window yields one row holding the latest of those three
   * timestamps.
   */
  public List<ArticleRecentViewRecord> getRecentViewArticles(ArticleRecentViewSearchForm searchForm) {
    EntityManager em = EntityManagerHelper.getEntityManager(ArticleView.class);

    CriteriaBuilder builder = em.getCriteriaBuilder();
    CriteriaQuery<ArticleRecentViewRecord> criteria = builder.createQuery(ArticleRecentViewRecord.class);
    Root<ArticleView> root = criteria.from(ArticleView.class);
    List<Predicate> predicates = new ArrayList<>();

    // JPA builds each result through an ArticleRecentViewRecord constructor, so this selection
    // order must match that constructor's argument order: max createdAt, articleId, serviceId,
    // serviceEntityId, serviceAlias.
    criteria.multiselect(
            builder.max(root.get("created").get("createdAt"))
            , root.get("articleId")
            , root.get("serviceId")
            , root.get("serviceEntityId")
            , root.get("serviceAlias")
    );

    String userId = searchForm.getUserId();
    String serviceId = searchForm.getServiceId();
    String serviceAlias = searchForm.getServiceAlias();
    String serviceEntityId = searchForm.getServiceEntityId();
    // The window starts recentArticleDays before now; with a setting of 7 it covers views from
    // seven days ago up to the present moment.
    LocalDateTime startDate = LocalDateTime.now().minusDays(CmsSettings.getSettings().getRecentArticleDays());
    LocalDateTime endDate = LocalDateTime.now();

    // The date window applies on every call, while each filter below is added only when its form
    // value is non-empty.
    predicates.add(builder.between(root.get("created").get("createdAt"), startDate, endDate));

    if (StringUtils.isNotEmpty(userId)) {
      predicates.add(builder.equal(root.get("user").get("id"), userId));
    }

    if (StringUtils.isNotEmpty(serviceId)) {
      predicates.add(builder.equal(root.get("serviceId"), serviceId));
    }

    if (StringUtils.isNotEmpty(serviceAlias)) {
      // A serviceAlias value may carry several aliases, which getMultipleValues splits apart; a
      // row matches if its alias equals any of them.
      List<String> aliases = HasServiceMapping.getMultipleValues(serviceAlias);
      predicates.add(root.get("serviceAlias").in(aliases));
    }

    if (StringUtils.isNotEmpty(serviceEntityId)) {
      List<String> serviceEntityIds = HasServiceMapping.getMultipleValues(serviceEntityId);
      predicates.add(root.get("serviceEntityId").in(serviceEntityIds));
    }

    if (CollectionUtils.isNotEmpty(predicates)) {
      criteria.where(predicates.toArray(new Predicate[0]));
    }

    // Grouping by every non-aggregated selected column keeps the statement valid and collapses
    // repeated views of the same article into one row.
    List<Expression<?>> groupBy = CollectionUtil.list(
            root.get("articleId")
            , root.get("serviceId")
            , root.get("serviceEntityId")
            , root.get("serviceAlias")
    );
    criteria.groupBy(groupBy);
    // Sorts by the aggregated latest view time, so the most recently viewed article comes first.
    criteria.orderBy(builder.desc(builder.max(root.get("created").get("createdAt"))));

    TypedQuery<ArticleRecentViewRecord> query = em.createQuery(criteria);

    // Page is zero-based: page 2 with pageSize 10 skips 20 rows and returns at most 10.
    query.setFirstResult(searchForm.getPage() * searchForm.getPageSize());
    query.setMaxResults(searchForm.getPageSize());

    return query.getResultList();
  }

  public ArticleRepository getRepository() {
    return repository;
  }

  public ArticleViewCountRepository getViewCountRepository() {
    return viewCountRepository;
  }

  public ArticleStatusHistoryRepository getStatusHistoryRepository() {
    return statusHistoryRepository;
  }

  public ArticleViewRepository getViewRepository() {
    return viewRepository;
  }

  public ArticleCountRepository getCountRepository() {
    return countRepository;
  }

  public FeaturedArticleRepository getFeaturedRepository() {
    return featuredRepository;
  }
}
