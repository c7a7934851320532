/*
 * Reads and writes CMS pages through the page repository held by PageDao. Lookups by URL or alias
 * come in two modes. The available-only mode passes the current date and a one-row page request,
 * and the other mode applies no filter. Field groups and field values are fetched by page id for
 * PageServiceHelper, which finds this bean by its name.
 */
package io.lanrara.cms.page.service;

import io.lanrara.cms.field.domain.FieldGroup;
import io.lanrara.cms.page.dao.PageDao;
import io.lanrara.cms.page.data.PageSearchForm;
import io.lanrara.cms.page.domain.PageField;
import io.lanrara.common.search.data.SimpleSearchContext;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * This is the bean name PageServiceHelper looks up, so renaming it breaks that lookup.
 */
@Service(value = "rcmPageService")
public class PageServiceImpl implements PageService {
    private final PageDao pageDao;

    public PageServiceImpl(PageDao pageDao) {
        this.pageDao = pageDao;
    }

    @Override
    public Page<io.lanrara.cms.page.domain.Page> getPages(PageSearchForm searchForm) {
        // The search context combines the entity class, the form and the string pageType. It goes
        // straight to findAll, which returns one Spring Data page of results.
        SimpleSearchContext simpleSearchContext = new SimpleSearchContext(io.lanrara.cms.page.domain.Page.class,
                searchForm,
                "pageType");
        return pageDao.getPageRepository().findAll(simpleSearchContext);
    }

    @Override
    public Optional<io.lanrara.cms.page.domain.Page> findPageById(Long id) {
        return pageDao.getPageRepository().findById(id);
    }

    @Override
    public io.lanrara.cms.page.domain.Page findPageByUrl(String siteAlias, String url, boolean availableOnly) {
        // Only the available-only query gets today's date, and takes the first of the live pages.
        // The other query applies no time filter.
        if (availableOnly) {
            List<io.lanrara.cms.page.domain.Page> pages = pageDao.getPageRepository().findPageBySiteAliasAndUrl(siteAlias, url, LocalDate.now(), PageRequest.of(0, 1));
            return CollectionUtils.isEmpty(pages) ? null : pages.get(0);
        } else {
            return pageDao.getPageRepository().findPageBySiteAliasAndUrl(siteAlias, url);
        }
    }

    @Override
    public io.lanrara.cms.page.domain.Page findAvailablePageByUrl(String siteAlias, String url) {
        io.lanrara.cms.page.domain.Page page = findPageByUrl(siteAlias, url,true);
        // Beyond the date-based query, the page must also be active and report itself available
        // now. A failed check returns null, and so does no match.
        if (page != null && page.isActive() && page.isAvailableNow()) {
            return page;
        }
        return null;
    }

    @Override
    @Transactional
    public io.lanrara.cms.page.domain.Page save(io.lanrara.cms.page.domain.Page page) {
        return pageDao.getPageRepository().save(page);
    }

    @Override
    public List<PageField> getPageFields(io.lanrara.cms.page.domain.Page page) {
        return pageDao.getPageRepository().getPageFields(page.getId());
    }

    @Override
    @Transactional
    public boolean delete(io.lanrara.cms.page.domain.Page page) {
        // Delegates to the varargs delete by id, so the entity itself is never passed to the
        // repository.
        return delete(page.getId());
    }

    @Override
    @Transactional
    public boolean delete(Long... ids) {
        try {
            // Any exception from the bulk delete is printed and turned into false instead of being
            // thrown. An empty id array deletes nothing and returns true.
            pageDao.getPageRepository().deleteAllById(Arrays.asList(ids));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public List<FieldGroup> getPageFieldGroups(io.lanrara.cms.page.domain.Page page) {
        return pageDao.getPageRepository().getPageFieldGroups(page.getId());
    }

    @Override
    public List<io.lanrara.cms.page.domain.Page> getAvailablePages(String siteAlias, String alias, LocalDateTime compareDate, Pageable pageable) {
        // Only the date part of compareDate reaches the query, so two times on the same day give
        // the same result.
        return pageDao.getPageRepository().getAvailablePages(siteAlias,alias,compareDate.toLocalDate(),pageable);
    }

    @Override
    public io.lanrara.cms.page.domain.Page findPageByAlias(String siteAlias, String alias, boolean availableOnly) {
        List<io.lanrara.cms.page.domain.Page> pages;
        if(availableOnly){
            pages = getAvailablePages(siteAlias,alias,LocalDateTime.now(), PageRequest.of(0,1));
        }else{
            // Without the availability filter, the first page with this alias is returned, in the
            // order the repository query gives.
            pages = pageDao.getPageRepository().getPagesByAlias(siteAlias,alias, PageRequest.of(0,1));
        }
        return CollectionUtils.isEmpty(pages) ? null : pages.get(0);
    }


}
