/*
 * Drives the page routes end to end: the "admin" user creates, updates, searches, exports and
 * deletes pages and links field groups to them, while the "front" user fetches live pages by URL.
 * Fields and field groups are made through their own routes by group, and page builds each page
 * form from defaults plus overrides. Results are checked in the JSON envelope and in the T_PAGE
 * rows and their link and value tables read with JDBC. clear empties all six tables before every
 * test, so counts and ids only reflect the current test.
 */
package io.lanrara.cms.page;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.CmsServiceTest;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

import stubs.signin.TokenIssuer;

/**
 * The page jobs through the routes of PageEndpoint: the admin keeps the pages, front users fetch
 * them by URL.
 */
class PageControllerTest extends CmsServiceTest {

    @BeforeEach
    void clear() {
        // Values and page links go before pages, and group links before groups and fields, so rows
        // that refer to others are removed first.
        deleteAll("T_PAGE_FIELD", "T_PAGE_FIELD_GROUP_XREF", "T_PAGE", "T_FIELD_GROUP_XREF", "T_FIELD_GROUP", "T_FIELD");
    }

    /**
     * Lets a test pick the caller; the tests use "admin" for management and "front" for URL
     * lookups.
     */
    ResponseEntity<Map> call(String user, HttpMethod method, String path, Object body) {
        return rest.exchange(path, method, as(user, body), Map.class);
    }

    /**
     * Always calls as "admin" and returns only the "data" entry of the envelope.
     */
    Object data(HttpMethod method, String path, Object body) {
        return call("admin", method, path, body).getBody().get("data");
    }

    /**
     * Takes alternating key and value arguments that override the defaults tenant "lanrara", site
     * "www", url "/info" and name "Info"; page("url", "/old") changes only the url. A HashMap is
     * used since Map.of is immutable, and an odd argument count throws
     * ArrayIndexOutOfBoundsException.
     */
    Long page(Object... entries) {
        Map<String, Object> form = new HashMap<>(Map.of("tenantAlias", "lanrara", "siteAlias", "www", "url", "/info", "name", "Info"));
        for (int i = 0; i < entries.length; i += 2) {
            form.put((String) entries[i], entries[i + 1]);
        }
        return ((Number) data(HttpMethod.POST, "/cms/pages", form)).longValue();
    }

    /**
     * Creates one field whose name equals its propertyName, then a group holding only that field,
     * and returns the group id.
     */
    Long group(String name, String propertyName, String fieldType) {
        Map<String, Object> field = Map.of("tenantAlias", "lanrara", "propertyName", propertyName, "name", propertyName, "fieldType", fieldType);
        Long fieldId = ((Number) data(HttpMethod.POST, "/cms/fields", field)).longValue();
        return ((Number) data(HttpMethod.POST, "/cms/field-groups", Map.of("tenantAlias", "lanrara", "name", name, "fieldIds", List.of(fieldId)))).longValue();
    }

    @Test
    void createAndGetAPageWithItsFieldGroups() {
        Long group = group("Product", "size", "NUMBER");
        Long id = page("pageType", "PAGE", "content", "<p>Hi</p>", "metaHeaders", Map.of("og:title", "Info"), "fieldGroups", List.of(group));

        // META_TITLE is filled from the og:title meta header, and the whole header map is stored
        // as JSON in META_HEADER.
        assertThat(jdbc.queryForMap("SELECT * FROM T_PAGE WHERE PAGE_ID = ?", id)).containsEntry("PAGE_TYPE", "PAGE")
                .containsEntry("URL", "/info").containsEntry("SITE_ALIAS", "www").containsEntry("META_TITLE", "Info")
                .containsEntry("META_HEADER", "{\"og:title\":\"Info\"}").containsEntry("CREATED_BY", "admin");
        Map<String, Object> dto = (Map<String, Object>) data(HttpMethod.GET, "/cms/pages/" + id, null);
        // active is true though the form never set it.
        assertThat(dto).containsEntry("name", "Info").containsEntry("content", "<p>Hi</p>").containsEntry("active", true);
        // groupFields is keyed by group name, so the one linked group gives the single key
        // "Product".
        assertThat((Map<String, List<Map<String, Object>>>) dto.get("groupFields")).containsOnlyKeys("Product");
        assertThat(call("admin", HttpMethod.GET, "/cms/pages/" + (id + 100), null).getStatusCode()).isEqualTo(HttpStatus.NOT_FOUND);
    }

