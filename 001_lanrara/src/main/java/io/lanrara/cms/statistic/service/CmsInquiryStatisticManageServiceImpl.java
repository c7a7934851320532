/*
 * Serves inquiry counts by type and inquiry daily counts with a cache-then-extension flow. It
 * defaults the date window, then looks the form's cache key up in the "cms-statistic-data" cache
 * under a per-method bucket. On a miss, the extension manager's proxy fills the result and its
 * list is cached. Failures inside the try come back as an error on the response. Unlike the board
 * statistic service, no service ids are defaulted.
 */
package io.lanrara.cms.statistic.service;

import io.lanrara.cms.statistic.service.extension.CmsInquiryStatisticExtensionManager;
import io.lanrara.common.cache.LocalCacheManager;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.statistic.data.ItemDailyCountDTO;
import io.lanrara.common.statistic.data.StatisticCache;
import io.lanrara.common.statistic.data.StatisticCountSearchForm;
import io.lanrara.common.statistic.data.TypedCountDTO;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;

import java.time.LocalDate;
import java.util.List;

import javax.cache.Cache;

import org.springframework.stereotype.Service;

@Service("rcmCmsInquiryStatisticManageService")
public class CmsInquiryStatisticManageServiceImpl implements CmsInquiryStatisticManageService{

    protected final CmsInquiryStatisticExtensionManager extensionManager;
    protected final LocalCacheManager localCacheManager;
    /**
     * Null until getCache() first runs, so the helpers always read it through getCache().
     */
    protected Cache<String, StatisticCache> cache;

    public CmsInquiryStatisticManageServiceImpl(CmsInquiryStatisticExtensionManager extensionManager, LocalCacheManager localCacheManager) {
        this.extensionManager = extensionManager;
        this.localCacheManager = localCacheManager;
    }

    /**
     * Looks the cache up by the same name the board statistic service uses and creates it only if
     * absent, so both services may share one JCache. Their bucket names, such as getInquiryCounts
     * and getInquiryDailyCounts, keep the entries apart.
     */
    public Cache<String, StatisticCache> getCache() {
        if (this.cache == null) {
            Cache<String, StatisticCache> cache = localCacheManager.getCache("cms-statistic-data");
            if (cache == null) {
                cache = localCacheManager.createCache("cms-statistic-data", 300, 100, String.class, StatisticCache.class);
            }
            this.cache = cache;
        }
        return this.cache;
    }

    /**
     * Does a synchronized read-modify-write of one operation's bucket and writes the bucket back
     * so a by-value JCache stores the change. The lock belongs to this instance, so it orders
     * writes from this service only.
     */
    private synchronized void putCache(Object cacheItem, String cacheKey, String cacheItemKey) {
        StatisticCache cache = getCache().get(cacheKey);
        if (cache != null) {
            cache.put(cacheItemKey, cacheItem, 5);
            getCache().put(cacheKey, cache);
        } else {
            getCache().put(cacheKey, new StatisticCache().put(cacheItemKey, cacheItem, 5));
        }
    }

    /**
     * A hit fills the wrapper as a single page whose totalCount is the cached list's size: 4
     * cached rows give totalPage 1 and totalCount 4. A miss returns false and leaves the wrapper
     * untouched.
     */
    private boolean inspectCache(String cacheKey, String cacheItemKey, ResponseListWrapper listWrapper) {
        StatisticCache statisticCache = getCache().get(cacheKey);
        if (statisticCache != null) {
            Object item = statisticCache.get(cacheItemKey);
            if (item != null) {
                List list = (List) item;
                listWrapper.setTotalPage(1L);
                listWrapper.setTotalCount(list.size());
                listWrapper.setList(list);
                return true;
            }
        }

        return false;
    }

    @Override
    public ResponseListData<TypedCountDTO, StatisticCountSearchForm> getInquiryCounts(StatisticCountSearchForm searchForm) {
        // Runs before the try, and only applies date defaults. With no dates given, the window
        // runs from seven days ago to today, since dateAt is not forced to today here.
        this.validateStatisticCountSearchForm(searchForm);
        ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm> listWrapper = new ResponseListWrapper<>(searchForm);

        try {
            String cacheKey = "getInquiryCounts";
            String cacheItemKey = searchForm.getCacheKey();
            boolean hitCache = this.inspectCache(cacheKey, cacheItemKey, listWrapper);
            if (!hitCache) {
                // The proxy may fill the seeded wrapper or replace it; the result is read back
                // before its list is cached.
                ExtensionResultHolder<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> erh = new ExtensionResultHolder<>();
                erh.setResult(listWrapper);
                extensionManager.getProxy().getInquiryCounts(erh);
                listWrapper = erh.getResult();
                this.putCache(listWrapper.getList(), cacheKey, cacheItemKey);
            }
        } catch (Exception e) {
            // The error goes on whichever wrapper listWrapper refers to at that point, which is
            // the holder's result if the extension has already run.
            listWrapper.setError(new ErrorDTO(e));
        }

        return ResponseHelper.resultList(listWrapper);
    }

    @Override
    public ResponseListData<ItemDailyCountDTO, StatisticCountSearchForm> getInquiryDailyCounts(StatisticCountSearchForm searchForm) {
        // Same date defaulting as getInquiryCounts. The separate bucket name keeps daily results
        // apart from typed counts even when the form keys match.
        this.validateStatisticCountSearchForm(searchForm);
        ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm> listWrapper = new ResponseListWrapper<>(searchForm);

        try {
            String cacheKey = "getInquiryDailyCounts";
            String cacheItemKey = searchForm.getCacheKey();
            boolean hitCache = this.inspectCache(cacheKey, cacheItemKey, listWrapper);
            if (!hitCache) {
                ExtensionResultHolder<ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm>> erh = new ExtensionResultHolder<>();
                erh.setResult(listWrapper);
                extensionManager.getProxy().getInquiryDailyCounts(erh);
                listWrapper = erh.getResult();
                this.putCache(listWrapper.getList(), cacheKey, cacheItemKey);
            }
        } catch (Exception e) {
            listWrapper.setError(new ErrorDTO(e));
        }

        return ResponseHelper.resultList(listWrapper);
    }

    /**
     * Fills a missing dateAt with seven days ago, then a missing dateAtUntil with dateAt plus
     * seven days. Given dates are kept as they are, and the range is not otherwise checked.
     */
    protected void validateStatisticCountSearchForm(StatisticCountSearchForm searchForm) {
        if (searchForm.getDateAt() == null) {
            searchForm.setDateAt(LocalDate.now().minusDays(7L));
        }

        if (searchForm.getDateAtUntil() == null) {
            searchForm.setDateAtUntil(searchForm.getDateAt().plusDays(7L));
        }
    }
}
