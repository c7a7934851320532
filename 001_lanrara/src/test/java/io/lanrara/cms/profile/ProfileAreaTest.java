/*
 * Base for the profile and follower route tests. Each test starts from clearProfiles. The helpers
 * send a request as a given user through the inherited rest client, then unwrap the reply body's
 * "data" or "list" entry for assertions.
 */
package io.lanrara.cms.profile;

import io.lanrara.CmsServiceTest;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

/**
 * Shared setup of the profile and follower tests: no profiles, statistics or follow links, empty
 * profile caches; requests go through the routes as a seeded user.
 */
abstract class ProfileAreaTest extends CmsServiceTest {

    @BeforeEach
    void startWithoutProfiles() {
        clearProfiles();
    }

    /**
     * The body may be null for GET and DELETE calls. The reply is read as a raw Map, and refused
     * calls still return a response, so the status and errorType of a 400 or 404 can be checked.
     */
    ResponseEntity<Map> call(String userId, HttpMethod method, String path, Object body) {
        return rest.exchange(path, method, as(userId, body), Map.class);
    }

    Map<String, Object> data(ResponseEntity<Map> response) {
        // Unchecked cast, read without a type check. It gives null when the body has no "data"
        // entry.
        return (Map<String, Object>) response.getBody().get("data");
    }

    List<Map<String, Object>> list(ResponseEntity<Map> response) {
        return (List<Map<String, Object>>) response.getBody().get("list");
    }

    void createProfile(String userId, String name) {
        // The response is not checked. Tests that need the outcome assert on rows or on later
        // calls instead.
        call(userId, HttpMethod.POST, "/cms/profiles", Map.of("userId", userId, "name", name));
    }

    void addStatistic(String userId, String type, String entityId) {
        // The source is fixed to service BOARD and alias free, so only user, type and entity id
        // vary. Two calls with the same three values reach the same statistic row and raise its
        // count to 2.
        call(userId, HttpMethod.POST, "/cms/profiles/statistics", Map.of("userId", userId, "profileStatisticType", type,
                "serviceId", "BOARD", "serviceAlias", "free", "serviceEntityId", entityId));
    }
}
