/*
 * Runs the board routes end to end as admin against BTEST boards and checks both the JSON replies
 * and the database rows they leave. Before each test the BTEST board child rows are removed, then
 * the boards, then the test field group. create posts a board with one CREATE auth for LOGGED_IN
 * users and returns the new id, and most tests build on it. Error cases are checked through the
 * errorType of the response rather than through an exception.
 */
package io.lanrara.cms.board;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.CmsServiceTest;
import io.lanrara.common.configuration.platform.DataProviderConfig;
import io.lanrara.common.configuration.platform.SearchProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * The board jobs through the routes of BoardEndpoint, as the admin user.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
class BoardControllerTest extends CmsServiceTest {

    @BeforeEach
    void removeTestBoards() {
        // Child tables are cleared through this subquery first, because it finds nothing once the
        // T_BOARD rows are gone.
        String boards = "SELECT BOARD_ID FROM T_BOARD WHERE SERVICE_ID = 'BTEST'";
        for (String table : List.of("T_BOARD_AUTH", "T_BOARD_MANAGER", "T_BOARD_FIELD_GROUP_XREF", "T_BOARD_ATTRIBUTE")) {
            jdbc.update("DELETE FROM " + table + " WHERE BOARD_ID IN (SELECT * FROM (" + boards + ") b)");
        }
        jdbc.update("DELETE FROM T_BOARD WHERE SERVICE_ID = 'BTEST'");
        // The field group has no BTEST service id, so it is found by the name
        // fieldGroupsAreLinkedAndListed gives it.
        jdbc.update("DELETE FROM T_FIELD_GROUP WHERE NAME = 'board-test-group'");
    }

    private ResponseEntity<Map> call(HttpMethod method, String url, Object body) {
        return rest.exchange(url, method, as("admin", body), Map.class);
    }

