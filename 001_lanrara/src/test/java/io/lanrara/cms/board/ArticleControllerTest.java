/*
 * Drives the article routes over HTTP as the seeded users admin, front and front2, or as a guest,
 * and checks outcomes in the JSON the route answers and in the article tables read back through
 * JdbcTemplate. Each test makes its own board under a distinct alias with the support class's
 * helpers, writes its articles there and recognises failures by their error type string. Row
 * checks filter by the ids or titles a test made, so other tests' rows do not disturb them.
 */
package io.lanrara.cms.board;

import static org.assertj.core.api.Assertions.assertThat;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/**
 * The article jobs through the routes of ArticleEndpoint: front users write and read, the admin
 * manages.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
class ArticleControllerTest extends ArticleTestSupport {

    // Covers the life of two articles: the owner reads one back as APPROVED on a plain board, an
    // edit reaches both the answer and the row, a search by board lists exactly the two, and one
    // delete carrying both identifiers removes both rows.
    @Test
    void createFindUpdateSearchAndDelete() {
        Long boardId = board("at-crud");
        Long one = write(boardId, "First");
        Long two = write(boardId, "Second");

        Map<String, Object> found = (Map) data("front", HttpMethod.GET, "/cms/articles/view?" + query(boardId, one), null);
        assertThat(found).containsEntry("title", "First").containsEntry("userId", "front");
        assertThat((Map) found.get("statusType")).containsEntry("type", "APPROVED");

        Map<String, Object> update = ident(boardId, null);
        update.putAll(Map.of("title", "First edited", "content", "Edited"));
        assertThat((Map) data("front", HttpMethod.PUT, "/cms/articles/" + one, update)).containsEntry("title", "First edited");
        assertThat(jdbc.queryForObject("SELECT TITLE FROM T_ARTICLE WHERE ARTICLE_ID = ?", String.class, one)).isEqualTo("First edited");

        // pageSize=10 exceeds the two articles the board holds, so both are on the first page.
        Map<String, Object> list = call("front", HttpMethod.GET, "/cms/articles?serviceId=" + SVC + "&serviceEntityId=" + boardId + "&pageSize=10", null);
        assertThat((List<Map>) list.get("list")).extracting(a -> a.get("title")).containsExactlyInAnyOrder("First edited", "Second");

        Map<String, Object> delete = Map.of("identifiers", List.of(ident(boardId, one), ident(boardId, two)));
        assertThat(data("front", HttpMethod.DELETE, "/cms/articles", delete)).isEqualTo(true);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_ARTICLE WHERE ARTICLE_ID IN (?, ?)", Integer.class, one, two)).isZero();
    }

    // Each impossible request is answered with a named error type: a create without serviceId, a
    // view of an id with no article, a delete with an empty identifier list, and a move without a
    // target board.
    @Test
    void mistakesAreAnsweredWithTheirErrors() {
        Long boardId = board("at-err");
        Long one = write(boardId, "Mine");

        Map<String, Object> noService = Map.of("serviceEntityId", String.valueOf(boardId), "title", "x", "content", "y");
        assertThat(errorType(call("front", HttpMethod.POST, "/cms/articles", noService))).isEqualTo("REQUIRED_SERVICE_ID");
        assertThat(errorType(call("front", HttpMethod.GET, "/cms/articles/view?" + query(boardId, 999999L), null))).isEqualTo("ARTICLE_NOT_FOUND");
        assertThat(errorType(call("front", HttpMethod.DELETE, "/cms/articles", Map.of("identifiers", List.of())))).isEqualTo("REQUIRED_TARGET_ARTICLE_IDENTIFIER");
        assertThat(errorType(call("admin", HttpMethod.PUT, "/cms/articles/board", Map.of("articleId", one)))).isEqualTo("REQUIRED_BOARD_ID");
    }

    // A delete request is all or nothing here: one unknown identifier makes it answer
    // ARTICLE_NOT_FOUND, and the known article keeps its row.
    @Test
    void aDeleteThatMeetsAnUnknownArticleKeepsTheOthers() {
        Long boardId = board("at-del-some");
        Long one = write(boardId, "Kept");

        Map<String, Object> delete = Map.of("identifiers", List.of(ident(boardId, one), ident(boardId, 999999L)));
        assertThat(errorType(call("front", HttpMethod.DELETE, "/cms/articles", delete))).isEqualTo("ARTICLE_NOT_FOUND");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_ARTICLE WHERE ARTICLE_ID = ?", Integer.class, one)).isEqualTo(1);
    }

    // The board's auth rows are removed before writing, so ownership alone must stop front2: both
    // the edit and the delete are refused, and the title stays as written.
    @Test
    void anotherUserCanNeitherEditNorDeleteAnArticleAlsoOnABoardStoredWithoutAuths() {
        Long boardId = board("at-others");
        jdbc.update("DELETE FROM T_BOARD_AUTH WHERE BOARD_ID = ?", boardId);
        Long id = write(boardId, "Not yours");

        Map<String, Object> update = ident(boardId, null);
        update.putAll(Map.of("title", "Taken over", "content", "Edited"));
        assertThat(errorType(call("front2", HttpMethod.PUT, "/cms/articles/" + id, update))).isEqualTo("ARTICLE_UPDATE_AUTH_NOT_PERMITTED");
        assertThat(errorType(call("front2", HttpMethod.DELETE, "/cms/articles", Map.of("identifiers", List.of(ident(boardId, id))))))
                .isEqualTo("ARTICLE_DELETE_AUTH_NOT_PERMITTED");
        assertThat(jdbc.queryForObject("SELECT TITLE FROM T_ARTICLE WHERE ARTICLE_ID = ?", String.class, id)).isEqualTo("Not yours");
    }

    // The closed board lets only managers read. Asking for the admin's article under the open
    // board's id still answers ARTICLE_READ_AUTH_NOT_PERMITTED, so the check follows the board the
    // article is stored on, not the board named in the request.
    @Test
    void anArticleIsReadUnderTheRightsOfItsOwnBoard() {
        Long open = board("at-open");
        Map<String, Object> request = Map.of("serviceId", SVC, "serviceAlias", "news", "alias", "at-closed", "name", "Board at-closed",
                "articleType", "COMMON", "auths", List.of(Map.of("articleManageType", "READ", "boardAuthType", "MANAGER_ONLY")));
        Long closed = num(((Map) data("admin", HttpMethod.POST, "/cms/boards", request)).get("id"));
        Long id = num(write("admin", closed, "Managers only", Map.of()).get("id"));

        assertThat(errorType(call("front", HttpMethod.GET, "/cms/articles/view?" + query(closed, id), null))).isEqualTo("ARTICLE_READ_AUTH_NOT_PERMITTED");
        assertThat(errorType(call("front", HttpMethod.GET, "/cms/articles/view?" + query(open, id), null))).isEqualTo("ARTICLE_READ_AUTH_NOT_PERMITTED");
    }

    // front2 is not the writer, so the password is what grants the read: without it the answer is
    // NOT_MATCHED_PASSWORD, and with password=secret1 the article comes back.
    @Test
    void aPasswordArticleIsReadOnlyWithItsPasswordEvenWhenCached() {
        Long boardId = board("at-pw");
        Long id = num(write("front", boardId, "Locked", Map.of("password", "secret1")).get("id"));

        assertThat(errorType(call("front2", HttpMethod.GET, "/cms/articles/view?" + query(boardId, id), null))).isEqualTo("NOT_MATCHED_PASSWORD");
        assertThat((Map) data("front2", HttpMethod.GET, "/cms/articles/view?" + query(boardId, id) + "&password=secret1", null)).containsEntry("title", "Locked");
    }

    // A null user sends no Authorization header; the row is still stored, with the given title and
    // a NULL USER_ID.
    @Test
    void aGuestWritesAnArticleWithAPassword() {
        Long boardId = board("at-guest");
        Long id = num(write(null, boardId, "From a guest", Map.of("password", "secret1")).get("id"));

        assertThat(jdbc.queryForMap("SELECT TITLE, USER_ID FROM T_ARTICLE WHERE ARTICLE_ID = ?", id))
                .containsEntry("TITLE", "From a guest").containsEntry("USER_ID", null);
    }

    // A three-letter password is refused by the article's rules; the route reports an error with
    // status 500, and no row with that title exists afterwards.
    @Test
    void aCreateTheArticlesRulesRefuseAnswersTheErrorAndStoresNothing() {
        Long boardId = board("at-short");
        Map<String, Object> request = ident(boardId, null);
        request.putAll(Map.of("title", "Short password", "content", "Body", "password", "abc"));

        assertThat((Map<String, Object>) call("front", HttpMethod.POST, "/cms/articles", request).get("error")).containsEntry("status", 500);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_ARTICLE WHERE TITLE = 'Short password'", Integer.class)).isZero();
    }

    // The stored asset URL already has a query (?v=2), so the delete entry adds assetKey with an
    // ampersand, and the asset row must still be matched and removed.
    @Test
    void aFileWhoseUrlHasAQueryIsDeletedByItsUrl() {
        Long boardId = board("at-asset");
        String url = "http://localhost:8090/assets/k1/a.png?v=2";
        Long id = num(write("front", boardId, "With a file", Map.of("assets", List.of(Map.of("assetKey", "k1", "assetUrl", url)))).get("id"));

        Map<String, Object> update = ident(boardId, null);
        update.putAll(Map.of("title", "Without the file", "content", "Edited", "deleteAssets", List.of(url + "&assetKey=k1")));
        data("front", HttpMethod.PUT, "/cms/articles/" + id, update);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_ARTICLE_ASSET WHERE ARTICLE_ID = ?", Integer.class, id)).isZero();
    }

    // Three admin operations on one article: making it inactive holds even after its owner edits
    // it, two status changes leave the last one (APPROVED) on the row, and the status history
    // keeps the message of each change.
    @Test
    void activeFlagStatusAndStatusHistory() {
        Long boardId = board("at-status");
        Long id = write(boardId, "Watched");

        Map<String, Object> active = ident(boardId, id);
        active.put("active", false);
        assertThat(data("admin", HttpMethod.PUT, "/cms/articles/active", active)).isEqualTo(true);
        assertThat(jdbc.queryForObject("SELECT IS_ACTIVE FROM T_ARTICLE WHERE ARTICLE_ID = ?", Boolean.class, id)).isFalse();
        Map<String, Object> edit = ident(boardId, id);
        edit.putAll(Map.of("title", "Watched again", "content", "Edited"));
        data("front", HttpMethod.PUT, "/cms/articles/" + id, edit);
        assertThat(jdbc.queryForObject("SELECT IS_ACTIVE FROM T_ARTICLE WHERE ARTICLE_ID = ?", Boolean.class, id)).isFalse();

        Map<String, Object> status = ident(boardId, id);
        status.putAll(Map.of("statusType", "BLOCKED", "message", "spam"));
        assertThat(data("admin", HttpMethod.PUT, "/cms/articles/status", status)).isEqualTo(true);
        status.putAll(Map.of("statusType", "APPROVED", "message", "fine"));
        assertThat(data("admin", HttpMethod.PUT, "/cms/articles/status", status)).isEqualTo(true);
        assertThat(jdbc.queryForObject("SELECT STATUS_TYPE FROM T_ARTICLE WHERE ARTICLE_ID = ?", String.class, id)).isEqualTo("APPROVED");

        Map<String, Object> histories = call("admin", HttpMethod.GET, "/cms/articles/status-histories?articleId=" + id, null);
        assertThat((List<Map>) histories.get("list")).extracting(h -> h.get("message")).contains("spam", "fine");
    }

    // On a board with useApproval, a front user's new article starts as REVIEWING instead of
    // APPROVED and only becomes APPROVED when an admin sets it.
    @Test
    void anArticleOnAnApprovalBoardWaitsForApproval() {
        Long boardId = board("at-approve", Map.of("useApproval", true));
        Map<String, Object> created = write("front", boardId, "Please approve", Map.of());
        assertThat((Map) created.get("statusType")).containsEntry("type", "REVIEWING");

        Map<String, Object> status = ident(boardId, num(created.get("id")));
        status.putAll(Map.of("statusType", "APPROVED", "message", "ok"));
        assertThat(data("admin", HttpMethod.PUT, "/cms/articles/status", status)).isEqualTo(true);
        assertThat(jdbc.queryForObject("SELECT STATUS_TYPE FROM T_ARTICLE WHERE ARTICLE_ID = ?", String.class, created.get("id"))).isEqualTo("APPROVED");
    }

    // Counters of one article: one view-count call gives 1, two increases of FEEDBACK_HELPFUL give
    // 2, setting currentCount replaces 2 with 7, and a negative count is refused with
    // INVALID_ARTICLE_COUNT.
    @Test
    void countersViewCountIncreaseAndModify() {
        Long boardId = board("at-count");
        Long id = write(boardId, "Counted");

        assertThat(data("admin", HttpMethod.PUT, "/cms/articles/" + id + "/view-count", null)).isEqualTo(true);
        assertThat(jdbc.queryForObject("SELECT VIEW_COUNT FROM T_ARTICLE WHERE ARTICLE_ID = ?", Integer.class, id)).isEqualTo(1);

        Map<String, Object> increase = Map.of("identifier", ident(boardId, id), "articleCountType", "FEEDBACK_HELPFUL");
        data("admin", HttpMethod.PUT, "/cms/articles/counts/increase", increase);
        data("admin", HttpMethod.PUT, "/cms/articles/counts/increase", increase);
        String count = "SELECT ARTICLE_COUNT FROM T_ARTICLE_COUNT WHERE ARTICLE_ID = ? AND ARTICLE_COUNT_TYPE = 'FEEDBACK_HELPFUL'";
        assertThat(jdbc.queryForObject(count, Integer.class, id)).isEqualTo(2);

        data("admin", HttpMethod.PUT, "/cms/articles/counts", Map.of("identifier", ident(boardId, id), "articleCountType", "FEEDBACK_HELPFUL", "currentCount", 7));
        assertThat(jdbc.queryForObject(count, Integer.class, id)).isEqualTo(7);
        assertThat(errorType(call("admin", HttpMethod.PUT, "/cms/articles/counts",
                Map.of("identifier", ident(boardId, id), "articleCountType", "FEEDBACK_HELPFUL", "currentCount", -1)))).isEqualTo("INVALID_ARTICLE_COUNT");
    }

    @Test
    void exportGivesTheUrlOfAStoredFile() throws IOException {
        Long boardId = board("at-export");
        Long one = write(boardId, "Exported one");
        write(boardId, "Exported two");

        // The @class entry tells the server which search form class to build from the JSON, and
        // properties maps field names to the column labels of the sheet.
        Map<String, Object> request = Map.of("searchForm", Map.of("@class", "io.lanrara.cms.board.data.ArticleSearchForm", "serviceId", SVC,
                "serviceEntityId", String.valueOf(boardId)), "properties", Map.of("viewCount", "Views", "title", "Title"));
        String url = (String) data("admin", HttpMethod.POST, "/cms/articles/export", request);
        assertThat(url).contains("/assets/").endsWith(".xlsx");
        List<List<String>> rows = sheet(url);
        // The header row holds id first and then the labels given in properties; a data row
        // carries the article's id, its title and a view count of 0, all as text.
        assertThat(rows.get(0)).containsExactly("id", "Title", "Views");
        assertThat(rows).contains(List.of(String.valueOf(one), "Exported one", "0"));
    }

    // A move sets SERVICE_ENTITY_ID to the target board and stores the new topic; the board lookup
    // route answers the old board before and the new one after, and the move's answer carries the
    // new board id.
    @Test
    void boardOfAnArticleMoveAndCacheEviction() {
        Long from = board("at-from");
        Long to = board("at-to", Map.of(), "general", "moved");
        Long id = write(from, "Traveller");

        assertThat(data("admin", HttpMethod.GET, "/cms/articles/" + id + "/board", null)).isEqualTo(String.valueOf(from));
        Map<String, Object> moved = (Map) data("admin", HttpMethod.PUT, "/cms/articles/board", Map.of("articleId", id, "targetBoardId", to, "topic", "moved"));
        assertThat(moved).containsEntry("serviceEntityId", String.valueOf(to)).containsEntry("id", id.intValue());
        assertThat(jdbc.queryForMap("SELECT SERVICE_ENTITY_ID, TOPIC FROM T_ARTICLE WHERE ARTICLE_ID = ?", id))
                .containsEntry("SERVICE_ENTITY_ID", String.valueOf(to)).containsEntry("TOPIC", "moved");
        assertThat(data("admin", HttpMethod.GET, "/cms/articles/" + id + "/board", null)).isEqualTo(String.valueOf(to));

        // Evicting the cached article under its new board answers with no error, while moving an
        // id with no article answers ARTICLE_NOT_FOUND.
        assertThat(call("admin", HttpMethod.DELETE, "/cms/articles/cache?" + query(to, id), null)).containsEntry("error", null);
        assertThat(errorType(call("admin", HttpMethod.PUT, "/cms/articles/board", Map.of("articleId", 999999, "targetBoardId", to)))).isEqualTo("ARTICLE_NOT_FOUND");
    }

    // On a board with useTemporaryDelete, one delete request treats its two articles differently:
    // the commented one stays as a row marked TEMPORARY_DELETE, and the plain one is removed.
    @Test
    void aCommentedArticleOnATemporaryDeleteBoardIsOnlyMarkedDeleted() {
        Long boardId = board("at-tmp", Map.of("useTemporaryDelete", true));
        Long commented = write(boardId, "Commented");
        Long plain = write(boardId, "Plain");
        // The comment points at the article through serviceEntityId with serviceAlias ARTICLE, and
        // at the article's board through parentServiceEntityId.
        data("front", HttpMethod.POST, "/cms/comments", Map.of("serviceId", SVC, "serviceEntityId", String.valueOf(commented),
                "serviceAlias", "ARTICLE", "parentServiceEntityId", String.valueOf(boardId), "content", "a comment"));

        data("front", HttpMethod.DELETE, "/cms/articles", Map.of("identifiers", List.of(ident(boardId, commented), ident(boardId, plain))));
        assertThat(jdbc.queryForObject("SELECT TEMPORARY_DELETE FROM T_ARTICLE WHERE ARTICLE_ID = ?", Boolean.class, commented)).isTrue();
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_ARTICLE WHERE ARTICLE_ID = ?", Integer.class, plain)).isZero();
    }

    // Recent views are logged per user: two logs by front2 give two rows for the service, the
    // unfiltered list groups views by service id, and filtering by board lists them newest first,
    // two before one.
    @Test
    void recentlyViewedArticlesAreLoggedReadAndPurged() {
        Long boardId = board("at-recent");
        Long one = write(boardId, "Seen one");
        Long two = write(boardId, "Seen two");

        assertThat(data("front2", HttpMethod.POST, "/cms/articles/recent-views?" + query(boardId, one), null)).isEqualTo(true);
        assertThat(data("front2", HttpMethod.POST, "/cms/articles/recent-views?" + query(boardId, two), null)).isEqualTo(true);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_ARTICLE_VIEW WHERE USER_ID = 'front2' AND SERVICE_ID = ?", Integer.class, SVC)).isEqualTo(2);

        Map<String, Object> recent = (Map) data("front2", HttpMethod.GET, "/cms/articles/recent-views", null);
        assertThat(recent).containsEntry("userId", "front2");
        assertThat((List<Map>) ((Map) recent.get("articleViews")).get(SVC)).extracting(v -> ((Map) v.get("articleIdentifier")).get("id"))
                .contains(one.intValue(), two.intValue());
        Map<String, Object> filtered = (Map) data("front2", HttpMethod.GET, "/cms/articles/recent-views?serviceId=" + SVC + "&serviceEntityId=" + boardId, null);
        assertThat((List<Map>) ((Map) filtered.get("articleViews")).get(SVC)).extracting(v -> ((Map) v.get("articleIdentifier")).get("id"))
                .containsExactly(two.intValue(), one.intValue());

        // The same log call made by admin answers false, while admin's purge answers true.
        assertThat(data("admin", HttpMethod.POST, "/cms/articles/recent-views?" + query(boardId, one), null)).isEqualTo(false);
        assertThat(data("admin", HttpMethod.DELETE, "/cms/articles/recent-views", null)).isEqualTo(true);
    }

    // Two articles get featured entries of one type with different priorities: each entry gets its
    // own id, a repeat post for the same article and type is refused as DUPLICATED_ARTICLE_NOTICE,
    // and the featured flag shows on the view and in featured=true searches.
    @Test
    void featuredArticlesOfTwoArticlesWithTheSameType() {
        Long boardId = board("at-featured");
        Long one = write(boardId, "Featured one");
        Long two = write(boardId, "Featured two");
        write(boardId, "Not featured");
        String search = "/cms/articles?serviceId=" + SVC + "&serviceEntityId=" + boardId + "&pageSize=10&";

        Map<String, Object> request = ident(boardId, null);
        request.putAll(Map.of("articleId", one, "articleFeaturedType", "RECOMMENDED", "priority", 1));
        Map<String, Object> first = (Map) data("admin", HttpMethod.POST, "/cms/articles/featured", request);
        request.putAll(Map.of("articleId", two, "priority", 2));
        Map<String, Object> second = (Map) data("admin", HttpMethod.POST, "/cms/articles/featured", request);
        assertThat(second).containsEntry("priority", 2);
        assertThat(second.get("id")).isNotEqualTo(first.get("id"));
        assertThat(errorType(call("admin", HttpMethod.POST, "/cms/articles/featured", request))).isEqualTo("DUPLICATED_ARTICLE_NOTICE");
        assertThat((Map) data("front", HttpMethod.GET, "/cms/articles/view?" + query(boardId, two), null)).containsEntry("featured", true);
        assertThat((List<Map>) call("front", HttpMethod.GET, search + "featured=true", null).get("list")).extracting(a -> a.get("id"))
                .containsExactlyInAnyOrder(one.intValue(), two.intValue());

        Long featuredId = num(second.get("id"));
        // Entries are listed per article through parentId, and fetching an entry under another
        // article's identifier answers ARTICLE_NOTICE_NOT_FOUND.
        Map<String, Object> list = call("admin", HttpMethod.GET, "/cms/articles/featured?parentId=" + two, null);
        assertThat((List<Map>) list.get("list")).extracting(f -> f.get("id")).containsExactly(featuredId.intValue());
        assertThat((Map) data("admin", HttpMethod.GET, "/cms/articles/featured/" + featuredId + "?" + query(boardId, two), null)).containsEntry("priority", 2);
        assertThat(errorType(call("admin", HttpMethod.GET, "/cms/articles/featured/" + featuredId + "?" + query(boardId, one), null))).isEqualTo("ARTICLE_NOTICE_NOT_FOUND");

        Map<String, Object> update = ident(boardId, null);
        update.putAll(Map.of("articleId", two, "articleFeaturedType", "POPULAR", "priority", 9));
        assertThat((Map) data("admin", HttpMethod.PUT, "/cms/articles/featured/" + featuredId, update)).containsEntry("priority", 9);
        // After two becomes POPULAR with priority 9 and one gets a POPULAR entry with priority 5,
        // the POPULAR search lists exactly one (priority 5) before two (priority 9).
        request.putAll(Map.of("articleId", one, "articleFeaturedType", "POPULAR", "priority", 5));
        data("admin", HttpMethod.POST, "/cms/articles/featured", request);
        assertThat((List<Map>) call("front", HttpMethod.GET, search + "articleFeaturedType=POPULAR", null).get("list")).extracting(a -> a.get("id"))
                .containsExactly(one.intValue(), two.intValue());

        // Deleting two's entry removes its row, clears featured on its view, and leaves only one
        // in featured=true searches.
        assertThat(data("admin", HttpMethod.DELETE, "/cms/articles/featured", Map.of("articleIdentifier", ident(boardId, two), "noticeIds", List.of(featuredId)))).isEqualTo(true);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_ARTICLE_FEATURED WHERE ARTICLE_ID = ?", Integer.class, two)).isZero();
        assertThat((Map) data("front", HttpMethod.GET, "/cms/articles/view?" + query(boardId, two), null)).containsEntry("featured", false);
        assertThat((List<Map>) call("front", HttpMethod.GET, search + "featured=true", null).get("list")).extracting(a -> a.get("id"))
                .containsExactly(one.intValue());
    }
}
