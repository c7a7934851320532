/*
 * Declares the page persistence operations: paged search, lookups by id, URL or alias, save,
 * delete by entity or by ids, and access to a page's fields and linked field groups. Spring Data's
 * Page type is imported, so the page entity is written with its full name throughout.
 */
package io.lanrara.cms.page.service;

import io.lanrara.cms.field.domain.FieldGroup;
import io.lanrara.cms.page.data.PageSearchForm;
import io.lanrara.cms.page.domain.PageField;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * Reads and writes pages through PageDao. Lookups by URL or alias give null when no page matches;
 * with availableOnly, only an active page available now counts.
 */
public interface PageService {

    /**
     * Returns a Spring Data result page, so callers get the totals along with the current slice.
     */
    Page<io.lanrara.cms.page.domain.Page> getPages(PageSearchForm searchForm);

    /**
     * Gives an Optional, unlike the URL and alias lookups, which give null when no page matches.
     */
    Optional<io.lanrara.cms.page.domain.Page> findPageById(Long id);

    io.lanrara.cms.page.domain.Page findPageByUrl(String siteAlias, String url, boolean availableOnly);

    io.lanrara.cms.page.domain.Page findAvailablePageByUrl(String siteAlias, String url);

    io.lanrara.cms.page.domain.Page save(io.lanrara.cms.page.domain.Page page);

    List<PageField> getPageFields(io.lanrara.cms.page.domain.Page page);

    boolean delete(io.lanrara.cms.page.domain.Page page);

    /**
     * PageManageServiceImpl.deletePages passes this boolean back as its response data.
     */
    boolean delete(Long... ids);

    /**
     * PageManageServiceImpl treats a null result here as an empty list.
     */
    List<FieldGroup> getPageFieldGroups(io.lanrara.cms.page.domain.Page page);

    List<io.lanrara.cms.page.domain.Page> getAvailablePages(String siteAlias, String alias, LocalDateTime compareDate, Pageable pageable);

    io.lanrara.cms.page.domain.Page findPageByAlias(String siteAlias, String alias, boolean availableOnly);
}
