package io.lanrara.cms.profile;

import io.lanrara.CmsServiceTest;
import io.lanrara.cms.profile.dao.ProfileDao;
import io.lanrara.cms.subscriber.dao.SubscriberDao;
import io.lanrara.common.cache.LocalCacheHelper;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

/**
 * Shared setup of the profile and follower tests: no profiles, statistics or follow links, empty
 * profile caches; requests go through the routes as a seeded user.
 */
abstract class ProfileAreaTest extends CmsServiceTest {

    @Autowired
    ProfileDao profileDao;

    @Autowired
    SubscriberDao subscriberDao;

    @BeforeEach
    void clearProfiles() {
        // Through the repositories, so the search index drops the rows too.
        subscriberDao.getSubscriberRepository().deleteAll();
        profileDao.getStatisticRepository().deleteAll();
        profileDao.getProfileRepository().deleteAll();
        for (String cache : List.of("profile-data", "profile-user-data", "profile-statistic-data", "profile-statistic-total-data")) {
            LocalCacheHelper.getCache(String.class, Object.class, cache, 86_400, 10_000).clear();
        }
    }

    ResponseEntity<Map> call(String userId, HttpMethod method, String path, Object body) {
        return rest.exchange(path, method, as(userId, body), Map.class);
    }

    Map<String, Object> data(ResponseEntity<Map> response) {
        return (Map<String, Object>) response.getBody().get("data");
    }

    List<Map<String, Object>> list(ResponseEntity<Map> response) {
        return (List<Map<String, Object>>) response.getBody().get("list");
    }

    String errorType(ResponseEntity<Map> response) {
        Map<String, Object> error = (Map<String, Object>) response.getBody().get("error");
        return (String) ((Map<String, Object>) error.get("errorType")).get("type");
    }

    void createProfile(String userId, String name) {
        call(userId, HttpMethod.POST, "/cms/profiles", Map.of("userId", userId, "name", name));
    }

    void addStatistic(String userId, String type, String entityId) {
        call(userId, HttpMethod.POST, "/cms/profiles/statistics", Map.of("userId", userId, "profileStatisticType", type,
                "serviceId", "BOARD", "serviceAlias", "free", "serviceEntityId", entityId));
    }
}
