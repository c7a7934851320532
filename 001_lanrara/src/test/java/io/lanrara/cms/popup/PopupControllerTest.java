/*
 * Drives the popup routes end to end: the "admin" user creates, reads, searches, updates, toggles,
 * exports and deletes popups, and shown fetches the popups a visitor's page would display. popup
 * builds a form from an alias, priority and optional url, create posts it, and results are checked
 * in the JSON envelope and in the T_POPUP, T_POPUP_CONTENT and T_POPUP_ASSET rows read with JDBC.
 * clearPopups empties the tables, purges the search index and clears the popup cache before every
 * test, so display results and counts reflect only the current test.
 */
package io.lanrara.cms.popup;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.CmsServiceTest;
import io.lanrara.cms.popup.domain.Popup;
import io.lanrara.common.cache.LocalCacheManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jakarta.persistence.EntityManagerFactory;

import org.hibernate.search.mapper.orm.Search;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * The popup jobs through the routes of PopupEndpoint, rendering and uploading through the template
 * and asset stand-ins of stubs/.
 */
class PopupControllerTest extends CmsServiceTest {

    /**
     * Used only to reach "popup-cache" so it can be cleared before each test; display results
     * cached by an earlier test would otherwise leak in.
     */
    @Autowired
    LocalCacheManager cacheManager;

    @Autowired
    EntityManagerFactory entityManagerFactory;

    @BeforeEach
    void clearPopups() {
        // Contents and assets go before the popups they belong to.
        deleteAll("T_POPUP_CONTENT", "T_POPUP_ASSET", "T_POPUP");
        Search.mapping(entityManagerFactory).scope(Popup.class).workspace().purge();
        cacheManager.createCache("popup-cache", 600, 1000, String.class, Object.class).clear();
    }

    /**
     * Builds a CENTER popup under tenant "lanrara" named "Popup " + alias. matchUrl is true only
     * when a url is given: popup("welcome", 1, null) has matchUrl false and no url key. The
     * trailing key and value pairs override any default.
     */
    private static Map<String, Object> popup(String alias, int priority, String url, Object... more) {
        Map<String, Object> form = new HashMap<>(Map.of("tenantAlias", "lanrara", "alias", alias, "name", "Popup " + alias,
                "priority", priority, "screenPositionType", "CENTER", "matchUrl", url != null));
        if (url != null) {
            form.put("url", url);
        }
        for (int i = 0; i < more.length; i += 2) {
            form.put((String) more[i], more[i + 1]);
        }
        return form;
    }

    private ResponseEntity<Map> send(HttpMethod method, String path, Object body) {
        return rest.exchange(path, method, as("admin", body), Map.class);
    }

