/*
 * Exercises the survey endpoints end to end: the admin creates, publishes, closes, updates and
 * deletes surveys, while front and front2 vote and read results. create posts a fixed two-group
 * form merged with per-test settings and returns the new id, and published also publishes it. ids
 * reads item or option ids back from the tables in id order so tests can address them by index,
 * and vote pairs item ids with answers. Assertions cover both response bodies, through their data
 * or error type, and table rows. Every survey takes a fresh alias.
 */
package io.lanrara.cms.survey;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;
import static org.springframework.http.HttpMethod.DELETE;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;
import static org.springframework.http.HttpMethod.PUT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The survey jobs through the routes of SurveyEndpoint: the admin builds and publishes, front users take part.
 */
class SurveyControllerTest extends SurveyAreaTest {

    /** Group Food: Main dish (Rice, Noodles), Comment (subjective, optional); group Drinks: Drink (Tea, Coffee; optional). */
    private long create(String alias, Map<String, Object> settings) {
        // Copied into a HashMap because Map.of is immutable; putAll below then lets a setting such
        // as availableAt replace the default window of one day either side of now.
        Map<String, Object> form = new HashMap<>(Map.of("tenantAlias", "lanrara", "alias", alias, "name", "Lunch", "availableAt", at(-1), "availableUntil", at(1),
                "groups", List.of(Map.of("name", "Food", "items", List.of(Map.of("name", "Main dish", "options", List.of(Map.of("name", "Rice"), Map.of("name", "Noodles"))),
                                Map.of("name", "Comment", "subjective", true, "required", false))),
                        Map.of("name", "Drinks", "items", List.of(Map.of("name", "Drink", "required", false, "options", List.of(Map.of("name", "Tea"), Map.of("name", "Coffee"))))))));
        form.putAll(settings);
        // data holds the new survey's id.
        return id(data(call(POST, "/cms/surveys", "admin", form)));
    }

    private long published(Map<String, Object> settings) {
        long id = create(alias("survey"), settings);
        assertThat(call(PUT, "/cms/surveys/" + id + "/publish", "admin")).containsEntry("data", true);
        return id;
    }

    /** The survey's items (main dish, comment, drink) or options (rice, noodles, tea, coffee). */
    private List<Long> ids(String column, long surveyId) {
        // Only options need the extra join. Sorting by the selected id column makes index 0 the
        // lowest id.
        String join = column.equals("OPTION_ID") ? " JOIN T_SURVEY_ITEM_OPTION o ON o.ITEM_ID = i.ITEM_ID" : "";
        return jdbc.queryForList("SELECT " + column + " FROM T_SURVEY_ITEM i JOIN T_SURVEY_GROUP g ON g.GROUP_ID = i.GROUP_ID" + join
                + " WHERE g.SURVEY_ID = ? ORDER BY " + column, Long.class, surveyId);
    }

    private Map<String, Object> vote(String userId, long surveyId, Object... itemValues) {
        List<Map<String, Object>> items = new ArrayList<>();
        // Arguments alternate item id and answer. Every answer is sent as a string, so an option
        // id goes as its decimal text and a subjective answer goes as written.
        for (int i = 0; i < itemValues.length; i += 2) {
            items.add(Map.of("itemId", itemValues[i], "value", String.valueOf(itemValues[i + 1])));
        }
        return call(POST, "/cms/surveys/vote", userId, Map.of("surveyId", surveyId, "items", items));
    }

