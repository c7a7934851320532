/*
 * Serves follower statistics for the admin site through a cache placed in front of an extension
 * proxy. statFollowers checks the caller, fills in a default date range, then asks inspectCache
 * for a stored list. On a miss it hands a result holder to the extension manager's proxy and
 * stores the returned list with putCache. Both cache helpers go through getCache, which resolves
 * the named cache once and keeps it in a field. Any exception raised inside the try is recorded on
 * the response wrapper rather than thrown.
 */
package io.lanrara.cms.statistic.service;

import io.lanrara.cms.statistic.data.FollowerStatDTO;
import io.lanrara.cms.statistic.data.FollowerStatSearchForm;
import io.lanrara.cms.statistic.service.extension.CmsProfileStatisticExtensionManager;
import io.lanrara.common.cache.LocalCacheManager;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.statistic.data.StatisticCache;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;

import java.time.LocalDate;
import java.util.List;

import javax.cache.Cache;

import org.springframework.stereotype.Service;

@Service("rcmCmsProfileStatisticManageService")
public class CmsProfileStatisticManageServiceImpl implements CmsProfileStatisticManageService {

    protected final CmsProfileStatisticExtensionManager extensionManager;
    protected final LocalCacheManager localCacheManager;

    public CmsProfileStatisticManageServiceImpl(CmsProfileStatisticExtensionManager extensionManager, LocalCacheManager localCacheManager) {
        this.extensionManager = extensionManager;
        this.localCacheManager = localCacheManager;
    }

    /**
     * Null until the first getCache call, then set once and reused.
     */
    protected Cache<String, StatisticCache> cache;

    /**
     * Takes the manager's cache under this name if it already exists and creates one only
     * otherwise; after the first call the stored field is returned directly.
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
    public ResponseListData<FollowerStatDTO, FollowerStatSearchForm> statFollowers(FollowerStatSearchForm searchForm) {
        ResponseListWrapper<FollowerStatDTO, FollowerStatSearchForm> listWrapper = new ResponseListWrapper<>(searchForm);
        try {
            // The returned user is not kept, so the call is made only for its check, and anything
            // it throws lands in the catch below as the response's error.
            UserServiceHelper.getCurrentUser(SiteType.ADMIN);

            /* Add Default DateAt if Missing */
            if (searchForm.getDateAt() == null) {
                // With neither bound set, the range runs from seven days ago to today; with only
                // the start set, the end becomes the start plus seven days.
                searchForm.setDateAt(LocalDate.now().minusDays(7));
            }
            if (searchForm.getDateAtUntil() == null) {
                searchForm.setDateAtUntil(searchForm.getDateAt().plusDays(7));
            }

            /* Inspect Cache Data first */
            String cacheKey = "statComments";
            String cacheItemKey = searchForm.getCacheKey();
            boolean hitCache = this.inspectCache(cacheKey, cacheItemKey, listWrapper);
            if (!hitCache) {
                // The holder is seeded with the wrapper so the extension can fill it or replace
                // it; whatever the holder contains afterwards is both cached and returned.
                ExtensionResultHolder<ResponseListWrapper<FollowerStatDTO, FollowerStatSearchForm>> erh = new ExtensionResultHolder<>();
                erh.setResult(listWrapper);
                this.extensionManager.getProxy().statFollowers(erh);

                listWrapper = erh.getResult();
                putCache(listWrapper.getList(), cacheKey, cacheItemKey);
            }
        }catch (Exception e){
            listWrapper.setError(new ErrorDTO(e));
        }

        return ResponseHelper.resultList(listWrapper);
    }

    /**
     * Synchronized so two concurrent misses don't each read the group and write back a version
     * missing the other's item; the group is put back after every addition so the cache holds the
     * updated object.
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
