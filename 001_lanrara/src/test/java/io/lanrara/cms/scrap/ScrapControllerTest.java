/*
 * Exercises the scrap routes through the inherited rest client as signed-in users, checking
 * replies and T_SCRAP rows through jdbc. One search is sent straight to the injected ScrapService.
 * Each test starts with T_SCRAP emptied and adds scraps through create, which asserts status 200
 * and returns the new id. The cases cover ownership, required fields, duplicates on the same user
 * and target entity, paging by type, and clearing.
 */
package io.lanrara.cms.scrap;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.CmsServiceTest;
import io.lanrara.cms.scrap.data.ScrapSearchForm;
import io.lanrara.cms.scrap.domain.Scrap;
import io.lanrara.cms.scrap.service.ScrapService;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * The scrap jobs through the routes of ScrapEndpoint, as a signed-in front user.
 */
class ScrapControllerTest extends CmsServiceTest {

    /**
     * Used directly, outside a request, for a single search by type.
     */
    @Autowired
    ScrapService scrapService;

    @BeforeEach
    void clearScraps() {
        deleteAll("T_SCRAP");
    }

    /**
     * Every scrap gets the same tenant, service BOARD, tags and attributes. Only user, name, type
     * and entity vary between calls.
     */
    private Long create(String userId, String name, String scrapType, String serviceEntityId) {
        Map<String, Object> form = Map.of("tenantAlias", "lanrara", "name", name, "scrapType", scrapType,
                "serviceId", "BOARD", "serviceEntityId", serviceEntityId, "tags", List.of("news", "later"),
                "attributes", Map.of("color", "red"));
        ResponseEntity<Map> response = rest.exchange("/cms/scraps", HttpMethod.POST, as(userId, form), Map.class);
        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.OK);
        // The id is read as Number because the JSON reply may hold it as Integer or Long.
        return ((Number) response.getBody().get("data")).longValue();
    }

    @Test
    void createStoresTheRowWithItsTemplateFieldsAndAudit() {
        Long id = create("front", "Read later", "ARTICLE", "101");

        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM T_SCRAP WHERE SCRAP_ID = ?", id);
        // Tags and attributes are stored as JSON text, and CREATED_BY is set to the caller.
        assertThat(row).containsEntry("NAME", "Read later").containsEntry("SCRAP_TYPE", "ARTICLE")
                .containsEntry("TENANT_ALIAS", "lanrara").containsEntry("USER_ID", "front").containsEntry("CREATED_BY", "front")
                .containsEntry("SERVICE_ID", "BOARD").containsEntry("SERVICE_ENTITY_ID", "101")
                .containsEntry("TAGS", "[\"news\",\"later\"]").containsEntry("SIMPLE_ATTRIBUTES", "{\"color\":\"red\"}");
        // Creation sets DATE_CREATED only. DATE_UPDATED stays null until an update.
        assertThat(row.get("DATE_CREATED")).isNotNull();
        assertThat(row.get("DATE_UPDATED")).isNull();
    }

    @Test
    void createRefusesADuplicateAMissingNameAndAnAnonymousUser() {
        create("front", "Read later", "ARTICLE", "101");
        // duplicate has the same user, type and entity 101 as the first scrap, differing only by
        // name. nameless points at a new entity, so its only fault is the missing name.
        Map<String, Object> duplicate = Map.of("tenantAlias", "lanrara", "name", "Again", "scrapType", "ARTICLE", "serviceId", "BOARD", "serviceEntityId", "101");
        Map<String, Object> nameless = Map.of("tenantAlias", "lanrara", "scrapType", "ARTICLE", "serviceId", "BOARD", "serviceEntityId", "102");

        ResponseEntity<Map> response = rest.exchange("/cms/scraps", HttpMethod.POST, as("front", duplicate), Map.class);
        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
        assertThat(errorType(response)).isEqualTo("DUPLICATED");
        assertThat(errorType(rest.exchange("/cms/scraps", HttpMethod.POST, as("front", nameless), Map.class))).isEqualTo("NAME_REQUIRED");
        // Sent without as(...), the request has no user and gets 401 NO_USER. The count stays at
        // 1.
        response = rest.postForEntity("/cms/scraps", duplicate, Map.class);
        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.UNAUTHORIZED);
        assertThat(errorType(response)).isEqualTo("NO_USER");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_SCRAP", Integer.class)).isEqualTo(1);
    }

    @Test
    void viewShowsOnlyTheOwnersScrap() {
        Long id = create("front", "Read later", "ARTICLE", "101");

        // Read back, tags come as a JSON list and audit.createdBy names the owner.
        Map<String, Object> scrap = (Map<String, Object>) rest.exchange("/cms/scraps/" + id, HttpMethod.GET, as("front"), Map.class).getBody().get("data");
        assertThat(scrap).containsEntry("name", "Read later").containsEntry("userId", "front").containsEntry("tags", List.of("news", "later"));
        assertThat(((Map<String, Object>) scrap.get("audit")).get("createdBy")).isEqualTo("front");

        // Another user gets 403 NOT_OWNED. An id 1000 past the new one finds no row here and gets
        // 404.
        ResponseEntity<Map> other = rest.exchange("/cms/scraps/" + id, HttpMethod.GET, as("front2"), Map.class);
        assertThat(other.getStatusCode()).isEqualTo(HttpStatus.FORBIDDEN);
        assertThat(errorType(other)).isEqualTo("NOT_OWNED");
        ResponseEntity<Map> unknown = rest.exchange("/cms/scraps/" + (id + 1000), HttpMethod.GET, as("front"), Map.class);
        assertThat(unknown.getStatusCode()).isEqualTo(HttpStatus.NOT_FOUND);
    }

    @Test
    void updateChangesTheNameAndStampsTheUpdate() {
        Long id = create("front", "Read later", "ARTICLE", "101");

        // The update replaces name and type and stamps UPDATED_BY and DATE_UPDATED.
        Map<String, Object> form = Map.of("name", "Renamed", "scrapType", "COMMENT", "description", "now");
        assertThat(rest.exchange("/cms/scraps/" + id, HttpMethod.PUT, as("front", form), Map.class).getBody()).containsEntry("data", true);
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM T_SCRAP WHERE SCRAP_ID = ?", id);
        assertThat(row).containsEntry("NAME", "Renamed").containsEntry("SCRAP_TYPE", "COMMENT").containsEntry("UPDATED_BY", "front");
        assertThat(row.get("DATE_UPDATED")).isNotNull();

        // An update without scrapType is refused with SCRAP_TYPE_REQUIRED.
        ResponseEntity<Map> typeless = rest.exchange("/cms/scraps/" + id, HttpMethod.PUT, as("front", Map.of("name", "x")), Map.class);
        assertThat(errorType(typeless)).isEqualTo("SCRAP_TYPE_REQUIRED");
    }

    @Test
    void searchListsTheUsersScrapsByTypeAndPage() {
        create("front", "First", "ARTICLE", "101");
        create("front", "Second", "ARTICLE", "102");
        create("front", "Third", "COMMENT", "103");
        create("front2", "Other", "ARTICLE", "104");

        // front owns two ARTICLE scraps (front2's scrap is not counted), so pageSize 1 gives
        // totalPage 2. The first page holds Second, the later-created one.
        Map<String, Object> articles = rest.exchange("/cms/scraps?scrapType=ARTICLE&pageSize=1", HttpMethod.GET, as("front"), Map.class).getBody();
        assertThat(articles).containsEntry("totalCount", 2).containsEntry("totalPage", 2);
        assertThat((List<Map<String, Object>>) articles.get("list")).extracting(item -> item.get("name")).containsExactly("Second");

        ScrapSearchForm form = new ScrapSearchForm().withScrapType("COMMENT");
        assertThat(scrapService.getScraps(form).getContent()).extracting(Scrap::getName).containsExactly("Third");
    }

    @Test
    void isScrapedAndCountByType() {
        create("front", "First", "ARTICLE", "101");
        create("front2", "Other", "ARTICLE", "101");

        // The scraped check is per caller: true for entity 101 and false for 102, which front
        // never scrapped.
        assertThat(rest.exchange("/cms/scraps/scraped?serviceId=BOARD&serviceEntityId=101", HttpMethod.GET, as("front"), Map.class).getBody())
                .containsEntry("data", true);
        assertThat(rest.exchange("/cms/scraps/scraped?serviceId=BOARD&serviceEntityId=102", HttpMethod.GET, as("front"), Map.class).getBody())
                .containsEntry("data", false);
        // The count is made without a user and covers both front's and front2's scraps of entity
        // 101, giving 2.
        assertThat(rest.getForEntity("/cms/scraps/count?scrapType=ARTICLE&serviceEntityId=101", Map.class).getBody()).containsEntry("data", 2);
    }

    @Test
    void removeDeletesOnlyWhenEveryIdIsTheUsers() {
        Long mine = create("front", "First", "ARTICLE", "101");
        Long theirs = create("front2", "Other", "ARTICLE", "102");

        // A list mixing owned and foreign ids is refused as a whole with NOT_OWNED, and both rows
        // stay.
        ResponseEntity<Map> refused = rest.exchange("/cms/scraps", HttpMethod.DELETE, as("front", Map.of("ids", List.of(mine, theirs))), Map.class);
        assertThat(errorType(refused)).isEqualTo("NOT_OWNED");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_SCRAP", Integer.class)).isEqualTo(2);
        // An empty id list is refused with ID_REQUIRED.
        assertThat(errorType(rest.exchange("/cms/scraps", HttpMethod.DELETE, as("front", Map.of("ids", List.of())), Map.class))).isEqualTo("ID_REQUIRED");

        // A list of only the caller's ids deletes them and leaves front2's scrap.
        assertThat(rest.exchange("/cms/scraps", HttpMethod.DELETE, as("front", Map.of("ids", List.of(mine))), Map.class).getBody()).containsEntry("data", true);
        assertThat(jdbc.queryForList("SELECT SCRAP_ID FROM T_SCRAP", Long.class)).containsExactly(theirs);
    }

    @Test
    void clearRemovesTheTypeOrEverythingOfTheUser() {
        create("front", "First", "ARTICLE", "101");
        create("front", "Second", "COMMENT", "102");
        create("front2", "Other", "COMMENT", "103");

        // Clearing with a type removes only the caller's scraps of that type, so front2's COMMENT
        // scrap "Other" stays.
        rest.exchange("/cms/scraps/clear", HttpMethod.POST, as("front", Map.of("scrapType", "COMMENT")), Map.class);
        assertThat(jdbc.queryForList("SELECT NAME FROM T_SCRAP ORDER BY NAME", String.class)).containsExactly("First", "Other");

        // An empty body clears every remaining scrap of the caller, after which front's search
        // shows totalCount 0.
        rest.exchange("/cms/scraps/clear", HttpMethod.POST, as("front", Map.of()), Map.class);
        assertThat(jdbc.queryForList("SELECT NAME FROM T_SCRAP", String.class)).containsExactly("Other");
        assertThat(rest.exchange("/cms/scraps", HttpMethod.GET, as("front"), Map.class).getBody()).containsEntry("totalCount", 0);
    }
}
