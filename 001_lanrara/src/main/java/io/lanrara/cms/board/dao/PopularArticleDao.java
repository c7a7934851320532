/*
 * Wraps the popular-article repository in a named bean, created only when
 * platform.config.provider.mongo is explicitly false; the getter is its whole interface.
 */
package io.lanrara.cms.board.dao;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Repository;

@ConditionalOnExpression("!${platform.config.provider.mongo:true}")
@Repository("rcmPopularArticleDao")
public class PopularArticleDao {

  protected final PopularArticleRepository repository;

  public PopularArticleDao(PopularArticleRepository repository) {
    this.repository = repository;
  }

  public PopularArticleRepository getRepository() {
    return repository;
  }
}
