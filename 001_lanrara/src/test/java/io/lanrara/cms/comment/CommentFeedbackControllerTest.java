/*
 * Runs the comment and feedback routes end to end over HTTP as the users "front", "front2" and
 * "admin", then checks both the JSON replies and the rows behind them through JDBC. Each test gets
 * a fresh board whose auth rules let logged-in users create and anyone read. Articles are posted
 * on that board, and comments and votes are posted on those articles. The board id is shared
 * state: setup must store it before article, commentRequest, commentStatistic or vote run. Because
 * data fails the test on any error reply, helpers built on it return only successful payloads,
 * while error cases go through call and errorType instead.
 */
package io.lanrara.cms.comment;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.CmsServiceTest;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

/**
 * Comments and feedback on articles made through the article routes, through the routes of
 * CommentEndpoint and FeedbackEndpoint.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
class CommentFeedbackControllerTest extends CmsServiceTest {

    // Id of the board made for the current test; the article, comment, statistic and vote helpers
    // all read it, so it is set in setup before any of them run.
    private Long board;

    @BeforeEach
    void createBoard() {
        // Profiles and their statistics start empty, whatever the tests before left.
        clearProfiles();
        // System.nanoTime makes the alias differ from the aliases of boards left by earlier tests,
        // so board creation does not collide.
        board = createBoard("ct-" + System.nanoTime(), "ct-talk");
    }

    // Wraps the body for the given user through as and reads any reply, error or not, as a raw
    // Map, so tests can check error types and status codes as well as data.
    private ResponseEntity<Map> call(String userId, HttpMethod method, String url, Object body) {
        return rest.exchange(url, method, as(userId, body), Map.class);
    }

    // Returns the "data" entry only after asserting there is no "error" entry and the status is
    // 200. The cast is unchecked, so asking for the wrong T fails later at the caller with a
    // ClassCastException.
    private <T> T data(ResponseEntity<Map> response) {
        assertThat(response.getBody().get("error")).isNull();
        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.OK);
        return (T) response.getBody().get("data");
    }

    // The board gets two rules: CREATE for logged-in users and READ for everyone. The id goes
    // through Number because a JSON number may come back as Integer or Long.
    private Long createBoard(String alias, String serviceAlias) {
        Map<String, Object> request = Map.of("serviceId", "CTEST", "serviceAlias", serviceAlias, "alias", alias, "name", "Board " + alias,
                "articleType", "COMMON", "auths", List.of(Map.of("articleManageType", "CREATE", "boardAuthType", "LOGGED_IN"),
                        Map.of("articleManageType", "READ", "boardAuthType", "ALL")));
        return ((Number) ((Map) data(call("admin", HttpMethod.POST, "/cms/boards", request))).get("id")).longValue();
    }

    // Returns the new article's id as a string, since comment and feedback bodies carry entity ids
    // as strings.
    private String article(String userId, String title) {
        Map<String, Object> request = Map.of("serviceId", "CTEST", "serviceEntityId", String.valueOf(board), "title", title, "content", title + " text");
        return String.valueOf(((Map) data(call(userId, HttpMethod.POST, "/cms/articles", request))).get("id"));
    }

    // A mutable copy, so callers can add parentCommentId, hidden or password. A null content is
    // left out entirely so the missing-content check can be reached.
    private Map<String, Object> commentRequest(String articleId, String content) {
        Map<String, Object> request = new HashMap<>(Map.of("serviceId", "CTEST", "serviceAlias", "ARTICLE", "serviceEntityId", articleId,
                "parentServiceEntityId", String.valueOf(board)));
        if (content != null) {
            request.put("content", content);
        }
        return request;
    }

    // A non-null parentCommentId makes the new comment a reply to that comment.
    private Map<String, Object> comment(String userId, String articleId, String content, Long parentCommentId) {
        Map<String, Object> request = commentRequest(articleId, content);
        if (parentCommentId != null) {
            request.put("parentCommentId", parentCommentId);
        }
        return data(call(userId, HttpMethod.POST, "/cms/comments", request));
    }

    private Long id(Map<String, Object> dto) {
        return ((Number) dto.get("id")).longValue();
    }

    // Reads the counter straight from the table. queryForObject throws if the article has no row
    // of that type.
    private Integer articleCount(String articleId, String type) {
        return jdbc.queryForObject("SELECT ARTICLE_COUNT FROM T_ARTICLE_COUNT WHERE ARTICLE_ID = ? AND ARTICLE_COUNT_TYPE = ?", Integer.class, articleId, type);
    }

    // Sums this profile's COMMENT statistics on the current board only. COALESCE turns "no rows"
    // into 0 rather than null.
    private Integer commentStatistic(String userId) {
        return jdbc.queryForObject("SELECT COALESCE(SUM(STAT_COUNT), 0) FROM T_PROFILE_STATISTIC WHERE PROFILE_ID = ? AND STAT_TYPE = 'COMMENT'"
                + " AND SERVICE_ID = 'CTEST' AND SERVICE_ENTITY_ID = ?", Integer.class, userId, String.valueOf(board));
    }

    @Test
    void createReplyFindAndSearchOnAnArticle() throws IOException {
        String articleId = article("front", "Commented");
        Map<String, Object> first = comment("front2", articleId, "First comment " + board, null);
        Map<String, Object> reply = comment("front", articleId, "A reply", id(first));

        // A top-level comment has depth 1 and records the board as its parent entity.
        assertThat(first).containsEntry("depth", 1).containsEntry("userId", "front2").containsEntry("parentServiceEntityId", String.valueOf(board));
        // The parent id is compared as an int because small JSON numbers are read back as Integer.
        // The reply also echoes its parent's content.
        assertThat(reply).containsEntry("depth", 2).containsEntry("parentCommentId", id(first).intValue()).containsEntry("parentCommentContent", "First comment " + board);
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM T_COMMENT WHERE COMMENT_ID = ?", id(first));
        // Storing the reply raises the parent row's TOTAL_CHILD_COUNT from 0 to 1.
        assertThat(row).containsEntry("CONTENT", "First comment " + board).containsEntry("USER_ID", "front2").containsEntry("TOTAL_CHILD_COUNT", 1)
                .containsEntry("SERVICE_ENTITY_ID", articleId).containsEntry("PARENT_SERVICE_ENTITY_ID", String.valueOf(board));

        Map<String, Object> found = data(call("front", HttpMethod.GET, "/cms/comments/view?id=" + id(reply), null));
        // The nickname is filled in by the server, so it is compared with what the row holds
        // rather than a fixed value.
        assertThat(found).containsEntry("content", "A reply")
                .containsEntry("nickname", jdbc.queryForObject("SELECT NICK_NAME FROM T_COMMENT WHERE COMMENT_ID = ?", String.class, id(reply)));

        // Search replies carry list, totalCount and totalPage at the top level of the body, not
        // under "data".
        ResponseEntity<Map> search = call("front", HttpMethod.GET, "/cms/comments?serviceId=CTEST&serviceEntityId=" + articleId + "&page=0&pageSize=10", null);
        assertThat((List<Map>) search.getBody().get("list")).extracting(c -> c.get("content")).containsExactlyInAnyOrder("First comment " + board, "A reply");
        assertThat(search.getBody()).containsEntry("totalCount", 2).containsEntry("totalPage", 1);
        // "@class" names the concrete form type the server should build from the JSON. properties
        // maps field names to the headers wanted in the sheet.
        Map<String, Object> export = Map.of("searchForm", Map.of("@class", "io.lanrara.cms.comment.data.CommentSearchForm", "serviceId", "CTEST",
                "serviceEntityId", articleId), "properties", Map.of("content", "Content", "loginName", "Login"));
        List<List<String>> rows = sheet(data(call("admin", HttpMethod.POST, "/cms/comments/export", export)));
        // The id column comes first, ahead of the requested columns.
        assertThat(rows.get(0)).containsExactly("id", "Login", "Content");
        assertThat(rows).contains(List.of(String.valueOf(id(reply)), "front", "A reply"));

        // The process handlers: the article's comment counter, the commenters' profile statistics,
        // the notification to the article's author through the event stand-in.
        assertThat(articleCount(articleId, "COMMENT")).isEqualTo(2);
        // Each commenter wrote one comment on this board, so each statistic is 1.
        assertThat(commentStatistic("front2")).isEqualTo(1);
        assertThat(commentStatistic("front")).isEqualTo(1);
        // Reads the recorded events for the notification service with a plain RestTemplate,
        // outside the authenticated test client.
        String events = new RestTemplate().getForObject("http://localhost:8090/events?serviceName=micro-notification", String.class);
        assertThat(events).contains("ARTICLE_COMMENT_REPLIED").contains("First comment " + board);
    }

    @Test
    void createAndFindRefuseBadInput() {
        String articleId = article("front", "Errors");
        // Each bad request is refused with its own error type. The first lacks only content; the
        // second lacks everything except content.
        assertThat(errorType(call("front", HttpMethod.POST, "/cms/comments", commentRequest(articleId, null)))).isEqualTo("REQUIRED_CONTENT");
        assertThat(errorType(call("front", HttpMethod.POST, "/cms/comments", Map.of("content", "x")))).isEqualTo("REQUIRED_SERVICE_ID");
        Map<String, Object> orphan = commentRequest(articleId, "Orphan");
        // An id no comment is expected to have, so the parent lookup fails.
        orphan.put("parentCommentId", 99999999);
        assertThat(errorType(call("front", HttpMethod.POST, "/cms/comments", orphan))).isEqualTo("PARENT_COMMENT_NOT_FOUND");
        ResponseEntity<Map> missing = call("front", HttpMethod.GET, "/cms/comments/view?id=99999999", null);
        // A missing comment answers with HTTP 404, not just an error body.
        assertThat(missing.getStatusCode()).isEqualTo(HttpStatus.NOT_FOUND);
        assertThat(errorType(missing)).isEqualTo("COMMENT_NOT_FOUND");
        // With the id parameter absent altogether, the error is REQUIRED_COMMENT_ID rather than
        // not found.
        assertThat(errorType(call("front", HttpMethod.GET, "/cms/comments/view", null))).isEqualTo("REQUIRED_COMMENT_ID");
    }

    @Test
    void updateTakesThePathIdAndChecksThePassword() {
        String articleId = article("front", "Updates");
        Long id = id(comment("front", articleId, "Before", null));
        // The body carries id 12345, but the update goes to the path id, as the next two
        // assertions show.
        Map<String, Object> updated = data(call("front", HttpMethod.PUT, "/cms/comments/" + id,
                Map.of("id", 12345, "serviceId", "CTEST", "serviceAlias", "ARTICLE", "serviceEntityId", articleId, "content", "After")));
        assertThat(updated).containsEntry("id", id.intValue()).containsEntry("content", "After");
        assertThat(jdbc.queryForObject("SELECT CONTENT FROM T_COMMENT WHERE COMMENT_ID = ?", String.class, id)).isEqualTo("After");
        Map<String, Object> secret = commentRequest(articleId, "Secret");
        secret.put("hidden", true);
        Long secretId = id(data(call("front", HttpMethod.POST, "/cms/comments", secret)));
        data(call("front", HttpMethod.PUT, "/cms/comments/" + secretId, Map.of("content", "Secret edited")));
        // front2 is not the author, so reading the hidden comment does not return the edited text.
        assertThat(((Map) data(call("front2", HttpMethod.GET, "/cms/comments/view?id=" + secretId, null))).get("content")).isNotEqualTo("Secret edited");

        Map<String, Object> guarded = commentRequest(articleId, "Guarded");
        guarded.put("password", "pass123");
        Long guardedId = id(data(call("front", HttpMethod.POST, "/cms/comments", guarded)));
        // A comment created with a password can be edited only with a matching confirmPassword,
        // even by its own author.
        assertThat(errorType(call("front", HttpMethod.PUT, "/cms/comments/" + guardedId, Map.of("content", "Hack", "confirmPassword", "bad"))))
                .isEqualTo("NOT_MATCHED_PASSWORD");
        // toString is used so the check does not depend on how the reply's data is typed.
        assertThat(data(call("front", HttpMethod.PUT, "/cms/comments/" + guardedId, Map.of("content", "Mine", "confirmPassword", "pass123"))).toString()).contains("Mine");
    }

    @Test
    void aReplyShowsAHiddenParentsContentOnlyToItsAuthorAndTheAdmin() {
        String articleId = article("front", "Hidden parent");
        Map<String, Object> secret = commentRequest(articleId, "Secret parent");
        secret.put("hidden", true);
        Long parent = id(data(call("front", HttpMethod.POST, "/cms/comments", secret)));
        String view = "/cms/comments/view?id=" + id(comment("front2", articleId, "Open reply", parent));

        // front2 wrote the reply but not the hidden parent, so the reply does not show the
        // parent's text. The parent's author and the admin do see it.
        assertThat(((Map) data(call("front2", HttpMethod.GET, view, null))).get("parentCommentContent")).isNotEqualTo("Secret parent");
        assertThat((Map) data(call("front", HttpMethod.GET, view, null))).containsEntry("parentCommentContent", "Secret parent");
        assertThat((Map) data(call("admin", HttpMethod.GET, view, null))).containsEntry("parentCommentContent", "Secret parent");
    }

    @Test
    void activeFlagAndDelete() {
        String articleId = article("front", "Deletes");
        Long parent = id(comment("front", articleId, "Parent", null));
        Long child = id(comment("front", articleId, "Child", parent));
        Long leaf = id(comment("front", articleId, "Leaf", null));
        // Parent, child and leaf are all front's comments on this board, so the statistic is 3.
        assertThat(commentStatistic("front")).isEqualTo(3);

        assertThat((Boolean) data(call("admin", HttpMethod.PUT, "/cms/comments/active", Map.of("id", leaf, "active", false)))).isTrue();
        assertThat(jdbc.queryForObject("SELECT IS_ACTIVE FROM T_COMMENT WHERE COMMENT_ID = ?", Boolean.class, leaf)).isFalse();
        // Editing by the author leaves an inactive comment inactive, as the next check shows.
        data(call("front", HttpMethod.PUT, "/cms/comments/" + leaf, Map.of("content", "Leaf edited")));
        assertThat(jdbc.queryForObject("SELECT IS_ACTIVE FROM T_COMMENT WHERE COMMENT_ID = ?", Boolean.class, leaf)).isFalse();
        // An unknown id gives false rather than an error.
        assertThat((Boolean) data(call("admin", HttpMethod.PUT, "/cms/comments/active", Map.of("id", 99999999, "active", false)))).isFalse();

        // A comment with replies is kept and shown as deleted; one without is removed.
        Map<String, Object> deleteParent = Map.of("identifiers", List.of(Map.of("serviceId", "CTEST", "serviceAlias", "ARTICLE",
                "serviceEntityId", articleId, "parentServiceEntityId", String.valueOf(board), "id", parent)));
        // parent still has child, so it is only flagged TEMPORARY_DELETE and kept.
        assertThat((Boolean) data(call("front", HttpMethod.DELETE, "/cms/comments", deleteParent))).isTrue();
        assertThat(jdbc.queryForObject("SELECT TEMPORARY_DELETE FROM T_COMMENT WHERE COMMENT_ID = ?", Boolean.class, parent)).isTrue();
        Map<String, Object> shown = data(call("front", HttpMethod.GET, "/cms/comments/view?id=" + parent, null));
        // The kept parent is shown as inactive with its text replaced.
        assertThat(shown).containsEntry("active", false);
        assertThat(shown.get("content")).isNotEqualTo("Parent");

        Map<String, Object> deleteLeaf = Map.of("identifiers", List.of(Map.of("serviceId", "CTEST", "serviceAlias", "ARTICLE",
                "serviceEntityId", articleId, "parentServiceEntityId", String.valueOf(board), "id", leaf)));
        assertThat((Boolean) data(call("front", HttpMethod.DELETE, "/cms/comments", deleteLeaf))).isTrue();
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_COMMENT WHERE COMMENT_ID = ?", Integer.class, leaf)).isZero();
        // Trace of the counts. The article counter starts at 3; deleting leaf takes it to 2, since
        // the flagged parent is still counted. The statistic falls from 3 to 1: both the flagged
        // parent and the removed leaf are taken off, leaving only child.
        assertThat(articleCount(articleId, "COMMENT")).isEqualTo(2);
        assertThat(commentStatistic("front")).isEqualTo(1);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_COMMENT WHERE COMMENT_ID = ?", Integer.class, child)).isOne();
        // Deleting the same leaf again finds nothing and reports COMMENT_NOT_FOUND.
        assertThat(errorType(call("front", HttpMethod.DELETE, "/cms/comments", deleteLeaf))).isEqualTo("COMMENT_NOT_FOUND");

        // The kept comment goes with its last reply, and the count follows.
        assertThat((Boolean) data(call("front", HttpMethod.DELETE, "/cms/comments", Map.of("identifiers", List.of(Map.of("serviceId", "CTEST",
                "serviceAlias", "ARTICLE", "serviceEntityId", articleId, "parentServiceEntityId", String.valueOf(board), "id", child)))))).isTrue();
        // Removing child, the parent's last reply, also removes the flagged parent, and the
        // counter drops from 2 to 0.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_COMMENT WHERE COMMENT_ID IN (?, ?)", Integer.class, parent, child)).isZero();
        assertThat(articleCount(articleId, "COMMENT")).isZero();
    }

    // Posts one vote. The reply holds the stored "feedback", and when the vote is withdrawn it
    // holds "removed" as well.
    private Map<String, Object> vote(String userId, String articleId, boolean helpful) {
        return data(call(userId, HttpMethod.POST, "/cms/feedbacks", Map.of("serviceId", "CTEST", "serviceAlias", "ARTICLE",
                "serviceEntityId", articleId, "parentServiceEntityId", String.valueOf(board), "helpful", helpful)));
    }

    // Turns the summary into one "helpful/unhelpful" string so each step compares against a single
    // value.
    private String summary(String articleId) {
        Map<String, Object> dto = data(call("front", HttpMethod.GET, "/cms/feedbacks/summary?serviceId=CTEST&serviceAlias=ARTICLE&serviceEntityId=" + articleId, null));
        return dto.get("helpfulCount") + "/" + dto.get("unHelpfulCount");
    }

    @Test
    void feedbackTogglesAndKeepsTheSummary() {
        String articleId = article("front", "Votes");
        // An article with no votes reads 0/0 rather than failing.
        assertThat(summary(articleId)).isEqualTo("0/0");
        assertThat((Map) vote("front", articleId, true).get("feedback")).containsEntry("helpful", true).containsEntry("userId", "front");
        assertThat(summary(articleId)).isEqualTo("1/0");
        // A first vote on an existing summary adds to it.
        vote("front2", articleId, false);
        assertThat(summary(articleId)).isEqualTo("1/1");
        Map<String, Object> view = data(call("front", HttpMethod.GET, "/cms/articles/view?serviceId=CTEST&serviceEntityId=" + board + "&id=" + articleId, null));
        assertThat((Map) view.get("feedbackSummary")).containsEntry("helpfulCount", 1).containsEntry("unHelpfulCount", 1);
        vote("admin", articleId, true);
        assertThat(summary(articleId)).isEqualTo("2/1");
        // The opposite value flips the vote; the same value withdraws it.
        vote("front2", articleId, true);
        // Trace: front yes gives 1/0, front2 no gives 1/1, admin yes gives 2/1, and front2
        // switching to yes gives 3/0.
        assertThat(summary(articleId)).isEqualTo("3/0");
        // front repeats yes, so the vote is withdrawn, the reply has a null feedback, and the
        // summary drops to 2/0.
        assertThat(vote("front", articleId, true)).containsEntry("removed", true).containsEntry("feedback", null);
        assertThat(summary(articleId)).isEqualTo("2/0");
        assertThat(jdbc.queryForMap("SELECT HELPFUL_COUNT, UN_HELPFUL_COUNT FROM T_FEEDBACK_SUMMARY WHERE SERVICE_ID = 'CTEST' AND SERVICE_ENTITY_ID = ?", articleId))
                .containsEntry("HELPFUL_COUNT", 2).containsEntry("UN_HELPFUL_COUNT", 0);
        // The article's FEEDBACK_HELPFUL counter follows the summary's helpful count.
        assertThat(articleCount(articleId, "FEEDBACK_HELPFUL")).isEqualTo(2);

        String check = "/cms/feedbacks/check?serviceId=CTEST&serviceAlias=ARTICLE&serviceEntityId=" + articleId;
        // check is true for front2, who still has a vote, and false for front, who withdrew
        // theirs.
        assertThat((Boolean) data(call("front2", HttpMethod.GET, check, null))).isTrue();
        assertThat((Boolean) data(call("front", HttpMethod.GET, check, null))).isFalse();
        // With a null user the call carries no user, and the vote is refused with
        // REQUIRED_USER_ID.
        assertThat(errorType(call(null, HttpMethod.POST, "/cms/feedbacks", Map.of("serviceId", "CTEST", "serviceAlias", "ARTICLE",
                "serviceEntityId", articleId, "helpful", true)))).isEqualTo("REQUIRED_USER_ID");
    }

    @Test
    void bestFeedbackIsTheMostHelpfulArticleOfTheBoard() {
        String plain = article("front", "Plain");
        String liked = article("front", "Liked");
        vote("front", plain, true);
        vote("front", liked, true);
        // plain has one helpful vote and liked has two, so liked is the best of the board.
        vote("front2", liked, true);
        String url = "/cms/feedbacks/best?serviceId=CTEST&serviceAlias=ARTICLE&parentServiceEntityId=";
        Map<String, Object> best = data(call("front", HttpMethod.GET, url + board, null));
        // The best reply describes the article itself: its id, with the board as its
        // serviceEntityId.
        assertThat(best).containsEntry("id", Integer.valueOf(liked)).containsEntry("serviceId", "CTEST").containsEntry("serviceEntityId", String.valueOf(board));
        // A board with no feedback summaries gives FEEDBACK_SUMMARY_NOT_FOUND.
        assertThat(errorType(call("front", HttpMethod.GET, url + "99999999", null))).isEqualTo("FEEDBACK_SUMMARY_NOT_FOUND");
        // Leaving out serviceAlias makes the request invalid before any lookup.
        assertThat(errorType(call("front", HttpMethod.GET, "/cms/feedbacks/best?serviceId=CTEST&parentServiceEntityId=" + board, null)))
                .isEqualTo("INVALID_BEST_FEEDBACK_REQUEST");
    }

    @Test
    void movingAnArticleMovesItsCommentsAndFeedback() {
        String articleId = article("front", "Moving");
        comment("front2", articleId, "Comes along", null);
        vote("front2", articleId, true);
        Long target = createBoard("ct-" + System.nanoTime(), "ct-talk");

        // Moving the article rewrites PARENT_SERVICE_ENTITY_ID on its comment and feedback rows.
        // containsOnly also proves that no row keeps the old board.
        data(call("admin", HttpMethod.PUT, "/cms/articles/board", Map.of("articleId", Long.valueOf(articleId), "targetBoardId", target)));
        assertThat(jdbc.queryForList("SELECT PARENT_SERVICE_ENTITY_ID FROM T_COMMENT WHERE SERVICE_ID = 'CTEST' AND SERVICE_ENTITY_ID = ?", String.class, articleId))
                .containsOnly(String.valueOf(target));
        assertThat(jdbc.queryForList("SELECT PARENT_SERVICE_ENTITY_ID FROM T_FEEDBACK WHERE SERVICE_ID = 'CTEST' AND SERVICE_ENTITY_ID = ?", String.class, articleId))
                .containsOnly(String.valueOf(target));
    }
}
