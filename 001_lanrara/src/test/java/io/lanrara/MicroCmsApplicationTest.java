/*
 * Starts the whole service and checks three things through it: the data source behind the CMS
 * entity manager is MariaDB, a bearer token decides which user a request runs as, and a message
 * sent to the group board topic reaches the listener. The who-am-i controller declared here is
 * imported by CmsServiceTest, which puts its route into the test context.
 */
package io.lanrara;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.cms.configuration.CmsEntityManagerSetting;
import io.lanrara.common.security.auth.data.SimpleAuthentication;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

import stubs.signin.TokenIssuer;

/**
 * The service starts on the local profile against MariaDB, reads the sign-in token, and listens
 * to the group board topic.
 */
@ExtendWith(OutputCaptureExtension.class)
class MicroCmsApplicationTest extends CmsServiceTest {

    /**
     * Reports the request's security context: a SimpleAuthentication gives its user id, site type
     * and whether it holds ROLE_ADMIN; anything else gives only an anonymous flag, true when there
     * is no authentication or the principal is the anonymousUser string.
     */
    @RestController
    static class WhoAmIController {
        @GetMapping("/test/whoami")
        Map<String, Object> whoAmI() {
            Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
            if (authentication instanceof SimpleAuthentication simple) {
                return Map.of("userId", simple.getUserId(), "siteType", simple.getSiteType().getType(), "admin", simple.hasRole("ROLE_ADMIN"));
            }
            return Map.of("anonymous", authentication == null || "anonymousUser".equals(authentication.getPrincipal()));
        }
    }

    @Autowired
    @Qualifier(CmsEntityManagerSetting.DATA_SOURCE_NAME)
    DataSource dataSource;

    @Autowired
    KafkaTemplate<String, String> kafkaTemplate;

    @Test
    void startsAgainstMariaDb() throws Exception {
        try (var connection = dataSource.getConnection()) {
            // The version string of a live connection is checked, so the test fails when the data
            // source points at another database product.
            assertThat(connection.getMetaData().getDatabaseProductVersion()).containsIgnoringCase("mariadb");
        }
    }

    @Test
    void tokenFromSignInIsTheRequestsUser() {
        String token = new TokenIssuer(secret, 60).issue("admin", "admin", "Admin", "ADMIN", null, null, List.of("ROLE_ADMIN"));
        ResponseEntity<Map> response = rest.exchange("/test/whoami", HttpMethod.GET, bearer(token), Map.class);

        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.OK);
        assertThat(response.getBody()).containsEntry("userId", "admin").containsEntry("siteType", "ADMIN").containsEntry("admin", true);
    }

    /**
     * A request without a token runs as anonymous, but a token signed with a secret other than the
     * configured one is refused with 401 rather than treated as anonymous.
     */
    @Test
    void noTokenIsAnonymousAndABadTokenIsRefused() {
        assertThat(rest.getForEntity("/test/whoami", Map.class).getBody()).containsEntry("anonymous", true);

        String forged = new TokenIssuer("c29tZSBvdGhlciBrZXkgb2YgdGhpcnR5IHR3byBieXRlcyE=", 60)
                .issue("admin", "admin", "Admin", "ADMIN", null, null, List.of("ROLE_ADMIN"));
        ResponseEntity<Map> response = rest.exchange("/test/whoami", HttpMethod.GET, bearer(forged), Map.class);
        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.UNAUTHORIZED);
    }

    @Test
    void listenerReadsABoardEvent(CapturedOutput output) throws Exception {
        kafkaTemplate.send("group-board-data", "{\"eventAction\":\"CREATE\"}").get();

        // The listener runs apart from the sending thread, so the test polls the captured output
        // every 200 ms for up to 30 seconds instead of asserting at once; on timeout the
        // assertions below fail with the full output.
        long until = System.nanoTime() + Duration.ofSeconds(30).toNanos();
        while (!output.getAll().contains("Message: {\"eventAction\":\"CREATE\"}") && System.nanoTime() < until) {
            Thread.sleep(200);
        }
        // Also requires that the payload did not fail to be read as a board event.
        assertThat(output.getAll()).contains("Listen GroupBoardEvent:: Application: cms, Message: {\"eventAction\":\"CREATE\"}")
                .doesNotContain("Cannot read BoardEvent");
    }

    private static HttpEntity<Void> bearer(String token) {
        HttpHeaders headers = new HttpHeaders();
        headers.setBearerAuth(token);
        return new HttpEntity<>(headers);
    }
}