    @Test
    void createStoresGroupsItemsAndOptionsInFormOrderInactive() {
        String alias = alias("lunch");
        long id = create(alias, Map.of());

        // A new survey is stored inactive, owned by the posting user, with type GENERAL.
        assertThat(jdbc.queryForMap("SELECT USER_ID, IS_ACTIVE, SURVEY_TYPE FROM T_SURVEY WHERE SURVEY_ID = ?", id))
                .containsEntry("USER_ID", "admin").containsEntry("IS_ACTIVE", false).containsEntry("SURVEY_TYPE", "GENERAL");
        // Groups get priorities in steps of ten by form position: 10 and 20.
        assertThat(jdbc.queryForList("SELECT ORDER_PRIORITY FROM T_SURVEY_GROUP WHERE SURVEY_ID = ? ORDER BY GROUP_ID", Integer.class, id)).containsExactly(10, 20);
        Map<String, Object> detail = data(call(GET, "/cms/surveys/find?tenantAlias=lanrara&detailView=true&alias=" + alias, "front"));
        // Item numbers are group-item positions, 1-1 and 1-2; required is true unless the form
        // sets it false.
        assertThat((List<Map<String, Object>>) ((List<Map<String, Object>>) detail.get("groups")).get(0).get("items"))
                .extracting(item -> item.get("number"), item -> item.get("required")).containsExactly(tuple("1-1", true), tuple("1-2", false));
        assertThat((Map<String, Object>) data(call(GET, "/cms/surveys/" + id, "front"))).containsEntry("alias", alias).containsEntry("active", false);
        // An id a thousand past the new one is expected not to exist.
        assertThat(errorType(call(GET, "/cms/surveys/" + (id + 1000), "front"))).isEqualTo("NOT_FOUND");

        // The alias was taken by the survey above; the next two forms lack a name and an owner.
        assertThat(errorType(call(POST, "/cms/surveys", "admin", Map.of("tenantAlias", "lanrara", "alias", alias, "name", "Again", "availableUntil", at(1))))).isEqualTo("DUPLICATED_ALIAS");
        assertThat(errorType(call(POST, "/cms/surveys", "admin", Map.of("tenantAlias", "lanrara", "alias", alias("x"), "availableUntil", at(1))))).isEqualTo("NAME_REQUIRED");
        assertThat(errorType(call(POST, "/cms/surveys", null, Map.of("tenantAlias", "lanrara", "alias", alias("x"), "name", "x")))).isEqualTo("USER_ID_REQUIRED");
        // subjective items need no options; objective ones do
        Map<String, Object> why = Map.of("name", "Why?", "subjective", true);
        // A group holding only a subjective item is accepted.
        assertThat(create(alias("open"), Map.of("groups", List.of(Map.of("name", "G", "items", List.of(why)))))).isPositive();
        Map<String, Object> optionless = Map.of("tenantAlias", "lanrara", "alias", alias("o"), "name", "x", "availableUntil", at(1),
                "groups", List.of(Map.of("name", "G", "items", List.of(why, Map.of("name", "Which?")))));
        // Which? is objective but lists no options.
        assertThat(errorType(call(POST, "/cms/surveys", "admin", optionless))).isEqualTo("SURVEY_ITEM_OPTION_REQUIRED");
    }

    @Test
    void publishAndCloseTurnVotingOnAndOffAtOnce() {
        long id = create(alias("life"), Map.of());
        call(GET, "/cms/surveys/" + id + "?detailView=true", "front");
        List<Long> items = ids("ITEM_ID", id), options = ids("OPTION_ID", id);

        assertThat(call(GET, "/cms/surveys/" + id + "/publishable", "admin")).containsEntry("data", true);
        assertThat(call(PUT, "/cms/surveys/" + id + "/publish", "admin")).containsEntry("data", true);
        // Publishing twice, or switching a published survey active, is refused.
        assertThat(errorType(call(PUT, "/cms/surveys/" + id + "/publish", "admin"))).isEqualTo("ALREADY_PUBLISHED");
        assertThat(errorType(call(PUT, "/cms/surveys/" + id + "/active?active=true", "admin"))).isEqualTo("ALREADY_PUBLISHED");
        assertThat(call(GET, "/cms/surveys/" + id + "/closable", "admin")).containsEntry("data", true);
        assertThat(vote("front", id, items.get(0), options.get(0))).containsEntry("data", true);

        // Only the owner can close; front2 did not create the survey.
        assertThat(errorType(call(PUT, "/cms/surveys/" + id + "/close", "front2"))).isEqualTo("NOT_OWNED_VOTE");
        assertThat(call(PUT, "/cms/surveys/" + id + "/close", "admin")).containsEntry("data", true);
        assertThat(jdbc.queryForObject("SELECT IS_ACTIVE FROM T_SURVEY WHERE SURVEY_ID = ?", Boolean.class, id)).isFalse();
        assertThat(errorType(vote("front2", id, items.get(0), options.get(0)))).isEqualTo("NOT_ACTIVE");
        // Once closed, active=true reopens it and voting resumes.
        assertThat(call(PUT, "/cms/surveys/" + id + "/active?active=true", "admin")).containsEntry("data", true);
        assertThat(vote("front2", id, items.get(0), options.get(0))).containsEntry("data", true);
        assertThat(call(PUT, "/cms/surveys/close", "admin", Map.of("ids", List.of(id)))).containsEntry("data", true);
        assertThat(call(GET, "/cms/surveys/" + id + "/closable", "admin")).containsEntry("data", false);

        long draft = id(data(call(POST, "/cms/surveys", "admin", Map.of("tenantAlias", "lanrara", "alias", alias("draft"), "name", "Draft", "availableUntil", at(1)))));
        // A survey with no groups cannot be published.
        assertThat(errorType(call(PUT, "/cms/surveys/" + draft + "/publish", "admin"))).isEqualTo("NO_SURVEY_GROUPS");
    }

