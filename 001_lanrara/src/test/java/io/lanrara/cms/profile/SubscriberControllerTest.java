/*
 * Tests the follow links between profiles. Each link is one T_PROFILE_SUBSCRIBER row: the followed
 * profile in PARENT_PROFILE_ID and the follower in SUBSCRIBER_ID. Tests create profiles, link them
 * with subscribe, then read both sides with their paging fields. Refusals are checked by error
 * type and by the link count left afterwards.
 */
package io.lanrara.cms.profile;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

/**
 * The follower jobs of SubscriberEndpoint: {profileId} follows {publisherId}.
 */
class SubscriberControllerTest extends ProfileAreaTest {

    /**
     * The calling user is passed apart from profileId, so the helper can also act on a profile as
     * a different user.
     */
    private ResponseEntity<Map> subscribe(String userId, String profileId, String publisherId) {
        return call(userId, HttpMethod.POST, "/cms/subscribers/" + profileId + "/publishers/" + publisherId, null);
    }

    @Test
    void subscribeStoresTheFollowerAndTheFollowedProfile() {
        createProfile("front", "Front Writer");
        createProfile("front2", "Second");
        assertThat(subscribe("front", "front", "front2").getBody()).containsEntry("data", true);
        assertThat(jdbc.queryForMap("SELECT PARENT_PROFILE_ID, SUBSCRIBER_ID FROM T_PROFILE_SUBSCRIBER"))
                .containsEntry("PARENT_PROFILE_ID", "front2").containsEntry("SUBSCRIBER_ID", "front");
    }

    @Test
    void publishersAndSubscribersListBothSidesWithTheirPaging() {
        createProfile("front", "Front Writer");
        createProfile("front2", "Second");
        createProfile("admin", "Admin");
        subscribe("front", "front", "front2");
        subscribe("front", "front", "admin");
        subscribe("admin", "admin", "front2");

        // front follows two profiles, so pageSize 1 gives 2 pages. The page number starts at 0 and
        // defaults to 0.
        ResponseEntity<Map> publishers = call("front", HttpMethod.GET, "/cms/subscribers/front/publishers?pageSize=1", null);
        assertThat(list(publishers)).hasSize(1);
        assertThat(publishers.getBody()).containsEntry("totalCount", 2).containsEntry("totalPage", 2).containsEntry("page", 0);
        assertThat(list(call("front", HttpMethod.GET, "/cms/subscribers/front/publishers", null)))
                .extracting(p -> p.get("profileId")).containsExactlyInAnyOrder("front2", "admin");
        // front2 is followed by front and admin. Nobody follows front, so its subscribers list is
        // empty.
        ResponseEntity<Map> subscribers = call("front", HttpMethod.GET, "/cms/subscribers/front2/subscribers", null);
        assertThat(list(subscribers)).extracting(p -> p.get("profileId")).containsExactlyInAnyOrder("front", "admin");
        assertThat(subscribers.getBody()).containsEntry("totalPage", 1).containsEntry("page", 0);
        assertThat(list(call("front", HttpMethod.GET, "/cms/subscribers/front/subscribers", null))).isEmpty();
    }

    @Test
    void subscribeRefusesOwnRepeatedAndUnknownProfiles() {
        createProfile("front", "Front Writer");
        createProfile("front2", "Second");
        // Following oneself gives CANNOT_SUBSCRIBE_OWN_PROFILE, a repeated link
        // ALREADY_SUBSCRIBE_PROFILE, and an unknown target PROFILE_NOT_FOUND. Only the one valid
        // link is stored.
        assertThat(errorType(subscribe("front", "front", "front"))).isEqualTo("CANNOT_SUBSCRIBE_OWN_PROFILE");
        subscribe("front", "front", "front2");
        assertThat(errorType(subscribe("front", "front", "front2"))).isEqualTo("ALREADY_SUBSCRIBE_PROFILE");
        assertThat(errorType(subscribe("front", "front", "nobody"))).isEqualTo("PROFILE_NOT_FOUND");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_PROFILE_SUBSCRIBER", Integer.class)).isEqualTo(1);
    }

    @Test
    void unsubscribeRemovesOnlyTheCallersOwnLink() {
        createProfile("front", "Front Writer");
        createProfile("front2", "Second");
        subscribe("front", "front", "front2");
        // Even the followed profile's user cannot remove front's link (NOT_MATCHED_USER). Only the
        // follower's own call removes it.
        assertThat(errorType(call("front2", HttpMethod.DELETE, "/cms/subscribers/front/publishers/front2", null))).isEqualTo("NOT_MATCHED_USER");
        assertThat(call("front", HttpMethod.DELETE, "/cms/subscribers/front/publishers/front2", null).getBody()).containsEntry("data", true);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_PROFILE_SUBSCRIBER", Integer.class)).isZero();
        // Removing a link that is already gone gives ALREADY_UNSUBSCRIBE_PROFILE, and naming one's
        // own profile gives CANNOT_UNSUBSCRIBE_OWN_PROFILE.
        assertThat(errorType(call("front", HttpMethod.DELETE, "/cms/subscribers/front/publishers/front2", null))).isEqualTo("ALREADY_UNSUBSCRIBE_PROFILE");
        assertThat(errorType(call("front", HttpMethod.DELETE, "/cms/subscribers/front/publishers/front", null))).isEqualTo("CANNOT_UNSUBSCRIBE_OWN_PROFILE");
    }

    @Test
    void recommendationsListProfiles() {
        createProfile("front", "Front Writer");
        createProfile("front2", "Second");
        createProfile("admin", "Admin");
        // With no links at all, front's recommendations include front2 and admin. totalCount 3
        // shows the caller's own profile is counted too.
        ResponseEntity<Map> recommended = call("front", HttpMethod.GET, "/cms/subscribers/front/recommendations", null);
        assertThat(list(recommended)).extracting(p -> p.get("profileId")).contains("front2", "admin");
        assertThat(recommended.getBody()).containsEntry("totalCount", 3).containsEntry("totalPage", 1);
    }
}