    @Test
    void createChecksItsFormAndTakesNoTypeAsAPage() {
        Long id = page();
        assertThat(jdbc.queryForObject("SELECT PAGE_TYPE FROM T_PAGE WHERE PAGE_ID = ?", String.class, id)).isNull();
        assertThat((Map<String, Object>) ((Map<String, Object>) data(HttpMethod.GET, "/cms/pages/" + id, null)).get("pageType")).containsEntry("type", "PAGE");
        page("pageType", "COMPONENT", "url", "", "name", "Banner");

        Map<String, Object> form = Map.of("tenantAlias", "lanrara", "siteAlias", "www", "url", "", "name", "Info");
        assertThat(errorType(call("admin", HttpMethod.POST, "/cms/pages", form))).isEqualTo("URL_REQUIRED");
        // With site alias, url and name all blank, the reported error is SITE_ALIAS_REQUIRED.
        form = Map.of("tenantAlias", "lanrara", "siteAlias", "", "url", "", "name", "");
        assertThat(errorType(call("admin", HttpMethod.POST, "/cms/pages", form))).isEqualTo("SITE_ALIAS_REQUIRED");
        // availableUntil lies one day before availableAt, which is refused.
        form = Map.of("tenantAlias", "lanrara", "siteAlias", "www", "url", "/x", "name", "X",
                "availableAt", "2030-01-02T00:00:00", "availableUntil", "2030-01-01T00:00:00");
        assertThat(errorType(call("admin", HttpMethod.POST, "/cms/pages", form))).isEqualTo("WRONG_AVAILABLE_UNTIL");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_PAGE", Integer.class)).isEqualTo(2);
    }

    @Test
    void updateSetsFieldValuesAndKeepsSiteAndUrl() {
        Long group = group("Product", "size", "NUMBER");
        Long id = page("fieldGroups", List.of(group));

        Map<String, Object> form = Map.of("id", id, "name", "About", "siteAlias", "shop", "url", "/about",
                "fieldValues", Map.of("size", "7", "note", "kept"));
        assertThat(data(HttpMethod.PUT, "/cms/pages", form)).isEqualTo(true);
        assertThat(jdbc.queryForMap("SELECT * FROM T_PAGE WHERE PAGE_ID = ?", id)).containsEntry("NAME", "About")
                .containsEntry("SITE_ALIAS", "www").containsEntry("URL", "/info").containsEntry("UPDATED_BY", "admin");
        // Both values are stored, including "note", which belongs to no field of the linked group.
        assertThat(jdbc.queryForList("SELECT CONCAT(NAME, '=', VALUE) FROM T_PAGE_FIELD ORDER BY NAME", String.class)).containsExactly("note=kept", "size=7");
        Map<String, Object> dto = (Map<String, Object>) data(HttpMethod.GET, "/cms/pages/" + id, null);
        // The read view holds only "size", converted from "7" to the number 7 to match its NUMBER
        // field; "note" is left out.
        assertThat((Map<String, Object>) dto.get("fieldValues")).containsExactly(Map.entry("size", 7));

        assertThat(errorType(call("admin", HttpMethod.PUT, "/cms/pages", Map.of("name", "x")))).isEqualTo("ID_REQUIRED");
        assertThat(errorType(call("admin", HttpMethod.PUT, "/cms/pages", Map.of("id", id, "name", "")))).isEqualTo("NAME_REQUIRED");
    }

    @Test
    void searchPagesBySiteAndType() {
        page("name", "Info");
        // Two pages live on site "www" and one on "shop".
        page("name", "Banner", "pageType", "COMPONENT", "url", "");
        page("name", "Shop banner", "pageType", "COMPONENT", "url", "", "siteAlias", "shop");

        Map<String, Object> result = call("admin", HttpMethod.GET, "/cms/pages?siteAlias=www&pageType=COMPONENT", null).getBody();
        assertThat((List<Map<String, Object>>) result.get("list")).extracting(p -> p.get("name")).containsExactly("Banner");
        // Two www pages at one per page give two result pages.
        result = call("admin", HttpMethod.GET, "/cms/pages?siteAlias=www&pageSize=1", null).getBody();
        assertThat(result).containsEntry("totalCount", 2).containsEntry("totalPage", 2);
    }

