/*
 * Tests the vote routes of the survey package end to end over HTTP and checks the stored rows with
 * direct SQL. The helpers build one default running vote with three choices, so every test can
 * override only the settings it cares about. Each test then walks create, participate, view,
 * cancel, close, update, delete, search and export through the routes, mostly as the users
 * "admin", "front" and "front2". Votes that a test later finds by search get a name ending in
 * System.nanoTime(), so rows left by other tests cannot match.
 */
package io.lanrara.cms.survey;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.http.HttpMethod.DELETE;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;
import static org.springframework.http.HttpMethod.PUT;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The vote jobs through the routes of the survey package's VoteController.
 */
class VoteControllerTest extends SurveyAreaTest {

    /** A running vote with the choices Red, Green and Blue. */
    private static Map<String, Object> form(Map<String, Object> settings) {
        // Map.of gives an immutable map, so the defaults are copied into a HashMap that putAll can
        // change. The availability window from at(-1) to at(1) is open now: the participate calls
        // below succeed on it, while at(1) to at(2) gives NOT_STARTED_VOTE.
        Map<String, Object> form = new HashMap<>(Map.of("tenantAlias", "lanrara", "alias", alias("vote"), "name", "Colours", "voteType", "GENERAL",
                "availableAt", at(-1), "availableUntil", at(1), "items", List.of(Map.of("name", "Red"), Map.of("name", "Green"), Map.of("name", "Blue"))));
        // Settings replace defaults key by key. For example, "items" with one entry swaps the
        // three choices for one, and "alias" reuses an existing alias.
        form.putAll(settings);
        return form;
    }

    /**
     * Returns only the data part of the response, so it suits calls that are expected to succeed.
     * Error cases call the route directly and read errorType.
     */
    private Map<String, Object> create(String userId, Map<String, Object> settings) {
        return data(call(POST, "/cms/vote/add", userId, form(settings)));
    }

    /**
     * Item ids come in the order the route lists voteItems. Tests use positions 0, 1 and 2 for
     * Red, Green and Blue, as the creation order and the export at the end show.
     */
    private static List<Long> items(Map<String, Object> vote) {
        return ((List<Map<String, Object>>) vote.get("voteItems")).stream().map(item -> id(item.get("id"))).toList();
    }

    /**
     * A count is null where the route hides it from the caller, so containsOnlyNulls checks that
     * it is hidden and containsExactly checks the tallies.
     */
    private static List<Object> counts(Map<String, Object> vote) {
        return ((List<Map<String, Object>>) vote.get("voteItems")).stream().map(item -> item.get("count")).toList();
    }

    /**
     * Returns the whole response, not just its data, so callers can check either "data" or the
     * error. The item ids are passed as varargs, so duplicates and ids from other votes can be
     * sent.
     */
    private Map<String, Object> vote(String userId, Object voteId, Object... itemIds) {
        return call(POST, "/cms/vote/participate", userId, Map.of("voteId", voteId, "voteItemIds", List.of(itemIds)));
    }

    private List<Long> votedItems(String userId, Object voteId) {
        // Reads the picks from the history table, limited to this vote's items and ordered by item
        // id, so the check does not depend on what the routes show.
        return jdbc.queryForList("SELECT h.ITEM_ID FROM T_VOTE_ITEM_HISTORY h JOIN T_VOTE_ITEM i ON i.ITEM_ID = h.ITEM_ID WHERE i.VOTE_ID = ? AND h.USER_ID = ? ORDER BY h.ITEM_ID",
                Long.class, voteId, userId);
    }

    /** The participants route's entry of the vote's choice, as the user sees it. */
    private Map<String, Object> participants(Map<String, Object> vote, String userId, int choice) {
        // itemParticipant is a JSON object, so its keys come back as strings and the item id is
        // looked up through String.valueOf.
        Map<String, Object> participants = data(call(GET, "/cms/vote/" + vote.get("id") + "/participants", userId));
        return ((Map<String, Map<String, Object>>) participants.get("itemParticipant")).get(String.valueOf(items(vote).get(choice)));
    }

