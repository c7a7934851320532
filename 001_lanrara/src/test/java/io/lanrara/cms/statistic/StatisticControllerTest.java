/*
 * Drives the CMS statistics endpoints over HTTP as the admin user and checks rankings, counts and
 * daily series against rows reloaded from statistic/data.sql before each test. Every request goes
 * through get, which sends the URL exactly as written, checks the status and returns the JSON body
 * as a map. list, counts and today then take the rows, a type-to-count map or today's count out of
 * that body. period() and today-based windows draw their end date from the shared DAYS counter, so
 * no two calls hit the same cache entry. Exact counts are asserted where serviceAlias=STATBOARD
 * narrows the data; atLeast is used where other rows of the same day may add to the totals.
 */
package io.lanrara.cms.statistic;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.CmsServiceTest;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.core.io.ClassPathResource;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

/**
 * The statistics jobs of CmsStatisticController, CmsBoardStatisticController, BoardStatController
 * and the inquiry, whistle and profile statistic controllers, on the rows of statistic/data.sql
 * (boards, articles, views, comments, feedback, followers, reports and inquiries written today).
 * The statistic cache lives as long as the service, so each call asks for its own period: the
 * period ends a different number of days after today.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
class StatisticControllerTest extends CmsServiceTest {

    // Static and only ever incremented, so the sequence carries on across the per-method test
    // instances JUnit creates. Each dateAtUntil built from it is therefore unique within the run:
    // the first period() ends tomorrow, the second ends two days after today.
    private static final AtomicInteger DAYS = new AtomicInteger(1);
    // Held in ISO year-month-day form, the same form the series rows carry in dateAt, so plain
    // equals can match a row to today.
    private static final String TODAY = LocalDate.now().toString();

    @BeforeEach
    void seed() {
        // Runs before every test and loads the rows through the DataSource behind jdbc, the same
        // database the service reads.
        new ResourceDatabasePopulator(new ClassPathResource("statistic/data.sql")).execute(jdbc.getDataSource());
    }

    /** A period from a week ago to a day after today that no other call asks for. */
    private static String period() {
        // getAndIncrement reads and advances the counter in one step, so two calls never share an
        // end date, even within one test.
        return "dateAt=" + LocalDate.now().minusDays(7) + "&dateAtUntil=" + LocalDate.now().plusDays(DAYS.getAndIncrement());
    }

    private Map<String, Object> get(String url) {
        // Most calls expect 200 OK; the two-argument form serves the error case.
        return get(url, HttpStatus.OK);
    }

    /** The URL as it stands, so that the encoded "||" of a board identifier is sent once encoded. */
    private Map<String, Object> get(String url, HttpStatus status) {
        // With a URI argument, RestTemplate neither expands nor re-encodes the string, and it also
        // skips the root-URI handler, so the root is prepended by hand. The as("admin") entity is
        // needed because a front user is refused with 403, as requiredServiceIdAndAdminOnly shows.
        ResponseEntity<Map> response = rest.exchange(java.net.URI.create(rest.getRootUri() + url), HttpMethod.GET, as("admin"), Map.class);
        // Checking the status before returning means an error answer fails here, naming the
        // status, instead of failing later in a cast.
        assertThat(response.getStatusCode()).isEqualTo(status);
        return response.getBody();
    }

    private static List<Map<String, Object>> list(Map<String, Object> body) {
        // A non-null error entry means the endpoint rejected the query; failing here keeps a null
        // list from surfacing later as a NullPointerException.
        assertThat(body.get("error")).isNull();
        return (List<Map<String, Object>>) body.get("list");
    }

    private static Map<String, Object> counts(Map<String, Object> body) {
        Map<String, Object> counts = new java.util.LinkedHashMap<>();
        // Turns rows such as {type: TODAY, count: 3} into a map keyed by type. LinkedHashMap keeps
        // the endpoint's row order, and a repeated type keeps its last count.
        list(body).forEach(row -> counts.put((String) row.get("type"), row.get("count")));
        return counts;
    }

    /** Counts over every service or every row, which other data of the same day may raise. */
    private static void atLeast(Map<String, Object> counts, Object... typesAndCounts) {
        // The arguments alternate type and minimum, so ("NEW", 2, "REPLIED", 1) checks two
        // entries. A type absent from counts fails the assertion, because a null Integer meets a
        // lower bound.
        for (int i = 0; i < typesAndCounts.length; i += 2) {
            assertThat((Integer) counts.get(typesAndCounts[i])).isGreaterThanOrEqualTo((Integer) typesAndCounts[i + 1]);
        }
    }

    private static Integer today(Map<String, Object> body) {
        // Picks the first row whose dateAt equals TODAY. orElseThrow makes a series with no row
        // for today fail with NoSuchElementException rather than return a null count.
        return (Integer) list(body).stream().filter(row -> TODAY.equals(row.get("dateAt"))).findFirst().orElseThrow().get("count");
    }

    @Test
    void siteRankings() {
        // %7C%7C is the percent-encoded form of the || inside boardIdentifier.
        List<Map<String, Object>> boards = list(get("/cms/statistics/boards?boardIdentifier=GENERAL%7C%7C880101&" + period()));
        // Eight rows cover a week ago through today, one per day; the last one, today's, holds the
        // seeded board's two articles and five comments.
        assertThat(boards).hasSize(8);
        assertThat(boards.get(boards.size() - 1)).containsEntry("dateAt", TODAY).containsEntry("articleCount", 2).containsEntry("commentCount", 5);

        // READ ranks articles by views in the period, and rowNumber is the rank: 880101 comes
        // first with three views, 880102 second with one.
        List<Map<String, Object>> read = list(get("/cms/statistics/articles?articleStatType=READ&serviceId=GENERAL&serviceAlias=STATBOARD&" + period()));
        assertThat(read).extracting("articleId", "rowNumber", "count", "boardId", "loginName")
                .containsExactly(org.assertj.core.groups.Tuple.tuple(880101, 1, 3, 880101, "front"), org.assertj.core.groups.Tuple.tuple(880102, 2, 1, 880101, "front2"));
        assertThat(list(get("/cms/statistics/articles?articleStatType=FEEDBACK&serviceId=GENERAL&serviceAlias=STATBOARD&" + period())))
                .extracting("articleId", "count").containsExactly(org.assertj.core.groups.Tuple.tuple(880101, 2));

        // In GENERAL, comment 880101 has two replies and 880104 has one; the GROUP query below
        // reverses both the order and the counts, so each ranking is per service.
        assertThat(list(get("/cms/statistics/comments?commentStatType=COMMENT&serviceId=GENERAL&serviceAlias=STATBOARD&" + period())))
                .extracting("commentId", "count").containsExactly(org.assertj.core.groups.Tuple.tuple(880101, 2), org.assertj.core.groups.Tuple.tuple(880104, 1));
        // ranked by reply count, whichever thread comes first in the table
        assertThat(list(get("/cms/statistics/comments?commentStatType=COMMENT&serviceId=GROUP&serviceAlias=STATBOARD&" + period())))
                .extracting("commentId", "count").containsExactly(org.assertj.core.groups.Tuple.tuple(880104, 2), org.assertj.core.groups.Tuple.tuple(880101, 1));
        assertThat(list(get("/cms/statistics/comments?commentStatType=FEEDBACK&serviceId=GENERAL&serviceAlias=STATBOARD&" + period())))
                .extracting("commentId", "count").containsExactly(org.assertj.core.groups.Tuple.tuple(880104, 1));

        // the follower ranking puts the profile with the most new followers first
        List<Map<String, Object>> followers = list(get("/cms/statistics/followers?" + period()));
        // The comparator negates each count, so being sorted by it means descending order; equal
        // neighbours are allowed.
        assertThat(followers).extracting("count").isSortedAccordingTo(java.util.Comparator.comparing(c -> -((Integer) c)));
        assertThat(followers).extracting("userId").contains("front2", "front");
    }

    @Test
    void siteCountsAndDailySeries() {
        // Unlike period(), this window starts today, so every article inside it is also a today
        // article. Its end still takes a fresh counter value so that no cached answer is reused.
        String today = "dateAt=" + TODAY + "&dateAtUntil=" + LocalDate.now().plusDays(DAYS.getAndIncrement());
        assertThat(counts(get("/cms/statistics/article-counts?serviceIds=GENERAL&serviceAlias=STATBOARD&" + today))).containsEntry("TODAY", 3).containsEntry("ALL", 3);
        // without dateAt the counts count today
        assertThat(counts(get("/cms/statistics/article-counts?serviceIds=GENERAL&serviceAlias=STATBOARD"))).containsEntry("TODAY", 3);
        assertThat(counts(get("/cms/statistics/board/article-counts?serviceIds=GENERAL&serviceAlias=STATBOARD"))).containsEntry("TODAY", 3);
        // Approval and comment counts take no serviceAlias, so other boards' rows of the day can
        // raise them; only floors are checked.
        atLeast(counts(get("/cms/statistics/approval-counts?serviceIds=GENERAL&" + today)), "REVIEWING", 1, "TODAY", 2);
        atLeast(counts(get("/cms/statistics/comment-counts?serviceIds=GENERAL&" + today)), "TODAY", 5);
        // Whistle reports are counted per reported kind, and each kind has at least one seeded
        // row.
        atLeast(counts(get("/cms/statistics/whistle-counts?" + period())), "STORY", 1, "COMMUNITY", 1, "COMMENT", 1);
        atLeast(counts(get("/cms/statistics/inquiry-counts?" + period())), "NEW", 2, "REPLIED", 1);

        // serviceIds is repeated to ask for both services in one series.
        Map<String, Object> articles = get("/cms/statistics/article-daily-counts?serviceIds=GENERAL&serviceIds=GROUP&serviceAlias=STATBOARD&" + period());
        // Eight daily rows run from index 0, a week ago, to index 7, today, so index 4 below is
        // today minus three.
        assertThat(list(articles)).hasSize(8);
        assertThat(today(articles)).isEqualTo(3);
        assertThat(list(articles).get(4)).containsEntry("count", 1); // the GROUP article of three days ago
        assertThat(today(get("/cms/statistics/comment-daily-counts?serviceIds=GENERAL&" + period()))).isGreaterThanOrEqualTo(5);
        assertThat(today(get("/cms/statistics/whistle-daily-counts?" + period()))).isGreaterThanOrEqualTo(3);
        assertThat(today(get("/cms/statistics/inquiry-daily-counts?" + period()))).isGreaterThanOrEqualTo(2);
    }

    @Test
    void boardStatistics() {
        // The board controller's routes mirror the site routes; last() takes the most recent day
        // of the series.
        assertThat(list(get("/cms/statistics/board/boards?boardIdentifier=GENERAL%7C%7C880101&serviceAlias=STATBOARD&" + period())))
                .last().asInstanceOf(org.assertj.core.api.InstanceOfAssertFactories.MAP).containsEntry("articleCount", 2).containsEntry("commentCount", 5);
        // This route comes from a different controller, takes no serviceAlias, and only its
        // article count is checked.
        assertThat(list(get("/cms/boards/statistics?boardIdentifier=GENERAL%7C%7C880101&" + period())))
                .last().asInstanceOf(org.assertj.core.api.InstanceOfAssertFactories.MAP).containsEntry("articleCount", 2);
        // COMMENT ranks articles by the comments they received: 880101 has three and 880102 has
        // two.
        assertThat(list(get("/cms/statistics/board/articles?articleStatType=COMMENT&serviceId=GENERAL&serviceAlias=STATBOARD&" + period())))
                .extracting("articleId", "count").containsExactly(org.assertj.core.groups.Tuple.tuple(880101, 3), org.assertj.core.groups.Tuple.tuple(880102, 2));
        assertThat(list(get("/cms/statistics/board/comments?commentStatType=COMMENT&serviceId=GENERAL&serviceAlias=STATBOARD&" + period())))
                .extracting("commentId", "count").containsExactly(org.assertj.core.groups.Tuple.tuple(880101, 2), org.assertj.core.groups.Tuple.tuple(880104, 1));
        // Only the order is checked here: in GROUP, 880104 ranks above 880101.
        assertThat(list(get("/cms/statistics/board/comments?commentStatType=COMMENT&serviceId=GROUP&serviceAlias=STATBOARD&" + period())))
                .extracting("commentId").containsExactly(880104, 880101);
        assertThat(list(get("/cms/statistics/board/comments?commentStatType=FEEDBACK&serviceId=GENERAL&serviceAlias=STATBOARD&" + period())))
                .extracting("commentId", "count").containsExactly(org.assertj.core.groups.Tuple.tuple(880104, 1));
        // Starts today and ends on a fresh counter day, as in siteCountsAndDailySeries.
        String today = "dateAt=" + TODAY + "&dateAtUntil=" + LocalDate.now().plusDays(DAYS.getAndIncrement());
        assertThat(counts(get("/cms/statistics/board/article-counts?serviceIds=GENERAL&serviceAlias=STATBOARD&" + today))).containsEntry("TODAY", 3);
        atLeast(counts(get("/cms/statistics/board/approval-counts?serviceIds=GENERAL&" + today)), "REVIEWING", 1);
        atLeast(counts(get("/cms/statistics/board/comment-counts?serviceIds=GENERAL&" + today)), "TODAY", 5);
        assertThat(today(get("/cms/statistics/board/article-daily-counts?serviceIds=GENERAL&serviceAlias=STATBOARD&" + period()))).isEqualTo(3);
        assertThat(today(get("/cms/statistics/board/comment-daily-counts?serviceIds=GENERAL&" + period()))).isGreaterThanOrEqualTo(5);
    }

    @Test
    void inquiryWhistleAndProfileStatistics() {
        // The inquiry controller reports a NOT_REPLIED type, where the site route checked earlier
        // reports REPLIED.
        atLeast(counts(get("/cms/statistics/inquiry/counts?" + period())), "NEW", 2, "NOT_REPLIED", 1);
        assertThat(today(get("/cms/statistics/inquiry/daily-counts?" + period()))).isGreaterThanOrEqualTo(2);
        atLeast(counts(get("/cms/statistics/whistle/counts?" + period())), "COMMENT", 1);
        assertThat(today(get("/cms/statistics/whistle/daily-counts?" + period()))).isGreaterThanOrEqualTo(3);
        // The profile controller's follower ranking lists both seeded front users.
        assertThat(list(get("/cms/statistics/profile/followers?" + period()))).extracting("userId").contains("front2", "front");
    }

    @Test
    void defaultWindowsAndServiceIds() {
        // no dates: the last seven days up to today; only dateAt: seven days from it
        Map<String, Object> form = (Map<String, Object>) get("/cms/statistics/board/comment-daily-counts").get("searchForm");
        // The echoed searchForm shows the defaults the controller filled in: a window from a week
        // ago to today, and both services.
        assertThat(form).containsEntry("dateAt", LocalDate.now().minusDays(7).toString()).containsEntry("dateAtUntil", TODAY)
                .containsEntry("serviceIds", List.of("GENERAL", "GROUP"));
        // A lone dateAt gets a dateAtUntil seven days later; for example, the first of a month
        // yields the eighth.
        form = (Map<String, Object>) get("/cms/statistics/inquiry-counts?dateAt=2026-01-01").get("searchForm");
        assertThat(form).containsEntry("dateAtUntil", "2026-01-08");
        // the board article counts count the GROUP service unless told otherwise
        Map<String, Object> group = get("/cms/statistics/board/article-counts?serviceAlias=STATBOARD&dateAt=" + TODAY + "&dateAtUntil=" + LocalDate.now().plusDays(DAYS.getAndIncrement()));
        assertThat(((Map<String, Object>) group.get("searchForm")).get("serviceIds")).isEqualTo(List.of("GROUP"));
        assertThat(counts(group)).containsEntry("TODAY", 0).containsEntry("ALL", 1);
    }

    @Test
    void requiredServiceIdAndAdminOnly() {
        // With no serviceId the ranking answers 400, an empty list and the error type
        // REQUIRED_SERVICE_ID.
        Map<String, Object> body = get("/cms/statistics/board/articles?articleStatType=READ&" + period(), HttpStatus.BAD_REQUEST);
        assertThat((List) body.get("list")).isEmpty();
        assertThat(errorType(body)).isEqualTo("REQUIRED_SERVICE_ID");
        // Sent by path, without the get helper, as the front user; a non-admin gets 403 from the
        // statistics routes.
        assertThat(rest.exchange("/cms/statistics/inquiry-counts", HttpMethod.GET, as("front"), Map.class).getStatusCode()).isEqualTo(HttpStatus.FORBIDDEN);
    }

    @Test
    void cacheServesOnePageAndKeepsServicesApart() {
        // period() is called once, so every request below shares one window and therefore the same
        // cache key apart from serviceId.
        String query = "articleStatType=READ&serviceAlias=STATBOARD&" + period();
        // GENERAL has two viewed articles in the window.
        assertThat(list(get("/cms/statistics/board/articles?serviceId=GENERAL&" + query))).hasSize(2);
        // another service in the same period is not served the first one's ranking
        assertThat(list(get("/cms/statistics/board/articles?serviceId=GROUP&" + query))).extracting("articleId").containsExactly(880104);
        assertThat(list(get("/cms/statistics/articles?serviceId=GROUP&" + query))).extracting("articleId").containsExactly(880104);
        // a new view after the first answer: the cached list comes back whole, as one page
        jdbc.update("INSERT INTO T_ARTICLE_VIEW_COUNT (COUNT_ID, ARTICLE_ID, DATE_CREATED) VALUES (880199, 880102, NOW())");
        Map<String, Object> cached = get("/cms/statistics/board/articles?serviceId=GENERAL&" + query);
        // 3, 1 is the ranking from before the insert, which shows the cached list was served.
        assertThat(list(cached)).extracting("count").containsExactly(3, 1);
        // The cached list comes back as a single page: one page holding both rows.
        assertThat(cached).containsEntry("totalPage", 1).containsEntry("totalCount", 2);
    }
}
