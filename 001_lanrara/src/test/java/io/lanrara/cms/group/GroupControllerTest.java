/*
 * Drives the group routes over HTTP as the users "admin" and "front", then checks each outcome in
 * the JSON reply and directly in the group tables through jdbc. The helpers chain together. call
 * sends a request as a user. data asserts there is no error and unwraps the data field. group
 * creates a group under a fresh alias and returns it. row, roleId and menus read back flags, role
 * ids and the admin menu list. Each test creates its own groups, so the aliases it checks are not
 * shared with other tests.
 */
package io.lanrara.cms.group;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.CmsServiceTest;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/**
 * The group jobs through the routes of GroupEndpoint: groups, roles, grades, join fields,
 * attributes and members.
 */
class GroupControllerTest extends CmsServiceTest {

    /**
     * Shared counter appended to every generated alias, so two groups created within the same
     * nanosecond remainder still get different aliases.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();

    /**
     * Sends the body as the given user and returns the raw reply map, without checking it; tests
     * that expect a failure pass it to errorType instead of data.
     */
    private Map<String, Object> call(String user, HttpMethod method, String path, Object body) {
        return rest.exchange(path, method, as(user, body), Map.class).getBody();
    }

    /**
     * Fails the test when the reply carries an error, so a caller that only wants the payload also
     * proves the call succeeded.
     */
    private Object data(Map<String, Object> response) {
        assertThat(response.get("error")).isNull();
        return response.get("data");
    }

    /**
     * Creates a group owned by the user and returns its alias. The approved argument sets both
     * open and approved, so false yields a group that front users should not see in the listing.
     * showAdminMenu is always true, which is why menus() lists these groups while they are active.
     */
    private String group(String user, boolean approved) {
        // Example: a nanoTime remainder of 482913 and a counter value of 3 give the alias
        // "grp4829133".
        String alias = "grp" + System.nanoTime() % 1000000 + SEQ.incrementAndGet();
        data(call(user, HttpMethod.POST, "/cms/groups", Map.of("tenantAlias", "lanrara", "alias", alias, "name", "Group " + alias,
                "nickname", "boss", "open", approved, "approved", approved, "showAdminMenu", true)));
        return alias;
    }

    private Map<String, Object> row(String alias) {
        // Adding 0 turns the flag columns into numbers, which is why the tests compare A, P and M
        // with 1L and 0L.
        return jdbc.queryForMap("SELECT IS_ACTIVE+0 A, IS_APPROVED+0 P, IS_SHOW_ADMIN_MENU+0 M, DESCRIPTION FROM T_GROUP WHERE ALIAS_KEY = ?", alias);
    }

    /**
     * Finds a role id by group alias and role name, for roles that group creation adds itself and
     * whose ids no reply has returned.
     */
    private Long roleId(String alias, String name) {
        return jdbc.queryForObject("SELECT r.ROLE_ID FROM T_GROUP_ROLE r JOIN T_GROUP g ON g.GROUP_ID = r.GROUP_ID WHERE g.ALIAS_KEY = ? AND r.NAME = ?",
                Long.class, alias, name);
    }

    /**
     * Returns only the aliases from the admin menu listing, so assertions can check whether a
     * given group appears in it.
     */
    private List<Object> menus() {
        Map<String, Object> menus = (Map<String, Object>) data(call("admin", HttpMethod.GET, "/cms/groups/admin-menus", null));
        return ((List<Map<String, Object>>) menus.get("adminMenus")).stream().map(m -> m.get("alias")).toList();
    }

