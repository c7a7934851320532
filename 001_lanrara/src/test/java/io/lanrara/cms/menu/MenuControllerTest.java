/*
 * Drives the menu routes end to end as the "admin" user and checks each result twice: in the JSON
 * envelope the service returns, and in the T_MENU and T_MENU_ITEM rows read back with JDBC. The
 * helpers menu, item and items wrap the create, add-item and list-items routes, so each test reads
 * as a scenario built on fresh menus. clearMenus empties the tables and purges the search index
 * before every test, so counts, MAX(ITEM_ID) and search totals only see what the current test
 * created. Refused requests are checked by their error type and, where it matters, by the row
 * count they left unchanged.
 */
package io.lanrara.cms.menu;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.CmsServiceTest;
import io.lanrara.cms.menu.domain.Menu;
import io.lanrara.cms.menu.domain.MenuItem;

import jakarta.persistence.EntityManagerFactory;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.hibernate.search.mapper.orm.Search;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * The menu jobs through the routes of MenuEndpoint.
 */
class MenuControllerTest extends CmsServiceTest {

    /**
     * Injected so the Menu and MenuItem search index can be purged together with the table
     * cleanup; the search test expects exactly the three menus it creates.
     */
    @Autowired
    EntityManagerFactory entityManagerFactory;

    @BeforeEach
    void clearMenus() {
        // The link table goes first, then items, then menus, so rows that refer to items or menus
        // are removed before the rows they point at.
        deleteAll("T_MENU_T_MENU_ITEM", "T_MENU_ITEM", "T_MENU");
        // Without this purge, index entries from earlier tests could still match and the
        // totalCount of 3 in the search test would not hold.
        Search.mapping(entityManagerFactory).scope(List.of(Menu.class, MenuItem.class)).workspace().purge();
    }

    /**
     * Every menu call is made as "admin", with a null body for GET and path-only DELETE calls; the
     * response is read as a raw map holding keys such as data, list, totalCount and error.
     */
    private ResponseEntity<Map> send(HttpMethod method, String path, Object body) {
        return rest.exchange(path, method, as("admin", body), Map.class);
    }

    /**
     * Reads the "data" entry of the envelope; a response without a body throws a
     * NullPointerException here.
     */
    private static Object data(ResponseEntity<Map> response) {
        return response.getBody().get("data");
    }