    /**
     * Asserts HTTP 200 and returns the new id from data through Number.
     */
    private Long create(Map<String, Object> form) {
        ResponseEntity<Map> response = send(HttpMethod.POST, "/cms/popups", form);
        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.OK);
        return ((Number) response.getBody().get("data")).longValue();
    }

    private static Object data(ResponseEntity<Map> response) {
        return response.getBody().get("data");
    }

    /**
     * A null user calls the display route without the admin helper, otherwise as the given user.
     * The result holds popups grouped by screen position; since popup always sets CENTER, only
     * that group is read, or an empty list when absent.
     */
    private List<Map<String, Object>> shown(String query, String userId) {
        ResponseEntity<Map> response = userId == null ? rest.getForEntity("/cms/popups/display?" + query, Map.class)
                : rest.exchange("/cms/popups/display?" + query, HttpMethod.GET, as(userId), Map.class);
        Map<String, List<Map<String, Object>>> popups = (Map<String, List<Map<String, Object>>>) ((Map<String, Object>) data(response)).get("popups");
        return popups.getOrDefault("CENTER", List.of());
    }

    @Test
    void createStoresThePopupWithItsDeviceContentsAndAssets() {
        // Contents and assets are keyed by device type, here PC and MOBILE contents and one PC
        // asset.
        Long id = create(popup("welcome", 10, "/home", "templatePath", "popup/default.html", "attributes", Map.of("color", "red"),
                "popupContents", Map.of("PC", "<b>pc</b>", "MOBILE", "<b>mobile</b>"),
                "popupAssets", Map.of("PC", Map.of("assetKey", "k1", "assetUrl", "http://assets/k1.png", "fileSize", 12))));

        // Attributes are stored as JSON text in SIMPLE_ATTRIBUTES, and CREATED_BY records the
        // calling user.
        assertThat(jdbc.queryForMap("SELECT * FROM T_POPUP WHERE POPUP_ID = ?", id)).containsEntry("ALIAS_KEY", "welcome")
                .containsEntry("TENANT_ALIAS", "lanrara").containsEntry("URL", "/home").containsEntry("CREATED_BY", "admin")
                .containsEntry("SIMPLE_ATTRIBUTES", "{\"color\":\"red\"}").containsEntry("ORDER_PRIORITY", 10);
        assertThat(jdbc.queryForList("SELECT CONCAT(DEVICE_TYPE, '=', CONTENT) FROM T_POPUP_CONTENT WHERE POPUP_ID = ? ORDER BY DEVICE_TYPE", String.class, id))
                .containsExactly("MOBILE=<b>mobile</b>", "PC=<b>pc</b>");
        assertThat(jdbc.queryForList("SELECT ASSET_URL FROM T_POPUP_ASSET WHERE POPUP_ID = ? AND DEVICE_TYPE = 'PC'", String.class, id))
                .containsExactly("http://assets/k1.png");

        // Reusing the alias is refused with HTTP 400 even with another priority and no url.
        ResponseEntity<Map> duplicate = send(HttpMethod.POST, "/cms/popups", popup("welcome", 1, null));
        assertThat(duplicate.getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
        assertThat(errorType(duplicate)).isEqualTo("DUPLICATED_ALIAS");
        // An alias of only a space counts as missing.
        assertThat(errorType(send(HttpMethod.POST, "/cms/popups", popup(" ", 1, null)))).isEqualTo("ALIAS_REQUIRED");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_POPUP", Integer.class)).isEqualTo(1);
    }

    @Test
    void viewShowsTheContentsAssetsAndAttributes() {
        Long id = create(popup("welcome", 10, "/home", "attributes", Map.of("color", "red"), "popupContents", Map.of("PC", "pc"),
                "popupAssets", Map.of("MOBILE", Map.of("assetKey", "k1", "assetUrl", "http://assets/k1.png"))));

        Map<String, Object> popup = (Map<String, Object>) data(send(HttpMethod.GET, "/cms/popups/" + id, null));
        assertThat(popup).containsEntry("alias", "welcome").containsEntry("popupContents", Map.of("PC", "pc"))
                .containsEntry("attributes", Map.of("color", "red")).containsEntry("createdBy", "admin");
        assertThat(((Map<String, Map<String, Object>>) popup.get("popupAssets")).get("MOBILE")).containsEntry("assetUrl", "http://assets/k1.png");

        // An unknown popup gives HTTP 404 with error type NOT_FOUND.
        ResponseEntity<Map> unknown = send(HttpMethod.GET, "/cms/popups/" + (id + 1000), null);
        assertThat(unknown.getStatusCode()).isEqualTo(HttpStatus.NOT_FOUND);
        assertThat(errorType(unknown)).isEqualTo("NOT_FOUND");
    }

    @Test
    void searchFiltersByFormAndPages() {
        create(popup("first", 1, "/home", "popupContents", Map.of("PC", "first")));
        create(popup("second", 2, null));
        create(popup("sale", 3, null));

        // Only "first" has a url, so matchUrl=true leaves one result, and includeContents adds its
        // contents.
        Map<String, Object> bound = send(HttpMethod.GET, "/cms/popups?matchUrl=true&includeContents=true", null).getBody();
        assertThat(bound).containsEntry("totalCount", 1);
        assertThat((List<Map<String, Object>>) bound.get("list")).extracting(p -> p.get("popupContents")).containsExactly(Map.of("PC", "first"));
        // Three popups at two per page give two result pages.
        Map<String, Object> paged = send(HttpMethod.GET, "/cms/popups?tenantAlias=lanrara&pageSize=2", null).getBody();
        assertThat(paged).containsEntry("totalCount", 3).containsEntry("totalPage", 2);
        // Without includeContents every listed popup carries an empty contents map.
        assertThat((List<Map<String, Object>>) paged.get("list")).extracting(p -> p.get("popupContents")).containsOnly(Map.of());
        assertThat((List<Map<String, Object>>) send(HttpMethod.GET, "/cms/popups?searchTerm=sale", null).getBody().get("list"))
                .extracting(p -> p.get("alias")).containsExactly("sale");
    }

    @Test
    void updateTakesThePathIdAndReplacesTheContents() {
        Long id = create(popup("welcome", 10, "/home", "popupContents", Map.of("PC", "old", "MOBILE", "old")));

        Map<String, Object> form = popup("ignored", 5, "/start", "id", id + 1000, "popupContents", Map.of("PC", "new"));
        assertThat(data(send(HttpMethod.PUT, "/cms/popups/" + id, form))).isEqualTo(true);
        assertThat(jdbc.queryForMap("SELECT * FROM T_POPUP WHERE POPUP_ID = ?", id)).containsEntry("URL", "/start")
                .containsEntry("ORDER_PRIORITY", 5).containsEntry("ALIAS_KEY", "welcome").containsEntry("UPDATED_BY", "admin");
        // The new contents replace the old set: the MOBILE row is gone, not kept beside the new PC
        // row.
        assertThat(jdbc.queryForList("SELECT CONCAT(DEVICE_TYPE, '=', CONTENT) FROM T_POPUP_CONTENT WHERE POPUP_ID = ?", String.class, id))
                .containsExactly("PC=new");
        assertThat(errorType(send(HttpMethod.PUT, "/cms/popups/" + (id + 1000), form))).isEqualTo("NOT_FOUND");
    }

    @Test
    void deleteRemovesEveryListedPopupOrNone() {
        Long first = create(popup("first", 1, null, "popupContents", Map.of("PC", "x")));
        Long second = create(popup("second", 2, null));

        assertThat(errorType(send(HttpMethod.DELETE, "/cms/popups", Map.of("ids", List.of(first, second + 1000))))).isEqualTo("NOT_FOUND");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_POPUP", Integer.class)).isEqualTo(2);
        assertThat(errorType(send(HttpMethod.DELETE, "/cms/popups", Map.of("ids", List.of())))).isEqualTo("ID_REQUIRED");

        assertThat(data(send(HttpMethod.DELETE, "/cms/popups", Map.of("ids", List.of(first))))).isEqualTo(true);
        assertThat(jdbc.queryForList("SELECT POPUP_ID FROM T_POPUP", Long.class)).containsExactly(second);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_POPUP_CONTENT", Integer.class)).isZero();
    }

    @Test
    void aPageShowsItsPopupsWithTheDevicesContentRenderedInTheTemplate() {
        create(popup("home", 30, "/home", "templatePath", "popup/default.html", "popupContents", Map.of("PC", "pc", "MOBILE", "mobile")));
        create(popup("everywhere", 10, null, "popupContents", Map.of("PC", "all")));
        create(popup("other", 20, "/other"));
        // Starts far in the future, so it is not shown yet.
        create(popup("later", 5, null, "availableAt", "2999-01-01T00:00:00"));
        // Created and then deactivated, so it is not shown either.
        send(HttpMethod.PUT, "/cms/popups/" + create(popup("closed", 5, null)) + "/active?active=false", null);

        // On /home, "other" is bound to /other and drops out; the two left come in ascending
        // priority, 10 before 30.
        List<Map<String, Object>> pc = shown("url=/home&deviceType=PC", null);
        assertThat(pc).extracting(p -> p.get("alias")).containsExactly("everywhere", "home");
        // Only the requested device's content is rendered through the template; the other device's
        // content stays raw.
        assertThat(pc.get(1).get("popupContents")).isEqualTo(Map.of("PC", "<div class=\"popup\">pc</div>\n", "MOBILE", "mobile"));
        assertThat(shown("url=/home&deviceType=MOBILE", null).get(1).get("popupContents"))
                .isEqualTo(Map.of("PC", "pc", "MOBILE", "<div class=\"popup\">mobile</div>\n"));
        // An unknown device type renders the same as PC.
        assertThat(shown("url=/home&deviceType=WATCH", null).get(1).get("popupContents")).isEqualTo(pc.get(1).get("popupContents"));
        // Off /home only the popup without a bound url is shown.
        assertThat(shown("url=/elsewhere", null)).extracting(p -> p.get("alias")).containsExactly("everywhere");
    }

    @Test
    void aSignedInVisitorSeesOnlyTheTenantsPopups() {
        create(popup("ours", 1, null));
        Map<String, Object> theirs = popup("theirs", 2, null);
        theirs.put("tenantAlias", "other");
        create(theirs);

        // The anonymous call shows both tenants' popups, while the "front" user sees only "ours".
        assertThat(shown("url=/home", null)).extracting(p -> p.get("alias")).containsExactly("ours", "theirs");
        assertThat(shown("url=/home", "front")).extracting(p -> p.get("alias")).containsExactly("ours");
    }

    @Test
    void theActiveFlagChangesWhatPagesShowAtOnce() {
        Long id = create(popup("home", 1, "/home"));
        assertThat(shown("url=/home", null)).hasSize(1);

        assertThat(data(send(HttpMethod.PUT, "/cms/popups/" + id + "/active?active=false", null))).isEqualTo(true);
        assertThat(jdbc.queryForObject("SELECT IS_ACTIVE FROM T_POPUP WHERE POPUP_ID = ?", Boolean.class, id)).isFalse();
        assertThat(shown("url=/home", null)).isEmpty();
        send(HttpMethod.PUT, "/cms/popups/" + id + "/active?active=true", null);
        assertThat(shown("url=/home", null)).hasSize(1);
        assertThat(errorType(send(HttpMethod.PUT, "/cms/popups/" + (id + 1000) + "/active?active=true", null))).isEqualTo("NOT_FOUND");
    }

    @Test
    void exportWritesTheAskedColumnsUnderTheirHeadersAndUploadsTheFile() throws IOException {
        create(popup("first", 1, null));
        create(popup("second", 2, null));
        create(popup("third", 3, null));
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put("active", "Active");
        properties.put("url", "Url");
        properties.put("name", "Name");
        Map<String, Object> request = Map.of("properties", properties, "searchForm",
                Map.of("@class", "io.lanrara.cms.popup.data.PopupSearchForm", "tenantAlias", "lanrara", "pageSize", 2));

        String url = (String) data(send(HttpMethod.POST, "/cms/popups/export", request));
        List<List<String>> rows = sheet(url);
        assertThat(rows.get(0)).containsExactly("id", "Name", "Active");
        // Each row begins with the id, so columns 1 and 2 hold name and active; active is written
        // as "1", and rows run from third to first.
        assertThat(rows.subList(1, rows.size())).extracting(row -> row.subList(1, 3))
                .containsExactly(List.of("Popup third", "1"), List.of("Popup second", "1"), List.of("Popup first", "1"));
    }
}