    @Test
    void createStoresTheChoicesAndBoundsTheMultiSelectCount() {
        // Asks for at most 2 picks out of 3 choices, which is kept as stored.
        Map<String, Object> vote = create("admin", Map.of("enableMultiSelect", true, "enableMultiSelectCount", 2));

        assertThat(jdbc.queryForMap("SELECT NAME, CREATED_BY, ENABLE_MULTI_SELECT_COUNT, VOTE_TYPE FROM T_VOTE WHERE VOTE_ID = ?", vote.get("id")))
                .containsEntry("NAME", "Colours").containsEntry("CREATED_BY", "admin").containsEntry("ENABLE_MULTI_SELECT_COUNT", 2).containsEntry("VOTE_TYPE", "GENERAL");
        assertThat(jdbc.queryForList("SELECT NAME FROM T_VOTE_ITEM WHERE VOTE_ID = ? ORDER BY ORDER_PRIORITY", String.class, vote.get("id"))).containsExactly("Red", "Green", "Blue");
        // 5 picks out of 3 choices comes back as 3, so the limit is capped at the number of
        // choices.
        assertThat(create("admin", Map.of("enableMultiSelect", true, "enableMultiSelectCount", 5))).containsEntry("enableMultiSelectCount", 3);
        // With multi-select left off, the limit is 1 and a new vote has no voters.
        assertThat(create("front", Map.of())).containsEntry("enableMultiSelectCount", 1).containsEntry("totalCount", 0);

        // The route rejects these requests in turn: one choice only, a start after the end, the
        // alias of the vote just made, and no user.
        assertThat(errorType(call(POST, "/cms/vote/add", "admin", form(Map.of("items", List.of(Map.of("name", "Only"))))))).isEqualTo("LEAST_VOTE_ITEMS");
        assertThat(errorType(call(POST, "/cms/vote/add", "admin", form(Map.of("availableAt", at(2)))))).isEqualTo("AVAILABLE_UNTIL_IS_BEFORE");
        assertThat(errorType(call(POST, "/cms/vote/add", "admin", form(Map.of("alias", vote.get("alias")))))).isEqualTo("DUPLICATED_ALIAS");
        assertThat(errorType(call(POST, "/cms/vote/add", null, form(Map.of())))).isEqualTo("NO_SESSION");
    }

    @Test
    void viewsHideTheCountsAndVotersFromFrontUsersUnlessOpen() {
        String name = "Views" + System.nanoTime();
        Map<String, Object> vote = create("admin", Map.of("name", name));
        Object id = vote.get("id");
        // front2 picks Green, so the tallies are 0, 1, 0 for the views below.
        vote("front2", id, items(vote).get(1));

        // Neither a front user nor a caller without a session sees the counts of a vote that is
        // not open.
        assertThat(counts(data(call(GET, "/cms/vote/" + id, "front")))).containsOnlyNulls();
        assertThat(counts(data(call(GET, "/cms/vote/find?tenantAlias=lanrara&alias=" + vote.get("alias"), null)))).containsOnlyNulls();
        // The admin search list does carry the counts. The name made unique above makes the first
        // entry this vote.
        assertThat(counts(((List<Map<String, Object>>) call(POST, "/cms/vote", "admin", Map.of("searchTerm", name)).get("list")).get(0))).containsExactly(0, 1, 0);
        assertThat((Map<String, Object>) data(call(GET, "/cms/vote/" + id, "admin"))).containsEntry("totalCount", 1);
        // A front user sees how many voted for the choice but not who voted; the admin sees the
        // voter ids.
        assertThat(participants(vote, "front", 1)).containsEntry("totalCount", 1).containsEntry("participants", List.of());
        assertThat(participants(vote, "admin", 1)).containsEntry("participants", List.of("front2"));
        // With openScoreOnVote and openVote set, the same front user sees both the counts and the
        // voters.
        Map<String, Object> open = create("admin", Map.of("openScoreOnVote", true, "openVote", true));
        vote("front2", open.get("id"), items(open).get(2));
        assertThat(counts(data(call(GET, "/cms/vote/" + open.get("id"), "front")))).containsExactly(0, 0, 1);
        assertThat(participants(open, "front", 2)).containsEntry("participants", List.of("front2"));

        assertThat(errorType(call(GET, "/cms/vote/999999", "admin"))).isEqualTo("VOTE_NOT_FOUND");
        assertThat(errorType(call(GET, "/cms/vote/find?tenantAlias=lanrara&alias=nothing", "admin"))).isEqualTo("VOTE_NOT_FOUND");
    }

