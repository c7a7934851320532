/*
 * Turns each statistic request into a cached call of the extension handlers. Every public method
 * first fills in missing dates on the search form it was given, so the caller's form itself is
 * changed, then passes stat a name, the form, the form's own cache-key getter and a handler method
 * reference. stat checks for an admin user, looks for the list under a two-level key (the prefixed
 * name, then the form's key) and, on a miss, lets the handler proxy fill a result holder and
 * stores the returned list. The JCache is resolved once and kept in the cache field, and putCache
 * runs its read-modify-write one call at a time per instance.
 */
package io.lanrara.cms.statistic.service;

import io.lanrara.cms.statistic.data.ArticleStatDTO;
import io.lanrara.cms.statistic.data.ArticleStatSearchForm;
import io.lanrara.cms.statistic.data.BoardStatDTO;
import io.lanrara.cms.statistic.data.BoardStatSearchForm;
import io.lanrara.cms.statistic.data.CommentStatDTO;
import io.lanrara.cms.statistic.data.CommentStatSearchForm;
import io.lanrara.cms.statistic.data.FollowerStatDTO;
import io.lanrara.cms.statistic.data.FollowerStatSearchForm;
import io.lanrara.cms.statistic.service.extension.CmsStatisticExtensionHandler;
import io.lanrara.cms.statistic.service.extension.CmsStatisticExtensionManager;
import io.lanrara.common.cache.LocalCacheManager;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.statistic.data.ItemDailyCountDTO;
import io.lanrara.common.statistic.data.StatisticCache;
import io.lanrara.common.statistic.data.StatisticCountSearchForm;
import io.lanrara.common.statistic.data.TypedCountDTO;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;

import java.time.LocalDate;
import java.util.List;
import java.util.function.Supplier;

import javax.cache.Cache;

import org.springframework.stereotype.Service;

/**
 * The site-wide statistics: rankings of boards, articles, comments and followers, and the counts
 * and daily series of articles, comments, reports and inquiries. Like its siblings, it is for
 * admin users, fills in the default period (the last seven days, or seven days from dateAt;
 * the TODAY of a count is dateAt, today unless given),
 * serves a list from the shared statistic cache for five minutes, and otherwise asks the
 * handlers of CmsStatisticExtensionManager.
 */
@Service("rcmCmsStatisticManageService")
public class CmsStatisticManageServiceImpl implements CmsStatisticManageService {

    /**
     * stat hands getProxy() of this manager to each HandlerCall, so that proxy is what actually
     * computes every uncached result.
     */
    protected final CmsStatisticExtensionManager extensionManager;
    protected final LocalCacheManager localCacheManager;
    /**
     * Null until getCache first runs; afterwards every cache read and write of this service goes
     * through this one instance.
     */
    protected Cache<String, StatisticCache> cache;

    public CmsStatisticManageServiceImpl(CmsStatisticExtensionManager extensionManager, LocalCacheManager localCacheManager) {
        this.extensionManager = extensionManager;
        this.localCacheManager = localCacheManager;
    }

    /**
     * Reuses the cache named cms-statistic-data when LocalCacheManager already has it and creates
     * it only on a miss; the result is kept in the field so later calls skip both lookups.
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
     * One handler call of CmsStatisticExtensionHandler, given the holder of the list to fill.
     */
    private interface HandlerCall<T, F> {
        /**
         * Matches the handler methods' shape, so unbound references such as
         * CmsStatisticExtensionHandler::statBoards fit it directly; the throws Exception clause
         * lets stat catch whatever a handler raises in one place.
         */
        void call(CmsStatisticExtensionHandler handler, ExtensionResultHolder<ResponseListWrapper<T, F>> erh) throws Exception;
    }

