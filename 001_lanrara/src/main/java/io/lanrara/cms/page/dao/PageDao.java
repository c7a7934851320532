/*
 * Spring repository bean named rcmPageDao that holds the injected PageRepository and returns it
 * from getPageRepository.
 */
package io.lanrara.cms.page.dao;

import org.springframework.stereotype.Repository;

@Repository("rcmPageDao")
public class PageDao {

  private final PageRepository pageRepository;

  public PageDao(PageRepository pageRepository) {
    this.pageRepository = pageRepository;
  }

  public PageRepository getPageRepository() {
    return pageRepository;
  }
}
