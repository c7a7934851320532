/*
 * Keeps a user's recently viewed articles grouped by service id, each list newest first, and drops
 * views older than a configured number of days. logView records a view by rebuilding that
 * service's list, and the two getters return unexpired views sorted newest first. filter builds a
 * fresh instance from those views by replaying the matching ones through logView. itemCounts is
 * scratch state used only by logView.
 */
package io.lanrara.cms.board.data;

import com.fasterxml.jackson.annotation.JsonIgnore;

import io.lanrara.cms.config.CmsSettings;
import io.lanrara.common.jpa.domain.template.presentation.HasServiceMapping;
import io.lanrara.common.util.StringUtil;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;

@NoArgsConstructor
@EqualsAndHashCode
@ToString
public class ArticleRecentViewDTO implements Serializable {

    /**
     * Per-key cap on kept views, read once from CmsSettings when the class loads. A key is a
     * service id plus a service entity id, not a whole service.
     */
    protected static final Integer RECENT_ARTICLE_COUNT = CmsSettings.getSettings().getRecentArticleCount();
    /**
     * Lifetime of a view in days, checked by ArticleView.isAvailableNow.
     */
    protected static final Long RECENT_ARTICLE_DAYS = CmsSettings.getSettings().getRecentArticleDays();

    @Getter
    @Setter
    protected String userId;
    @JsonIgnore
    private Map<String, Integer> itemCounts = new HashMap<>();
    @Getter
    @Setter
    protected Map<String, List<ArticleView>> articleViews = new HashMap<>();

