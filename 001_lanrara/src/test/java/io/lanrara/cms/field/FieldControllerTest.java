/*
 * Exercises the field and field group routes over HTTP and checks both the replies and the T_FIELD
 * tables through JDBC. Each test starts with the page, field and group tables emptied. The field
 * and group helpers post forms and return the new ids, so tests can build groups out of fields
 * they just made. One test calls FieldService directly to check what its remove methods return.
 */
package io.lanrara.cms.field;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.CmsServiceTest;
import io.lanrara.cms.field.service.FieldService;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * The field and field group jobs through the routes of FieldEndpoint.
 */
class FieldControllerTest extends CmsServiceTest {

    @Autowired
    FieldService fieldService;

    @BeforeEach
    void clear() {
        // Every test starts with no fields, groups or pages, so the exact lists and zero counts
        // below hold whatever order the tests run in.
        deleteAll("T_PAGE_FIELD", "T_PAGE_FIELD_GROUP_XREF", "T_PAGE", "T_FIELD_GROUP_XREF", "T_FIELD_GROUP", "T_FIELD");
    }

    /**
     * Every call through this helper runs as "front".
     */
    ResponseEntity<Map> call(HttpMethod method, String path, Object body) {
        return rest.exchange(path, method, as("front", body), Map.class);
    }

    /**
     * Unlike a checked unwrap, this returns the raw "data" entry, which is null on an error reply;
     * tests that expect errors use call instead.
     */
    Object data(HttpMethod method, String path, Object body) {
        return call(method, path, body).getBody().get("data");
    }

    /**
     * more holds name/value pairs at even and odd positions. For example, field("color",
     * "required", true) adds required=true to the form. An odd count throws on more[i + 1].
     */
    Long field(String propertyName, Object... more) {
        // A HashMap copy, because Map.of is immutable and the extra pairs must be added.
        Map<String, Object> form = new java.util.HashMap<>(Map.of("tenantAlias", "lanrara", "propertyName", propertyName,
                "name", propertyName.toUpperCase(), "fieldType", "STRING"));
        for (int i = 0; i < more.length; i += 2) {
            form.put((String) more[i], more[i + 1]);
        }
        return ((Number) data(HttpMethod.POST, "/cms/fields", form)).longValue();
    }

    Long group(String name, Long... fieldIds) {
        // The field ids are sent in the order given.
        Map<String, Object> form = Map.of("tenantAlias", "lanrara", "name", name, "fieldIds", List.of(fieldIds));
        return ((Number) data(HttpMethod.POST, "/cms/field-groups", form)).longValue();
    }

