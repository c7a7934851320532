/*
 * Tests the report routes end to end: front users report articles and comments of a board, and the
 * admin lists, views, audits and exports the reports. Before each test, the report, target, audit,
 * reporter, reported-user and block-request tables are emptied and a board with the alias wt-board
 * is found or created. The helpers post articles and comments as "front" and reports as any user,
 * so "front" is always the author of what gets reported. Checks read the stored rows with direct
 * SQL next to the route answers, and single-row queries rely on the cleared tables.
 */
package io.lanrara.cms.whistle;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.CmsServiceTest;
import io.lanrara.cms.config.CmsSettings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

/**
 * The report jobs through the routes of WhistleReportEndpoint and WhistleEndpoint: front users
 * report articles and comments of a board, the admin reviews and audits them.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
class WhistleControllerTest extends CmsServiceTest {

    // This is the shared settings bean, so a test that changes the auto-blind count must restore
    // it.
    @Autowired
    CmsSettings settings;

    // Set before every test to the board's id. Articles are posted to it, and targets record it as
    // their SERVICE_ENTITY_ID.
    Long boardId;

    @BeforeEach
    void clearReportsAndMakeABoard() {
        // Emptying these tables lets queryForMap read "the" target or report, since that call
        // needs exactly one row.
        deleteAll("T_WHISTLE", "T_WHISTLE_TARGET_SNAPSHOT", "T_WHISTLE_TARGET_AUDIT", "T_WHISTLE_TARGET",
                "T_WHISTLER", "T_WHISTLE_TARGETER", "T_BLOCK_REQUEST");
        // The board is made only when no board has this alias yet, and later runs reuse it.
        // Creating articles needs a logged-in user, while listing, reading and commenting are open
        // to all.
        List<Long> ids = jdbc.queryForList("SELECT BOARD_ID FROM T_BOARD WHERE ALIAS_KEY = 'wt-board'", Long.class);
        if (ids.isEmpty()) {
            List<Map<String, String>> auths = new ArrayList<>();
            for (String type : List.of("LISTVIEW", "READ", "CREATE", "COMMENT")) {
                auths.add(Map.of("articleManageType", type, "boardAuthType", type.equals("CREATE") ? "LOGGED_IN" : "ALL"));
            }
            Map<String, Object> board = Map.of("serviceId", "GENERAL", "serviceAlias", "wt", "alias", "wt-board",
                    "name", "Report board", "articleType", "COMMON", "auths", auths);
            boardId = ((Number) ((Map<String, Object>) data(call(HttpMethod.POST, "/cms/boards", "admin", board))).get("id")).longValue();
        } else {
            boardId = ids.get(0);
        }
    }

    // Returns the raw response so tests can check either the data or the error. as builds the
    // request for the given user, and a null user sends none.
    private ResponseEntity<Map> call(HttpMethod method, String url, String userId, Object body) {
        return rest.exchange(url, method, as(userId, body), Map.class);
    }

    // Fails the test at once if the route answered with an error. Otherwise it casts the data to
    // whatever the caller expects.
    private <T> T data(ResponseEntity<Map> response) {
        assertThat(response.getBody().get("error")).isNull();
        return (T) response.getBody().get("data");
    }

    private String article(String title) {
        Map<String, Object> form = Map.of("serviceId", "GENERAL", "serviceEntityId", String.valueOf(boardId),
                "serviceAlias", "wt", "title", title, "content", "Text of " + title);
        // The id is turned into a string because report requests and the target tables carry
        // entity ids as text.
        return String.valueOf(((Map<String, Object>) data(call(HttpMethod.POST, "/cms/articles", "front", form))).get("id"));
    }

    private String comment(String articleId, String content) {
        // For a comment, the service entity is the article it belongs to.
        Map<String, Object> form = Map.of("serviceId", "GENERAL", "serviceEntityId", articleId, "serviceAlias", "wt", "content", content);
        return String.valueOf(((Map<String, Object>) data(call(HttpMethod.POST, "/cms/comments", "front", form))).get("id"));
    }

    private ResponseEntity<Map> report(String userId, String targetType, String entityId, String whistleType, String content) {
        Map<String, Object> report = new HashMap<>(Map.of("whistleTargetType", targetType, "targetEntityId", entityId, "whistleType", whistleType));
        // A null content leaves the key out entirely, which is how the NO_CONTENT case is sent.
        if (content != null) report.put("content", content);
        return call(HttpMethod.POST, "/cms/whistles/reports", userId, report);
    }

    private Long targetId(String type, String entityId) {
        // MAX picks the newest target of the entity. After an audit, a new report opens a second
        // target, and this returns that one.
        return jdbc.queryForObject("SELECT MAX(TARGET_ID) FROM T_WHISTLE_TARGET WHERE WHISTLE_TARGET_TYPE = ? AND TARGET_ENTITY_ID = ?", Long.class, type, entityId);
    }

    private String articleStatus(String articleId) {
        return jdbc.queryForObject("SELECT STATUS_TYPE FROM T_ARTICLE WHERE ARTICLE_ID = ?", String.class, Long.valueOf(articleId));
    }

    @Test
    void aReportOfAnArticleOpensATargetAndTheReporterHasReportedIt() {
        String articleId = article("Cheap watches");
        String check = "/cms/whistles/reports/check?targetType=ARTICLE&entityId=" + articleId;
        // The check is per user: it is false before any report, and afterwards true only for the
        // reporter front2, not for the author front.
        assertThat((Boolean) data(call(HttpMethod.GET, check, "front2", null))).isFalse();

        assertThat((Boolean) data(report("front2", "ARTICLE", articleId, "COMMERCIAL", "Advertising"))).isTrue();

        Map<String, Object> target = jdbc.queryForMap("SELECT * FROM T_WHISTLE_TARGET WHERE TARGET_ID = ?", targetId("ARTICLE", articleId));
        // A first report opens the target with a count of 1 and the status ACCEPTED. It copies the
        // article title and board name, and stores the author, not the reporter, as USER_ID.
        // IS_PROCESSED stays null until an audit.
        assertThat(target).containsEntry("WHISTLE_COUNT", 1).containsEntry("WHISTLE_STATUS_TYPE", "ACCEPTED")
                .containsEntry("TITLE", "Cheap watches").containsEntry("BOARD_NAME", "Report board").containsEntry("USER_ID", "front")
                .containsEntry("SERVICE_ENTITY_ID", String.valueOf(boardId));
        assertThat(target.get("IS_PROCESSED")).isNull();
        assertThat(jdbc.queryForMap("SELECT CONTENT, WHISTLE_TYPE, USER_ID FROM T_WHISTLE"))
                .containsEntry("CONTENT", "Advertising").containsEntry("WHISTLE_TYPE", "COMMERCIAL").containsEntry("USER_ID", "front2");
        assertThat((Boolean) data(call(HttpMethod.GET, check, "front2", null))).isTrue();
        assertThat((Boolean) data(call(HttpMethod.GET, check, "front", null))).isFalse();
    }

    @Test
    void aCommentIsReportedWithItsArticlesBoardAndASecondReportCountsOnTheSameTarget() {
        String commentId = comment(article("Discussion"), "you fool");

        // Two users reporting one comment share one target whose count is 2. The target title is
        // the comment text, and the board name comes from the comment's article.
        assertThat((Boolean) data(report("front2", "COMMENT", commentId, "INSULT", " "))).isTrue();
        assertThat((Boolean) data(report("front", "COMMENT", commentId, "ETC", "Rude"))).isTrue();

        Map<String, Object> target = jdbc.queryForMap("SELECT * FROM T_WHISTLE_TARGET");
        assertThat(target).containsEntry("WHISTLE_TARGET_TYPE", "COMMENT").containsEntry("TITLE", "you fool")
                .containsEntry("BOARD_NAME", "Report board").containsEntry("WHISTLE_COUNT", 2);
        // The blank content " " was stored as a fixed text in its place, while "Rude" was kept as
        // sent.
        assertThat(jdbc.queryForList("SELECT CONTENT FROM T_WHISTLE ORDER BY WHISTLE_ID", String.class))
                .containsExactly("욕설/비방", "Rude");
    }

    @Test
    void reportRules() {
        String articleId = article("Twice");
        report("front2", "ARTICLE", articleId, "OBSCENE", "Obscene");

        // Each rule is checked in turn: the same user reporting the same article again, an empty
        // entity id, a missing content, no user, a missing article, and an unknown target type.
        assertThat(errorType(report("front2", "ARTICLE", articleId, "OBSCENE", "Again"))).isEqualTo("ALREADY_REPORTED");
        assertThat(errorType(report("front", "ARTICLE", "", "OBSCENE", "No id"))).isEqualTo("NO_TARGET_ENTITY_ID");
        assertThat(errorType(report("front", "ARTICLE", articleId, "OBSCENE", null))).isEqualTo("NO_CONTENT");
        assertThat(errorType(rest.exchange("/cms/whistles/reports", HttpMethod.POST,
                as(null, Map.of("targetEntityId", articleId, "content", "x")), Map.class))).isEqualTo("NO_USER");
        assertThat(report("front", "ARTICLE", "999999", "OBSCENE", "Gone").getBody().get("error")).isNotNull();
        assertThat(errorType(call(HttpMethod.GET, "/cms/whistles/reports/check?targetType=PROFILE&entityId=1", "front", null)))
                .isEqualTo("NO_WHISTLE_TARGET_TYPE");
        // Only the first report was stored, so none of the refused requests wrote a row.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_WHISTLE", Integer.class)).isEqualTo(1);
    }

    @Test
    void theReportThatReachesTheAutoBlindCountBlindsTheArticleOrHidesTheComment() {
        Integer count = settings.getAutoBlindCount();
        // With the threshold at 2, the first report leaves the article APPROVED and the second
        // reaches the count. The finally block puts the old value back for the other tests.
        settings.setAutoBlindCount(2);
        try {
            String articleId = article("Blind me");
            report("front2", "ARTICLE", articleId, "INSULT", "Insult");
            assertThat(articleStatus(articleId)).isEqualTo("APPROVED");

            report("front", "ARTICLE", articleId, "INSULT", "Insult too");

            // Reaching the count sets AUTO_BLINDED, blocks the article and files a single block
            // request for it.
            assertThat(jdbc.queryForMap("SELECT WHISTLE_COUNT, WHISTLE_STATUS_TYPE FROM T_WHISTLE_TARGET"))
                    .containsEntry("WHISTLE_COUNT", 2).containsEntry("WHISTLE_STATUS_TYPE", "AUTO_BLINDED");
            assertThat(articleStatus(articleId)).isEqualTo("BLOCKED");
            assertThat(jdbc.queryForMap("SELECT BLOCK_TARGET_TYPE, TARGET_ENTITY_ID FROM T_BLOCK_REQUEST"))
                    .containsEntry("BLOCK_TARGET_TYPE", "ARTICLE").containsEntry("TARGET_ENTITY_ID", articleId);

            String commentId = comment(article("Thread"), "idiot");
            report("front2", "COMMENT", commentId, "INSULT", "Insult");
            report("front", "COMMENT", commentId, "INSULT", "Insult");
            // The same threshold on a comment hides it instead of blocking it.
            assertThat(jdbc.queryForObject("SELECT IS_HIDDEN FROM T_COMMENT WHERE COMMENT_ID = ?", Boolean.class, Long.valueOf(commentId))).isTrue();
        } finally {
            settings.setAutoBlindCount(count);
        }
    }

    @Test
    void theAdminListsAndViewsTargetsByIdAndByTypeAndEntity() {
        String first = article("First"), second = article("Second");
        report("front2", "ARTICLE", first, "COMMERCIAL", "Ad");
        report("front2", "ARTICLE", second, "PRIVACY", "Phone number");
        // Three reports give two targets, and the second article's target counts 2.
        report("admin", "ARTICLE", second, "PRIVACY", "Phone number");

        Map<String, Object> list = call(HttpMethod.GET, "/cms/whistles?page=0&pageSize=10", "admin", null).getBody();
        assertThat(list).containsEntry("totalCount", 2);
        assertThat((List<Map<String, Object>>) list.get("list")).extracting(t -> t.get("title")).containsExactlyInAnyOrder("First", "Second");

        Long id = targetId("ARTICLE", second);
        Map<String, Object> byId = data(call(HttpMethod.GET, "/cms/whistles/" + id, "admin", null));
        assertThat(byId).containsEntry("title", "Second").containsEntry("whistleCount", 2).containsEntry("processed", false);
        Map<String, Object> byEntity = data(call(HttpMethod.GET, "/cms/whistles/targets/ARTICLE/" + second, "admin", null));
        // The id is compared as an int because the JSON number is read back as an Integer.
        assertThat(byEntity).containsEntry("id", id.intValue());

        // Viewing a target needs the admin. A missing id and a right entity under the wrong type
        // both give TARGET_NOT_FOUND.
        assertThat(errorType(call(HttpMethod.GET, "/cms/whistles/" + id, "front", null))).isEqualTo("NOT_ADMIN");
        assertThat(errorType(call(HttpMethod.GET, "/cms/whistles/999999", "admin", null))).isEqualTo("TARGET_NOT_FOUND");
        assertThat(errorType(call(HttpMethod.GET, "/cms/whistles/targets/COMMENT/" + second, "admin", null))).isEqualTo("TARGET_NOT_FOUND");
    }

    @Test
    void anAuditBlindsOrClearsTheArticleAndIsKeptInTheHistory() {
        String articleId = article("Audit me");
        report("front2", "ARTICLE", articleId, "OBSCENE", "Obscene");
        Long id = targetId("ARTICLE", articleId);

        // BLINDED blocks the article, and repeating the current status is refused with
        // SAME_STATUS. CLEARED sets it back to APPROVED.
        assertThat((Boolean) data(call(HttpMethod.PUT, "/cms/whistles/audit", "admin",
                Map.of("whistleTargetId", id, "whistleStatusType", "BLINDED", "content", "Blinded")))).isTrue();
        assertThat(articleStatus(articleId)).isEqualTo("BLOCKED");
        assertThat(errorType(call(HttpMethod.PUT, "/cms/whistles/audit", "admin",
                Map.of("whistleTargetId", id, "whistleStatusType", "BLINDED", "content", "Again")))).isEqualTo("SAME_STATUS");
        assertThat(errorType(call(HttpMethod.PUT, "/cms/whistles/audit", "front",
                Map.of("whistleTargetId", id, "whistleStatusType", "CLEARED", "content", "Mine")))).isEqualTo("NOT_ADMIN");
        data(call(HttpMethod.PUT, "/cms/whistles/audit", "admin", Map.of("whistleTargetId", id, "whistleStatusType", "CLEARED", "content", "Fine after all")));
        assertThat(articleStatus(articleId)).isEqualTo("APPROVED");

        Map<String, Object> target = jdbc.queryForMap("SELECT * FROM T_WHISTLE_TARGET WHERE TARGET_ID = ?", id);
        // An audit marks the target as processed and stamps its audit time. Both audits stay in
        // the history.
        assertThat(target.get("IS_PROCESSED")).isEqualTo(true);
        assertThat(target.get("LAST_AUDITED_AT")).isNotNull();
        Map<String, Object> audits = call(HttpMethod.GET, "/cms/whistles/audits?whistleTargetId=" + id, "admin", null).getBody();
        assertThat((List<Map<String, Object>>) audits.get("list")).extracting(a -> a.get("content")).containsExactlyInAnyOrder("Blinded", "Fine after all");
        // The tables were emptied before the test, so the lowest audit id is the first audit, the
        // BLINDED one.
        Long auditId = jdbc.queryForObject("SELECT MIN(AUDIT_ID) FROM T_WHISTLE_TARGET_AUDIT", Long.class);
        assertThat((Map<String, Object>) data(call(HttpMethod.GET, "/cms/whistles/audits/" + auditId, "admin", null)))
                .containsEntry("content", "Blinded").containsEntry("whistleStatusType", "BLINDED").containsEntry("createdBy", "admin");
        assertThat(errorType(call(HttpMethod.GET, "/cms/whistles/audits/999999", "admin", null))).isEqualTo("AUDIT_NOT_FOUND");

        // reported again after the audit: a new open target, and the detail by entity gives it
        assertThat((Boolean) data(report("front2", "ARTICLE", articleId, "OBSCENE", "Still obscene"))).isTrue();
        // The new report opened a fresh, unprocessed target with a higher id, and the entity
        // lookup returns it rather than the audited one.
        Map<String, Object> byEntity = data(call(HttpMethod.GET, "/cms/whistles/targets/ARTICLE/" + articleId, "admin", null));
        assertThat(byEntity).containsEntry("id", targetId("ARTICLE", articleId).intValue()).containsEntry("processed", false);
        assertThat(targetId("ARTICLE", articleId)).isNotEqualTo(id);
    }

    @Test
    void reportersAndReportedUsersAreCounted() {
        String first = article("One"), second = article("Two");
        report("front2", "ARTICLE", first, "ETC", "a");
        report("front2", "ARTICLE", second, "ETC", "b");
        report("admin", "ARTICLE", second, "ETC", "c");

        Map<String, Object> whistlers = call(HttpMethod.GET, "/cms/whistles/whistlers?page=0&pageSize=10", "admin", null).getBody();
        // front2 reported twice and admin once. All three reports hit articles by front, so front
        // is counted once with 3.
        assertThat((List<Map<String, Object>>) whistlers.get("list")).extracting(w -> w.get("userId") + "=" + w.get("whistleCount"))
                .containsExactlyInAnyOrder("front2=2", "admin=1");
        Map<String, Object> targeters = call(HttpMethod.GET, "/cms/whistles/targeters", "admin", null).getBody();
        assertThat((List<Map<String, Object>>) targeters.get("list")).extracting(w -> w.get("userId") + "=" + w.get("whistleCount"))
                .containsExactly("front=3");
    }

    @Test
    void theExportsPutEachValueUnderItsHeader() throws IOException {
        String articleId = article("Exported");
        report("front2", "ARTICLE", articleId, "COMMERCIAL", "Ad");

        Map<String, Object> request = Map.of("searchForm", Map.of("@class", "io.lanrara.cms.whistle.data.WhistleListSearchForm"),
                "properties", Map.of("title", "Title"));
        // sheet parses the exported text into rows. The first column is always the id, before the
        // requested properties.
        List<List<String>> rows = sheet((String) data(call(HttpMethod.POST, "/cms/whistles/export", "admin", request)));
        assertThat(rows.get(0)).containsExactly("id", "Title");
        assertThat(rows.get(1)).containsExactly(String.valueOf(targetId("ARTICLE", articleId)), "Exported");

        request = Map.of("searchForm", Map.of("@class", "io.lanrara.cms.whistle.data.WhistlerSearchForm"),
                "properties", Map.of("whistleCount", "Reports"));
        rows = sheet((String) data(call(HttpMethod.POST, "/cms/whistles/whistlers/export", "admin", request)));
        // The reporter export leads with userId in the same way and writes front2's single report
        // as "1".
        assertThat(rows).containsExactly(List.of("userId", "Reports"), List.of("front2", "1"));
    }
}