    /**
     * Builds a form under tenant "lanrara" whose name and icon derive from the alias: "main" gives
     * name "Menu main" and attributes {"icon":"main"}. subMenuItems maps item names to URLs.
     * Asserts HTTP 200 and returns the id from data through Number, since the JSON number may be
     * read as Integer.
     */
    private Long menu(String alias, Map<String, String> subMenuItems) {
        Map<String, Object> form = Map.of("tenantAlias", "lanrara", "alias", alias, "name", "Menu " + alias, "priority", 1,
                "attributes", Map.of("icon", alias), "subMenuItems", subMenuItems);
        ResponseEntity<Map> response = send(HttpMethod.POST, "/cms/menus", form);
        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.OK);
        return ((Number) data(response)).longValue();
    }

    /**
     * The add-item route answers only true, so the new id is taken as the largest ITEM_ID; this
     * relies on ids growing and on no other item being inserted meanwhile.
     */
    private Long item(Long menuId, Map<String, Object> form) {
        assertThat(data(send(HttpMethod.POST, "/cms/menus/" + menuId + "/items", form))).isEqualTo(true);
        return jdbc.queryForObject("SELECT MAX(ITEM_ID) FROM T_MENU_ITEM", Long.class);
    }

    /**
     * The unchecked cast trusts that "list" holds one map per item of the given menu.
     */
    private List<Map<String, Object>> items(Long menuId) {
        return (List<Map<String, Object>>) send(HttpMethod.GET, "/cms/menus/" + menuId + "/items", null).getBody().get("list");
    }

    @Test
    void createStoresTheMenuWithItsLinkItems() {
        Long id = menu("main", Map.of("About", "about", "Contact", "/contact"));

        // The attributes map is stored as JSON text in SIMPLE_ATTRIBUTES.
        assertThat(jdbc.queryForMap("SELECT * FROM T_MENU WHERE MENU_ID = ?", id)).containsEntry("ALIAS_KEY", "main")
                .containsEntry("NAME", "Menu main").containsEntry("TENANT_ALIAS", "lanrara").containsEntry("SIMPLE_ATTRIBUTES", "{\"icon\":\"main\"}");
        assertThat(jdbc.queryForList("SELECT CONCAT(NAME, '=', URL, '=', MENU_SECURE_TYPE) FROM T_MENU_ITEM WHERE PARENT_MENU_ID = ? ORDER BY NAME", String.class, id))
                .containsExactly("About=/about=NOT_SECURED", "Contact=/contact=NOT_SECURED");

        // Same alias in the same tenant is refused with HTTP 400 even though the name differs.
        ResponseEntity<Map> duplicate = send(HttpMethod.POST, "/cms/menus", Map.of("tenantAlias", "lanrara", "alias", "main", "name", "Again"));
        assertThat(duplicate.getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
        assertThat(errorType(duplicate)).isEqualTo("DUPLICATED_ALIAS");
        assertThat(errorType(send(HttpMethod.POST, "/cms/menus", Map.of("tenantAlias", "lanrara", "name", "No alias")))).isEqualTo("ALIAS_REQUIRED");
        assertThat(errorType(send(HttpMethod.POST, "/cms/menus", Map.of("alias", "x", "name", "No tenant")))).isEqualTo("TENANT_ALIAS_REQUIRED");
        // "cms/menus" is refused as a reserved URL although it lacks a leading slash, and the
        // error names subMenuItems as the faulty property.
        Map<String, Object> preserved = Map.of("tenantAlias", "lanrara", "alias", "x", "name", "X", "subMenuItems", Map.of("Api", "cms/menus"));
        ResponseEntity<Map> refused = send(HttpMethod.POST, "/cms/menus", preserved);
        assertThat(errorType(refused)).isEqualTo("PRESERVED_URL");
        assertThat(((Map<String, Object>) refused.getBody().get("error")).get("propertyName")).isEqualTo("subMenuItems");
        // Only the first menu exists, so each refused form left no row behind.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_MENU", Integer.class)).isEqualTo(1);
    }

    @Test
    void findAndUpdateAMenu() {
        Long id = menu("main", Map.of("About", "/about"));

        Map<String, Object> menu = (Map<String, Object>) data(send(HttpMethod.GET, "/cms/menus/" + id, null));
        // hasChildMenu is true here because the menu has one link item.
        assertThat(menu).containsEntry("alias", "main").containsEntry("hasChildMenu", true).containsEntry("attributes", Map.of("icon", "main"));

        // The update carries its id in the body; alias is absent from the form and stays "main",
        // while UPDATED_BY records the calling user.
        assertThat(data(send(HttpMethod.PUT, "/cms/menus", Map.of("id", id, "name", "Renamed", "priority", 7)))).isEqualTo(true);
        assertThat(jdbc.queryForMap("SELECT * FROM T_MENU WHERE MENU_ID = ?", id)).containsEntry("NAME", "Renamed")
                .containsEntry("ORDER_PRIORITY", 7).containsEntry("ALIAS_KEY", "main").containsEntry("UPDATED_BY", "admin");
        // An existing id without a name is still refused with NAME_REQUIRED.
        assertThat(errorType(send(HttpMethod.PUT, "/cms/menus", Map.of("id", id)))).isEqualTo("NAME_REQUIRED");
        assertThat(errorType(send(HttpMethod.PUT, "/cms/menus", Map.of("id", id + 1000, "name", "x")))).isEqualTo("NOT_FOUND");
        // Fetching an unknown menu gives HTTP 404, not the 400 used for form errors.
        ResponseEntity<Map> unknown = send(HttpMethod.GET, "/cms/menus/" + (id + 1000), null);
        assertThat(unknown.getStatusCode()).isEqualTo(HttpStatus.NOT_FOUND);
    }

    @Test
    void searchOffersOnlyMenusThatMayBecomeASubmenu() {
        Long main = menu("main", Map.of());
        Long footer = menu("footer", Map.of());
        Long side = menu("side", Map.of());
        // footer becomes a submenu of main, so main now contains footer.
        item(main, Map.of("childMenuId", footer));

        // Called without the admin helper; all three menus of the tenant are still listed.
        Map<String, Object> all = rest.getForEntity("/cms/menus?tenantAlias=lanrara", Map.class).getBody();
        assertThat(all).containsEntry("totalCount", 3);
        assertThat((List<Map<String, Object>>) all.get("list")).extracting(m -> m.get("alias")).containsExactlyInAnyOrder("main", "footer", "side");
        // Asking which menus may go under footer drops footer itself and main, which already holds
        // footer, leaving only side.
        assertThat((List<Map<String, Object>>) send(HttpMethod.GET, "/cms/menus?excludeMappingId=" + footer, null).getBody().get("list"))
                .extracting(m -> ((Number) m.get("id")).longValue()).containsExactly(side);
        assertThat((List<Map<String, Object>>) send(HttpMethod.GET, "/cms/menus?searchTerm=footer", null).getBody().get("list"))
                .extracting(m -> m.get("alias")).containsExactly("footer");
    }

    @Test
    void itemsAreCreatedAndListedInTheMenuOfTheUrl() {
        Long main = menu("main", Map.of("About", "/about"));
        Long footer = menu("footer", Map.of("Terms", "/terms"));

        Long link = item(main, Map.of("name", "Blog", "url", "/blog", "priority", 3, "menuSecureType", "REGISTERED_ONLY", "parentMenuId", footer));
        // A form with childMenuId and no name or url makes a submenu item.
        Long submenu = item(main, Map.of("childMenuId", footer, "priority", 4));
        assertThat(jdbc.queryForList("SELECT PARENT_MENU_ID FROM T_MENU_ITEM WHERE ITEM_ID IN (?, ?)", Long.class, link, submenu)).containsOnly(main);

        // The submenu item takes the child menu's name, "Menu footer", next to the link items
        // About and Blog.
        assertThat(items(main)).extracting(i -> i.get("name")).containsExactlyInAnyOrder("About", "Blog", "Menu footer");
        Map<String, Object> child = items(main).stream().filter(i -> i.get("hasChildMenu").equals(true)).findFirst().orElseThrow();
        // footer.intValue() is compared because the small JSON number is read as Integer, and a
        // Long would not equal it.
        assertThat(child).containsEntry("childMenuId", footer.intValue()).containsEntry("priority", 4);
        // Adding footer as a submenu of main leaves footer's own items unchanged.
        assertThat(items(footer)).extracting(i -> i.get("name")).containsExactly("Terms");

        // A menu may not hold itself as a child.
        assertThat(errorType(send(HttpMethod.POST, "/cms/menus/" + main + "/items", Map.of("childMenuId", main)))).isEqualTo("SELF_MAPPING");
        assertThat(errorType(send(HttpMethod.POST, "/cms/menus/" + main + "/items", Map.of("childMenuId", footer + 1000)))).isEqualTo("CHILD_NOT_FOUND");
        assertThat(errorType(send(HttpMethod.POST, "/cms/menus/" + main + "/items", Map.of("name", "No url")))).isEqualTo("URL_REQUIRED");
        // The unknown parent menu is reported before the item form itself is judged.
        assertThat(errorType(send(HttpMethod.POST, "/cms/menus/" + (main + 1000) + "/items", Map.of("name", "x", "url", "/x")))).isEqualTo("NOT_FOUND");
    }

    @Test
    void anItemUrlFollowsTheRulesOfTheMenuForm() {
        Long main = menu("main", Map.of());
        Long link = item(main, Map.of("name", "Blog", "url", "blog"));
        assertThat(jdbc.queryForObject("SELECT URL FROM T_MENU_ITEM WHERE ITEM_ID = ?", String.class, link)).isEqualTo("/blog");
        assertThat(errorType(send(HttpMethod.POST, "/cms/menus/" + main + "/items", Map.of("name", "Api", "url", "cms/menus")))).isEqualTo("PRESERVED_URL");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_MENU_ITEM", Integer.class)).isEqualTo(1);
    }

    @Test
    void anItemIsFoundAndUpdatedOnlyThroughItsMenu() {
        Long main = menu("main", Map.of());
        Long footer = menu("footer", Map.of());
        Long link = item(main, Map.of("name", "Blog", "url", "/blog", "priority", 3));

        assertThat((Map<String, Object>) data(send(HttpMethod.GET, "/cms/menus/" + main + "/items/" + link, null))).containsEntry("url", "/blog");
        // The item exists but belongs to main, so reading it through footer is refused.
        assertThat(errorType(send(HttpMethod.GET, "/cms/menus/" + footer + "/items/" + link, null))).isEqualTo("PARENT_ID_NOT_MATCHED");
        assertThat(errorType(send(HttpMethod.GET, "/cms/menus/" + main + "/items/" + (link + 1000), null))).isEqualTo("NOT_FOUND");

        assertThat(data(send(HttpMethod.PUT, "/cms/menus/" + main + "/items/" + link, Map.of("name", "Journal", "url", "/journal")))).isEqualTo(true);
        assertThat(jdbc.queryForMap("SELECT * FROM T_MENU_ITEM WHERE ITEM_ID = ?", link)).containsEntry("NAME", "Journal")
                .containsEntry("URL", "/blog").containsEntry("ORDER_PRIORITY", 3);
        // A blank name is ignored rather than refused: the name stays "Journal" and only the
        // priority changes to 8.
        send(HttpMethod.PUT, "/cms/menus/" + main + "/items/" + link, Map.of("name", " ", "priority", 8));
        assertThat(jdbc.queryForMap("SELECT * FROM T_MENU_ITEM WHERE ITEM_ID = ?", link)).containsEntry("NAME", "Journal").containsEntry("ORDER_PRIORITY", 8);
        assertThat(errorType(send(HttpMethod.PUT, "/cms/menus/" + footer + "/items/" + link, Map.of("name", "x")))).isEqualTo("CHILD_NOT_FOUND");
    }

    @Test
    void itemsAreDeletedOnlyThroughTheirMenu() {
        Long main = menu("main", Map.of("About", "/about", "Contact", "/contact"));
        Long footer = menu("footer", Map.of("Terms", "/terms"));
        List<Long> mainItems = jdbc.queryForList("SELECT ITEM_ID FROM T_MENU_ITEM WHERE PARENT_MENU_ID = ?", Long.class, main);

        ResponseEntity<Map> foreign = send(HttpMethod.DELETE, "/cms/menus/" + footer + "/items?menuXrefIds=" + mainItems.get(0), null);
        assertThat(errorType(foreign)).isEqualTo("PARENT_ID_NOT_MATCHED");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_MENU_ITEM", Integer.class)).isEqualTo(3);

        // Several items are deleted in one call by joining their ids with commas in menuXrefIds.
        String ids = mainItems.get(0) + "," + mainItems.get(1);
        assertThat(data(send(HttpMethod.DELETE, "/cms/menus/" + main + "/items?menuXrefIds=" + ids, null))).isEqualTo(true);
        assertThat(jdbc.queryForList("SELECT NAME FROM T_MENU_ITEM", String.class)).containsExactly("Terms");
        assertThat(items(main)).isEmpty();
    }

    @Test
    void menusAreDeletedWithTheirItems() {
        Long main = menu("main", Map.of("About", "/about"));
        Long footer = menu("footer", Map.of());
        Long side = menu("side", Map.of());

        // Deleting a menu removes its items too, leaving T_MENU_ITEM empty.
        assertThat(data(send(HttpMethod.DELETE, "/cms/menus/" + main, null))).isEqualTo(true);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_MENU_ITEM", Integer.class)).isZero();
        // A list mixing footer with the already deleted main still returns true and removes
        // footer, leaving only side.
        assertThat(data(send(HttpMethod.DELETE, "/cms/menus", Map.of("menuIds", List.of(footer, main))))).isEqualTo(true);
        assertThat(jdbc.queryForList("SELECT MENU_ID FROM T_MENU", Long.class)).containsExactly(side);
        // A list holding only a missing id is refused with NOT_FOUND, and an empty list with
        // ID_REQUIRED.
        assertThat(errorType(send(HttpMethod.DELETE, "/cms/menus", Map.of("menuIds", List.of(main))))).isEqualTo("NOT_FOUND");
        assertThat(errorType(send(HttpMethod.DELETE, "/cms/menus", Map.of("menuIds", List.of())))).isEqualTo("ID_REQUIRED");
    }
}
