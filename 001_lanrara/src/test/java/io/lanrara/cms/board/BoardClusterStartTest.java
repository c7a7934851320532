/*
 * Checks the running service in two ways: that the SYSTEM service has its default boards, and that
 * the /cms/test route commits or rolls back its user and group rows together. Before each test the
 * rows for the test user TEST_ID and the group group-test are deleted, so a count of zero means
 * nothing is left over. testRows then adds up both counts so that a single number can show a full
 * commit or a full rollback.
 */
package io.lanrara.cms.board;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.CmsServiceTest;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * The service with the board cluster joined: the default boards made at start and the
 * transaction check of /cms/test.
 */
class BoardClusterStartTest extends CmsServiceTest {

    @BeforeEach
    void removeTestUserAndGroup() {
        // The group-role rows are deleted first because their subquery finds the group ids through
        // the T_GROUP rows removed next.
        jdbc.update("DELETE FROM T_GROUP_ROLE WHERE GROUP_ID IN (SELECT GROUP_ID FROM T_GROUP WHERE ALIAS_KEY = 'group-test')");
        jdbc.update("DELETE FROM T_GROUP WHERE ALIAS_KEY = 'group-test'");
        jdbc.update("DELETE FROM T_USER WHERE USER_ID = 'TEST_ID'");
    }

    private int testRows() {
        // Adds the user count and the group count: 2 is read as one user plus one group, and 0 as
        // neither.
        return jdbc.queryForObject("SELECT COUNT(*) FROM T_USER WHERE USER_ID = 'TEST_ID'", Integer.class)
                + jdbc.queryForObject("SELECT COUNT(*) FROM T_GROUP WHERE ALIAS_KEY = 'group-test'", Integer.class);
    }

    @Test
    void theDefaultBoardsExistAfterStart() {
        List<String> aliases = jdbc.queryForList("SELECT ALIAS_KEY FROM T_BOARD WHERE SERVICE_ID = 'SYSTEM'", String.class);
        // contains allows more SYSTEM boards than these three aliases.
        assertThat(aliases).contains("faq", "qna", "notice");

        ResponseEntity<Map> response = rest.exchange("/cms/boards/alias/notice", HttpMethod.GET, as("admin"), Map.class);
        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.OK);
        Map<String, Object> board = (Map<String, Object>) response.getBody().get("data");
        // The route returns the board under data in the response body.
        assertThat(board).containsEntry("alias", "notice").containsEntry("serviceId", "SYSTEM");
        assertThat((List<String>) board.get("topics")).isNotNull();
    }

    @Test
    void testRouteCommitsTheUserAndTheGroup() {
        ResponseEntity<String> response = rest.getForEntity("/cms/test?exception=false", String.class);

        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.OK);
        assertThat(response.getBody()).isEqualTo("transaction test!");
        // The group row must point at the test user and carry the defaultTenant alias, which ties
        // the two inserts to one request.
        assertThat(jdbc.queryForMap("SELECT USER_ID, TENANT_ALIAS FROM T_GROUP WHERE ALIAS_KEY = 'group-test'"))
                .containsEntry("USER_ID", "TEST_ID").containsEntry("TENANT_ALIAS", "defaultTenant");
        assertThat(testRows()).isEqualTo(2);
    }

    @Test
    void testRouteWithAnExceptionRollsBothBack() {
        ResponseEntity<String> response = rest.getForEntity("/cms/test?exception=true", String.class);

        // The route answers 500 when asked to throw, and a count of zero shows that the user
        // insert and the group insert were both undone.
        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.INTERNAL_SERVER_ERROR);
        assertThat(testRows()).isZero();
    }
}