    private Map<String, Object> data(ResponseEntity<Map> response) {
        // Status OK is asserted before data is read, so a failed call stops the test here instead
        // of causing a cast or null error later.
        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.OK);
        return (Map<String, Object>) response.getBody().get("data");
    }

    private Long create(String alias, String serviceAlias, String... topics) {
        // The single auth here is why tests expect the auths map of a created board to hold only
        // the CREATE key.
        Map<String, Object> request = Map.of("serviceId", "BTEST", "serviceAlias", serviceAlias, "alias", alias,
                "name", "Board " + alias, "articleType", "COMMON", "topics", List.of(topics),
                "auths", List.of(Map.of("articleManageType", "CREATE", "boardAuthType", "LOGGED_IN")));
        return ((Number) data(call(HttpMethod.POST, "/cms/boards", request)).get("id")).longValue();
    }

    @Test
    void createFindAndFindByAlias() {
        Long id = create("bt-news", "news", "notice", "event");

        Map<String, Object> byId = data(call(HttpMethod.GET, "/cms/boards/" + id, null));
        assertThat(byId).containsEntry("alias", "bt-news").containsEntry("name", "Board bt-news").containsEntry("serviceId", "BTEST");
        // containsExactly also checks that the topics come back in the order they were sent.
        assertThat((List<String>) byId.get("topics")).containsExactly("notice", "event");
        assertThat((Map<String, Object>) byId.get("auths")).containsOnlyKeys("CREATE");
        // The id is compared as an int because a small JSON number is read back as Integer, and
        // Integer 5 does not equal Long 5.
        assertThat(data(call(HttpMethod.GET, "/cms/boards/alias/bt-news", null))).containsEntry("id", id.intValue());
    }

    @Test
    void anAuthWithoutAManageTypeIsLeftOutAndNullAuthsGetTheDefaults() {
        // The first auth has no articleManageType; the test expects the service to drop it and
        // keep only the CREATE entry.
        Map<String, Object> request = Map.of("serviceId", "BTEST", "serviceAlias", "news", "alias", "bt-auths",
                "name", "Board bt-auths", "articleType", "COMMON", "auths", List.of(Map.of("boardAuthType", "ALL"),
                        Map.of("articleManageType", "CREATE", "boardAuthType", "LOGGED_IN")));
        Long id = ((Number) data(call(HttpMethod.POST, "/cms/boards", request)).get("id")).longValue();

        assertThat((Map<String, Object>) data(call(HttpMethod.GET, "/cms/boards/" + id, null)).get("auths")).containsOnlyKeys("CREATE");

        // A HashMap is used because the auths value must be an explicit null, which Map.of does
        // not allow.
        Map<String, Object> nullAuths = new HashMap<>(Map.of("serviceId", "BTEST", "serviceAlias", "news", "alias", "bt-null-auths",
                "name", "Board bt-null-auths", "articleType", "COMMON"));
        nullAuths.put("auths", null);

        id = ((Number) data(call(HttpMethod.POST, "/cms/boards", nullAuths)).get("id")).longValue();
        // With null auths the board gets default rows for ALL users, which include at least CREATE
        // and READ.
        assertThat(jdbc.queryForList("SELECT ARTICLE_MANAGE_TYPE FROM T_BOARD_AUTH WHERE BOARD_ID = ? AND BOARD_AUTH_TYPE = 'ALL'",
                String.class, id)).contains("CREATE", "READ");
    }

    @Test
    void aTakenAliasIsRefusedAndAnUnknownBoardIsNotFound() {
        create("bt-taken", "news");

        // The same alias under BTEST is refused even though this request has no serviceAlias.
        assertThat(errorType(call(HttpMethod.POST, "/cms/boards", Map.of("serviceId", "BTEST", "alias", "bt-taken",
                "name", "Again", "articleType", "COMMON")))).isEqualTo("DUPLICATED_BOARD_ALIAS");
        // 999999 is assumed not to be a board id in the test database.
        assertThat(errorType(call(HttpMethod.GET, "/cms/boards/999999", null))).isEqualTo("BOARD_NOT_FOUND");
        assertThat(errorType(call(HttpMethod.GET, "/cms/boards/alias/bt-none", null))).isEqualTo("BOARD_NOT_FOUND");
    }

    @Test
    void aliasCheckSuggestsFiveAliasesForATakenOne() {
        create("bt-check", "news");

        Map<String, Object> taken = data(call(HttpMethod.GET, "/cms/boards/alias-check?alias=bt-check", null));
        assertThat(taken).containsEntry("duplicated", true);
        // A taken alias yields exactly five suggestions, each the alias followed by a dash and
        // more text; a free alias yields an empty list.
        assertThat((List<String>) taken.get("recommendedAliases")).hasSize(5).allMatch(a -> a.startsWith("bt-check-"));
        Map<String, Object> free = data(call(HttpMethod.GET, "/cms/boards/alias-check?alias=bt-free", null));
        assertThat(free).containsEntry("duplicated", false);
        assertThat((List<String>) free.get("recommendedAliases")).isEmpty();
    }

    @Test
    void searchFindsTheBoardsOfAService() {
        create("bt-s1", "news");
        create("bt-s2", "news");

        ResponseEntity<Map> response = call(HttpMethod.GET, "/cms/boards?serviceId=BTEST&pageSize=10", null);
        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.OK);
        // The search reply carries list and totalCount at the top of the body, not under data.
        List<Map<String, Object>> list = (List<Map<String, Object>>) response.getBody().get("list");
        assertThat(list).extracting(b -> b.get("alias")).containsExactlyInAnyOrder("bt-s1", "bt-s2");
        assertThat(((Number) response.getBody().get("totalCount")).intValue()).isEqualTo(2);
    }

    @Test
    void updateChangesTheBoardAndAFindAfterItStillHasTheAuths() {
        Long id = create("bt-update", "news");
        // The board is read once before the update, so the find afterwards is a second read of a
        // board that has changed.
        data(call(HttpMethod.GET, "/cms/boards/" + id, null));

        Map<String, Object> updated = data(call(HttpMethod.PUT, "/cms/boards/" + id, Map.of("name", "Renamed",
                "articleType", "COMMON", "auths", List.of(Map.of("articleManageType", "CREATE", "boardAuthType", "LOGGED_IN")))));
        assertThat(updated).containsEntry("name", "Renamed").containsEntry("id", id.intValue());

        Map<String, Object> found = data(call(HttpMethod.GET, "/cms/boards/" + id, null));
        assertThat(found).containsEntry("name", "Renamed");
        // The update sends its own auth list, and the later find must still report it as the only
        // CREATE entry.
        assertThat((Map<String, Object>) found.get("auths")).containsOnlyKeys("CREATE");
    }

    @Test
    void deleteRemovesTheBoardsAndNeedsIds() {
        Long one = create("bt-del1", "news");
        Long two = create("bt-del2", "news");

        // Example: ids [one, two] gives data true and leaves no T_BOARD row for either id; an
        // empty ids list is refused with REQUIRED_BOARD_ID.
        assertThat(call(HttpMethod.DELETE, "/cms/boards", Map.of("ids", List.of(one, two))).getBody()).containsEntry("data", true);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_BOARD WHERE BOARD_ID IN (?, ?)", Integer.class, one, two)).isZero();
        assertThat(errorType(call(HttpMethod.DELETE, "/cms/boards", Map.of("ids", List.of())))).isEqualTo("REQUIRED_BOARD_ID");
    }

    @Test
    void aDeleteThatMeetsAnUnknownBoardKeepsTheOthers() {
        Long id = create("bt-kept", "news");

        // One unknown id fails the whole request, and the check that follows shows the known board
        // was not deleted either.
        assertThat(errorType(call(HttpMethod.DELETE, "/cms/boards", Map.of("ids", List.of(id, 999999))))).isEqualTo("BOARD_NOT_FOUND");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_BOARD WHERE BOARD_ID = ?", Integer.class, id)).isEqualTo(1);
    }

    @Test
    void managersAreSetSearchedViewedAndDeleted() {
        Long id = create("bt-managers", "news");
        data(call(HttpMethod.GET, "/cms/boards/" + id, null));

        assertThat(call(HttpMethod.POST, "/cms/boards/managers", Map.of("boardId", id, "userIds", List.of("front", "front2"),
                "boardManagerType", "WRITER")).getBody()).containsEntry("data", true);
        ResponseEntity<Map> search = call(HttpMethod.GET, "/cms/boards/managers?boardId=" + id, null);
        List<Map<String, Object>> managers = (List<Map<String, Object>>) search.getBody().get("list");
        // The manager search returns its rows under list, each with userId and id.
        assertThat(managers).extracting(m -> m.get("userId")).containsExactlyInAnyOrder("front", "front2");
        assertThat((List<?>) data(call(HttpMethod.GET, "/cms/boards/" + id, null)).get("boardManagers")).hasSize(2);

        Number managerId = (Number) managers.get(0).get("id");
        Map<String, Object> viewed = data(call(HttpMethod.GET, "/cms/boards/managers/" + managerId, null));
        // boardManagerType comes back as an object whose type entry holds the name.
        assertThat(((Map<String, Object>) viewed.get("boardManagerType"))).containsEntry("type", "WRITER");

        assertThat(call(HttpMethod.DELETE, "/cms/boards/managers", Map.of("ids", List.of(managerId))).getBody()).containsEntry("data", true);
        // After one of the two managers is deleted, the board shows one left and the deleted id is
        // reported as not found.
        assertThat((List<?>) data(call(HttpMethod.GET, "/cms/boards/" + id, null)).get("boardManagers")).hasSize(1);
        assertThat(errorType(call(HttpMethod.GET, "/cms/boards/managers/" + managerId, null))).isEqualTo("BOARD_MANAGER_NOT_FOUND");
        // A request without boardId is refused before any user is made a manager.
        assertThat(errorType(call(HttpMethod.POST, "/cms/boards/managers", Map.of("userIds", List.of("front"))))).isEqualTo("REQUIRED_BOARD_ID");
    }

    @Test
    void fieldGroupsAreLinkedAndListed() {
        Long id = create("bt-fields", "news");
        // The field group is inserted directly because this test only covers linking it to a
        // board; its id is read back by its unique test name.
        jdbc.update("INSERT INTO T_FIELD_GROUP (NAME, TENANT_ALIAS, DATE_CREATED) VALUES ('board-test-group', 'lanrara', NOW())");
        Long groupId = jdbc.queryForObject("SELECT GROUP_ID FROM T_FIELD_GROUP WHERE NAME = 'board-test-group'", Long.class);

        assertThat(call(HttpMethod.PUT, "/cms/boards/field-groups", Map.of("id", id, "fieldGroupIds", List.of(groupId))).getBody())
                .containsEntry("data", true);
        ResponseEntity<Map> listed = call(HttpMethod.GET, "/cms/boards/field-groups?serviceEntityId=" + id, null);
        assertThat((List<Map<String, Object>>) listed.getBody().get("list")).extracting(g -> g.get("name")).containsExactly("board-test-group");

        // Removal uses the same PUT route as linking, with removalFieldGroupIds in place of
        // fieldGroupIds.
        call(HttpMethod.PUT, "/cms/boards/field-groups", Map.of("id", id, "removalFieldGroupIds", List.of(groupId)));
        assertThat((List<?>) call(HttpMethod.GET, "/cms/boards/field-groups?serviceEntityId=" + id, null).getBody().get("list")).isEmpty();
    }

    @Test
    void theActiveFlagIsSetAndAnswered() {
        Long id = create("bt-active", "news");

        assertThat(call(HttpMethod.PUT, "/cms/boards/active", Map.of("id", id, "active", false)).getBody()).containsEntry("data", true);
        // The flag is read from the IS_ACTIVE column to confirm it was stored, not only that the
        // reply said true.
        assertThat(jdbc.queryForObject("SELECT IS_ACTIVE FROM T_BOARD WHERE BOARD_ID = ?", Boolean.class, id)).isFalse();
        assertThat(errorType(call(HttpMethod.PUT, "/cms/boards/active", Map.of("id", 999999, "active", true)))).isEqualTo("BOARD_NOT_FOUND");
    }

    @Test
    void theBoardListOfAServiceAndOfOneAlias() {
        create("bt-list1", "news");
        create("bt-list2", "talk");

        Map<String, Object> all = data(call(HttpMethod.GET, "/cms/boards/list?serviceId=BTEST", null));
        // containsExactly checks that bt-list1 comes before bt-list2 in the list; filtering by
        // serviceAlias talk keeps only bt-list2.
        assertThat((List<Map<String, Object>>) all.get("boards")).extracting(b -> b.get("alias")).containsExactly("bt-list1", "bt-list2");
        Map<String, Object> talk = data(call(HttpMethod.GET, "/cms/boards/list?serviceId=BTEST&serviceAlias=talk", null));
        assertThat((List<Map<String, Object>>) talk.get("boards")).extracting(b -> b.get("alias")).containsExactly("bt-list2");
    }

    @Test
    void topicsAreAddedRemovedAndListedForSeveralBoards() {
        Long one = create("bt-topic1", "news", "a");
        Long two = create("bt-topic2", "news", "z");

        // Topic trace for board one: it starts with [a], ADD [b, c] gives [a, b, c], and REMOVE
        // [a] leaves [b, c].
        call(HttpMethod.PUT, "/cms/boards/topics", Map.of("id", one, "updateType", "ADD", "topics", List.of("b", "c")));
        call(HttpMethod.PUT, "/cms/boards/topics", Map.of("id", one, "updateType", "REMOVE", "topics", List.of("a")));
        assertThat((List<String>) data(call(HttpMethod.GET, "/cms/boards/" + one, null)).get("topics")).containsExactly("b", "c");

        // serviceEntityId takes several board ids separated by commas; the list is the topics of
        // all of them, here b, c and z.
        ResponseEntity<Map> listed = call(HttpMethod.GET, "/cms/boards/topics?serviceEntityId=" + one + "," + two, null);
        assertThat((List<String>) listed.getBody().get("list")).containsExactlyInAnyOrder("b", "c", "z");
        assertThat(errorType(call(HttpMethod.PUT, "/cms/boards/topics", Map.of("updateType", "ADD", "topics", List.of("x")))))
                .isEqualTo("REQUIRED_BOARD_ID");
    }

    @Test
    void theExportReachesTheAssetStandInAndItsUrlServesIt() throws IOException {
        Long id = create("bt-export", "news");

        // The @class entry tells the JSON reader which form class to build for searchForm.
        Map<String, Object> request = Map.of("searchForm", Map.of("@class", "io.lanrara.cms.board.data.BoardSearchForm", "serviceId", "BTEST"),
                "properties", Map.of("priority", "Priority", "name", "Name"));
        ResponseEntity<Map> response = call(HttpMethod.POST, "/cms/boards/export", request);
        String url = (String) response.getBody().get("data");
        assertThat(url).startsWith("http://localhost:8090/assets/").endsWith(".xlsx");
        List<List<String>> rows = sheet(url);
        // The first row is the header: an id column the request did not ask for, then the headings
        // in the order the service chose.
        assertThat(rows.get(0)).containsExactly("id", "Name", "Priority");
        // The second row starts with the board's id as text, followed by its name.
        assertThat(rows.get(1)).startsWith(String.valueOf(id), "Board bt-export");
    }

    /**
     * With searches on the database each deleted page of articles is gone from the next search, so
     * the deletion must read the first page again until none is left.
     */
    @Test
    void deletingABoardDeletesAllItsArticlesAlsoWithDatabaseSearches() {
        // SERVICE_ENTITY_ID holds the board id as text, which is why the count query below binds
        // String.valueOf(boardId).
        Long boardId = create("bt-many", "news");
        for (int i = 0; i < 23; i++) {
            data(call(HttpMethod.POST, "/cms/articles", Map.of("serviceId", "BTEST", "serviceEntityId", String.valueOf(boardId),
                    "title", "Article " + i, "content", "text")));
        }
        String articles = "SELECT COUNT(*) FROM T_ARTICLE WHERE SERVICE_ENTITY_ID = ?";
        // Confirming all 23 articles exist first means the zero count after the delete shows they
        // were all removed.
        assertThat(jdbc.queryForObject(articles, Integer.class, String.valueOf(boardId))).isEqualTo(23);

        // The delete is run with the JPA search provider set, and the finally block sets HIBERNATE
        // again so later tests get that provider even when the delete fails.
        new DataProviderConfig(SearchProvider.JPA, false);
        try {
            assertThat(call(HttpMethod.DELETE, "/cms/boards", Map.of("ids", List.of(boardId))).getBody()).containsEntry("data", true);
        } finally {
            new DataProviderConfig(SearchProvider.HIBERNATE, false);
        }
        assertThat(jdbc.queryForObject(articles, Integer.class, String.valueOf(boardId))).isZero();
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_BOARD WHERE BOARD_ID = ?", Integer.class, boardId)).isZero();
    }
}
