package io.lanrara;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.annotation.Import;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.kafka.test.context.EmbeddedKafka;
import org.springframework.test.context.ActiveProfiles;

import stubs.signin.TokenIssuer;

/**
 * The running service on the local profile, on its own database (cms_test, or the one the
 * environment variable CMS_TEST_DB names) and index folder, with an in-process Kafka broker;
 * requests go through HTTP with tokens of the seeded users.
 */
@SpringBootTest(classes = MicroCmsApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = {"spring.datasource.cms.url=jdbc:mariadb://localhost:3306/${CMS_TEST_DB:cms_test}",
                "spring.jpa.properties.hibernate.search.backend.directory.root=target/lucene"})
@ActiveProfiles("local")
@EmbeddedKafka(topics = "group-board-data", bootstrapServersProperty = "spring.kafka.bootstrap-servers")
@Import(MicroCmsApplicationTest.WhoAmIController.class)
public abstract class CmsServiceTest {

    @Autowired
    protected TestRestTemplate rest;

    @Autowired
    protected JdbcTemplate jdbc;

    @Value("${platform.security.jwt.secret}")
    protected String secret;

    /**
     * A request entity signed in as a seeded user (data.sql): admin, front or front2.
     */
    protected <T> HttpEntity<T> as(String userId, T body) {
        HttpHeaders headers = new HttpHeaders();
        List<String> roles = "admin".equals(userId) ? List.of("ROLE_ADMIN") : List.of("ROLE_USER");
        headers.setBearerAuth(new TokenIssuer(secret, 60).issue(userId, userId, userId, "admin".equals(userId) ? "ADMIN" : "FRONT", null, "lanrara", roles));
        return new HttpEntity<>(body, headers);
    }

    protected HttpEntity<Void> as(String userId) {
        return as(userId, null);
    }
}