    @Test
    void voteTakesAsManyChoicesAsAllowedOnceUnlessRetryIsOn() throws Exception {
        String name = "Multi" + System.nanoTime();
        Map<String, Object> multi = create("admin", Map.of("name", name, "enableMultiSelect", true, "enableMultiSelectCount", 2));
        List<Long> choices = items(multi);

        // Two picks within the limit of 2 succeed and both are stored.
        assertThat(vote("front", multi.get("id"), choices.get(0), choices.get(2))).containsEntry("data", true);
        assertThat(votedItems("front", multi.get("id"))).containsExactly(choices.get(0), choices.get(2));
        // A second participation is refused, and cancelling is refused too because enableRetry is
        // off.
        assertThat(errorType(vote("front", multi.get("id"), choices.get(1)))).isEqualTo("ALREADY_VOTED");
        assertThat(errorType(call(PUT, "/cms/vote/cancel/" + multi.get("id"), "front"))).isEqualTo("RETRY_NOT_ALLOWED");
        // Three picks exceed the limit of 2, and a request without voteItemIds is refused as
        // having no picks.
        assertThat(errorType(vote("front2", multi.get("id"), choices.toArray()))).isEqualTo("EXCEED_VOTE_ITEMS");
        assertThat(errorType(call(POST, "/cms/vote/participate", "front2", Map.of("voteId", multi.get("id"))))).isEqualTo("NO_VOTE_ITEMS");
        // two voters, three picks
        vote("front2", multi.get("id"), choices.get(1));
        // front picked two choices and front2 one, so three picks but totalCount 2: the total
        // counts voters, not picks.
        assertThat((Map<String, Object>) data(call(GET, "/cms/vote/" + multi.get("id"), "admin"))).containsEntry("totalCount", 2);
        // The "@class" entry names the concrete search form type, so the server can pick it when
        // reading the polymorphic searchForm. The properties map gives the column header for each
        // field.
        Map<String, Object> searchForm = Map.of("@class", "io.lanrara.cms.survey.data.VoteSearchForm", "searchTerm", name);
        assertThat(surveySheet(data(call(POST, "/cms/vote/export", "admin", Map.of("searchForm", searchForm, "properties", Map.of("totalCount", "Total"))))))
                .containsExactly(List.of("Total"), List.of("2"));
        Map<String, Object> single = create("admin", Map.of());
        Long first = items(single).get(0);
        // On a single-pick vote, the same item sent twice counts as two picks and exceeds the
        // limit of 1.
        assertThat(errorType(vote("front2", single.get("id"), first, first))).isEqualTo("EXCEED_VOTE_ITEMS");
        // An item of another vote is not found within this vote.
        assertThat(errorType(vote("front2", single.get("id"), choices.get(0)))).isEqualTo("VOTE_ITEM_NOT_FOUND");
        // The admin is refused with an access message, and a caller without a user is asked to log
        // in.
        assertThat(errorMessage(vote("admin", single.get("id"), first))).isEqualTo("접근 권한이 없습니다.");
        assertThat(errorMessage(vote(null, single.get("id"), first))).isEqualTo("로그인이 필요합니다.");
        Map<String, Object> later = create("admin", Map.of("availableAt", at(1), "availableUntil", at(2)));
        assertThat(errorType(vote("front", later.get("id"), items(later).get(0)))).isEqualTo("NOT_STARTED_VOTE");

        Map<String, Object> retry = create("admin", Map.of("enableRetry", true, "enableMultiSelect", true, "enableMultiSelectCount", 2));
        Object id = retry.get("id");
        // With enableRetry on, a second participation replaces the first: Red is gone and only
        // Green and Blue stay, so the counts become 0, 1, 1 while totalCount stays 1.
        vote("front", id, items(retry).get(0));
        assertThat(vote("front", id, items(retry).get(1), items(retry).get(2))).containsEntry("data", true);
        assertThat(votedItems("front", id)).containsExactly(items(retry).get(1), items(retry).get(2));
        assertThat(counts(data(call(GET, "/cms/vote/" + id, "admin")))).containsExactly(0, 1, 1);
        assertThat((Map<String, Object>) data(call(GET, "/cms/vote/" + id, "admin"))).containsEntry("totalCount", 1);
        // Cancelling removes every pick of the user and resets the counts and the total. A second
        // cancel then finds nothing and gives NOT_VOTED.
        assertThat(call(PUT, "/cms/vote/cancel/" + id, "front")).containsEntry("data", true);
        assertThat(votedItems("front", id)).isEmpty();
        assertThat((Map<String, Object>) data(call(GET, "/cms/vote/" + id, "admin"))).containsEntry("totalCount", 0);
        assertThat(counts(data(call(GET, "/cms/vote/" + id, "admin")))).containsExactly(0, 0, 0);
        assertThat(errorType(call(PUT, "/cms/vote/cancel/" + id, "front"))).isEqualTo("NOT_VOTED");
    }