    @Test
    void createAndFindAFieldWithItsRequiredFlag() {
        Map<String, Object> form = Map.of("tenantAlias", "lanrara", "propertyName", "size", "name", "Size", "required", true,
                "fieldType", "NUMBER", "minLength", "1", "maxLength", "10");
        // Created as admin, so CREATED_BY records "admin".
        ResponseEntity<Map> created = rest.exchange("/cms/fields", HttpMethod.POST, as("admin", form), Map.class);
        assertThat(created.getStatusCode()).isEqualTo(HttpStatus.OK);
        Long id = ((Number) created.getBody().get("data")).longValue();

        // minLength sent as the string "1" is stored as the number 1.
        assertThat(jdbc.queryForMap("SELECT * FROM T_FIELD WHERE FIELD_ID = ?", id)).containsEntry("PROPERTY_NAME", "size")
                .containsEntry("IS_REQUIRED", true).containsEntry("FIELD_TYPE", "NUMBER").containsEntry("MIN_LENGTH", 1)
                .containsEntry("CREATED_BY", "admin");
        Map<String, Object> dto = (Map<String, Object>) data(HttpMethod.GET, "/cms/fields/" + id, null);
        assertThat(dto).containsEntry("required", true).containsEntry("maxLength", "10").containsEntry("active", true);
        // An unknown id answers 400, not 404.
        assertThat(call(HttpMethod.GET, "/cms/fields/" + (id + 100), null).getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
    }

    @Test
    void createChecksTenantThenPropertyNameThenName() {
        Map<String, Object> form = Map.of("tenantAlias", "", "propertyName", "", "name", "", "fieldType", "STRING");
        // All three values are blank, and the tenant error is the one reported. Filling one value
        // at a time shows the checks run tenant, then property name, then name. Nothing gets
        // stored along the way.
        assertThat(errorType(call(HttpMethod.POST, "/cms/fields", form))).isEqualTo("TENANT_ALIAS_REQUIRED");
        form = Map.of("tenantAlias", "lanrara", "propertyName", "", "name", "", "fieldType", "STRING");
        assertThat(errorType(call(HttpMethod.POST, "/cms/fields", form))).isEqualTo("PROPERTY_NAME_REQUIRED");
        form = Map.of("tenantAlias", "lanrara", "propertyName", "size", "name", "", "fieldType", "STRING");
        assertThat(errorType(call(HttpMethod.POST, "/cms/fields", form))).isEqualTo("NAME_REQUIRED");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_FIELD", Integer.class)).isZero();
    }

    @Test
    void updateTakesThePathIdAndKeepsPropertyNameTypeAndRequired() {
        Long id = field("color", "required", true);
        Long other = field("size");

        // The body's id, propertyName, fieldType and required are ignored. Only name, helpText and
        // maxLength change, and maxLength "7" is stored as 7.
        Map<String, Object> form = Map.of("id", other, "name", "Colour", "helpText", "Pick one", "maxLength", "7",
                "propertyName", "colour", "fieldType", "TEXT", "required", false);
        assertThat(data(HttpMethod.PUT, "/cms/fields/" + id, form)).isEqualTo(true);
        assertThat(jdbc.queryForMap("SELECT * FROM T_FIELD WHERE FIELD_ID = ?", id)).containsEntry("NAME", "Colour")
                .containsEntry("HELP_TEXT", "Pick one").containsEntry("MAX_LENGTH", 7).containsEntry("PROPERTY_NAME", "color")
                .containsEntry("FIELD_TYPE", "STRING").containsEntry("IS_REQUIRED", true);
        // The field named by the body id keeps its name, "SIZE".
        assertThat(jdbc.queryForObject("SELECT NAME FROM T_FIELD WHERE FIELD_ID = ?", String.class, other)).isEqualTo("SIZE");
        assertThat(errorType(call(HttpMethod.PUT, "/cms/fields/" + id, Map.of("name", "")))).isEqualTo("NAME_REQUIRED");
    }

    @Test
    void searchFieldsInAGroupLeavingOutTheRestrictGroup() {
        Long a = field("a"), b = field("b"), c = field("c");
        Long restrict = group("restrict", a, b);
        Long wanted = group("wanted", b, c);
        Long empty = group("empty");

        // restrict holds a and b, wanted holds b and c. Fields of wanted not in restrict leave
        // only c.
        Map<String, Object> result = call(HttpMethod.POST, "/cms/fields/search", Map.of("restrictId", restrict.toString(), "fieldGroupId", wanted)).getBody();
        assertThat((List<Map<String, Object>>) result.get("list")).extracting(f -> f.get("propertyName")).containsExactly("c");
        // An empty group gives totalCount 0 rather than an error.
        result = call(HttpMethod.POST, "/cms/fields/search", Map.of("fieldGroupId", empty)).getBody();
        assertThat(result).containsEntry("totalCount", 0);
        // The term "b" matches only field b.
        result = call(HttpMethod.POST, "/cms/fields/search", Map.of("searchTerm", "b")).getBody();
        assertThat((List<Map<String, Object>>) result.get("list")).extracting(f -> f.get("id")).containsExactly(b.intValue());
    }

    @Test
    void activeFlagOfAField() {
        Long id = field("color");

        assertThat(data(HttpMethod.PUT, "/cms/fields/" + id + "/active?active=false", null)).isEqualTo(true);
        assertThat(jdbc.queryForObject("SELECT IS_ACTIVE FROM T_FIELD WHERE FIELD_ID = ?", Boolean.class, id)).isFalse();
        assertThat(((Map<String, Object>) data(HttpMethod.GET, "/cms/fields/" + id, null))).containsEntry("active", false);
        // A non-numeric id gives some error; its type is not pinned here.
        ResponseEntity<Map> wrongId = call(HttpMethod.PUT, "/cms/fields/abc/active?active=true", null);
        assertThat(wrongId.getBody().get("error")).isNotNull();
        assertThat(errorType(call(HttpMethod.PUT, "/cms/fields/" + (id + 100) + "/active?active=true", null))).isEqualTo("FIELD_NOT_FOUND");
    }

    @Test
    void deleteOneOrManyFields() {
        Long a = field("a"), b = field("b"), c = field("c");

        assertThat(data(HttpMethod.DELETE, "/cms/fields/" + a, null)).isEqualTo(true);
        // An empty id list gives false, not an error.
        assertThat(data(HttpMethod.DELETE, "/cms/fields", Map.of("tenantAlias", "lanrara", "ids", List.of()))).isEqualTo(false);
        assertThat(data(HttpMethod.DELETE, "/cms/fields", Map.of("tenantAlias", "lanrara", "ids", List.of(b)))).isEqualTo(true);
        // a was deleted by path and b by list, so only c remains.
        assertThat(jdbc.queryForList("SELECT FIELD_ID FROM T_FIELD", Long.class)).containsExactly(c);
    }

    @Test
    void groupOfTwoFieldsListsThemByPriority() {
        Long a = field("a"), b = field("b");
        Long id = group("Product", b, a);

        Map<String, Object> dto = (Map<String, Object>) data(HttpMethod.GET, "/cms/field-groups/" + id, null);
        assertThat(dto).containsEntry("name", "Product").containsEntry("tenantAlias", "lanrara");
        // The group was made with b before a, yet its fields are listed a then b, with priorities
        // 0 and 1.
        assertThat((List<Map<String, Object>>) dto.get("fields")).extracting(f -> f.get("propertyName")).containsExactly("a", "b");
        assertThat(jdbc.queryForList("SELECT ORDER_PRIORITY FROM T_FIELD_GROUP_XREF ORDER BY ORDER_PRIORITY", Integer.class)).containsExactly(0, 1);
        assertThat(errorType(call(HttpMethod.POST, "/cms/field-groups", Map.of("tenantAlias", "lanrara", "name", "")))).isEqualTo("NAME_REQUIRED");
        assertThat(errorType(call(HttpMethod.GET, "/cms/field-groups/" + (id + 100), null))).isEqualTo("FIELD_GROUP_NOT_FOUND");
    }

    @Test
    void searchAndUpdateFieldGroups() {
        Long first = group("First"), second = group("Second"), third = group("Third");

        // The path id wins over the body's id, so only first is renamed.
        assertThat(data(HttpMethod.PUT, "/cms/field-groups/" + first, Map.of("id", third, "name", "Renamed"))).isEqualTo(true);
        assertThat(jdbc.queryForList("SELECT NAME FROM T_FIELD_GROUP ORDER BY GROUP_ID", String.class)).containsExactly("Renamed", "Second", "Third");
        // excludeFieldGroupIds drops second, and sorting by name ascending gives Renamed then
        // Third.
        Map<String, Object> result = call(HttpMethod.GET, "/cms/field-groups?excludeFieldGroupIds=" + second + "&sort=name,asc", null).getBody();
        assertThat((List<Map<String, Object>>) result.get("list")).extracting(g -> g.get("name")).containsExactly("Renamed", "Third");
        assertThat(result).containsEntry("totalCount", 2);
        assertThat(errorType(call(HttpMethod.PUT, "/cms/field-groups/" + first, Map.of("name", "")))).isEqualTo("NAME_REQUIRED");
    }

    @Test
    void addAndRemoveFieldsOfAGroup() {
        Long a = field("a"), b = field("b");
        Long id = group("Product", a);

        // b + 100 is not a field. The request still succeeds because b is added; the unknown id is
        // skipped.
        assertThat(data(HttpMethod.POST, "/cms/field-groups/" + id + "/fields?fieldIds=" + b + "," + (b + 100), null)).isEqualTo(true);
        // TEMPLATE_ID holds field ids, and b is appended after a.
        assertThat(jdbc.queryForList("SELECT TEMPLATE_ID FROM T_FIELD_GROUP_XREF ORDER BY ORDER_PRIORITY", Long.class)).containsExactly(a, b);
        // A list with only unknown ids adds nothing, so the request fails with NO_UPDATE_DATA.
        assertThat(errorType(call(HttpMethod.POST, "/cms/field-groups/" + id + "/fields?fieldIds=" + (b + 100), null))).isEqualTo("NO_UPDATE_DATA");
        assertThat(errorType(call(HttpMethod.POST, "/cms/field-groups/" + (id + 100) + "/fields?fieldIds=" + a, null))).isEqualTo("FIELD_GROUP_NOT_FOUND");

        assertThat(data(HttpMethod.DELETE, "/cms/field-groups/" + id + "/fields?fieldIds=" + a, null)).isEqualTo(true);
        assertThat(jdbc.queryForList("SELECT TEMPLATE_ID FROM T_FIELD_GROUP_XREF", Long.class)).containsExactly(b);
        // An empty fieldIds value gives ID_REQUIRED.
        assertThat(errorType(call(HttpMethod.DELETE, "/cms/field-groups/" + id + "/fields?fieldIds=", null))).isEqualTo("ID_REQUIRED");
    }

    @Test
    void deleteFieldGroupsOneOrMany() {
        Long a = field("a");
        Long first = group("First", a), second = group("Second"), third = group("Third");

        // first is the only group holding a field. Deleting it also removes its link rows, as the
        // zero count at the end shows.
        assertThat(data(HttpMethod.DELETE, "/cms/field-groups/" + first, null)).isEqualTo(true);
        assertThat(data(HttpMethod.DELETE, "/cms/field-groups", Map.of("tenantAlias", "lanrara", "ids", List.of(second)))).isEqualTo(true);
        // For groups an empty id list is an error, unlike fields, where it gives false.
        assertThat(errorType(call(HttpMethod.DELETE, "/cms/field-groups", Map.of("tenantAlias", "lanrara", "ids", List.of())))).isEqualTo("ID_REQUIRED");
        assertThat(jdbc.queryForList("SELECT GROUP_ID FROM T_FIELD_GROUP", Long.class)).containsExactly(third);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_FIELD_GROUP_XREF", Integer.class)).isZero();
    }

    @Test
    void removeFieldsAndGroupsTellTheyDeleted() {
        Long a = field("a"), b = field("b");
        Long id = group("Empty");

        // Both service methods take several ids at once and return true once the rows are deleted,
        // even for a group with no fields.
        assertThat(fieldService.removeFields(a, b)).isTrue();
        assertThat(fieldService.removeFieldGroups(id)).isTrue();
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_FIELD", Integer.class)).isZero();
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_FIELD_GROUP", Integer.class)).isZero();
    }
}
