/*
 * Answers follower statistics queries after looking up the current ADMIN-site user, filling in a
 * default date window, and serving repeated queries from a local cache. On a cache miss it asks
 * the extension manager's proxy for the data. statFollowers drives the flow: inspectCache fills
 * the response on a hit, and on a miss putCache stores the proxy's result. All three share one
 * lazily created cache, in which one bucket under a fixed key holds entries keyed by each search
 * form's cache key.
 */
package io.lanrara.cms.profile.service;

import io.lanrara.cms.profile.service.extension.ProfileStatisticManageExtensionManager;
import io.lanrara.cms.statistic.data.FollowerStatDTO;
import io.lanrara.cms.statistic.data.FollowerStatSearchForm;
import io.lanrara.common.cache.LocalCacheHelper;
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

@Service("rcmProfileStatisticManageService")
public class ProfileStatisticManageServiceImpl implements ProfileStatisticManageService {

    protected final ProfileStatisticManageExtensionManager extensionManager;

    protected Cache<String, StatisticCache> cache;

    public ProfileStatisticManageServiceImpl(ProfileStatisticManageExtensionManager extensionManager) {
        this.extensionManager = extensionManager;
    }

    /**
     * The cache is created on first use, so every access goes through this getter rather than the
     * field.
     */
    public Cache<String, StatisticCache> getCache() {
        if(cache == null) {
            cache = LocalCacheHelper.getCache(String.class, StatisticCache.class, "cms-statistic-data", 300, 100);
        }

        return cache;
    }

    public ResponseListData<FollowerStatDTO, FollowerStatSearchForm> statFollowers(FollowerStatSearchForm searchForm) {
        ResponseListWrapper<FollowerStatDTO, FollowerStatSearchForm> listWrapper = new ResponseListWrapper<>(searchForm);

        try {
            // Its result is unused; any exception it throws is caught below and returned as an
            // error in the response instead of data.
            UserServiceHelper.getCurrentUser(SiteType.ADMIN);
            // With no dates given, the window covers the last seven days up to today; with only
            // dateAt set to day D, it runs from D to D plus seven days.
            if(searchForm.getDateAt() == null) {
                searchForm.setDateAt(LocalDate.now().minusDays(7));
            }
            if(searchForm.getDateAtUntil() == null) {
                searchForm.setDateAtUntil(searchForm.getDateAt().plusDays(7));
            }

            // All queries share this one bucket; entries inside it are told apart only by the
            // form's cache key.
            String cacheKey = "statComments";
            String cacheItemKey = searchForm.getCacheKey();
            boolean hitCache = inspectCache(cacheKey, cacheItemKey, listWrapper);

            if(!hitCache) {
                // The proxy receives the holder seeded with the wrapper and may replace it, so the
                // result is read back from the holder rather than kept in the local variable.
                ExtensionResultHolder<ResponseListWrapper<FollowerStatDTO, FollowerStatSearchForm>> erh = new ExtensionResultHolder<>();
                erh.setResult(listWrapper);

                extensionManager.getProxy().statFollowers(erh);

                listWrapper = erh.getResult();

                putCache(listWrapper.getList(), cacheKey, cacheItemKey);
            }
        } catch (Exception e) {
            listWrapper.setError(new ErrorDTO(e));
        }

        return ResponseHelper.resultList(listWrapper);
    }

    /**
     * Read-modify-write on the shared bucket: the entry is added to the existing bucket, which is
     * then put back so the cache holds the updated object; the first entry creates the bucket.
     */
    private void putCache(Object cacheItem, String cacheKey, String cacheItemKey) {
        if(getCache().containsKey(cacheKey)) {
            StatisticCache cache = getCache().get(cacheKey);

            cache.put(cacheItemKey, cacheItem, 5);

            getCache().put(cacheKey, cache);
        } else {
            getCache().put(cacheKey, new StatisticCache().put(cacheItemKey, cacheItem, 5));
        }
    }

    /**
     * Returns true only when both the bucket and an item for this key exist; a hit reports one
     * page whose total count equals the cached list size.
     */
    private boolean inspectCache(String cacheKey, String cacheItemKey, ResponseListWrapper listWrapper) {
        if(getCache().containsKey(cacheKey)) {
            StatisticCache cache = getCache().get(cacheKey);

            Object item = cache.get(cacheItemKey);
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