    @Test
    void closeAndTheActiveFlagTakeEffectAtOnce() {
        Map<String, Object> vote = create("front", Map.of());
        Object id = vote.get("id");
        // The vote is read once before the close, so the later reads show that a close after a
        // read is seen at once.
        call(GET, "/cms/vote/" + id, "front2");

        // The owner, a front user, may close its own vote, and participation then fails with
        // NOT_ACTIVE_VOTE. The admin can reactivate it through the active flag.
        assertThat(call(PUT, "/cms/vote/" + id + "/close", "front")).containsEntry("data", true);
        assertThat((Map<String, Object>) data(call(GET, "/cms/vote/" + id, "front2"))).containsEntry("active", false);
        assertThat(errorType(vote("front2", id, items(vote).get(0)))).isEqualTo("NOT_ACTIVE_VOTE");
        assertThat(call(PUT, "/cms/vote/" + id + "/active?active=true", "admin")).containsEntry("data", true);
        assertThat((Map<String, Object>) data(call(GET, "/cms/vote/find?tenantAlias=lanrara&alias=" + vote.get("alias"), "front2"))).containsEntry("active", true);
        assertThat(vote("front2", id, items(vote).get(0))).containsEntry("data", true);

        Object others = create("admin", Map.of()).get("id");
        // front owns only the first id. The bulk close still answers true but turns off only that
        // vote, while the same call with only the admin's vote fails with NOT_OWNED_VOTE. An empty
        // list gives VOTE_NOT_FOUND.
        assertThat(call(DELETE, "/cms/vote/close", "front", Map.of("ids", List.of(id, others)))).containsEntry("data", true);
        assertThat(jdbc.queryForList("SELECT VOTE_ID FROM T_VOTE WHERE VOTE_ID IN (?, ?) AND IS_ACTIVE = 0", Long.class, id, others)).containsExactly(id(id));
        assertThat(errorType(call(DELETE, "/cms/vote/close", "front", Map.of("ids", List.of(others))))).isEqualTo("NOT_OWNED_VOTE");
        assertThat(errorType(call(DELETE, "/cms/vote/close", "front", Map.of("ids", List.of())))).isEqualTo("VOTE_NOT_FOUND");
    }

