/*
 * Drives the inquiry routes over HTTP as the member "front", a second member "front2", a guest
 * with no user and the admin. Each test checks the JSON reply and then the T_INQUIRY,
 * T_INQUIRY_MESSAGE and T_INQUIRY_DETAIL_TYPE rows through jdbc. Before each test both
 * repositories are emptied, so table counts and search results reflect only that test's inserts.
 * form and message build request bodies, call sends them as a user, data unwraps a successful
 * reply, and create returns the new inquiry's id. Admin replies, posted to /message, drive the
 * replied state that update, delete and notification checks depend on.
 */
package io.lanrara.cms.inquiry;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.CmsServiceTest;
import io.lanrara.cms.inquiry.dao.InquiryDao;
import io.lanrara.cms.inquiry.data.InquiryDetailTypeCreateForm;
import io.lanrara.cms.inquiry.domain.InquiryDetailType;
import io.lanrara.cms.inquiry.service.InquiryService;
import io.lanrara.cms.inquiry.service.type.InquiryType;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * The inquiry jobs through the routes of InquiryEndpoint under /cms/inquiry: members (front),
 * guests without an account (no token, a password) and the admin.
 */
class InquiryControllerTest extends CmsServiceTest {

    /**
     * Used only to empty the inquiry and detail type repositories before each test.
     */
    @Autowired
    InquiryDao dao;

    /**
     * Lets a test save a detail type directly, without going through the endpoint.
     */
    @Autowired
    InquiryService service;

    /**
     * Empties inquiries first and detail types second, so counts such as "exactly one inquiry"
     * hold within each test.
     */
    @BeforeEach
    void clear() {
        dao.getRepository().deleteAll();
        dao.getTypeRepository().deleteAll();
    }

    /**
     * Builds a valid inquiry body whose detail type is the type followed by "||a". Extra
     * name/value pairs in more override or add fields, so they must come in pairs. For example,
     * form("Refund", "PAYMENT", "name", "Guest") adds name = Guest. The map is copied into a
     * HashMap because the Map.of result cannot be changed.
     */
    private Map<String, Object> form(String title, String type, Object... more) {
        Map<String, Object> form = new HashMap<>(Map.of("title", title, "content", title + " body", "inquiryType", type,
                "inquiryDetailType", type + "||a", "emailAddress", "me@example.com"));
        for (int i = 0; i < more.length; i += 2) {
            form.put((String) more[i], more[i + 1]);
        }
        return form;
    }

    /**
     * Prefixes every path with /cms/inquiry and returns the whole response entity, so tests can
     * check status codes as well as bodies.
     */
    private ResponseEntity<Map> call(HttpMethod method, String path, String userId, Object body) {
        return rest.exchange("/cms/inquiry" + path, method, as(userId, body), Map.class);
    }

    /**
     * Fails the test on any error in the body and returns the data field as a map.
     */
    private Map<String, Object> data(ResponseEntity<Map> response) {
        assertThat(response.getBody().get("error")).isNull();
        return (Map<String, Object>) response.getBody().get("data");
    }

    /**
     * Creates an inquiry as the user, or as a guest when userId is null, and returns its new id as
     * a Long.
     */
    private Long create(String userId, Map<String, Object> form) {
        return ((Number) data(call(HttpMethod.POST, "", userId, form)).get("id")).longValue();
    }

    private Map<String, Object> row(Long id) {
        return jdbc.queryForMap("SELECT * FROM T_INQUIRY WHERE INQUIRY_ID = ?", id);
    }

    /**
     * Builds a message body for an inquiry; only the first extra pair is used, as in the guest's
     * password.
     */
    private Map<String, Object> message(Long id, String content, Object... more) {
        Map<String, Object> form = new HashMap<>(Map.of("id", id, "content", content));
        if (more.length > 0) {
            form.put((String) more[0], more[1]);
        }
        return form;
    }

    @Test
    void aMemberSubmitsUnderTheirOwnName() {
        Long id = create("front", form("Cannot log in", "ACCOUNT", "tags", List.of("login")));

        Map<String, Object> row = row(id);
        // The author's name comes from the member account, not from the form, which carries no
        // name for members.
        assertThat(row).containsEntry("USER_ID", "front").containsEntry("NAME", "Front User").containsEntry("INQUIRY_TYPE", "ACCOUNT")
                .containsEntry("INQUIRY_DETAIL_TYPE", "ACCOUNT||a").containsEntry("TITLE", "Cannot log in").containsEntry("IS_REPLIED", false);
        // Every inquiry gets a 12-character ticket number, and a member's inquiry stores no
        // password.
        assertThat((String) row.get("TICKET_NUMBER")).hasSize(12);
        assertThat(row.get("PASSWORD")).isNull();
    }