    @Test
    void voteStoresOneRecordPerItemChecksTheAnswersAndCancelNeedsRetry() {
        long id = published(Map.of());
        List<Long> items = ids("ITEM_ID", id), options = ids("OPTION_ID", id);

        // Answering only the comment leaves required item 1-1 unanswered, and the message names
        // that item number.
        assertThat(errorMessage(vote("front", id, items.get(1), "hi"))).isEqualTo("1-1번 문항에 답해 주세요.");
        // Option index 2, Tea, belongs to Drink and so does not fit Main dish.
        assertThat(errorMessage(vote("front", id, items.get(0), options.get(2)))).isEqualTo("1-1번 문항의 선택이 올바르지 않습니다.");
        assertThat(errorType(vote(null, id, items.get(0), options.get(0)))).isEqualTo("NO_CURRENT_USER");
        // true only when the reward stand-in took the reward too; a long answer keeps its first 100 characters in RECORD_VALUE
        assertThat(vote("front", id, items.get(0), options.get(1), items.get(1), "x".repeat(300))).containsEntry("data", true);
        // CONCAT returns both lengths in one string, e.g. 100/300 for the short and the full
        // column.
        assertThat(jdbc.queryForObject("SELECT CONCAT(LENGTH(RECORD_VALUE), '/', LENGTH(RECORD_TXT_VALUE)) FROM T_SURVEY_ITEM_RECORD"
                + " WHERE USER_ID = 'front' AND ITEM_ID = ?", String.class, items.get(1))).isEqualTo("100/300");
        // Without enableRetry, both a second vote and a cancel are refused.
        assertThat(errorType(vote("front", id, items.get(0), options.get(0)))).isEqualTo("RETRY_NOT_ALLOWED");
        assertThat(errorType(call(DELETE, "/cms/surveys/" + id + "/vote", "front"))).isEqualTo("RETRY_NOT_ALLOWED");

        // registeredOnly false lets an anonymous user vote.
        long guests = published(Map.of("registeredOnly", false));
        assertThat(vote(null, guests, ids("ITEM_ID", guests).get(0), ids("OPTION_ID", guests).get(0))).containsEntry("data", true);
        long limited = published(Map.of("maxParticipant", 1));
        assertThat(vote("front", limited, ids("ITEM_ID", limited).get(0), ids("OPTION_ID", limited).get(0))).containsEntry("data", true);
        // With a cap of one, a second voter is refused.
        assertThat(errorType(vote("front2", limited, ids("ITEM_ID", limited).get(0), ids("OPTION_ID", limited).get(0)))).isEqualTo("EXCEED_MAX_PARTICIPANTS");
        long later = published(Map.of("availableAt", at(1), "availableUntil", at(2)));
        // The window opens tomorrow, so voting is refused until then.
        assertThat(errorType(vote("front", later, ids("ITEM_ID", later).get(0), ids("OPTION_ID", later).get(0)))).isEqualTo("NOT_STARTED");

        long retry = published(Map.of("enableRetry", true));
        items = ids("ITEM_ID", retry);
        options = ids("OPTION_ID", retry);
        vote("front", retry, items.get(0), options.get(0));
        // The revote replaces the first answers: Main dish becomes option 1 and Drink becomes
        // option 3, Coffee.
        assertThat(vote("front", retry, items.get(0), options.get(1), items.get(2), options.get(3))).containsEntry("data", true);
        String records = "SELECT RECORD_VALUE FROM T_SURVEY_ITEM_RECORD WHERE USER_ID = 'front' AND ITEM_ID IN (?, ?, ?) ORDER BY ITEM_ID";
        // The skipped Comment still has a row, with a null value, so a vote writes one record per
        // item.
        assertThat(jdbc.queryForList(records, String.class, items.toArray())).containsExactly(String.valueOf(options.get(1)), null, String.valueOf(options.get(3)));
        assertThat(call(DELETE, "/cms/surveys/" + retry + "/vote", "front")).containsEntry("data", true);
        // Cancelling removes every record of the user's vote.
        assertThat(jdbc.queryForList(records, String.class, items.toArray())).isEmpty();
        assertThat(errorType(call(DELETE, "/cms/surveys/" + retry + "/vote", null))).isEqualTo("NO_CURRENT_USER");
    }