    @Test
    void updateAndDeleteActOnTheOwnersVotesOnly() {
        Map<String, Object> vote = create("front", Map.of());
        // A HashMap is used so voteType can be removed below. The update form has no items, so the
        // three choices stay.
        Map<String, Object> form = new HashMap<>(Map.of("id", vote.get("id"), "name", "Shades", "voteType", "GENERAL", "enableMultiSelect", true,
                "openVote", true, "availableAt", at(-1), "availableUntil", at(5)));

        assertThat(errorType(call(PUT, "/cms/vote", "front2", form))).isEqualTo("NOT_OWNED_VOTE");
        assertThat(call(PUT, "/cms/vote", "front", form)).containsEntry("data", true);
        // Turning multi-select on without a count stores 3, the number of choices, and openVote
        // maps to IS_OPEN.
        assertThat(jdbc.queryForMap("SELECT NAME, ENABLE_MULTI_SELECT_COUNT, IS_OPEN FROM T_VOTE WHERE VOTE_ID = ?", vote.get("id")))
                .containsEntry("NAME", "Shades").containsEntry("ENABLE_MULTI_SELECT_COUNT", 3).containsEntry("IS_OPEN", true);
        form.remove("voteType");
        assertThat(errorType(call(PUT, "/cms/vote", "front", form))).isEqualTo("VOTE_TYPE_REQUIRED");

        Map<String, Object> other = create("admin", Map.of());
        // Each vote gets one pick first, so the checks below show that deleting a vote also
        // removes its history rows.
        vote("front2", vote.get("id"), items(vote).get(0));
        vote("front2", other.get("id"), items(other).get(1));
        // The owner deletes by path id, and the admin deletes by an id list in the body.
        assertThat(call(DELETE, "/cms/vote/" + vote.get("id"), "front")).containsEntry("data", true);
        assertThat(call(DELETE, "/cms/vote", "admin", Map.of("ids", List.of(other.get("id"))))).containsEntry("data", true);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_VOTE WHERE VOTE_ID IN (?, ?)", Integer.class, vote.get("id"), other.get("id"))).isZero();
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_VOTE_ITEM_HISTORY WHERE ITEM_ID IN (?, ?)", Integer.class, items(vote).get(0), items(other).get(1))).isZero();
        // After the delete the alias is free again, so a new vote may take it.
        assertThat(create("front", Map.of("alias", vote.get("alias")))).containsEntry("totalCount", 0);
    }

    @Test
    void searchFiltersByCreatorAndVoterAndExportWritesEachValueUnderItsColumn() throws Exception {
        String name = "Search" + System.nanoTime();
        Object mine = create("front", Map.of("name", name)).get("id");
        Map<String, Object> admins = create("admin", Map.of("name", name));
        vote("front2", admins.get("id"), items(admins).get(1));

        // userId filters by creator and voteUserId by voter. Each search, within the unique name,
        // returns one vote.
        assertThat((List<Map<String, Object>>) call(POST, "/cms/vote", "admin", Map.of("userId", "front", "searchTerm", name)).get("list"))
                .extracting(vote -> vote.get("id")).containsExactly(mine);
        assertThat((List<Map<String, Object>>) call(POST, "/cms/vote", "admin", Map.of("voteUserId", "front2", "searchTerm", name)).get("list"))
                .extracting(vote -> vote.get("id")).containsExactly(admins.get("id"));

        // A LinkedHashMap keeps the insertion order, which is the column order of the sheet.
        Map<String, String> columns = new LinkedHashMap<>();
        columns.put("voteItems", "Choices");
        columns.put("name", "Name");
        Map<String, Object> searchForm = Map.of("@class", "io.lanrara.cms.survey.data.VoteSearchForm", "userId", "admin", "searchTerm", name);
        List<List<String>> sheet = surveySheet(data(call(POST, "/cms/vote/export", "admin", Map.of("searchForm", searchForm, "properties", columns))));
        // voteItems is written as one cell, each choice numbered from 1 with its count in
        // brackets; front2 picked Green.
        assertThat(sheet).containsExactly(List.of("Choices", "Name"), List.of("1. Red (0), 2. Green (1), 3. Blue (0)", name));
    }
}
