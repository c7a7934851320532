/*
 * Test base class that builds ATEST boards and articles through the HTTP routes and clears the
 * ATEST rows from the database before each test. The setup deletes the article and board child
 * tables first and only then T_ARTICLE and T_BOARD, because the child deletes find their ids
 * through those parent rows. The call, data, board and write helpers are layered: call returns the
 * raw response body, data asserts that the body has no error and returns its data, and board and
 * write build the request maps sent through data. Tests in this package combine these helpers with
 * ident, num and query to name articles and read ids back.
 */
package io.lanrara.cms.board;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.CmsServiceTest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

/**
 * Boards and articles of the test service ATEST, made through the routes and removed before each
 * test.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
abstract class ArticleTestSupport extends CmsServiceTest {

    static final String SVC = "ATEST";

    @BeforeEach
    void removeTestData() {
        // Subquery text that finds every ATEST article id. The child-table deletes in the loop use
        // it, so they must run while the T_ARTICLE rows still exist; otherwise it would match
        // nothing and leave the child rows behind.
        String articles = "SELECT ARTICLE_ID FROM T_ARTICLE WHERE SERVICE_ID = '" + SVC + "'";
        for (String table : List.of("T_ARTICLE_COUNT", "T_ARTICLE_FEATURED", "T_ARTICLE_STATUS", "T_ARTICLE_VIEW_COUNT", "T_ARTICLE_FIELD", "T_ARTICLE_ASSET")) {
            jdbc.update("DELETE FROM " + table + " WHERE ARTICLE_ID IN (SELECT * FROM (" + articles + ") a)");
        }
        // These tables are cleared by SERVICE_ID directly, so their place in the order does not
        // depend on T_ARTICLE.
        jdbc.update("DELETE FROM T_ARTICLE_VIEW WHERE SERVICE_ID = ?", SVC);
        jdbc.update("DELETE FROM T_COMMENT WHERE SERVICE_ID = ?", SVC);
        jdbc.update("DELETE FROM T_ARTICLE WHERE SERVICE_ID = ?", SVC);
        // The board child tables follow the same rule: clear them through this subquery before the
        // T_BOARD rows are deleted.
        String boards = "SELECT BOARD_ID FROM T_BOARD WHERE SERVICE_ID = '" + SVC + "'";
        for (String table : List.of("T_BOARD_AUTH", "T_BOARD_MANAGER")) {
            jdbc.update("DELETE FROM " + table + " WHERE BOARD_ID IN (SELECT * FROM (" + boards + ") b)");
        }
        jdbc.update("DELETE FROM T_BOARD WHERE SERVICE_ID = ?", SVC);
    }

    // Returns the response body without checking status or error, so tests can inspect error
    // responses themselves.
    Map<String, Object> call(String user, HttpMethod method, String url, Object body) {
        ResponseEntity<Map> response = rest.exchange(url, method, as(user, body), Map.class);
        return response.getBody();
    }

    // Fails the test, labelled with the url, when the body has an error entry, then returns its
    // data part.
    Object data(String user, HttpMethod method, String url, Object body) {
        Map<String, Object> response = call(user, method, url, body);
        assertThat(response.get("error")).as(url).isNull();
        return response.get("data");
    }

    // A HashMap is used because request.put can then store config even when it is null, which
    // Map.of would reject.
    Long board(String alias, Map<String, Object> config, String... topics) {
        Map<String, Object> request = new HashMap<>(Map.of("serviceId", SVC, "serviceAlias", "news", "alias", alias,
                "name", "Board " + alias, "articleType", "COMMON", "topics", List.of(topics)));
        request.put("config", config);
        // Example: board("b1") posts alias b1, name "Board b1", service alias news, an empty
        // config and no topics, then reads the new id from data.
        return num(((Map) data("admin", HttpMethod.POST, "/cms/boards", request)).get("id"));
    }

    Long board(String alias) {
        return board(alias, Map.of());
    }

    // The id entry is added only when id is non-null, so ident(boardId, null) names the board for
    // a new article.
    static Map<String, Object> ident(Long boardId, Long id) {
        Map<String, Object> identifier = new HashMap<>(Map.of("serviceId", SVC, "serviceEntityId", String.valueOf(boardId)));
        if (id != null) identifier.put("id", id);
        return identifier;
    }

    Map<String, Object> write(String user, Long boardId, String title, Map<String, Object> more) {
        Map<String, Object> request = ident(boardId, null);
        request.putAll(Map.of("title", title, "content", "Body of " + title));
        // The entries in more are added last, so they can replace the default title and content.
        request.putAll(more);
        return (Map<String, Object>) data(user, HttpMethod.POST, "/cms/articles", request);
    }

    Long write(Long boardId, String title) {
        return num(write("front", boardId, title, Map.of()).get("id"));
    }

    // Works whether the JSON number arrived as an Integer or a Long; a null or non-number value
    // fails with an exception.
    static Long num(Object value) {
        return ((Number) value).longValue();
    }

    // Example: query(5L, 7L) gives "serviceId=ATEST&serviceEntityId=5&id=7".
    static String query(Long boardId, Long id) {
        return "serviceId=" + SVC + "&serviceEntityId=" + boardId + "&id=" + id;
    }
}