    @Test
    void aPageIsFoundByUrlAllOfItsLastDayWhileActive() {
        LocalDate today = LocalDate.now();
        // The page runs until the start of today.
        page("availableUntil", today.atStartOfDay().toString(), "content", "today");
        page("url", "/old", "availableUntil", today.minusDays(1).atStartOfDay().toString());

        // Still found although availableUntil was midnight this morning, so the whole last day
        // counts.
        Map<String, Object> dto = (Map<String, Object>) call("front", HttpMethod.POST, "/cms/pages/url/info", Map.of("siteAlias", "www")).getBody().get("data");
        assertThat(dto).containsEntry("content", "today");
        // The page that ended at the start of yesterday is no longer found.
        assertThat(errorType(call("front", HttpMethod.POST, "/cms/pages/url/old", Map.of("siteAlias", "www")))).isEqualTo("NOT_FOUND");
        assertThat(errorType(call("front", HttpMethod.POST, "/cms/pages/url/info", Map.of("siteAlias", "shop")))).isEqualTo("NOT_FOUND");

        // A GET with no body and a bearer token issued directly with the test secret still finds
        // /info, so this route does not need the siteAlias body.
        HttpHeaders headers = new HttpHeaders();
        headers.setBearerAuth(new TokenIssuer(secret, 60).issue("front", "front", "front", "FRONT", "www", "lanrara", List.of("ROLE_USER")));
        ResponseEntity<Map> noBody = rest.exchange("/cms/pages/url/info", HttpMethod.GET, new HttpEntity<>(headers), Map.class);
        assertThat((Map<String, Object>) noBody.getBody().get("data")).containsEntry("url", "/info");

        Long id = ((Number) dto.get("id")).longValue();
        assertThat(data(HttpMethod.PUT, "/cms/pages/" + id + "/active?active=false", null)).isEqualTo(true);
        assertThat(jdbc.queryForObject("SELECT IS_ACTIVE FROM T_PAGE WHERE PAGE_ID = ?", Boolean.class, id)).isFalse();
        assertThat(errorType(call("front", HttpMethod.POST, "/cms/pages/url/info", Map.of("siteAlias", "www")))).isEqualTo("NOT_FOUND");
    }

    @Test
    void twoLivePagesOnOneUrlGiveTheOneThatRunsLonger() {
        // Both pages share the url "/info" and are live; one ends tomorrow, the other in seven
        // days.
        page("content", "short", "availableUntil", LocalDate.now().plusDays(1).atStartOfDay().toString());
        page("content", "long", "availableUntil", LocalDate.now().plusDays(7).atStartOfDay().toString());

        Map<String, Object> dto = (Map<String, Object>) call("front", HttpMethod.POST, "/cms/pages/url/info", Map.of("siteAlias", "www")).getBody().get("data");
        // The lookup picks the page with the later end.
        assertThat(dto).containsEntry("content", "long");
    }

    @Test
    void deletePagesWithTheirLinksAndValues() {
        Long group = group("Product", "size", "NUMBER");
        Long first = page("fieldGroups", List.of(group));
        Long second = page(), third = page();
        data(HttpMethod.PUT, "/cms/pages", Map.of("id", first, "name", "Info", "fieldValues", Map.of("size", "7")));

        assertThat(data(HttpMethod.DELETE, "/cms/pages/" + first, null)).isEqualTo(true);
        assertThat(data(HttpMethod.DELETE, "/cms/pages", Map.of("tenantAlias", "lanrara", "ids", List.of(second)))).isEqualTo(true);
        assertThat(errorType(call("admin", HttpMethod.DELETE, "/cms/pages", Map.of("tenantAlias", "lanrara", "ids", List.of())))).isEqualTo("ID_REQUIRED");
        assertThat(errorType(call("admin", HttpMethod.DELETE, "/cms/pages/" + (third + 100), null))).isEqualTo("NOT_FOUND");
        assertThat(jdbc.queryForList("SELECT PAGE_ID FROM T_PAGE", Long.class)).containsExactly(third);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_PAGE_FIELD", Integer.class)).isZero();
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_PAGE_FIELD_GROUP_XREF", Integer.class)).isZero();
    }

