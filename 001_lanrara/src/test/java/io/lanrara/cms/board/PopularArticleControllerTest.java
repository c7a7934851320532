/*
 * Tests drive the admin routes that create, view, list, update and delete popular-article
 * settings, and the front route that serves a setting's public list by alias. Every test starts
 * with no settings for SVC, and setting() is the shared way to create one, returning its new id.
 * The list tests build boards and articles through inherited helpers, then check the identifiers
 * the list returns and, when includeArticle is set, the articles themselves.
 */
package io.lanrara.cms.board;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/**
 * Popular-article settings (admin) and the public list by alias, through PopularArticleEndpoint.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
class PopularArticleControllerTest extends ArticleTestSupport {

    // Runs before every test, so the zero count at the end of the first test sees only rows that
    // test made.
    @BeforeEach
    void removeSettings() {
        jdbc.update("DELETE FROM T_ARTICLE_POPULAR WHERE SERVICE_ID = ?", SVC);
    }

    // Map.of stays immutable, so the pairs are copied into a HashMap so targetBoards can be added.
    // The key is left out entirely when boards is null, as for an ALL setting. Every setting made
    // here has periodDays 7, rowCount 5 and refreshMinutes 10.
    Long setting(String alias, String targetType, List<String> boards) {
        Map<String, Object> form = new HashMap<>(Map.of("serviceId", SVC, "serviceAlias", "news", "alias", alias, "name", "Popular " + alias,
                "periodDays", 7, "targetType", targetType, "rowCount", 5, "refreshMinutes", 10));
        if (boards != null) form.put("targetBoards", boards);
        return num(data("admin", HttpMethod.POST, "/cms/popular-articles", form));
    }

    @Test
    void settingsAreCreatedViewedSearchedUpdatedAndDeleted() {
        Long one = setting("pa-one", "SELECTED", List.of("1", "2"));
        Long two = setting("pa-two", "ALL", null);

        Map<String, Object> viewed = (Map) data("admin", HttpMethod.GET, "/cms/popular-articles/" + one, null);
        assertThat(viewed).containsEntry("alias", "pa-one").containsEntry("periodDays", 7);
        assertThat((List<String>) viewed.get("targetBoards")).containsExactly("1", "2");
        // targetType comes back as a map holding a "type" entry, not as the plain string that was
        // sent.
        assertThat((Map) ((Map) data("admin", HttpMethod.GET, "/cms/popular-articles/" + two, null)).get("targetType")).containsEntry("type", "ALL");

        Map<String, Object> list = call("admin", HttpMethod.GET, "/cms/popular-articles?pageSize=50", null);
        assertThat((List<Map>) list.get("list")).extracting(p -> p.get("alias")).contains("pa-one", "pa-two");

        // The body carries id 0, yet the row read afterward is the one named in the path, so the
        // path decides which setting changes.
        Map<String, Object> update = Map.of("id", 0, "serviceId", SVC, "alias", "pa-one", "name", "Renamed", "periodDays", 14,
                "targetType", "SELECTED", "targetBoards", List.of("3"));
        assertThat(data("admin", HttpMethod.PUT, "/cms/popular-articles/" + one, update)).isEqualTo(true);
        assertThat(jdbc.queryForMap("SELECT NAME, PERIOD_DAYS FROM T_ARTICLE_POPULAR WHERE POPULAR_ID = ?", one))
                .containsEntry("NAME", "Renamed").containsEntry("PERIOD_DAYS", 14);

        // One setting is deleted by path and the other through an id list; after both, no rows
        // remain for SVC. An empty id list answers false rather than an error.
        assertThat(data("admin", HttpMethod.DELETE, "/cms/popular-articles/" + two, null)).isEqualTo(true);
        assertThat(data("admin", HttpMethod.DELETE, "/cms/popular-articles", Map.of("ids", List.of(one)))).isEqualTo(true);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_ARTICLE_POPULAR WHERE SERVICE_ID = ?", Integer.class, SVC)).isZero();
        assertThat(data("admin", HttpMethod.DELETE, "/cms/popular-articles", Map.of("ids", List.of()))).isEqualTo(false);
    }

    @Test
    void settingMistakesAreAnsweredWithTheirErrors() {
        assertThat(errorType(call("admin", HttpMethod.POST, "/cms/popular-articles", Map.of("serviceId", SVC, "alias", "pa-noname"))))
                .isEqualTo("NAME_REQUIRED");
        assertThat(errorType(call("admin", HttpMethod.POST, "/cms/popular-articles", Map.of("alias", "pa-nosvc", "name", "x"))))
                .isEqualTo("SERVICE_ID_REQUIRED");
        assertThat(errorType(call("admin", HttpMethod.GET, "/cms/popular-articles/999999", null))).isEqualTo("NOT_FOUND");
        // The public lookup is made as a front user and answers NOT_FOUND for an unknown alias,
        // just as the admin lookup by id does.
        assertThat(errorType(call("front", HttpMethod.GET, "/cms/popular-articles/list/pa-none", null))).isEqualTo("NOT_FOUND");
    }

    @Test
    void aSelectedSettingWithoutBoardsIsRefused() {
        assertThat(errorType(call("admin", HttpMethod.POST, "/cms/popular-articles",
                Map.of("serviceId", SVC, "alias", "pa-noboards", "name", "x", "targetType", "SELECTED"))))
                .isEqualTo("TARGET_BOARDS_REQUIRED");
    }

    @Test
    void thePublicListHoldsTheArticlesOfTheSelectedOrAllBoards() {
        // Each board gets one article, so the SELECTED setting on the first board must list only
        // a, while the ALL setting must include both. Ids are compared as int because Jackson
        // reads JSON numbers this small into Integer values inside a Map.
        Long first = board("pa-b1");
        Long second = board("pa-b2");
        Long a = write(first, "In first");
        Long b = write(second, "In second");
        setting("pa-selected", "SELECTED", List.of(String.valueOf(first)));
        setting("pa-all", "ALL", null);

        Map<String, Object> selected = (Map) data("front", HttpMethod.GET, "/cms/popular-articles/list/pa-selected?includeArticle=true", null);
        assertThat((List<Map>) selected.get("articleIdentifiers")).extracting(i -> i.get("id")).containsExactly(a.intValue());
        assertThat((List<Map>) selected.get("articles")).extracting(x -> x.get("title")).containsExactly("In first");

        Map<String, Object> all = (Map) data("front", HttpMethod.GET, "/cms/popular-articles/list/pa-all", null);
        // contains rather than containsExactly, because an ALL list can also hold articles written
        // by other tests for the same service.
        assertThat((List<Map>) all.get("articleIdentifiers")).extracting(i -> i.get("id")).contains(a.intValue(), b.intValue());
    }

    @Test
    void aMovedArticleLeavesTheCachedListEvenWithoutArticles() {
        Long from = board("pa-from");
        Long to = board("pa-to");
        Long id = write(from, "Moving");
        // The setting covers both boards, so the article stays eligible after the move. The first
        // read reports the source board as serviceEntityId. The second read, made after PUT
        // /cms/articles/board and still without includeArticle, must report the target board, so
        // the list from the first read is not served again unchanged.
        setting("pa-move", "SELECTED", List.of(String.valueOf(from), String.valueOf(to)));
        String url = "/cms/popular-articles/list/pa-move";
        assertThat((List<Map>) ((Map) data("front", HttpMethod.GET, url, null)).get("articleIdentifiers"))
                .extracting(i -> i.get("serviceEntityId")).containsExactly(String.valueOf(from));

        data("admin", HttpMethod.PUT, "/cms/articles/board", Map.of("articleId", id, "targetBoardId", to));
        assertThat((List<Map>) ((Map) data("front", HttpMethod.GET, url, null)).get("articleIdentifiers"))
                .extracting(i -> i.get("serviceEntityId")).containsExactly(String.valueOf(to));
    }
}