    /**
     * The shared path of every method: admin check, cache, handler, cache again. The cache keys are
     * prefixed with "site-" so they stay apart from the board and inquiry statistic services,
     * which use the same cache.
     */
    private <T, F> ResponseListData<T, F> stat(String cacheKey, F searchForm, Supplier<String> cacheItemKey, HandlerCall<T, F> call) {
        // Built around the search form before anything can fail, so the catch below always has a
        // wrapper to put the error on.
        ResponseListWrapper<T, F> listWrapper = new ResponseListWrapper<>(searchForm);
        try {
            // Its return value is not kept; any exception it raises skips both the cache and the
            // handler and ends in the catch below.
            UserServiceHelper.getCurrentUser(SiteType.ADMIN);
            String key = "site-" + cacheKey;
            // The supplier runs here, after the public method has set the default dates, so the
            // item key is taken from the form as it will be queried, and the same key serves both
            // the lookup and the store.
            String itemKey = cacheItemKey.get();
            // A hit fills listWrapper directly and skips the handler; only a miss calls the
            // handler and writes the cache.
            if (!inspectCache(key, itemKey, listWrapper)) {
                ExtensionResultHolder<ResponseListWrapper<T, F>> erh = new ExtensionResultHolder<>();
                // The holder starts with the wrapper, so a handler can fill it in place or set a
                // new result; either way the value read back from erh is what gets cached and
                // returned.
                erh.setResult(listWrapper);
                call.call(extensionManager.getProxy(), erh);
                listWrapper = erh.getResult();
                // Only the list is stored, not its counts or paging; a later hit rebuilds those in
                // inspectCache.
                putCache(listWrapper.getList(), key, itemKey);
            }
        } catch (Exception e) {
            // Any exception, from the user check, the cache or a handler, becomes an ErrorDTO on
            // whichever wrapper listWrapper holds at that point instead of leaving this method.
            listWrapper.setError(new ErrorDTO(e));
        }
        return ResponseHelper.resultList(listWrapper);
    }

    /**
     * Adds one item to the StatisticCache held under cacheKey, creating that StatisticCache on
     * first use; writing it back with getCache().put keeps the change even when the cache hands
     * out copies, and synchronized stops two misses on the same cacheKey from each reading the old
     * entry and overwriting the other's item.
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

    @SuppressWarnings({"rawtypes", "unchecked"})
    private boolean inspectCache(String cacheKey, String cacheItemKey, ResponseListWrapper listWrapper) {
        // Two levels: cacheKey picks a StatisticCache and cacheItemKey the list inside it; a miss
        // at either level returns false and leaves the wrapper untouched.
        StatisticCache statisticCache = getCache().get(cacheKey);
        if (statisticCache != null) {
            Object item = statisticCache.get(cacheItemKey);
            if (item != null) {
                // putCache only ever stores lists, so the cast holds for the entries this class
                // writes; a hit is reported as one page whose total is the list size, so 12 cached
                // rows give totalPage 1 and totalCount 12.
                List list = (List) item;
                listWrapper.setTotalPage(1L);
                listWrapper.setTotalCount(list.size());
                listWrapper.setList(list);
                return true;
            }
        }
        return false;
    }

    /**
     * With no dateAt the period starts seven days before today; a given dateAt is kept as the
     * start.
     */
    private static LocalDate defaultFrom(LocalDate dateAt) {
        return dateAt == null ? LocalDate.now().minusDays(7L) : dateAt;
    }

    /**
     * Needs a non-null dateAt, which is why every caller defaults dateAt first. With dateAt on day
     * 10 and no end, the end is day 17; with both missing, dateAt becomes today minus seven and
     * the end becomes today.
     */
    private static LocalDate defaultUntil(LocalDate dateAt, LocalDate dateAtUntil) {
        return dateAtUntil == null ? dateAt.plusDays(7L) : dateAtUntil;
    }

    /**
     * The second line reads getDateAt again on purpose: it sees the start the first line just set,
     * never the original null.
     */
    private static void defaultPeriod(StatisticCountSearchForm searchForm) {
        searchForm.setDateAt(defaultFrom(searchForm.getDateAt()));
        searchForm.setDateAtUntil(defaultUntil(searchForm.getDateAt(), searchForm.getDateAtUntil()));
    }

    @Override
    public ResponseListData<BoardStatDTO, BoardStatSearchForm> statBoards(BoardStatSearchForm searchForm) {
        searchForm.setDateAt(defaultFrom(searchForm.getDateAt()));
        searchForm.setDateAtUntil(defaultUntil(searchForm.getDateAt(), searchForm.getDateAtUntil()));
        // The name becomes the first-level key site-statBoards; requests with different forms
        // share that StatisticCache and differ only by their item key.
        return stat("statBoards", searchForm, searchForm::getCacheKey, CmsStatisticExtensionHandler::statBoards);
    }

    @Override
    public ResponseListData<ArticleStatDTO, ArticleStatSearchForm> statArticles(ArticleStatSearchForm searchForm) {
        searchForm.setDateAt(defaultFrom(searchForm.getDateAt()));
        searchForm.setDateAtUntil(defaultUntil(searchForm.getDateAt(), searchForm.getDateAtUntil()));
        return stat("statArticles", searchForm, searchForm::getCacheKey, CmsStatisticExtensionHandler::statArticles);
    }

    @Override
    public ResponseListData<CommentStatDTO, CommentStatSearchForm> statComments(CommentStatSearchForm searchForm) {
        searchForm.setDateAt(defaultFrom(searchForm.getDateAt()));
        searchForm.setDateAtUntil(defaultUntil(searchForm.getDateAt(), searchForm.getDateAtUntil()));
        return stat("statComments", searchForm, searchForm::getCacheKey, CmsStatisticExtensionHandler::statComments);
    }

