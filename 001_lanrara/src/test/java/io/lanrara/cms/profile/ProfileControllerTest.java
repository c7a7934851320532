/*
 * Drives the profile routes end to end as seeded users and checks both the JSON replies and the
 * T_PROFILE and T_PROFILE_STATISTIC rows through jdbc. Each test builds its own profiles and
 * statistics with createProfile and addStatistic, calls the route under test, then compares reply
 * fields with stored columns. Refusals are checked by the errorType in the reply, with row counts
 * read afterwards to show nothing was written. The statistic rebuild is run directly through the
 * injected initializer, outside any request.
 */
package io.lanrara.cms.profile;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.cms.profile.initializer.ProfileTotalInitializer;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * The profile jobs of ProfileEndpoint: profiles, name check, archive, statistics and prolific
 * profiles.
 */
class ProfileControllerTest extends ProfileAreaTest {

    /**
     * Injected so the rebuild can be run on demand in the start-up test, where run is called with
     * null.
     */
    @Autowired
    ProfileTotalInitializer initializer;

    @Test
    void createFormCreateAndFind() {
        // The form for a new profile comes back already filled with the caller's user id.
        assertThat(data(call("front", HttpMethod.GET, "/cms/profiles/form", null))).containsEntry("userId", "front");
        ResponseEntity<Map> created = call("front", HttpMethod.POST, "/cms/profiles",
                Map.of("userId", "front", "name", "Front Writer", "description", "writes", "tags", List.of("a", "b")));
        // The profile id equals the user id, so front's profile is stored under PROFILE_ID
        // 'front'.
        assertThat(data(created)).containsEntry("id", "front").containsEntry("name", "Front Writer");
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM T_PROFILE WHERE PROFILE_ID = 'front'");
        // A profile created through this route is stored with SITE_TYPE FRONT.
        assertThat(row).containsEntry("USER_ID", "front").containsEntry("NAME", "Front Writer").containsEntry("DESCRIPTION", "writes")
                .containsEntry("SITE_TYPE", "FRONT");

        // Any signed-in user may read front's profile by its id. The /users/{userId} route finds a
        // profile by its owner instead, here front2's.
        assertThat(data(call("front2", HttpMethod.GET, "/cms/profiles/front", null))).containsEntry("name", "Front Writer");
        createProfile("front2", "Second");
        assertThat(data(call("front", HttpMethod.GET, "/cms/profiles/users/front2", null))).containsEntry("id", "front2").containsEntry("name", "Second");
    }

