/*
 * Serves board, article and comment statistics plus typed and daily article and comment counts,
 * all through one flow. Each method fills in default dates and service ids on the search form,
 * then looks the form's cache key up in a local cache. On a miss it hands the request to the
 * extension manager's proxy and caches the list that comes back. The cache has two levels: the
 * JCache named "cms-statistic-data" holds one StatisticCache per operation name, and each of those
 * holds lists keyed by the form's getCacheKey(). Defaults are set before that key is read, so the
 * key comes from the completed form.
 */
package io.lanrara.cms.statistic.service;

import io.lanrara.cms.board.data.ArticleStatDTO;
import io.lanrara.cms.board.data.ArticleStatSearchForm;
import io.lanrara.cms.board.data.BoardStatDTO;
import io.lanrara.cms.board.data.BoardStatSearchForm;
import io.lanrara.cms.board.data.CommentStatDTO;
import io.lanrara.cms.board.data.CommentStatSearchForm;
import io.lanrara.cms.board.service.exception.BoardServiceErrorType;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.cms.statistic.service.extension.CmsBoardStatisticExtensionManager;
import io.lanrara.common.cache.LocalCacheManager;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.statistic.data.ItemDailyCountDTO;
import io.lanrara.common.statistic.data.StatisticCache;
import io.lanrara.common.statistic.data.StatisticCountSearchForm;
import io.lanrara.common.statistic.data.TypedCountDTO;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.util.CollectionUtil;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;

import java.time.LocalDate;
import java.util.List;

import javax.cache.Cache;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service("rcmCmsBoardStatisticManageService")
public class CmsBoardStatisticManageServiceImpl implements CmsBoardStatisticManageService {

    /**
     * Supplies the proxy that runs the actual statistic query on a cache miss; each public method
     * calls the proxy method of the same name.
     */
    protected final CmsBoardStatisticExtensionManager extensionManager;
    protected final LocalCacheManager localCacheManager;
    /**
     * Null until the first getCache() call fills it, so the helpers below always go through
     * getCache() rather than reading this field.
     */
    protected Cache<String, StatisticCache> cache;

    public CmsBoardStatisticManageServiceImpl(CmsBoardStatisticExtensionManager extensionManager, LocalCacheManager localCacheManager) {
        this.extensionManager = extensionManager;
        this.localCacheManager = localCacheManager;
    }

    /**
     * Reuses a cache the manager already holds under "cms-statistic-data" and creates one only
     * when none exists, then keeps it in the field so later calls skip the lookup. The inquiry
     * statistic service asks for the same name, so both services may end up on one JCache, kept
     * apart only by their per-method bucket keys.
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

    @Override
    public ResponseListData<BoardStatDTO, BoardStatSearchForm> statBoards(BoardStatSearchForm searchForm) {
        // Created before the try so the catch block always has a wrapper to attach an error to.
        ResponseListWrapper<BoardStatDTO, BoardStatSearchForm> listWrapper = new ResponseListWrapper<>(searchForm);

        try {
            // Called for its effect of resolving the current admin user; the returned user is not
            // used, and anything it throws becomes the response's error.
            UserServiceHelper.getCurrentUser(SiteType.ADMIN);

            // With no dates given, the window runs from seven days ago to today. With only dateAt
            // given, it ends seven days after dateAt. An explicit dateAtUntil is kept as is.
            if (searchForm.getDateAt() == null) {
                searchForm.setDateAt(LocalDate.now().minusDays(7L));
            }

            if (searchForm.getDateAtUntil() == null) {
                searchForm.setDateAtUntil(searchForm.getDateAt().plusDays(7L));
            }

            // Bucket name inside the shared cache; each method uses its own, so equal form keys
            // from different queries never collide.
            String cacheKey = "statBoards";
            String cacheItemKey = searchForm.getCacheKey();
            // On a hit, inspectCache has already filled listWrapper with the cached list, so the
            // extension is skipped entirely.
            boolean hitCache = this.inspectCache(cacheKey, cacheItemKey, listWrapper);
            if (!hitCache) {
                // The holder is seeded with the wrapper so the extension can fill it in place or
                // replace it; the result is read back either way.
                ExtensionResultHolder<ResponseListWrapper<BoardStatDTO, BoardStatSearchForm>> erh = new ExtensionResultHolder<>();
                erh.setResult(listWrapper);
                extensionManager.getProxy().statBoards(erh);
                listWrapper = erh.getResult();
                // Only the list is cached. On a later hit, inspectCache rebuilds paging as a
                // single page holding the whole list, so any paging values the extension set are
                // not restored.
                this.putCache(listWrapper.getList(), cacheKey, cacheItemKey);
            }

        } catch (Exception e) {
            // Any exception, whether from the admin lookup, the cache or the extension, lands here
            // and is returned as an error body instead of being thrown.
            listWrapper.setError(new ErrorDTO(e));
        }

        return ResponseHelper.resultList(listWrapper);
    }

    /**
     * Synchronized so two misses for the same operation on this instance cannot each read the
     * bucket, add their entry and overwrite the other's write. The bucket is put back after the
     * change because a JCache may hand out copies by value, and an in-place change alone might not
     * be stored.
     */
    private synchronized void putCache(Object cacheItem, String cacheKey, String cacheItemKey) {
        StatisticCache cache = getCache().get(cacheKey);
        if (cache != null) {
            cache.put(cacheItemKey, cacheItem, 5);
            getCache().put(cacheKey, cache);
        } else {
            // StatisticCache.put returns a StatisticCache, which is stored directly as the new
            // bucket for this operation.
            getCache().put(cacheKey, new StatisticCache().put(cacheItemKey, cacheItem, 5));
        }
    }