    @Override
    public ResponseListData<FollowerStatDTO, FollowerStatSearchForm> statFollowers(FollowerStatSearchForm searchForm) {
        searchForm.setDateAt(defaultFrom(searchForm.getDateAt()));
        searchForm.setDateAtUntil(defaultUntil(searchForm.getDateAt(), searchForm.getDateAtUntil()));
        return stat("statFollowers", searchForm, searchForm::getCacheKey, CmsStatisticExtensionHandler::statFollowers);
    }

    @Override
    public ResponseListData<TypedCountDTO, StatisticCountSearchForm> getArticleCounts(StatisticCountSearchForm searchForm) {
        // TODAY counts the day dateAt names, today unless given.
        searchForm.setDateAt(searchForm.getDateAt() == null ? LocalDate.now() : searchForm.getDateAt());
        // dateAt is already non-null here, so defaultPeriod keeps it and only sets the end: a
        // request with no dates covers today through today plus seven days, unlike the daily
        // series below, which end today.
        defaultPeriod(searchForm);
        return stat("getArticleCounts", searchForm, searchForm::getCacheKey, CmsStatisticExtensionHandler::getArticleCounts);
    }

    @Override
    public ResponseListData<TypedCountDTO, StatisticCountSearchForm> getShouldApproveArticleCounts(StatisticCountSearchForm searchForm) {
        searchForm.setDateAt(searchForm.getDateAt() == null ? LocalDate.now() : searchForm.getDateAt());
        defaultPeriod(searchForm);
        return stat("getShouldApproveArticleCounts", searchForm, searchForm::getCacheKey, CmsStatisticExtensionHandler::getShouldApproveArticleCounts);
    }

    @Override
    public ResponseListData<TypedCountDTO, StatisticCountSearchForm> getCommentCounts(StatisticCountSearchForm searchForm) {
        searchForm.setDateAt(searchForm.getDateAt() == null ? LocalDate.now() : searchForm.getDateAt());
        defaultPeriod(searchForm);
        return stat("getCommentCounts", searchForm, searchForm::getCacheKey, CmsStatisticExtensionHandler::getCommentCounts);
    }

    @Override
    public ResponseListData<ItemDailyCountDTO, StatisticCountSearchForm> getArticleDailyCounts(StatisticCountSearchForm searchForm) {
        // No dateAt default before defaultPeriod, so an empty form covers the seven days up to
        // today: start today minus seven, end today.
        defaultPeriod(searchForm);
        return stat("getArticleDailyCounts", searchForm, searchForm::getCacheKey, CmsStatisticExtensionHandler::getArticleDailyCounts);
    }

    @Override
    public ResponseListData<ItemDailyCountDTO, StatisticCountSearchForm> getCommentDailyCounts(StatisticCountSearchForm searchForm) {
        defaultPeriod(searchForm);
        return stat("getCommentDailyCounts", searchForm, searchForm::getCacheKey, CmsStatisticExtensionHandler::getCommentDailyCounts);
    }

    @Override
    public ResponseListData<TypedCountDTO, StatisticCountSearchForm> getWhistleCounts(StatisticCountSearchForm searchForm) {
        // Whistle and inquiry counts default like the daily series, not like the article and
        // comment counts above: with no dates they run from today minus seven to today.
        defaultPeriod(searchForm);
        return stat("getWhistleCounts", searchForm, searchForm::getCacheKey, CmsStatisticExtensionHandler::getWhistleCounts);
    }

    @Override
    public ResponseListData<ItemDailyCountDTO, StatisticCountSearchForm> getWhistleDailyCounts(StatisticCountSearchForm searchForm) {
        defaultPeriod(searchForm);
        return stat("getWhistleDailyCounts", searchForm, searchForm::getCacheKey, CmsStatisticExtensionHandler::getWhistleDailyCounts);
    }

    @Override
    public ResponseListData<TypedCountDTO, StatisticCountSearchForm> getInquiryCounts(StatisticCountSearchForm searchForm) {
        defaultPeriod(searchForm);
        return stat("getInquiryCounts", searchForm, searchForm::getCacheKey, CmsStatisticExtensionHandler::getInquiryCounts);
    }

    @Override
    public ResponseListData<ItemDailyCountDTO, StatisticCountSearchForm> getInquiryDailyCounts(StatisticCountSearchForm searchForm) {
        defaultPeriod(searchForm);
        return stat("getInquiryDailyCounts", searchForm, searchForm::getCacheKey, CmsStatisticExtensionHandler::getInquiryDailyCounts);
    }
}