    public ArticleRecentViewDTO withUserId(final String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * Without a serviceId, returns this unchanged. Otherwise it returns a new instance with the
     * same userId that holds only that service's unexpired views, narrowed by entity ids or
     * aliases when either is given. It is empty when the service has no such views.
     */
    public ArticleRecentViewDTO filter(final ArticleRecentViewSearchForm searchForm) {
        final String serviceId = searchForm.getServiceId();
        final String serviceAlias = searchForm.getServiceAlias();
        final String serviceEntityId = searchForm.getServiceEntityId();
        if (StringUtils.isNotEmpty(serviceId)) {
            final List<ArticleView> views = getArticleViews(serviceId);
            final ArticleRecentViewDTO filtered = new ArticleRecentViewDTO().withUserId(userId);
            if (CollectionUtils.isEmpty(views)) return filtered;
            if (StringUtils.isNotEmpty(serviceEntityId) || StringUtils.isNotEmpty(serviceAlias)) {
                final List<String> serviceEntityIds = HasServiceMapping.getMultipleValues(serviceEntityId);
                final List<String> serviceAliases = HasServiceMapping.getMultipleValues(serviceAlias);
                // getArticleViews returns a newly collected list, so reversing it in place leaves
                // the stored list untouched.
                Collections.reverse(views);
                for (final ArticleView view : views) {
                    if (view.isMatched(serviceEntityIds, serviceAliases)) {
                        // Each match goes through logView again, oldest first so the newest ends
                        // first, and the duplicate, expiry and per-key limit rules are applied again.
                        filtered.logView(view.getArticleIdentifier(), view.getViewedAt());
                    }
                }
            } else {
                // With no entity or alias criteria, the sorted unexpired copy is stored as is,
                // without the per-key limit being applied again.
                filtered.articleViews.put(serviceId, views);
            }
            return filtered;
        }
        return this;
    }

    public void logView(final ArticleIdentifier identifier) {
        logView(identifier, null);
    }

    /**
     * Earlier views of the same identifier and expired views are dropped, and the rest are kept in
     * stored order until their key reaches RECENT_ARTICLE_COUNT. The new view then goes to index 0
     * and is not counted against the limit. With a limit of 3 and stored [A, B, C] for one entity,
     * logging D gives [D, A, B, C]. Logging E next drops C and gives [E, D, A, B].
     */
    public void logView(final ArticleIdentifier identifier, final LocalDateTime viewedAt) {
        final String serviceId = identifier.getServiceId();
        final List<ArticleView> views = new ArrayList<>();
        // counts of kept views per service/entity, rebuilt on every call
        itemCounts.clear();
        if (articleViews.containsKey(serviceId)) {
            for (final ArticleView view : articleViews.get(serviceId)) {
                if (view.getArticleIdentifier().equals(identifier) || !view.isAvailableNow()) continue;

                Integer itemCount = 0;
                String cacheKey = StringUtil.mergeWithSplitCode("-",
                        view.getArticleIdentifier().getServiceId(), view.getArticleIdentifier().getServiceEntityId());
                if (itemCounts.containsKey(cacheKey)) itemCount = itemCounts.get(cacheKey);
                if (itemCount < RECENT_ARTICLE_COUNT) {
                    views.add(view);
                    itemCounts.put(cacheKey, ++itemCount);
                }
            }
        }
        final ArticleView view = new ArticleView(identifier);
        // A null viewedAt keeps the constructor's current time; filter passes the original time,
        // so replayed views keep their age.
        if (viewedAt != null) view.setViewedAt(viewedAt);
        views.add(0, view);
        articleViews.put(serviceId, views);
    }

    /**
     * Merges every service's list, drops expired views and sorts newest first, since the
     * comparator returns 1 when o1 is earlier. Returns null only for an empty map, and an empty
     * list when every view has expired.
     */
    public List<ArticleView> getAllArticleViews() {
        if (MapUtils.isNotEmpty(articleViews)) {
            final List<ArticleView> views = articleViews.values().stream()
                    .flatMap(Collection::stream)
                    .filter(t -> t.isAvailableNow())
                    .sorted((o1, o2) -> {
                        if (o1.getViewedAt().isBefore(o2.getViewedAt())) return 1;
                        return o1.getViewedAt().isAfter(o2.getViewedAt()) ? -1 : 0;
                    })
                    .collect(Collectors.toList());
            return views;
        }
        return null;
    }

    /**
     * Returns null when the service has no entry; otherwise a new, possibly empty list.
     */
    public List<ArticleView> getArticleViews(final String serviceId) {
        if (MapUtils.isNotEmpty(articleViews) && articleViews.containsKey(serviceId)) {
            final List<ArticleView> views = articleViews.get(serviceId).stream()
                    .filter(t -> t.isAvailableNow())
                    .sorted((o1, o2) -> {
                        if (o1.getViewedAt().isBefore(o2.getViewedAt())) return 1;
                        return o1.getViewedAt().isAfter(o2.getViewedAt()) ? -1 : 0;
                    })
                    .collect(Collectors.toList());
            return views;
        }
        return null;
    }

    @NoArgsConstructor
    @EqualsAndHashCode
    @ToString
    @Data
    public static class ArticleView implements Serializable {

        protected ArticleIdentifier articleIdentifier;
        protected LocalDateTime viewedAt = LocalDateTime.now();

        public ArticleView(final ArticleIdentifier articleIdentifier) {
            this.articleIdentifier = articleIdentifier;
            this.viewedAt = LocalDateTime.now();
        }

        public ArticleView withArticleIdentifier(final ArticleIdentifier articleIdentifier) {
            this.articleIdentifier = articleIdentifier;
            return this;
        }

        /**
         * Example: with 7 days, a view made at 10:00 expires at 10:00 seven days later, because
         * isAfter is false once the times are equal.
         */
        public boolean isAvailableNow() {
            return viewedAt.plusDays(RECENT_ARTICLE_DAYS).isAfter(LocalDateTime.now());
        }

        /**
         * The two lists are combined with AND, and an empty or null list accepts any value. For
         * example, entity ids [a, b] with no aliases match a view whose entity id is b, whatever
         * its alias.
         */
        public boolean isMatched(final List<String> serviceEntityId, final List<String> serviceAlias) {
            boolean matched = true;
            if (CollectionUtils.isNotEmpty(serviceEntityId)) {
                matched = serviceEntityId.contains(articleIdentifier.getServiceEntityId());
            }
            if (!matched) return false;

            if (CollectionUtils.isNotEmpty(serviceAlias)) {
                matched = serviceAlias.contains(articleIdentifier.getServiceAlias());
            }
            return matched;
        }

    }

}