    @Test
    void aGuestSubmitsWithAPasswordAndANameAndTheFormIsChecked() {
        // A guest has no user id, so the form supplies both the name and the password, and the
        // password is stored.
        Long id = create(null, form("Refund", "PAYMENT", "name", "Guest", "password", "pw"));
        assertThat(row(id)).containsEntry("USER_ID", null).containsEntry("NAME", "Guest").containsEntry("PASSWORD", "pw");

        assertThat(errorType(call(HttpMethod.POST, "", null, form("Refund", "PAYMENT", "name", "Guest")))).isEqualTo("NO_PASSWORD");
        assertThat(errorType(call(HttpMethod.POST, "", null, form("Refund", "PAYMENT", "password", "pw")))).isEqualTo("NO_NAME");
        assertThat(errorType(call(HttpMethod.POST, "", "front", form("", "PAYMENT")))).isEqualTo("NO_TITLE");
        assertThat(errorType(call(HttpMethod.POST, "", "front", form("Refund", "PAYMENT", "emailAddress", "")))).isEqualTo("NO_PHONE_NUMBER_EMAIL_ADDRESS");
        // This body has no inquiryType and sends a phone number instead of an email; the type
        // check fails with HTTP 400.
        ResponseEntity<Map> typeless = call(HttpMethod.POST, "", "front", Map.of("title", "t", "content", "c", "phoneNumber", "1"));
        assertThat(typeless.getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
        assertThat(errorType(typeless)).isEqualTo("NO_INQUIRY_TYPE");
        // Only the first guest inquiry was saved; every rejected form left no row.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_INQUIRY", Integer.class)).isEqualTo(1);
    }

    @Test
    void updateIsTheOwnersUntilTheReply() {
        Long mine = create("front", form("Card declined", "PAYMENT"));
        Long guest = create(null, form("Refund", "PAYMENT", "name", "Guest", "password", "pw"));

        Map<String, Object> changed = data(call(HttpMethod.PUT, "", "front", form("Card declined twice", "PAYMENT", "id", mine)));
        assertThat(changed).containsEntry("title", "Card declined twice");
        assertThat(row(mine)).containsEntry("TITLE", "Card declined twice").containsEntry("UPDATED_BY", "front");
        assertThat(data(call(HttpMethod.PUT, "", null, form("Refund now", "PAYMENT", "id", guest, "password", "pw")))).containsEntry("title", "Refund now");

        // Ownership is checked by user for member inquiries, so another member, a guest and even
        // the admin are refused; a guest inquiry needs its matching password.
        assertThat(errorType(call(HttpMethod.PUT, "", "front2", form("x", "PAYMENT", "id", mine)))).isEqualTo("NOT_OWNED_INQUIRY");
        assertThat(errorType(call(HttpMethod.PUT, "", null, form("x", "PAYMENT", "id", mine)))).isEqualTo("NOT_OWNED_INQUIRY");
        assertThat(errorType(call(HttpMethod.PUT, "", null, form("x", "PAYMENT", "id", guest, "password", "no")))).isEqualTo("NOT_MATCHED_PASSWORD");
        assertThat(errorType(call(HttpMethod.PUT, "", "admin", form("x", "PAYMENT", "id", mine)))).isEqualTo("ADMIN_CANNOT_MODIFY_INQUIRY");
        // An id 1000 past a fresh one stands for an inquiry that does not exist.
        assertThat(errorType(call(HttpMethod.PUT, "", "front", form("x", "PAYMENT", "id", mine + 1000)))).isEqualTo("NO_INQUIRY");
        // An admin message counts as a reply, after which the owner can no longer modify the
        // inquiry.
        call(HttpMethod.POST, "/message", "admin", message(mine, "Try another card"));
        assertThat(errorType(call(HttpMethod.PUT, "", "front", form("x", "PAYMENT", "id", mine)))).isEqualTo("NO_MODIFIABLE");
    }

    @Test
    void followUpsAskMoreAndTheAdminsReplyNotifiesTheAuthor() throws InterruptedException {
        Long guest = create(null, form("Refund", "PAYMENT", "name", "Guest", "password", "pw", "phoneNumber", "010-1234-5678"));

        // A guest follow-up with the right password sets the ask-more flag and leaves the inquiry
        // unreplied.
        assertThat(call(HttpMethod.POST, "/message", null, message(guest, "Any news?", "password", "pw")).getBody()).containsEntry("data", true);
        assertThat(row(guest)).containsEntry("IS_ASK_MORE", true).containsEntry("IS_REPLIED", false);
        assertThat(errorType(call(HttpMethod.POST, "/message", null, message(guest, "Again", "password", "no")))).isEqualTo("NOT_OWNED_INQUIRY");
        assertThat(errorType(call(HttpMethod.POST, "/message", "front", message(guest, "")))).isEqualTo("NO_CONTENT");

        assertThat(call(HttpMethod.POST, "/message", "admin", message(guest, "Refunded today")).getBody()).containsEntry("data", true);
        Map<String, Object> row = row(guest);
        assertThat(row).containsEntry("IS_REPLIED", true).containsEntry("RECENT_REPLY_BY", "admin");
        assertThat(row.get("REPLIED_AT")).isNotNull();
        // The guest's follow-up is stored with a null reply flag and the admin's answer with true,
        // in message id order.
        assertThat(jdbc.queryForList("SELECT IS_REPLY FROM T_INQUIRY_MESSAGE WHERE INQUIRY_ID = ? ORDER BY MESSAGE_ID", Boolean.class, guest))
                .containsExactly(null, true);

        String ticket = (String) row.get("TICKET_NUMBER");
        List<Map<String, Object>> sent = List.of();
        // Notifications arrive asynchronously, so this polls the notification service's event list
        // up to 50 times, sleeping 100 ms after each pass, until three events carry this inquiry's
        // ticket. Filtering by ticket ignores events left by other tests.
        for (int i = 0; i < 50 && sent.size() < 3; i++, Thread.sleep(100)) {
            List<Map<String, Object>> events = (List<Map<String, Object>>) rest.getForObject("http://localhost:8090/events?serviceName=micro-notification", Map.class).get("data");
            sent = events.stream().filter(event -> event.toString().contains(ticket)).toList();
        }
        // One event per notification type, each using the inquiry-replied template and sent to the
        // phone number and email address from the form.
        assertThat(sent).extracting(event -> ((Map) ((Map) event.get("properties")).get("notificationType")).get("type")).containsExactlyInAnyOrder("KAKAO", "EMAIL", "PUSH");
        assertThat(sent).allSatisfy(event -> assertThat(((Map) event.get("properties")).get("notificationTemplateType").toString()).contains("INQUIRY_REPLIED"));
        assertThat(sent.toString()).contains("address=010-1234-5678", "address=me@example.com");
    }

    @Test
    void viewIsTheOwnersOrTheGuestsWithThePassword() {
        Long mine = create("front", form("Card declined", "PAYMENT"));
        Long guest = create(null, form("Refund", "PAYMENT", "name", "Guest", "password", "pw"));
        call(HttpMethod.POST, "/message", "admin", message(guest, "Refunded today"));

        assertThat(data(call(HttpMethod.GET, "/" + mine, "front", null))).containsEntry("title", "Card declined");
        // A member's own view records the time it was viewed.
        assertThat(row(mine).get("LAST_VIEWED_AT")).isNotNull();
        Map<String, Object> viewed = data(call(HttpMethod.GET, "/" + guest + "?password=pw", null, null));
        // A guest views with the password in the query, and the view includes the most recent
        // admin reply.
        assertThat(viewed).containsEntry("title", "Refund").containsEntry("recentReply", "Refunded today");
        assertThat(data(call(HttpMethod.GET, "/" + guest, "admin", null))).containsEntry("title", "Refund");

        assertThat(errorType(call(HttpMethod.GET, "/" + guest + "?password=no", null, null))).isEqualTo("NOT_OWNED_INQUIRY");
        ResponseEntity<Map> other = call(HttpMethod.GET, "/" + mine, "front2", null);
        // A different member's view is refused with HTTP 403, while a missing id gives 404.
        assertThat(other.getStatusCode()).isEqualTo(HttpStatus.FORBIDDEN);
        assertThat(errorType(other)).isEqualTo("NOT_OWNED_INQUIRY");
        assertThat(call(HttpMethod.GET, "/" + (mine + 1000), "front", null).getStatusCode()).isEqualTo(HttpStatus.NOT_FOUND);
    }

    @Test
    void deletingRemovesAnUnansweredInquiryAndHidesAnAnsweredOne() {
        Long open = create("front", form("Open", "PAYMENT"));
        Long answered = create("front", form("Answered", "PAYMENT"));
        call(HttpMethod.POST, "/message", "admin", message(answered, "Done"));

        // Both deletes report success, but only the unanswered inquiry is removed; the answered
        // one stays and is hidden.
        assertThat(call(HttpMethod.DELETE, "/" + open, "front", null).getBody()).containsEntry("data", true);
        assertThat(call(HttpMethod.DELETE, "/" + answered, "front", null).getBody()).containsEntry("data", true);
        assertThat(jdbc.queryForList("SELECT INQUIRY_ID FROM T_INQUIRY", Long.class)).containsExactly(answered);
        assertThat(row(answered)).containsEntry("IS_HIDDEN", true);
    }

    @Test
    void anotherMemberNeitherWritesToNorDeletesAMembersInquiry() {
        Long mine = create("front", form("Card declined", "PAYMENT"));

        assertThat(errorType(call(HttpMethod.POST, "/message", "front2", message(mine, "Mine now")))).isEqualTo("NOT_OWNED_INQUIRY");
        assertThat(errorType(call(HttpMethod.DELETE, "/" + mine, "front2", null))).isEqualTo("NOT_OWNED_INQUIRY");
        // The refused message and delete left no message row and did not set the ask-more flag,
        // which may be null or false.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_INQUIRY_MESSAGE WHERE INQUIRY_ID = ?", Integer.class, mine)).isZero();
        assertThat(row(mine).get("IS_ASK_MORE")).isNotEqualTo(true);

        // The admin may delete another member's inquiry, and its row is then gone.
        assertThat(call(HttpMethod.DELETE, "/" + mine, "admin", null).getBody()).containsEntry("data", true);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_INQUIRY", Integer.class)).isZero();
    }

    @Test
    void bulkDeleteNeedsASignedInOwnerButNotForTheAdmin() {
        Long mine = create("front", form("Mine", "PAYMENT"));
        Long theirs = create("front2", form("Theirs", "PAYMENT"));
        Long guest = create(null, form("Guest's", "PAYMENT", "name", "Guest", "password", "pw"));

        // A bulk delete fails as a whole if any id is not the caller's, a guest inquiry included;
        // a guest cannot bulk delete at all, and an empty list is refused even for the admin.
        assertThat(errorType(call(HttpMethod.DELETE, "", "front", Map.of("ids", List.of(mine, theirs))))).isEqualTo("NOT_OWNED_INQUIRY");
        assertThat(errorType(call(HttpMethod.DELETE, "", "front", Map.of("ids", List.of(guest))))).isEqualTo("NOT_OWNED_INQUIRY");
        assertThat(errorType(call(HttpMethod.DELETE, "", null, Map.of("ids", List.of(mine))))).isEqualTo("NOT_LOGGED_IN");
        assertThat(errorType(call(HttpMethod.DELETE, "", "admin", Map.of("ids", List.of())))).isEqualTo("NO_INQUIRY");
        // None of the refused calls removed anything, not even front's own inquiry in the mixed
        // list.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_INQUIRY", Integer.class)).isEqualTo(3);

        assertThat(call(HttpMethod.DELETE, "", "front", Map.of("ids", List.of(mine))).getBody()).containsEntry("data", true);
        assertThat(call(HttpMethod.DELETE, "", "admin", Map.of("ids", List.of(theirs, guest))).getBody()).containsEntry("data", true);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_INQUIRY", Integer.class)).isZero();
    }

    @Test
    void theAdminDeletesAReplyAndTheInquiryIsUnansweredAgain() {
        Long id = create("front", form("Card declined", "PAYMENT"));
        call(HttpMethod.POST, "/message", "front", message(id, "Still?"));
        call(HttpMethod.POST, "/message", "admin", message(id, "Try again"));
        // Ordered by id: index 0 is front's follow-up and index 1 is the admin's reply.
        List<Long> messages = jdbc.queryForList("SELECT MESSAGE_ID FROM T_INQUIRY_MESSAGE WHERE INQUIRY_ID = ? ORDER BY MESSAGE_ID", Long.class, id);

        // Only the admin may delete a reply, only reply messages can be deleted this way, and an
        // unknown message id is reported as missing.
        assertThat(errorType(call(HttpMethod.DELETE, "/" + id + "/reply/" + messages.get(1), "front", null))).isEqualTo("WRONG_ACCESS");
        assertThat(errorType(call(HttpMethod.DELETE, "/" + id + "/reply/" + messages.get(0), "admin", null))).isEqualTo("NOT_ALLOWED_METHOD");
        assertThat(errorType(call(HttpMethod.DELETE, "/" + id + "/reply/" + (messages.get(1) + 1000), "admin", null))).isEqualTo("NO_INQUIRY_MESSAGE");

        assertThat(call(HttpMethod.DELETE, "/" + id + "/reply/" + messages.get(1), "admin", null).getBody()).containsEntry("data", true);
        assertThat(jdbc.queryForList("SELECT MESSAGE_ID FROM T_INQUIRY_MESSAGE WHERE INQUIRY_ID = ?", Long.class, id)).containsExactly(messages.get(0));
        // Removing the only reply resets the inquiry to unanswered and clears the reply author and
        // time.
        assertThat(row(id)).containsEntry("IS_REPLIED", false).containsEntry("RECENT_REPLY_BY", null).containsEntry("REPLIED_AT", null);
    }

    @Test
    void theAdminSearchesByTypeNameAndReplyAndPages() {
        Long first = create("front", form("First", "PAYMENT"));
        Long second = create(null, form("Second", "PAYMENT", "name", "Guest", "password", "pw"));
        Long third = create("front2", form("Third", "ACCOUNT"));
        call(HttpMethod.POST, "/message", "admin", message(third, "Done"));

        // Two PAYMENT inquiries on pages of one; the first page holds the newer one, second, so
        // results come newest first.
        Map<String, Object> page = call(HttpMethod.GET, "?inquiryType=PAYMENT&pageSize=1", "admin", null).getBody();
        assertThat(page).containsEntry("totalCount", 2).containsEntry("totalPage", 2);
        assertThat((List<Map<String, Object>>) page.get("list")).extracting(item -> item.get("id")).containsExactly(second.intValue());
        assertThat((List<Map<String, Object>>) call(HttpMethod.GET, "?name=Guest", "admin", null).getBody().get("list"))
                .extracting(item -> item.get("id")).containsExactly(second.intValue());
        // third has an admin reply, so only second and first remain unreplied, again newest first.
        assertThat((List<Map<String, Object>>) call(HttpMethod.GET, "?replied=false&detailView=true", "admin", null).getBody().get("list"))
                .extracting(item -> item.get("id")).containsExactly(second.intValue(), first.intValue());
    }

    @Test
    void theExportPutsEachValueUnderItsHeader() throws IOException {
        create("front", form("Card declined", "PAYMENT"));
        create(null, form("Refund", "PAYMENT", "name", "Guest", "password", "pw"));
        // The search form asks for a page size of 1, yet the sheet below holds a header and both
        // inquiries.
        Map<String, Object> request = Map.of("searchForm", Map.of("@class", "io.lanrara.cms.inquiry.data.InquirySearchForm", "pageSize", 1),
                "properties", Map.of("ticketNumber", "Ticket", "name", "Name", "title", "Title"));

        String url = (String) call(HttpMethod.POST, "/export", "admin", request).getBody().get("data");
        List<List<String>> rows = sheet(url);
        // The id column comes first, then the requested headers in the order Title, Ticket, Name.
        assertThat(rows.get(0)).containsExactly("id", "Title", "Ticket", "Name");
        assertThat(rows).hasSize(3);
        // The newer guest inquiry is the first data row, and the member's row shows the account's
        // name.
        assertThat(rows.get(1).subList(1, 4)).containsExactly("Refund", jdbc.queryForObject("SELECT TICKET_NUMBER FROM T_INQUIRY WHERE NAME = 'Guest'", String.class), "Guest");
        assertThat(rows.get(2).get(3)).isEqualTo("Front User");
    }

    @Test
    void detailTypesAreCreatedListedViewedAndUpdated() throws Exception {
        // Saves an ETC detail type through the service, so the listing below holds it as well as
        // the one created through the route.
        service.save(InquiryDetailType.create(new InquiryDetailTypeCreateForm()
                .withInquiryType(InquiryType.ETC).withAttributes(Map.of("other", "Other"))));
        Map<String, Object> form = Map.of("inquiryType", "ACCOUNT", "attributes", Map.of("login", "Login trouble", "leave", "Leaving"));
        Long id = ((Number) call(HttpMethod.POST, "/detail-types", "admin", form).getBody().get("data")).longValue();

        Map<String, Object> list = call(HttpMethod.GET, "/detail-types", null, null).getBody();
        assertThat(list).containsEntry("totalCount", 2);
        assertThat((List<Map<String, Object>>) list.get("list")).extracting(item -> ((Map) item.get("inquiryType")).get("type")).containsExactly("ACCOUNT", "ETC");
        Map<String, Object> type = data(call(HttpMethod.GET, "/detail-types/" + id, "admin", null));
        // count is the number of attributes, and each option key is the type and attribute key
        // joined by "||".
        assertThat(type).containsEntry("count", 2).containsEntry("optionValues", Map.of("ACCOUNT||login", "Login trouble", "ACCOUNT||leave", "Leaving"));

        Map<String, Object> update = Map.of("id", id, "attributes", Map.of("login", "Login trouble", "leave", "Leaving", "dormant", "Dormant"));
        assertThat(call(HttpMethod.PUT, "/detail-types", "admin", update).getBody()).containsEntry("data", true);
        // Attributes are stored as JSON text, so the added "dormant" entry appears as a key/value
        // pair in the column.
        assertThat(jdbc.queryForObject("SELECT SIMPLE_ATTRIBUTES FROM T_INQUIRY_DETAIL_TYPE WHERE TYPE_ID = ?", String.class, id)).contains("\"dormant\":\"Dormant\"");
        assertThat(errorType(call(HttpMethod.POST, "/detail-types", "admin", Map.of("inquiryType", "ETC")))).isEqualTo("NO_ATTRIBUTE_VALUES");
        assertThat(errorType(call(HttpMethod.POST, "/detail-types", "admin", Map.of("attributes", Map.of("a", "b"))))).isEqualTo("NO_INQUIRY_TYPE");
        assertThat(errorType(call(HttpMethod.GET, "/detail-types/" + (id + 1000), "admin", null))).isEqualTo("NO_INQUIRY_DETAIL_TYPE");
    }

    @Test
    void onlyTheAdminDeletesDetailTypesAndNoneThatInquiriesUse() {
        // Only the PAYMENT type is used by an inquiry, because the inquiry created below is of
        // type PAYMENT.
        Long used = ((Number) call(HttpMethod.POST, "/detail-types", "admin", Map.of("inquiryType", "PAYMENT", "attributes", Map.of("a", "Refund"))).getBody().get("data")).longValue();
        Long free = ((Number) call(HttpMethod.POST, "/detail-types", "admin", Map.of("inquiryType", "ERROR", "attributes", Map.of("a", "Crash"))).getBody().get("data")).longValue();
        Long other = ((Number) call(HttpMethod.POST, "/detail-types", "admin", Map.of("inquiryType", "SERVICE", "attributes", Map.of("a", "How to"))).getBody().get("data")).longValue();
        create("front", form("Refund", "PAYMENT"));

        // Deleting detail types is for the admin only, and a type still used by an inquiry is
        // refused whether deleted alone or in a list.
        assertThat(errorType(call(HttpMethod.DELETE, "/detail-types/" + free, "front", null))).isEqualTo("WRONG_ACCESS");
        assertThat(errorType(call(HttpMethod.DELETE, "/detail-types/" + used, "admin", null))).isEqualTo("NOT_ALLOWED_DELETE_INQUIRY_DETAIL_TYPE");
        // The refused bulk delete removed nothing: free still exists and is deleted singly on the
        // next line.
        assertThat(errorType(call(HttpMethod.DELETE, "/detail-types", "admin", Map.of("ids", List.of(free, used))))).isEqualTo("NOT_ALLOWED_DELETE_INQUIRY_DETAIL_TYPE");

        assertThat(call(HttpMethod.DELETE, "/detail-types/" + free, "admin", null).getBody()).containsEntry("data", true);
        assertThat(call(HttpMethod.DELETE, "/detail-types", "admin", Map.of("ids", List.of(other))).getBody()).containsEntry("data", true);
        // Only the type an inquiry uses survives.
        assertThat(jdbc.queryForList("SELECT TYPE_ID FROM T_INQUIRY_DETAIL_TYPE", Long.class)).containsExactly(used);
    }
}
