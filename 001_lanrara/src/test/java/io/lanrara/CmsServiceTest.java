package io.lanrara;

import io.lanrara.cms.profile.dao.ProfileDao;
import io.lanrara.cms.subscriber.dao.SubscriberDao;
import io.lanrara.common.cache.LocalCacheHelper;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.annotation.Import;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;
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
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class CmsServiceTest {

    @Autowired
    protected TestRestTemplate rest;

    @Autowired
    protected JdbcTemplate jdbc;

    @Value("${platform.security.jwt.secret}")
    protected String secret;

    @Autowired
    protected ProfileDao profileDao;

    @Autowired
    protected SubscriberDao subscriberDao;

    /**
     * A request entity signed in as a seeded user (data.sql): admin, front or front2; with no
     * Authorization header when the user is null (anonymous).
     */
    protected <T> HttpEntity<T> as(String userId, T body) {
        if (userId == null) {
            return new HttpEntity<>(body);
        }
        HttpHeaders headers = new HttpHeaders();
        List<String> roles = "admin".equals(userId) ? List.of("ROLE_ADMIN") : List.of("ROLE_USER");
        headers.setBearerAuth(new TokenIssuer(secret, 60).issue(userId, userId, userId, "admin".equals(userId) ? "ADMIN" : "FRONT", null, "lanrara", roles));
        return new HttpEntity<>(body, headers);
    }

    protected HttpEntity<Void> as(String userId) {
        return as(userId, null);
    }

    /**
     * The type of the error in a response body (error.errorType.type), null when the body has no
     * error or the error no type.
     */
    protected static String errorType(Map body) {
        Map error = (Map) body.get("error");
        Map type = error == null ? null : (Map) error.get("errorType");
        return type == null ? null : (String) type.get("type");
    }

    protected static String errorType(ResponseEntity<Map> response) {
        return errorType(response.getBody());
    }

    /**
     * The rows of the first sheet of the xlsx file at the url, each a list of its cells' text (a
     * cell without a value gives null).
     */
    protected List<List<String>> sheet(String url) throws IOException {
        Map<String, String> parts = new HashMap<>();
        Path file = Files.write(Files.createTempFile("export", ".xlsx"), rest.getForObject(URI.create(url), byte[].class));
        try (ZipFile zip = new ZipFile(file.toFile())) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                parts.put(entry.getName(), new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        List<String> strings = new ArrayList<>();
        Matcher text = Pattern.compile("<t[^>]*>([^<]*)</t>").matcher(parts.getOrDefault("xl/sharedStrings.xml", ""));
        while (text.find()) {
            strings.add(text.group(1));
        }
        List<List<String>> rows = new ArrayList<>();
        Matcher row = Pattern.compile("<row[^>]*>(.*?)</row>").matcher(parts.get("xl/worksheets/sheet1.xml"));
        while (row.find()) {
            List<String> cells = new ArrayList<>();
            Matcher cell = Pattern.compile("<c ([^>]*)>(?:<v>([^<]*)</v>)?</c>").matcher(row.group(1));
            while (cell.find()) {
                cells.add(cell.group(1).contains("t=\"s\"") ? strings.get(Integer.parseInt(cell.group(2))) : cell.group(2));
            }
            rows.add(cells);
        }
        return rows;
    }

    /**
     * No profiles, profile statistics or follow links, and empty profile caches. Through the
     * repositories, so the search index drops the rows too.
     */
    protected void clearProfiles() {
        subscriberDao.getSubscriberRepository().deleteAll();
        profileDao.getStatisticRepository().deleteAll();
        profileDao.getProfileRepository().deleteAll();
        for (String cache : List.of("profile-data", "profile-user-data", "profile-statistic-data", "profile-statistic-total-data")) {
            LocalCacheHelper.getCache(String.class, Object.class, cache, 86_400, 10_000).clear();
        }
    }

    /**
     * Deletes every row of the tables, one table after the other in the given order.
     */
    protected void deleteAll(String... tables) {
        for (String table : tables) {
            jdbc.update("DELETE FROM " + table);
        }
    }
}