    @Test
    void groupsAreCreatedFoundSearchedAndCheckedByAlias() throws IOException {
        String g = group("admin", true);
        String hidden = group("front", false);
        // The creator's login is recorded as the group's userId.
        assertThat(((Map<String, Object>) data(call("admin", HttpMethod.GET, "/cms/groups/" + g, null))).get("userId")).isEqualTo("admin");
        // Creating a group also enrols its creator, so exactly one member row exists right after
        // creation.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_GROUP_MEMBER WHERE GROUP_ALIAS = ?",
                Integer.class, g)).isEqualTo(1);
        assertThat(errorType(call("admin", HttpMethod.POST, "/cms/groups", Map.of("tenantAlias", "lanrara", "alias", g, "name", "x"))))
                .isEqualTo("DUPLICATED_ALIAS");
        assertThat(errorType(call("admin", HttpMethod.GET, "/cms/groups/no-such-group", null))).isEqualTo("GROUP_NOT_FOUND");
        // alias-check rejects a taken alias with the same error type as a duplicate create, and
        // returns true for an unused one.
        assertThat(errorType(call("admin", HttpMethod.GET, "/cms/groups/alias-check?groupAlias=" + g, null))).isEqualTo("DUPLICATED_ALIAS");
        assertThat(data(call("admin", HttpMethod.GET, "/cms/groups/alias-check?groupAlias=free-" + g, null))).isEqualTo(true);
        // front users see only approved, open groups
        List<Map<String, Object>> front = (List<Map<String, Object>>) call("front", HttpMethod.GET, "/cms/groups?pageSize=100", null).get("list");
        // hidden was created with open and approved false, so it must be missing from the front
        // list but present in the admin list.
        assertThat(front).extracting(m -> m.get("alias")).contains(g).doesNotContain(hidden);
        List<Map<String, Object>> admin = (List<Map<String, Object>>) call("admin", HttpMethod.GET, "/cms/groups?pageSize=100", null).get("list");
        assertThat(admin).extracting(m -> m.get("alias")).contains(g, hidden);
        assertThat(menus()).contains(g);
        // The "@class" entry names the search form type for the server to deserialize; properties
        // maps each exported property to its column header.
        String url = (String) data(call("admin", HttpMethod.POST, "/cms/groups/export", Map.of("searchForm",
                Map.of("@class", "io.lanrara.cms.group.data.GroupSearchForm"), "properties", Map.of("active", "Active", "name", "Name"))));
        assertThat(url).contains("export-group");
        List<List<String>> rows = sheet(url);
        // The id column comes first, and the two requested properties follow in this order.
        assertThat(rows.get(0)).containsExactly("id", "Name", "Active");
        // The exported row holds the group id as text, the name, and the active flag written as
        // "1".
        assertThat(rows).contains(List.of(jdbc.queryForObject("SELECT GROUP_ID FROM T_GROUP WHERE ALIAS_KEY = ?", String.class, g), "Group " + g, "1"));
    }

    @Test
    void approvalFlagsUpdateCloseAndReopen() {
        String g = group("front", false);
        // A second approve or refuse on the same state is refused, so each pair checks both the
        // change and the guard.
        assertThat(data(call("admin", HttpMethod.PUT, "/cms/groups/" + g + "/approve", null))).isEqualTo(true);
        assertThat(errorType(call("admin", HttpMethod.PUT, "/cms/groups/" + g + "/approve", null))).isEqualTo("ALREADY_APPROVED");
        assertThat(data(call("admin", HttpMethod.PUT, "/cms/groups/" + g + "/refuse", null))).isEqualTo(true);
        assertThat(errorType(call("admin", HttpMethod.PUT, "/cms/groups/" + g + "/refuse", null))).isEqualTo("ALREADY_REFUSED");
        // Sets the approved flag directly after the refusal, so the group is approved again before
        // the active and menu checks.
        call("admin", HttpMethod.PUT, "/cms/groups/" + g + "/approved?approved=true", null);
        assertThat(row(g).get("P")).isEqualTo(1L);
        assertThat(menus()).contains(g);
        // Deactivating removes the group from the admin menus, and reopen restores both the flag
        // and the menu entry.
        call("admin", HttpMethod.PUT, "/cms/groups/" + g + "/active?active=false", null);
        assertThat(row(g).get("A")).isEqualTo(0L);
        assertThat(menus()).doesNotContain(g);
        call("admin", HttpMethod.PUT, "/cms/groups/" + g + "/reopen", null);
        assertThat(row(g).get("A")).isEqualTo(1L);
        assertThat(menus()).contains(g);
        // a partial update keeps the flags it does not carry
        data(call("front", HttpMethod.PUT, "/cms/groups/" + g, Map.of("description", "new")));
        assertThat(row(g)).containsEntry("DESCRIPTION", "new").containsEntry("P", 1L).containsEntry("M", 1L).containsEntry("A", 1L);
        // Deleting a group is a soft delete: the row remains and only its active flag drops to 0.
        assertThat(data(call("admin", HttpMethod.DELETE, "/cms/groups", Map.of("aliases", List.of(g))))).isEqualTo(true);
        assertThat(row(g).get("A")).isEqualTo(0L);
    }

    @Test
    void rolesKeepTheMasterAndDefaultGuards() {
        String g = group("admin", true);
        String base = "/cms/groups/" + g + "/roles";
        Number writer = (Number) ((Map<String, Object>) data(call("admin", HttpMethod.POST, base, Map.of("name", "Writer")))).get("id");
        assertThat(errorType(call("admin", HttpMethod.POST, base, Map.of("name", "Writer")))).isEqualTo("DUPLICATED_ROLE");
        assertThat(((Map<String, Object>) data(call("admin", HttpMethod.GET, base + "/" + writer, null))).get("name")).isEqualTo("Writer");
        // Six roles: Writer plus the roles the group started with, which include the 마스터 and 일반 회원
        // roles looked up below.
        assertThat((List<?>) call("admin", HttpMethod.GET, base, null).get("list")).hasSize(6);
        Map<String, Object> updated = (Map<String, Object>) data(call("admin", HttpMethod.PUT, base + "/" + writer,
                Map.of("description", "writes", "defaultRole", false)));
        assertThat(updated).containsEntry("description", "writes");
        // COALESCE counts a null default flag as 0, so the check passes whether the update cleared
        // the column or left it empty.
        assertThat(jdbc.queryForObject("SELECT COALESCE(IS_DEFAULT, 0)+0 FROM T_GROUP_ROLE WHERE ROLE_ID = ?", Long.class, writer.longValue())).isEqualTo(0L);
        // Writer is made the default here on purpose, so the following delete must fail on the
        // default-role guard.
        assertThat(data(call("admin", HttpMethod.PUT, base + "/" + writer + "/default", null))).isEqualTo(true);
        assertThat(errorType(call("admin", HttpMethod.DELETE, base, Map.of("roleIds", List.of(writer)))))
                .isEqualTo("CANNOT_DELETE_DEFAULT_ROLE");
        Long master = roleId(g, "마스터");
        assertThat(errorType(call("admin", HttpMethod.DELETE, base, Map.of("roleIds", List.of(master)))))
                .isEqualTo("CANNOT_DELETE_MASTER_ROLE");
        // An ordinary seeded role has neither guard, so deleting it succeeds and the count drops
        // from six to five.
        Long plain = roleId(g, "일반 회원");
        assertThat(data(call("admin", HttpMethod.DELETE, base, Map.of("roleIds", List.of(plain))))).isEqualTo(true);
        assertThat((List<?>) call("admin", HttpMethod.GET, base, null).get("list")).hasSize(5);
    }

    @Test
    void gradesJoinFieldsAndAttributes() {
        String g = group("admin", true);
        String grades = "/cms/groups/" + g + "/grades";
        Number gold = (Number) ((Map<String, Object>) data(call("admin", HttpMethod.POST, grades, Map.of("name", "Gold")))).get("id");
        // Gold is posted without a defaultGrade flag and is later refused deletion as a default
        // grade; Silver is posted with defaultGrade false and can be deleted.
        Number silver = (Number) ((Map<String, Object>) data(call("admin", HttpMethod.POST, grades, Map.of("name", "Silver", "defaultGrade", false)))).get("id");
        assertThat(errorType(call("admin", HttpMethod.POST, grades, Map.of("name", "Gold")))).isEqualTo("DUPLICATED_GRADE");
        assertThat(((Map<String, Object>) data(call("admin", HttpMethod.PUT, grades + "/" + silver, Map.of("description", "s")))).get("description")).isEqualTo("s");
        assertThat(((Map<String, Object>) data(call("admin", HttpMethod.GET, grades + "/" + gold, null))).get("name")).isEqualTo("Gold");
        assertThat(errorType(call("admin", HttpMethod.DELETE, grades, Map.of("gradeIds", List.of(gold))))).isEqualTo("CANNOT_DELETE_DEFAULT_GRADE");
        assertThat(data(call("admin", HttpMethod.DELETE, grades, Map.of("gradeIds", List.of(silver))))).isEqualTo(true);

        String fields = "/cms/groups/" + g + "/join-fields";
        Map<String, Object> phone = (Map<String, Object>) data(call("admin", HttpMethod.POST, fields,
                Map.of("name", "Phone", "propertyName", "phone", "fieldType", "TEXT", "fieldOrder", 1, "required", true)));
        assertThat(phone).containsEntry("propertyName", "phone").containsEntry("required", true);
        assertThat(((Map<String, Object>) data(call("admin", HttpMethod.PUT, fields + "/" + phone.get("id"), Map.of("name", "Mobile")))).get("name")).isEqualTo("Mobile");
        assertThat((List<?>) call("admin", HttpMethod.GET, fields, null).get("list")).hasSize(1);

        String attributes = "/cms/groups/" + g + "/attributes";
        assertThat(data(call("admin", HttpMethod.POST, attributes, Map.of("name", "color", "value", "red")))).isEqualTo(true);
        // Posting an existing attribute name does not replace the value: the reply's data is false
        // and the list still holds only "red".
        assertThat(call("admin", HttpMethod.POST, attributes, Map.of("name", "color", "value", "blue")).get("data")).isEqualTo(false);
        List<Map<String, Object>> list = (List<Map<String, Object>>) call("admin", HttpMethod.GET, attributes, null).get("list");
        assertThat(list).extracting(m -> m.get("value")).containsExactly("red");
        Object id = list.get(0).get("id");
        assertThat(id).isInstanceOf(Number.class);
        // The attribute update accepts the id both as a string and as a number; the value read
        // back is the later one, "green".
        assertThat(data(call("admin", HttpMethod.PUT, attributes, Map.of("id", String.valueOf(id), "name", "color", "value", "blue")))).isEqualTo(true);
        assertThat(data(call("admin", HttpMethod.PUT, attributes, Map.of("id", id, "name", "color", "value", "green")))).isEqualTo(true);
        assertThat(((Map<String, Object>) data(call("admin", HttpMethod.GET, attributes + "/" + id, null))).get("value")).isEqualTo("green");
    }

    @Test
    void aJoinFieldUpdateKeepsTheFlagsItDoesNotCarry() {
        String fields = "/cms/groups/" + group("admin", true) + "/join-fields";
        Object id = ((Map<String, Object>) data(call("admin", HttpMethod.POST, fields,
                Map.of("name", "Phone", "propertyName", "phone", "fieldType", "TEXT", "fieldOrder", 1, "required", true)))).get("id");
        // Two partial updates in a row: the rename carries no required or active field, so both
        // flags must keep their earlier values, required 1 and active 0.
        data(call("admin", HttpMethod.PUT, fields + "/" + id, Map.of("active", false)));
        data(call("admin", HttpMethod.PUT, fields + "/" + id, Map.of("name", "Mobile")));
        assertThat(jdbc.queryForMap("SELECT IS_REQUIRED+0 R, IS_ACTIVE+0 A FROM T_GROUP_JOIN_FIELDS WHERE FIELDS_ID = ?", id))
                .containsEntry("R", 1L).containsEntry("A", 0L);
    }

    @Test
    void attributesAreReachedOnlyThroughTheirGroupAndDeletedByItsMaster() {
        String g = group("admin", true);
        String other = group("admin", true);
        String attributes = "/cms/groups/" + g + "/attributes";
        data(call("admin", HttpMethod.POST, attributes, Map.of("name", "color", "value", "red")));
        data(call("admin", HttpMethod.POST, attributes, Map.of("name", "size", "value", "big")));
        Map<String, Object> page = call("admin", HttpMethod.GET, attributes + "?pageSize=1", null);
        // With two attributes and a page size of 1, the reply reports two pages.
        assertThat(page).containsEntry("totalCount", 2).containsEntry("totalPage", 2);
        Object id = ((List<Map<String, Object>>) page.get("list")).get(0).get("id");

        // An attribute id is looked up within the group in the path, so the same id under another
        // group is not found and cannot be deleted.
        assertThat(errorType(call("admin", HttpMethod.GET, "/cms/groups/" + other + "/attributes/" + id, null))).isEqualTo("GROUP_ATTRIBUTE_NOT_FOUND");
        assertThat(errorType(call("admin", HttpMethod.DELETE, "/cms/groups/" + other + "/attributes", Map.of("attributeIds", List.of(id)))))
                .isEqualTo("NOT_MATCHED_GROUP");
        // front is not a member with group permission, so its delete is refused and the row count
        // confirms that nothing was removed.
        assertThat(errorType(call("front", HttpMethod.DELETE, attributes, Map.of("attributeIds", List.of(id))))).isEqualTo("REQUIRED_GROUP_PERMISSION");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_GROUP_ATTR WHERE ATTR_ID = ?", Integer.class, id)).isEqualTo(1);
        assertThat(data(call("admin", HttpMethod.DELETE, attributes, Map.of("attributeIds", List.of(id))))).isEqualTo(true);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_GROUP_ATTR WHERE ATTR_ID = ?", Integer.class, id)).isZero();
    }

    @Test
    void membersRolesGradesAndMaster() {
        String g = group("admin", true);
        String members = "/cms/groups/" + g + "/members";
        Map<String, Object> front = (Map<String, Object>) data(call("front", HttpMethod.POST, members, Map.of("nickname", "f1")));
        Number fid = (Number) front.get("id");
        assertThat(errorType(call("front", HttpMethod.POST, members, Map.of("nickname", "f1")))).isEqualTo("ALREADY_MEMBER");
        // Two members: the creator, enrolled on creation, and front, who just joined.
        assertThat((List<?>) call("admin", HttpMethod.GET, members, null).get("list")).hasSize(2);
        assertThat(((Map<String, Object>) data(call("admin", HttpMethod.GET, members + "/users/front", null))).get("id")).isEqualTo(fid);
        assertThat((List<Map<String, Object>>) call("admin", HttpMethod.GET, members + "?nickname=f1", null).get("list")).extracting(m -> m.get("id")).containsExactly(fid);
        assertThat((List<Map<String, Object>>) call("admin", HttpMethod.GET, members + "?loginName=front", null).get("list")).extracting(m -> m.get("id")).containsExactly(fid);
        assertThat(((Map<String, Object>) data(call("front", HttpMethod.PUT, members + "/" + fid, Map.of("nickname", "f2")))).get("nickname")).isEqualTo("f2");
        assertThat(data(call("front", HttpMethod.GET, members + "/form", null))).isNotNull();
        Long editor = roleId(g, "게시판 관리자");
        assertThat(((Map<String, Object>) data(call("admin", HttpMethod.POST, members + "/" + fid + "/roles/" + editor, null))).get("boardAdmin")).isEqualTo(true);
        // The role id comes back as an Integer in the decoded map, hence the comparison with
        // intValue().
        assertThat(((Map<String, Object>) data(call("admin", HttpMethod.GET, members + "/" + fid + "/roles/" + editor, null))).get("id")).isEqualTo(editor.intValue());
        assertThat(data(call("admin", HttpMethod.GET, members + "/" + fid + "/permissions", null))).isNotNull();
        assertThat(data(call("admin", HttpMethod.DELETE, members + "/" + fid + "/roles/" + editor, null))).isEqualTo(true);
        Number gold = (Number) ((Map<String, Object>) data(call("admin", HttpMethod.POST, "/cms/groups/" + g + "/grades", Map.of("name", "Gold")))).get("id");
        assertThat(data(call("admin", HttpMethod.POST, members + "/" + fid + "/grades/" + gold, null))).isEqualTo(true);
        assertThat(((Map<String, Object>) data(call("admin", HttpMethod.GET, members + "/" + fid + "/grades", null))).get("name")).isEqualTo("Gold");
        // Gold, the group's only grade, is refused removal as the default grade.
        assertThat(errorType(call("admin", HttpMethod.DELETE, members + "/" + fid + "/grades", null))).isEqualTo("CANNOT_DELETE_DEFAULT_GRADE");
        // a member who is not the master cannot hand it over, and the master keeps it
        assertThat(errorType(call("front", HttpMethod.PUT, members + "/" + fid + "/master", null))).isEqualTo("REQUIRED_GROUP_PERMISSION");
        // Confirms admin still holds the 마스터 role after front's refused handover, before the real
        // handover by admin.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_GROUP_MEMBER_ROLE_XREF x JOIN T_GROUP_MEMBER m ON m.MEMBER_ID = x.MEMBER_ID WHERE m.USER_ID = 'admin' AND x.ROLE_ID = ?",
                Integer.class, roleId(g, "마스터"))).isEqualTo(1);
        data(call("admin", HttpMethod.PUT, members + "/" + fid + "/master", null));
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_GROUP_MEMBER_ROLE_XREF WHERE MEMBER_ID = ? AND ROLE_ID = ?",
                Integer.class, fid, roleId(g, "마스터"))).isEqualTo(1);
        // members of another group are not deleted through this group
        String other = group("admin", true);
        // A member id is rejected under a group it does not belong to, and the count check proves
        // the member row survived.
        assertThat(errorType(call("admin", HttpMethod.DELETE, "/cms/groups/" + other + "/members", Map.of("memberIds", List.of(fid))))).isEqualTo("NOT_MATCHED_GROUP");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_GROUP_MEMBER WHERE MEMBER_ID = ?", Integer.class, fid)).isEqualTo(1);
        assertThat(data(call("admin", HttpMethod.DELETE, members, Map.of("memberIds", List.of(fid))))).isEqualTo(true);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_GROUP_MEMBER WHERE MEMBER_ID = ?", Integer.class, fid)).isEqualTo(0);
    }
}