    /**
     * Looks up the bucket by operation name, then the entry by form key. A hit copies the cached
     * list into the wrapper as one page: for 12 cached rows, totalPage becomes 1 and totalCount
     * 12. A missing bucket or entry returns false and leaves the wrapper untouched. The raw List
     * cast relies on every caller of putCache passing getList().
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
    public ResponseListData<ArticleStatDTO, ArticleStatSearchForm> statArticles(ArticleStatSearchForm searchForm) {
        ResponseListWrapper<ArticleStatDTO, ArticleStatSearchForm> listWrapper = new ResponseListWrapper<>(searchForm);

        try {
            UserServiceHelper.getCurrentUser(SiteType.ADMIN);

            // Article statistics need a service id; a null or empty one fails with
            // REQUIRED_SERVICE_ID, which the catch below turns into an error response. The admin
            // lookup runs first, so a request failing both checks reports the admin error.
            if (StringUtils.isEmpty(searchForm.getServiceId())) {
                throw new BoardServiceException(BoardServiceErrorType.REQUIRED_SERVICE_ID);
            }

            if (searchForm.getDateAt() == null) {
                searchForm.setDateAt(LocalDate.now().minusDays(7L));
            }

            if (searchForm.getDateAtUntil() == null) {
                searchForm.setDateAtUntil(searchForm.getDateAt().plusDays(7L));
            }

            String cacheKey = "statArticles";
            String cacheItemKey = searchForm.getCacheKey();
            boolean hitCache = this.inspectCache(cacheKey, cacheItemKey, listWrapper);

            if (!hitCache) {
                ExtensionResultHolder<ResponseListWrapper<ArticleStatDTO, ArticleStatSearchForm>> erh = new ExtensionResultHolder<>();
                erh.setResult(listWrapper);
                extensionManager.getProxy().statArticles(erh);
                listWrapper = erh.getResult();
                this.putCache(listWrapper.getList(), cacheKey, cacheItemKey);
            }

        } catch (Exception e) {
            listWrapper.setError(new ErrorDTO(e));
        }

        return ResponseHelper.resultList(listWrapper);
    }

    @Override
    public ResponseListData<CommentStatDTO, CommentStatSearchForm> statComments(CommentStatSearchForm searchForm) {
        ResponseListWrapper<CommentStatDTO, CommentStatSearchForm> listWrapper = new ResponseListWrapper<>(searchForm);

        try {
            UserServiceHelper.getCurrentUser(SiteType.ADMIN);

            // Same service-id requirement as statArticles, checked after the admin lookup.
            if (StringUtils.isEmpty(searchForm.getServiceId())) {
                throw new BoardServiceException(BoardServiceErrorType.REQUIRED_SERVICE_ID);
            }

            if (searchForm.getDateAt() == null) {
                searchForm.setDateAt(LocalDate.now().minusDays(7L));
            }

            if (searchForm.getDateAtUntil() == null) {
                searchForm.setDateAtUntil(searchForm.getDateAt().plusDays(7L));
            }

            String cacheKey = "statComments";
            String cacheItemKey = searchForm.getCacheKey();
            boolean hitCache = this.inspectCache(cacheKey, cacheItemKey, listWrapper);

            if (!hitCache) {
                ExtensionResultHolder<ResponseListWrapper<CommentStatDTO, CommentStatSearchForm>> erh = new ExtensionResultHolder<>();
                erh.setResult(listWrapper);
                extensionManager.getProxy().statComments(erh);
                listWrapper = erh.getResult();
                this.putCache(listWrapper.getList(), cacheKey, cacheItemKey);
            }

        } catch (Exception e) {
            listWrapper.setError(new ErrorDTO(e));
        }

        return ResponseHelper.resultList(listWrapper);
    }

    @Override
    public ResponseListData<TypedCountDTO, StatisticCountSearchForm> getArticleCounts(StatisticCountSearchForm searchForm) {
        // Only null is replaced with the GROUP default; an empty list is kept as given.
        if (searchForm.getServiceIds() == null) {
            searchForm.setServiceIds(CollectionUtil.list(new String[]{"GROUP"}));
        }

        // TODAY counts the day dateAt names, today unless given.
        searchForm.setDateAt(searchForm.getDateAt() == null ? LocalDate.now() : searchForm.getDateAt());
        // Runs outside the try, so anything thrown here reaches the caller instead of becoming an
        // error body. Because dateAt is already set, this only adds dateAtUntil: with no dates
        // given, the window runs from today to seven days from today.
        this.validateStatisticCountSearchForm(searchForm);

        ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm> listWrapper = new ResponseListWrapper<>(searchForm);

        try {
            String cacheKey = "getArticleCounts";
            String cacheItemKey = searchForm.getCacheKey();
            boolean hitCache = this.inspectCache(cacheKey, cacheItemKey, listWrapper);

            if (!hitCache) {
                ExtensionResultHolder<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> erh = new ExtensionResultHolder<>();
                erh.setResult(listWrapper);
                extensionManager.getProxy().getArticleCounts(erh);
                listWrapper = erh.getResult();
                this.putCache(listWrapper.getList(), cacheKey, cacheItemKey);
            }

        } catch (Exception e) {
            listWrapper.setError(new ErrorDTO(e));
        }

        return ResponseHelper.resultList(listWrapper);
    }

    @Override
    public ResponseListData<TypedCountDTO, StatisticCountSearchForm> getShouldApproveArticleCounts(StatisticCountSearchForm searchForm) {
        // Defaults to GENERAL only, unlike getArticleCounts, which defaults to GROUP.
        if (searchForm.getServiceIds() == null) {
            searchForm.setServiceIds(CollectionUtil.list(new String[]{"GENERAL"}));
        }

        // Same date handling as getArticleCounts: dateAt is today unless given, then validation
        // sets dateAtUntil seven days later.
        searchForm.setDateAt(searchForm.getDateAt() == null ? LocalDate.now() : searchForm.getDateAt());
        this.validateStatisticCountSearchForm(searchForm);

        ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm> listWrapper = new ResponseListWrapper<>(searchForm);

        try {
            String cacheKey = "getShouldApproveArticleCounts";
            String cacheItemKey = searchForm.getCacheKey();
            boolean hitCache = this.inspectCache(cacheKey, cacheItemKey, listWrapper);

            if (!hitCache) {
                ExtensionResultHolder<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> erh = new ExtensionResultHolder<>();
                erh.setResult(listWrapper);
                extensionManager.getProxy().getShouldApproveArticleCounts(erh);
                listWrapper = erh.getResult();
                this.putCache(listWrapper.getList(), cacheKey, cacheItemKey);
            }
        } catch (Exception e) {
            listWrapper.setError(new ErrorDTO(e));
        }

        return ResponseHelper.resultList(listWrapper);
    }

    @Override
    public ResponseListData<TypedCountDTO, StatisticCountSearchForm> getCommentCounts(StatisticCountSearchForm searchForm) {
        if (searchForm.getServiceIds() == null) {
            // Comment counts default to both the GENERAL and GROUP services when no list is given.
            searchForm.setServiceIds(CollectionUtil.list(new String[]{"GENERAL", "GROUP"}));
        }

        searchForm.setDateAt(searchForm.getDateAt() == null ? LocalDate.now() : searchForm.getDateAt());
        this.validateStatisticCountSearchForm(searchForm);

        ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm> listWrapper = new ResponseListWrapper<>(searchForm);

        try {
            String cacheKey = "getCommentCounts";
            String cacheItemKey = searchForm.getCacheKey();
            boolean hitCache = this.inspectCache(cacheKey, cacheItemKey, listWrapper);

            if (!hitCache) {
                ExtensionResultHolder<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> erh = new ExtensionResultHolder<>();
                erh.setResult(listWrapper);
                extensionManager.getProxy().getCommentCounts(erh);
                listWrapper = erh.getResult();
                this.putCache(listWrapper.getList(), cacheKey, cacheItemKey);
            }
        } catch (Exception e) {
            listWrapper.setError(new ErrorDTO(e));
        }

        return ResponseHelper.resultList(listWrapper);
    }

    @Override
    public ResponseListData<ItemDailyCountDTO, StatisticCountSearchForm> getArticleDailyCounts(StatisticCountSearchForm searchForm) {
        if (searchForm.getServiceIds() == null) {
            searchForm.setServiceIds(CollectionUtil.list(new String[]{"GENERAL"}));
        }

        // Unlike the typed counts, dateAt is not forced to today here, so with no dates given the
        // daily counts span from seven days ago to today.
        this.validateStatisticCountSearchForm(searchForm);

        ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm> listWrapper = new ResponseListWrapper<>(searchForm);

        try {
            String cacheKey = "getArticleDailyCounts";
            String cacheItemKey = searchForm.getCacheKey();
            boolean hitCache = this.inspectCache(cacheKey, cacheItemKey, listWrapper);

            if (!hitCache) {
                ExtensionResultHolder<ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm>> erh = new ExtensionResultHolder<>();
                erh.setResult(listWrapper);
                extensionManager.getProxy().getArticleDailyCounts(erh);
                listWrapper = erh.getResult();
                this.putCache(listWrapper.getList(), cacheKey, cacheItemKey);
            }

        } catch (Exception e) {
            listWrapper.setError(new ErrorDTO(e));
        }

        return ResponseHelper.resultList(listWrapper);
    }

    @Override
    public ResponseListData<ItemDailyCountDTO, StatisticCountSearchForm> getCommentDailyCounts(StatisticCountSearchForm searchForm) {
        if (searchForm.getServiceIds() == null) {
            searchForm.setServiceIds(CollectionUtil.list(new String[]{"GENERAL", "GROUP"}));
        }

        // Same date defaults as getArticleDailyCounts: seven days ago through today when nothing
        // is given.
        this.validateStatisticCountSearchForm(searchForm);

        ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm> listWrapper = new ResponseListWrapper<>(searchForm);

        try {
            String cacheKey = "getCommentDailyCounts";
            String cacheItemKey = searchForm.getCacheKey();
            boolean hitCache = this.inspectCache(cacheKey, cacheItemKey, listWrapper);

            if (!hitCache) {
                ExtensionResultHolder<ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm>> erh = new ExtensionResultHolder<>();
                erh.setResult(listWrapper);
                extensionManager.getProxy().getCommentDailyCounts(erh);
                listWrapper = erh.getResult();
                this.putCache(listWrapper.getList(), cacheKey, cacheItemKey);
            }

        } catch (Exception e) {
            listWrapper.setError(new ErrorDTO(e));
        }

        return ResponseHelper.resultList(listWrapper);
    }

    /**
     * Rejects nothing: it only fills a missing dateAt with seven days ago and a missing
     * dateAtUntil with dateAt plus seven days, and does not compare the two dates. Being
     * protected, a subclass can change the defaults for all five count methods at once.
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