    @Test
    void aRevoteRefusedAfterTheCapWasLoweredKeepsTheEarlierAnswers() {
        long id = published(Map.of("enableRetry", true, "maxParticipant", 2));
        List<Long> items = ids("ITEM_ID", id), options = ids("OPTION_ID", id);
        vote("front", id, items.get(0), options.get(0));
        vote("front2", id, items.get(0), options.get(1));
        // Two voters have already filled the cap of two; the update lowers the cap to one.
        call(PUT, "/cms/surveys", "admin", Map.of("id", id, "name", "Lunch", "availableUntil", at(1), "enableRetry", true, "maxParticipant", 1));

        // front's revote now exceeds the cap, and its first answer, option 0, stays in place.
        assertThat(errorType(vote("front", id, items.get(0), options.get(1)))).isEqualTo("EXCEED_MAX_PARTICIPANTS");
        assertThat(jdbc.queryForList("SELECT RECORD_VALUE FROM T_SURVEY_ITEM_RECORD WHERE USER_ID = 'front' AND ITEM_ID = ?", String.class, items.get(0)))
                .containsExactly(String.valueOf(options.get(0)));
    }

    @Test
    void resultsRecordsAndExportShowTheAnswersToWhomTheSurveyAllows() throws Exception {
        // openScoreOnVote false hides per-item scores from voters.
        long id = published(Map.of("openScoreOnVote", false));
        List<Long> items = ids("ITEM_ID", id), options = ids("OPTION_ID", id);
        vote("front", id, items.get(0), options.get(0), items.get(1), "Spicy");
        vote("front2", id, items.get(0), options.get(0), items.get(2), options.get(3));

        // front2 voted but only sees totals: two votes, its own vote flagged, and no groups.
        assertThat((Map<String, Object>) data(call(GET, "/cms/surveys/" + id + "/result", "front2")))
                .containsEntry("totalCount", 2).containsEntry("voted", true).containsEntry("groups", List.of());
        Map<String, Object> result = data(call(GET, "/cms/surveys/" + id + "/result", "admin"));
        Map<String, Map<String, Object>> food = (Map<String, Map<String, Object>>) ((List<Map<String, Object>>) result.get("groups")).get(0).get("items");
        // itemCount is keyed by option id as text; both voters chose Rice only, so it has a single
        // key with count 2.
        Map<String, Map<String, Object>> counts = (Map<String, Map<String, Object>>) food.get(String.valueOf(items.get(0))).get("itemCount");
        assertThat(counts).containsOnlyKeys(String.valueOf(options.get(0))).extractingByKey(String.valueOf(options.get(0))).extracting(score -> score.get("count")).isEqualTo(2);
        assertThat((List<Map<String, Object>>) food.get(String.valueOf(items.get(1))).get("subjectiveItems")).extracting(item -> item.get("value")).contains("Spicy");
        long open = published(Map.of("openScoreOnVote", true));
        // With openScoreOnVote true, front2 sees both groups without having voted.
        assertThat((List<?>) ((Map<String, Object>) data(call(GET, "/cms/surveys/" + open + "/result", "front2"))).get("groups")).hasSize(2);
        vote("front", open, ids("ITEM_ID", open).get(0), ids("OPTION_ID", open).get(0), ids("ITEM_ID", open).get(1), "Mild");

        // front's own answers: the Rice option id, Spicy, and null for the Drink it skipped.
        assertThat((List<Map<String, Object>>) call(GET, "/cms/surveys/" + id + "/results?userId=front", "front").get("list"))
                .extracting(answer -> answer.get("value")).containsExactlyInAnyOrder(String.valueOf(options.get(0)), "Spicy", null);
        // Reading someone else's answers is refused while the survey hides its scores.
        assertThat(errorType(call(GET, "/cms/surveys/" + id + "/results?userId=front", "front2"))).isEqualTo("NOT_OPENED_RESULT_DURING_VOTE");
        assertThat(errorType(call(GET, "/cms/surveys/" + id + "/results?userId=admin", "admin"))).isEqualTo("NOT_VOTED");
        assertThat((List<Map<String, Object>>) call(GET, "/cms/surveys/" + id + "/subjective-results?surveyItemId=" + items.get(1), "admin").get("list"))
                .extracting(answer -> answer.get("userId"), answer -> answer.get("value")).contains(tuple("front", "Spicy"));
        // Without surveyItemId, every subjective answer is listed: front's Spicy and front2's
        // null.
        assertThat((List<Map<String, Object>>) call(GET, "/cms/surveys/" + id + "/subjective-results", "admin").get("list")).extracting(answer -> answer.get("value")).containsExactlyInAnyOrder("Spicy", null);
        assertThat((List<Map<String, Object>>) call(GET, "/cms/surveys/" + open + "/subjective-results", "admin").get("list")).extracting(answer -> answer.get("value")).containsExactly("Mild");

        Map<String, Object> records = call(GET, "/cms/surveys/" + id + "/records?pageSize=10", "admin");
        // Six records: three items for each of the two voters.
        assertThat(records).containsEntry("totalCount", 6);
        assertThat((List<Map<String, Object>>) records.get("list")).extracting(r -> r.get("userId") + ":" + r.get("name") + ":" + r.get("friendlyValue"))
                .contains("front:Main dish:Rice", "front:Comment:Spicy", "front:Drink:null", "front2:Drink:Coffee");
        assertThat((List<Map<String, Object>>) records.get("list")).extracting(r -> r.get("id")).doesNotContainNull();
        assertThat((List<Map<String, Object>>) records.get("list")).extracting(r -> r.get("name") + ":" + ((Map<String, Object>) r.get("surveyItem")).get("required"))
                .contains("Main dish:true", "Comment:false", "Drink:false");

        Map<String, String> columns = new LinkedHashMap<>();
        columns.put("friendlyValue", "Answer");
        columns.put("loginName", "Login");
        columns.put("name", "Question");
        // @class names the concrete search form for the JSON mapper. pageSize 2 does not limit the
        // export, which holds all six records plus a header.
        Map<String, Object> searchForm = Map.of("@class", "io.lanrara.cms.survey.data.SurveyItemRecordSearchForm", "surveyId", id, "pageSize", 2);
        // The export answers with a download address in data, which surveySheet fetches.
        List<List<String>> sheet = surveySheet(data(call(POST, "/cms/surveys/" + id + "/records/export", "admin", Map.of("searchForm", searchForm, "properties", columns))));
        // The header takes the column map's values in insertion order, which is why a
        // LinkedHashMap is used.
        assertThat(sheet.get(0)).containsExactly("Answer", "Login", "Question");
        assertThat(sheet).hasSize(7).contains(List.of("Rice", "front", "Main dish"), List.of("Coffee", "front2", "Drink"));
    }