    @Test
    void fieldGroupsOfAPage() {
        Long product = group("Product", "size", "NUMBER"), seo = group("Seo", "keywords", "STRING");
        Long id = page("fieldGroups", List.of(product)), other = page();

        assertThat(data(HttpMethod.PUT, "/cms/pages/" + id + "/field-groups", Map.of("fieldGroupIds", List.of(seo)))).isEqualTo(true);
        Map<String, Object> result = call("admin", HttpMethod.GET, "/cms/pages/" + id + "/field-groups", null).getBody();
        assertThat((List<Map<String, Object>>) result.get("list")).extracting(g -> g.get("name")).containsExactlyInAnyOrder("Product", "Seo");
        // The link row's XREF_ID, not the group id, addresses a linked group of a page.
        Long xref = jdbc.queryForObject("SELECT XREF_ID FROM T_PAGE_FIELD_GROUP_XREF WHERE GROUP_ID = ?", Long.class, seo);
        Map<String, Object> dto = (Map<String, Object>) data(HttpMethod.GET, "/cms/pages/" + id + "/field-groups/" + xref, null);
        assertThat((List<Map<String, Object>>) dto.get("fields")).extracting(f -> f.get("propertyName")).containsExactly("keywords");
        // The link belongs to the first page, so reading it through other is refused.
        assertThat(errorType(call("admin", HttpMethod.GET, "/cms/pages/" + other + "/field-groups/" + xref, null))).isEqualTo("FIELD_GROUP_NOT_FOUND");
        // A body with neither groups to add nor to remove is refused.
        assertThat(errorType(call("admin", HttpMethod.PUT, "/cms/pages/" + id + "/field-groups", Map.of()))).isEqualTo("NO_UPDATE_DATA");

        assertThat(data(HttpMethod.DELETE, "/cms/pages/" + id + "/field-groups?fieldGroupIds=" + product, null)).isEqualTo(true);
        assertThat(jdbc.queryForList("SELECT GROUP_ID FROM T_PAGE_FIELD_GROUP_XREF", Long.class)).containsExactly(seo);
        assertThat(data(HttpMethod.PUT, "/cms/pages/" + id + "/field-groups", Map.of("removalFieldGroupIds", List.of(seo)))).isEqualTo(true);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_PAGE_FIELD_GROUP_XREF", Integer.class)).isZero();
    }

    @Test
    void aRefusedFieldGroupChangeLeavesThePageAsItWas() {
        Long product = group("Product", "size", "NUMBER");
        Long id = page("fieldGroups", List.of(product));

        // Removes Product and adds a missing group in one request; the add fails.
        ResponseEntity<Map> refused = call("admin", HttpMethod.PUT, "/cms/pages/" + id + "/field-groups",
                Map.of("removalFieldGroupIds", List.of(product), "fieldGroupIds", List.of(product + 1000)));
        assertThat(errorType(refused)).isEqualTo("FIELD_GROUP_NOT_FOUND");
        // The Product link still exists, so the removal in the same refused request was not kept.
        assertThat(jdbc.queryForList("SELECT GROUP_ID FROM T_PAGE_FIELD_GROUP_XREF", Long.class)).containsExactly(product);
    }

    @Test
    void exportWritesTheFoundPagesToTheAssetService() throws Exception {
        page("name", "Info");
        page("name", "About", "url", "/about");
        page("name", "Shop", "siteAlias", "shop");

        Map<String, Object> request = Map.of("searchForm", Map.of("@class", "io.lanrara.cms.page.data.PageSearchForm", "siteAlias", "www", "pageSize", 1),
                "properties", Map.of("name", "Name"));
        // The export answers with the URL of the uploaded file, not the file itself.
        String url = (String) data(HttpMethod.POST, "/cms/pages/export", request);
        assertThat(url).startsWith("http://localhost:8090/assets/").endsWith(".xlsx");

        // The file is written to disk because ZipFile opens a File.
        Path file = Files.createTempFile("pages", ".xlsx");
        Files.write(file, new RestTemplate().getForObject(url, byte[].class));
        StringBuilder sheet = new StringBuilder();
        // An xlsx file is a zip archive, so joining the text of every entry lets the test look for
        // cell strings without a spreadsheet library.
        try (ZipFile zip = new ZipFile(file.toFile())) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                sheet.append(new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        // The shop page is filtered out by siteAlias "www".
        assertThat(sheet).contains("Name", "Info", "About").doesNotContain("Shop");
        // A request without a search form and with no properties is refused.
        assertThat(errorType(call("admin", HttpMethod.POST, "/cms/pages/export", Map.of("properties", Map.of())))).isEqualTo("NO_UPDATE_DATA");
    }
}
