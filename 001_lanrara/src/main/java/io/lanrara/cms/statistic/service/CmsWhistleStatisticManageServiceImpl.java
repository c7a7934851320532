/*
 * Serves whistle statistics, counts by type and per-item daily counts, through a cache placed in
 * front of an extension proxy. Each public method defaults the form's date range, then looks for a
 * stored list with inspectCache under its own outer key. On a miss it passes a result holder to
 * the extension manager's proxy and stores the returned list with putCache. getCache resolves the
 * named cache once and keeps it in a field for both helpers. Exceptions raised inside the try are
 * recorded on the response wrapper instead of thrown.
 */
package io.lanrara.cms.statistic.service;

import io.lanrara.cms.statistic.service.extension.CmsWhistleStatisticExtensionManager;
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

@Service("rcmCmsWhistleStatisticManageService")
public class CmsWhistleStatisticManageServiceImpl implements CmsWhistleStatisticManageService {

    protected final CmsWhistleStatisticExtensionManager extensionManager;
    protected final LocalCacheManager localCacheManager;

    public CmsWhistleStatisticManageServiceImpl(CmsWhistleStatisticExtensionManager extensionManager, LocalCacheManager localCacheManager) {
        this.extensionManager = extensionManager;
        this.localCacheManager = localCacheManager;
    }

    /**
     * Null until the first getCache call, then set once and reused.
     */
    protected Cache<String, StatisticCache> cache;

    /**
     * Takes the manager's cache under this name if it exists and creates one only otherwise; the
     * profile statistics service asks the manager for the same name.
     */
    public Cache<String, StatisticCache> getCache() {
        if (this.cache == null) {
            Cache<String, StatisticCache> cache = localCacheManager.getCache("cms-statistic-data");
            if (cache == null) {
                cache = localCacheManager.createCache("cms-statistic-data", 5 * 60, 100, String.class, StatisticCache.class);
            }
            this.cache = cache;
        }
        return this.cache;
    }

    @Override
    public ResponseListData<TypedCountDTO, StatisticCountSearchForm> getWhistleCounts(StatisticCountSearchForm searchForm) {
        // Runs before the try block, so a failure here, such as a null form, is thrown to the
        // caller rather than recorded as the response error.
        this.validateStatisticCountSearchForm(searchForm);

        ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm> listWrapper = new ResponseListWrapper<>(searchForm);

        try {
            /* Inspect Cache Data first */
            String cacheKey = "getWhistleCounts";
            String cacheItemKey = searchForm.getCacheKey();
            boolean hitCache = this.inspectCache(cacheKey, cacheItemKey, listWrapper);
            if (!hitCache) {
                // The holder is seeded with the wrapper so the extension can fill it or swap it;
                // the holder's result afterwards is both what is cached and what is returned.
                ExtensionResultHolder<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> erh = new ExtensionResultHolder<>();
                erh.setResult(listWrapper);
                this.extensionManager.getProxy().getWhistleCounts(erh);

                listWrapper = erh.getResult();
                putCache(listWrapper.getList(), cacheKey, cacheItemKey);
            }
        } catch (Exception e) {
            listWrapper.setError(new ErrorDTO(e));
        }

        return ResponseHelper.resultList(listWrapper);
    }

    @Override
    public ResponseListData<ItemDailyCountDTO, StatisticCountSearchForm> getWhistleDailyCounts(StatisticCountSearchForm searchForm) {
        this.validateStatisticCountSearchForm(searchForm);

        ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm> listWrapper = new ResponseListWrapper<>(searchForm);
        try {
            /* Inspect Cache Data first */
            String cacheKey = "getWhistleDailyCounts";
            String cacheItemKey = searchForm.getCacheKey();
            boolean hitCache = this.inspectCache(cacheKey, cacheItemKey, listWrapper);
            if (!hitCache) {
                ExtensionResultHolder<ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm>> erh = new ExtensionResultHolder<>();
                erh.setResult(listWrapper);
                this.extensionManager.getProxy().getWhistleDailyCounts(erh);

                listWrapper = erh.getResult();
                putCache(listWrapper.getList(), cacheKey, cacheItemKey);
            }
        } catch (Exception e) {
            listWrapper.setError(new ErrorDTO(e));
        }

        return ResponseHelper.resultList(listWrapper);
    }

    /**
     * Changes the caller's form in place: with no dates the range runs from seven days ago to
     * today, and a start alone gets an end seven days later.
     */
    protected void validateStatisticCountSearchForm(StatisticCountSearchForm searchForm) {
        /* Add Default DateAt if Missing */
        if (searchForm.getDateAt() == null) {
            searchForm.setDateAt(LocalDate.now().minusDays(7));
        }
        if (searchForm.getDateAtUntil() == null) {
            searchForm.setDateAtUntil(searchForm.getDateAt().plusDays(7));
        }
    }

    /**
     * Synchronized so concurrent misses don't each read the group and write back a version missing
     * the other's item; the group is put back after every addition so the cache holds the updated
     * object.
     */
    private synchronized void putCache(Object cacheItem, String cacheKey, String cacheItemKey) {
        StatisticCache cache = getCache().get(cacheKey);
        if(cache != null) {
            cache.put(cacheItemKey, cacheItem, 5);
            getCache().put(cacheKey, cache);
        } else {
            getCache().put(cacheKey, new StatisticCache().put(cacheItemKey, cacheItem, 5));
        }
    }

    @SuppressWarnings("rawtypes")
    private boolean inspectCache(String cacheKey, String cacheItemKey, ResponseListWrapper listWrapper) {
        StatisticCache statisticCache = getCache().get(cacheKey);
        if(statisticCache != null) {

            Object item = statisticCache.get(cacheItemKey);
            if(item != null) {
                List list = (List) item;
                listWrapper.setTotalPage(1L);
                listWrapper.setTotalCount(list.size());
                listWrapper.setList(list);
                return true;
            }
        }
        return false;
    }
}
