package io.lanrara.cms.page.dao;

import io.lanrara.cms.field.domain.FieldGroup;
import io.lanrara.cms.page.domain.Page;
import io.lanrara.cms.page.domain.PageField;
import io.lanrara.common.search.data.SimpleSearchRepository;

import java.time.LocalDate;
import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;

public interface PageRepository extends SimpleSearchRepository<Page, Long> {

  /**
   * Applies no active or date checks. If several pages share the site alias and URL, Spring Data
   * throws instead of picking one.
   */
  Page findPageBySiteAliasAndUrl(String siteAlias, String url);

  /**
   * Only the date part of availableAt and availableUntil is compared with the date given, so a
   * page is live for the whole of its first and last day. A null active flag or a null bound
   * counts as open. Pass a Pageable of size 1 to take only the top-ranked page.
   */
  @Query("select page from Page page where "
      + " page.siteAlias = :siteAlias and page.url = :url "
      + " and (page.active is null or page.active = true) "
      + " and (page.availableAt is null or DATE(page.availableAt) <= :compareDate) "
      + " and (page.availableUntil is null or DATE(page.availableUntil) >= :compareDate) "
      + " order by page.availableUntil desc, page.created.createdAt desc")
  List<Page> findPageBySiteAliasAndUrl(String siteAlias, String url, LocalDate compareDate, Pageable pageable);

  @Query("select pf from PageField pf where pf.page.id = :pageId")
  List<PageField> getPageFields(Long pageId);

  @Query("select xref.fieldGroup from PageFieldGroupXref xref where xref.page.id = :id")
  List<FieldGroup> getPageFieldGroups(Long id);

  /**
   * Uses the same availability rules as the URL lookup. Pass a Pageable of size 1 to take only the
   * top-ranked page.
   */
  @Query("select page from Page page "
      + "where page.siteAlias = :siteAlias and page.alias = :alias "
      + "and (page.active is null or page.active = true) "
      + "and (page.availableAt is null or DATE(page.availableAt) <= :compareDate) "
      + "and (page.availableUntil is null or DATE(page.availableUntil) >= :compareDate) "
      + "order by page.availableUntil desc, page.created.createdAt desc")
  List<Page> getAvailablePages(String siteAlias, String alias, LocalDate compareDate, Pageable pageable);

  /**
   * Returns every page with the alias, whatever its active flag or availability window.
   */
  @Query("select page from Page page "
      + "where page.siteAlias = :siteAlias and page.alias = :alias "
      + "order by page.availableUntil desc, page.created.createdAt desc")
  List<Page> getPagesByAlias(String siteAlias, String alias, Pageable pageable);
}
