package io.lanrara.cms.board;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.CmsServiceTest;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.TestPropertySource;

/**
 * Deleting a board deletes every one of its articles, also when searches run on the database,
 * where each deleted page is gone from the next search.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
@TestPropertySource(properties = {"platform.config.provider.search=JPA",
        "spring.jpa.properties.hibernate.search.backend.directory.root=target/lucene-database-search"})
class BoardDeleteOnDatabaseSearchTest extends CmsServiceTest {

    private Map<String, Object> data(ResponseEntity<Map> response) {
        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.OK);
        return (Map<String, Object>) response.getBody().get("data");
    }

    @Test
    void deletingABoardDeletesAllItsArticles() {
        jdbc.update("DELETE FROM T_BOARD_AUTH WHERE BOARD_ID IN (SELECT * FROM (SELECT BOARD_ID FROM T_BOARD WHERE ALIAS_KEY = 'bt-many') b)");
        jdbc.update("DELETE FROM T_BOARD WHERE ALIAS_KEY = 'bt-many'");
        Long boardId = ((Number) data(rest.exchange("/cms/boards", HttpMethod.POST, as("admin", Map.of("serviceId", "BTEST",
                "alias", "bt-many", "name", "Many", "articleType", "COMMON")), Map.class)).get("id")).longValue();
        for (int i = 0; i < 23; i++) {
            data(rest.exchange("/cms/articles", HttpMethod.POST, as("admin", Map.of("serviceId", "BTEST",
                    "serviceEntityId", String.valueOf(boardId), "title", "Article " + i, "content", "text")), Map.class));
        }
        String articles = "SELECT COUNT(*) FROM T_ARTICLE WHERE SERVICE_ENTITY_ID = ?";
        assertThat(jdbc.queryForObject(articles, Integer.class, String.valueOf(boardId))).isEqualTo(23);

        ResponseEntity<Map> deleted = rest.exchange("/cms/boards", HttpMethod.DELETE, as("admin", Map.of("ids", List.of(boardId))), Map.class);

        assertThat(deleted.getBody()).containsEntry("data", true);
        assertThat(jdbc.queryForObject(articles, Integer.class, String.valueOf(boardId))).isZero();
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_BOARD WHERE BOARD_ID = ?", Integer.class, boardId)).isZero();
    }
}