    @Test
    void updateChangesGroupsBeforeVotingAndOnlyGeneralFieldsWhileActive() {
        long id = id(data(call(POST, "/cms/surveys", "admin", Map.of("tenantAlias", "lanrara", "alias", alias("draft"), "name", "Draft", "availableUntil", at(1)))));
        // A full update including groups, accepted while the draft is unpublished; priorities of 0
        // are given explicitly.
        Map<String, Object> groups = Map.of("id", id, "name", "Ideas", "availableUntil", at(2), "maxParticipant", 5,
                "groups", List.of(Map.of("name", "G", "priority", 0, "items", List.of(Map.of("name", "Why?", "priority", 0, "subjective", true)))));
        String row = "SELECT CONCAT(NAME, '/', MAX_PARTICIPANT) FROM T_SURVEY WHERE SURVEY_ID = ?";

        assertThat(call(PUT, "/cms/surveys", "admin", groups)).containsEntry("data", true);
        assertThat(jdbc.queryForObject(row, String.class, id)).isEqualTo("Ideas/5");
        assertThat(jdbc.queryForObject("SELECT IS_ACTIVE FROM T_SURVEY WHERE SURVEY_ID = ?", Boolean.class, id)).isFalse();
        assertThat(call(PUT, "/cms/surveys/" + id + "/publish", "admin")).containsEntry("data", true);
        assertThat(call(PUT, "/cms/surveys", "admin", Map.of("id", id, "name", "Renamed", "availableUntil", at(3), "maxParticipant", 9))).containsEntry("data", true);
        // After publishing, the new name is not applied but maxParticipant 9 is.
        assertThat(jdbc.queryForObject(row, String.class, id)).isEqualTo("Ideas/9");
        // Updating needs a current user.
        assertThat(errorType(call(PUT, "/cms/surveys", null, Map.of("id", id, "name", "Mine")))).isEqualTo("NO_CURRENT_USER");
        vote("front", id, ids("ITEM_ID", id).get(0), "Because");
        call(PUT, "/cms/surveys/" + id + "/close", "admin");
        // After a vote and closing, an update with groups is refused and the survey keeps its
        // single item.
        assertThat(errorType(call(PUT, "/cms/surveys", "admin", groups))).isEqualTo("CANNOT_EDIT_ENDED_SURVEY");
        assertThat(ids("ITEM_ID", id)).hasSize(1);
    }