    @Test
    void createRefusesASecondProfileAndAMissingName_findAnUnknownIdIs404() {
        createProfile("front", "Front Writer");
        // A second creation for the same user is refused with 400 CANNOT_CREATE_PROFILE. A request
        // without a name gives PROFILE_NAME_REQUIRED, and the count of 1 shows neither wrote a
        // row.
        ResponseEntity<Map> again = call("front", HttpMethod.POST, "/cms/profiles", Map.of("userId", "front", "name", "Again"));
        assertThat(again.getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
        assertThat(errorType(again)).isEqualTo("CANNOT_CREATE_PROFILE");
        assertThat(errorType(call("front2", HttpMethod.POST, "/cms/profiles", Map.of("userId", "front2")))).isEqualTo("PROFILE_NAME_REQUIRED");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_PROFILE", Integer.class)).isEqualTo(1);
        // An unknown profile id answers with status 404.
        assertThat(call("front", HttpMethod.GET, "/cms/profiles/nobody", null).getStatusCode()).isEqualTo(HttpStatus.NOT_FOUND);
    }

    @Test
    void findByUserMakesTheMissingProfileFromTheUserAndAnUnknownUserGetsTheAnonymousOne() {
        // front2 has no profile yet, so finding it by user creates one named after the user's nick
        // name. The following query shows that profile is stored.
        String nickname = jdbc.queryForObject("SELECT NICK_NAME FROM T_USER WHERE USER_ID = 'front2'", String.class);
        assertThat(data(call("front", HttpMethod.GET, "/cms/profiles/users/front2", null))).containsEntry("id", "front2").containsEntry("name", nickname);
        assertThat(jdbc.queryForObject("SELECT NAME FROM T_PROFILE WHERE USER_ID = 'front2'", String.class)).isEqualTo(nickname);
        // An unknown user gets a profile flagged anonymous that is not stored, so the count stays
        // at 1, front2's row.
        assertThat(data(call("front", HttpMethod.GET, "/cms/profiles/users/ghost", null))).containsEntry("anonymous", true);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_PROFILE", Integer.class)).isEqualTo(1);
    }

    @Test
    void searchPagesAndMatchesTheTerm() {
        createProfile("front", "Front Writer");
        createProfile("front2", "Second");
        createProfile("admin", "Admin");
        // Three profiles at page size 2 give 2 rows on the first page and totalPage = ceil(3/2) =
        // 2.
        ResponseEntity<Map> page = call("front", HttpMethod.GET, "/cms/profiles?page=0&pageSize=2", null);
        assertThat(list(page)).hasSize(2);
        assertThat(page.getBody()).containsEntry("totalCount", 3).containsEntry("totalPage", 2);
        // The search term matches the name "Second" and returns only front2.
        ResponseEntity<Map> term = call("front", HttpMethod.GET, "/cms/profiles?searchTerm=Second", null);
        assertThat(list(term)).extracting(p -> p.get("id")).containsExactly("front2");
    }

    @Test
    void updateTakesThePathIdAndABlankNameKeepsTheName() {
        createProfile("front", "Front Writer");
        createProfile("front2", "Second");
        // The "id" in the body is ignored: the path id front is updated, front2 keeps "Second",
        // and UPDATED_BY is set to the caller.
        ResponseEntity<Map> updated = call("front", HttpMethod.PUT, "/cms/profiles/front", Map.of("id", "front2", "name", "Renamed", "description", "edited"));
        assertThat(data(updated)).containsEntry("id", "front").containsEntry("name", "Renamed");
        assertThat(jdbc.queryForMap("SELECT NAME, DESCRIPTION, UPDATED_BY FROM T_PROFILE WHERE PROFILE_ID = 'front'"))
                .containsEntry("NAME", "Renamed").containsEntry("DESCRIPTION", "edited").containsEntry("UPDATED_BY", "front");
        assertThat(jdbc.queryForObject("SELECT NAME FROM T_PROFILE WHERE PROFILE_ID = 'front2'", String.class)).isEqualTo("Second");
        // A name of only a space counts as blank, so the stored name stays Renamed.
        call("front", HttpMethod.PUT, "/cms/profiles/front", Map.of("name", " "));
        assertThat(data(call("front", HttpMethod.GET, "/cms/profiles/front", null))).containsEntry("name", "Renamed");
        // front2 editing front's profile is refused with NOT_MATCHED_USER, and the name stays
        // unchanged.
        assertThat(errorType(call("front2", HttpMethod.PUT, "/cms/profiles/front", Map.of("name", "Taken")))).isEqualTo("NOT_MATCHED_USER");
        assertThat(jdbc.queryForObject("SELECT NAME FROM T_PROFILE WHERE PROFILE_ID = 'front'", String.class)).isEqualTo("Renamed");
        // An unknown path id is reported with the error type PROFILE_NOT_FOUND.
        assertThat(errorType(call("front", HttpMethod.PUT, "/cms/profiles/nobody", Map.of("name", "X")))).isEqualTo("PROFILE_NOT_FOUND");
    }

    @Test
    void nameCheck() {
        createProfile("front", "Front Writer");
        // Here data true means the name is already taken. An unused name gives false, and an empty
        // name gives PROFILE_NAME_REQUIRED.
        assertThat(call("front2", HttpMethod.GET, "/cms/profiles/name-check?profileName=Front Writer", null).getBody()).containsEntry("data", true);
        assertThat(call("front2", HttpMethod.GET, "/cms/profiles/name-check?profileName=Nobody", null).getBody()).containsEntry("data", false);
        assertThat(errorType(call("front2", HttpMethod.GET, "/cms/profiles/name-check?profileName=", null))).isEqualTo("PROFILE_NAME_REQUIRED");
    }

    @Test
    void archiveKeepsTheRowsMarkedArchivedAndInactive() {
        createProfile("front", "Front Writer");
        createProfile("front2", "Second");
        createProfile("admin", "Admin");
        // The admin archives one profile by profile id (front) and another by user id (front2) in
        // a single request.
        assertThat(call("admin", HttpMethod.PUT, "/cms/profiles/archive", Map.of("profileIds", List.of("front"), "userIds", List.of("front2"))).getBody())
                .containsEntry("data", true);
        // The rows are kept. Ordered by id, front and front2 are archived and inactive, while
        // admin is not archived.
        List<Map<String, Object>> rows = jdbc.queryForList("SELECT PROFILE_ID, IS_ARCHIVED, IS_ACTIVE FROM T_PROFILE ORDER BY PROFILE_ID");
        assertThat(rows).extracting(r -> r.get("PROFILE_ID")).containsExactly("admin", "front", "front2");
        assertThat(rows.get(1)).containsEntry("IS_ARCHIVED", true).containsEntry("IS_ACTIVE", false);
        assertThat(rows.get(2)).containsEntry("IS_ARCHIVED", true).containsEntry("IS_ACTIVE", false);
        assertThat(rows.get(0)).containsEntry("IS_ARCHIVED", false);
    }

    @Test
    void statisticsIncreaseSearchTotalAndDecrease() {
        createProfile("front", "Front Writer");
        createProfile("front2", "Second");
        // Adding the same type and entity 11 twice raises one row to STAT_COUNT 2 rather than
        // adding a second row.
        addStatistic("front", "ARTICLE", "11");
        addStatistic("front", "ARTICLE", "11");
        addStatistic("front", "COMMENT", "12");
        addStatistic("front2", "ARTICLE", "13");
        assertThat(jdbc.queryForObject("SELECT STAT_COUNT FROM T_PROFILE_STATISTIC WHERE PROFILE_ID = 'front' AND STAT_TYPE = 'ARTICLE' AND SERVICE_ENTITY_ID = '11'", Integer.class)).isEqualTo(2);

        // A search by type gives one entry per user with its count. Adding profileId narrows the
        // result to front2.
        ResponseEntity<Map> search = call("front", HttpMethod.GET, "/cms/profiles/statistics?profileStatisticType=ARTICLE", null);
        assertThat(list(search)).extracting(s -> s.get("userId") + ":" + s.get("count")).containsExactlyInAnyOrder("front:2", "front2:1");
        assertThat(list(call("front", HttpMethod.GET, "/cms/profiles/statistics?profileStatisticType=ARTICLE&profileId=front2", null)))
                .extracting(s -> s.get("userId") + ":" + s.get("count")).containsExactly("front2:1");
        // the profile cached by its creation carries its totals
        assertThat((Map<String, Object>) data(call("front2", HttpMethod.GET, "/cms/profiles/front", null)).get("totalStatistic"))
                .containsEntry("counts", Map.of("ARTICLE", 2, "COMMENT", 1));
        // The total lists every type, and types without rows count 0, as COMMENT does for front2.
        assertThat(data(call("front", HttpMethod.GET, "/cms/profiles/statistics/total/front2", null)))
                .containsEntry("counts", Map.of("ARTICLE", 1, "COMMENT", 0));

        // Of the two identifiers only entity 11 has a row. Entity 99 has none, yet the request
        // still ends with error null.
        Map<String, Object> decrease = Map.of("userId", "front", "profileStatisticType", "ARTICLE",
                "identifiers", List.of(Map.of("serviceId", "BOARD", "serviceEntityId", "11"), Map.of("serviceId", "BOARD", "serviceEntityId", "99")));
        assertThat(call("front", HttpMethod.PUT, "/cms/profiles/statistics/decrease", decrease).getBody()).containsEntry("error", null);
        // The decrease lowers ARTICLE from 2 to 1, and COMMENT stays at 1.
        assertThat(data(call("front", HttpMethod.GET, "/cms/profiles/statistics/total/front", null)))
                .containsEntry("counts", Map.of("ARTICLE", 1, "COMMENT", 1));
    }

    @Test
    void theStartUpRebuildCountsArticlesAndCommentsPerWriterAndBoard() throws Exception {
        // System.nanoTime makes the board alias unique on each run. Creating needs a signed-in
        // user, and reading is open to all.
        Map<String, Object> board = Map.of("serviceId", "PTEST", "serviceAlias", "talk", "alias", "pt-" + System.nanoTime(), "name", "Talk",
                "articleType", "COMMON", "auths", List.of(Map.of("articleManageType", "CREATE", "boardAuthType", "LOGGED_IN"),
                        Map.of("articleManageType", "READ", "boardAuthType", "ALL")));
        // The new board's id becomes the serviceEntityId of the articles and the parent of the
        // comments.
        String boardId = String.valueOf(data(call("admin", HttpMethod.POST, "/cms/boards", board)).get("id"));
        String article = null;
        // front writes two articles and front2 one. The variable article keeps the last id,
        // front2's article, which receives all three comments.
        for (String userId : List.of("front", "front", "front2")) {
            article = String.valueOf(data(call(userId, HttpMethod.POST, "/cms/articles",
                    Map.of("serviceId", "PTEST", "serviceEntityId", boardId, "title", "T", "content", "C"))).get("id"));
        }
        // front2 comments twice and front once, each on that last article with the board as
        // parent.
        for (String userId : List.of("front2", "front2", "front")) {
            call(userId, HttpMethod.POST, "/cms/comments", Map.of("serviceId", "PTEST", "serviceAlias", "ARTICLE",
                    "serviceEntityId", article, "parentServiceEntityId", boardId, "content", "C"));
        }
        // Outside a request, as at start-up: every row is deleted and made again from the articles and comments.
        initializer.run(null);
        // After the rebuild, the rows are keyed by the board id, not the article id: articles per
        // writer (front 2, front2 1) and comments per commenter (front 1, front2 2).
        assertThat(jdbc.queryForList("SELECT CONCAT(PROFILE_ID, ' ', STAT_TYPE, ' ', STAT_COUNT) FROM T_PROFILE_STATISTIC WHERE SERVICE_ID = 'PTEST' AND SERVICE_ENTITY_ID = ?",
                String.class, boardId)).containsExactlyInAnyOrder("front ARTICLE 2", "front2 ARTICLE 1", "front COMMENT 1", "front2 COMMENT 2");
    }

    @Test
    void statisticRulesOwnerTargetAndUser() {
        createProfile("front2", "Second");
        addStatistic("front2", "ARTICLE", "13");
        Map<String, Object> others = Map.of("userId", "front2", "profileStatisticType", "ARTICLE",
                "identifiers", List.of(Map.of("serviceId", "BOARD", "serviceEntityId", "13")));
        // front cannot decrease front2's statistic (NOT_MATCHED_USER). An empty identifier list
        // gives REQUIRED_PROFILE_STATISTIC_TARGET, and adding without a userId gives
        // REQUIRED_USER_ID.
        assertThat(errorType(call("front", HttpMethod.PUT, "/cms/profiles/statistics/decrease", others))).isEqualTo("NOT_MATCHED_USER");
        assertThat(errorType(call("front2", HttpMethod.PUT, "/cms/profiles/statistics/decrease",
                Map.of("userId", "front2", "profileStatisticType", "ARTICLE", "identifiers", List.of())))).isEqualTo("REQUIRED_PROFILE_STATISTIC_TARGET");
        assertThat(errorType(call("front2", HttpMethod.POST, "/cms/profiles/statistics",
                Map.of("profileStatisticType", "ARTICLE", "serviceId", "BOARD", "serviceEntityId", "13")))).isEqualTo("REQUIRED_USER_ID");
        // An admin may decrease another user's statistic.
        call("admin", HttpMethod.PUT, "/cms/profiles/statistics/decrease", others);
        // The admin's decrease takes front2's single row from 1 to 0. The row itself remains.
        assertThat(jdbc.queryForObject("SELECT STAT_COUNT FROM T_PROFILE_STATISTIC WHERE PROFILE_ID = 'front2'", Integer.class)).isEqualTo(0);
    }

    @Test
    void prolificProfilesByCountLeavingOutSelfAndFollowedProfiles() {
        createProfile("front", "Front Writer");
        createProfile("front2", "Second");
        createProfile("admin", "Admin");
        // Resulting ARTICLE counts are front2 3, admin 2, front 1, and the prolific list is
        // ordered by count, highest first.
        addStatistic("admin", "ARTICLE", "1");
        addStatistic("admin", "ARTICLE", "5");
        addStatistic("front2", "ARTICLE", "2");
        addStatistic("front2", "ARTICLE", "3");
        addStatistic("front2", "ARTICLE", "6");
        addStatistic("front", "ARTICLE", "4");
        // With excludeSelf=false the caller front stays in the list.
        ResponseEntity<Map> all = call("front", HttpMethod.GET, "/cms/profiles/prolific?excludeSelf=false", null);
        assertThat((List<Map<String, Object>>) all.getBody().get("data")).extracting(p -> p.get("id")).containsExactly("front2", "admin", "front");

        // Once front follows front2, the default call leaves out both the caller and front2, so
        // only admin remains.
        call("front", HttpMethod.POST, "/cms/subscribers/front/publishers/front2", null);
        ResponseEntity<Map> fresh = call("front", HttpMethod.GET, "/cms/profiles/prolific", null);
        assertThat((List<Map<String, Object>>) fresh.getBody().get("data")).extracting(p -> p.get("id")).containsExactly("admin");
        // excludeAlreadySubscribe=false brings front2 back while the caller is still left out.
        ResponseEntity<Map> followed = call("front", HttpMethod.GET, "/cms/profiles/prolific?excludeAlreadySubscribe=false", null);
        assertThat((List<Map<String, Object>>) followed.getBody().get("data")).extracting(p -> p.get("id")).containsExactly("front2", "admin");
        // front2 is followed by front, not following anyone: only itself is left out.
        ResponseEntity<Map> ofFront2 = call("front2", HttpMethod.GET, "/cms/profiles/prolific", null);
        assertThat((List<Map<String, Object>>) ofFront2.getBody().get("data")).extracting(p -> p.get("id")).containsExactly("admin", "front");
    }
}