    @Test
    void searchFindsByVoterAndDeleteRemovesTheSurveysWithTheirAnswers() {
        long voted = published(Map.of("name", "Searchable"));
        // Both surveys share a name, so the searchTerm below finds both.
        long other = published(Map.of("name", "Searchable"));
        List<Long> items = ids("ITEM_ID", voted);
        vote("front", voted, items.get(0), ids("OPTION_ID", voted).get(0));

        // voteUserId limits the list to surveys front voted in.
        assertThat((List<Map<String, Object>>) call(GET, "/cms/surveys?voteUserId=front&pageSize=100", "admin").get("list"))
                .extracting(survey -> id(survey.get("id"))).contains(voted).doesNotContain(other);
        Map<Long, Object> enabled = new HashMap<>();
        ((List<Map<String, Object>>) call(GET, "/cms/surveys?showEnableVote=true&searchTerm=Searchable&pageSize=100", "front").get("list"))
                .forEach(survey -> enabled.put(id(survey.get("id")), survey.get("enableVote")));
        // For front, enableVote is true on the survey it has not voted in and null on the one it
        // has.
        assertThat(enabled).containsEntry(other, true).containsEntry(voted, null);

        assertThat(call(DELETE, "/cms/surveys/" + voted, "admin")).containsEntry("data", true);
        assertThat(call(DELETE, "/cms/surveys", "admin", Map.of("ids", List.of(other)))).containsEntry("data", true);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_SURVEY WHERE SURVEY_ID IN (?, ?)", Integer.class, voted, other)).isZero();
        // Deleting the survey also removes its answer records.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_SURVEY_ITEM_RECORD WHERE ITEM_ID = ?", Integer.class, items.get(0))).isZero();
        // Deleting an already removed survey reports NOT_FOUND.
        assertThat(errorType(call(DELETE, "/cms/surveys", "admin", Map.of("ids", List.of(voted))))).isEqualTo("NOT_FOUND");
    }
}
