/*
 * Runs the campaign API end to end against a second Spring Boot servlet application, started when
 * the class loads, that serves the reward, credit and asset routes on a free port. Simple
 * discovery points the event, payment and asset services at that port. Before each test every
 * campaign is deleted; campaigns are then created through the admin POST helper and applied to as
 * front users. Each test checks both the HTTP answers and the rows in T_CAMPAIGN,
 * T_CAMPAIGN_APPLICANTS, T_CAMPAIGN_PARTICIPANTS and T_CAMPAIGN_ASSET. Deposits are read from the
 * CreditLedger bean of the second application, and the lock tests take the campaign's entity lock
 * directly through EntityLockHelper. @DirtiesContext discards this class's context afterward,
 * since its discovery properties name a port that closes in stopStandIns.
 */
package io.lanrara.cms.campaign;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.CmsServiceTest;
import io.lanrara.cms.campaign.domain.Campaign;
import io.lanrara.cms.campaign.service.CampaignService;
import io.lanrara.common.entitylock.service.EntityLockHelper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.http.HttpMessageConvertersAutoConfiguration;
import org.springframework.boot.autoconfigure.jackson.JacksonAutoConfiguration;
import org.springframework.boot.autoconfigure.web.servlet.DispatcherServletAutoConfiguration;
import org.springframework.boot.autoconfigure.web.servlet.ServletWebServerFactoryAutoConfiguration;
import org.springframework.boot.autoconfigure.web.servlet.WebMvcAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.test.annotation.DirtiesContext;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import stubs.asset.AssetController;
import stubs.credit.CreditController;
import stubs.credit.CreditLedger;
import stubs.reward.RewardController;

/**
 * The campaign jobs through the routes of CampaignEndpoint: an admin manages campaigns, front
 * users apply; rewards and credit go to the reward and credit stand-ins, run here on their own port.
 */
@DirtiesContext
@Order(Integer.MAX_VALUE - 1)
class CampaignControllerTest extends CmsServiceTest {

    /**
     * Static fields initialize in textual order, so PORT is known before STAND_INS starts on it
     * and before standIns registers it.
     */
    static final int PORT = freePort();

    static final ConfigurableApplicationContext STAND_INS = new SpringApplicationBuilder(RewardController.class, CreditController.class,
            CreditLedger.class, AssetController.class, ServletWebServerFactoryAutoConfiguration.class, DispatcherServletAutoConfiguration.class,
            WebMvcAutoConfiguration.class, JacksonAutoConfiguration.class, HttpMessageConvertersAutoConfiguration.class)
            .web(WebApplicationType.SERVLET).properties("spring.config.name=campaign-stand-ins")
            .run("--server.port=" + PORT, "--stubs.asset.root=target/stand-in-assets", "--stubs.asset.base-url=http://localhost:" + PORT);

    /**
     * Binding port 0 lets the operating system pick a free port. try-with-resources releases the
     * port again before the second application binds it. The IOException is wrapped because a
     * static field initializer cannot throw a checked exception.
     */
    static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Evaluated before the CMS context is built. Each of event, payment and asset gets a single
     * simple-discovery instance at index 0 pointing at PORT, so calls to those services reach the
     * second application.
     */
    @DynamicPropertySource
    static void standIns(DynamicPropertyRegistry registry) {
        // This class runs in a context of its own, so it keeps its own index folder.
        registry.add("spring.jpa.properties.hibernate.search.backend.directory.root", () -> "target/lucene-campaign");
        for (String service : List.of("event", "payment", "asset")) {
            registry.add("spring.cloud.discovery.client.simple.instances." + service + "[0].uri", () -> "http://localhost:" + PORT);
        }
    }

    /**
     * Runs once, after every test of the class, so the second application serves all of them.
     */
    @AfterAll
    static void stopStandIns() {
        STAND_INS.close();
    }

    @Autowired
    CampaignService campaignService;

    /**
     * Deletes through the API instead of SQL, so applicant and asset rows go with each campaign,
     * as the last test shows. The call is skipped on an empty table because the route answers
     * ID_REQUIRED for an empty id list.
     */
    @BeforeEach
    void clearCampaigns() {
        List<Long> ids = jdbc.queryForList("SELECT CAMPAIGN_ID FROM T_CAMPAIGN", Long.class);
        if (!ids.isEmpty()) {
            rest.exchange("/cms/campaigns", HttpMethod.DELETE, as("admin", Map.of("ids", ids)), Map.class);
        }
    }

    /**
     * pairs alternate key and value and may override the defaults. For example, form("x",
     * "participateCount", 2) adds participateCount=2, and passing availableUntil replaces the
     * thirty-day end. The default window runs from yesterday to thirty days ahead, so a new
     * campaign is open now. An odd number of pairs throws ArrayIndexOutOfBoundsException at
     * pairs[i + 1].
     */
    private Map<String, Object> form(String alias, Object... pairs) {
        Map<String, Object> form = new HashMap<>(Map.of("alias", alias, "tenantAlias", "lanrara", "name", "Campaign " + alias,
                "availableAt", LocalDateTime.now().minusDays(1).toString(), "availableUntil", LocalDateTime.now().plusDays(30).toString()));
        for (int i = 0; i < pairs.length; i += 2) {
            form.put((String) pairs[i], pairs[i + 1]);
        }
        return form;
    }

    private Long create(String alias, Object... pairs) {
        ResponseEntity<Map> response = rest.exchange("/cms/campaigns", HttpMethod.POST, as("admin", form(alias, pairs)), Map.class);
        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.OK);
        // The id is read as a Number and widened, since Jackson yields an Integer or a Long
        // depending on its size.
        return ((Number) response.getBody().get("data")).longValue();
    }

    /**
     * Returns the raw response so tests can read refusals. applied() is the variant that insists
     * on 200 and unwraps data.
     */
    private ResponseEntity<Map> apply(String userId, Long campaignId) {
        return rest.exchange("/cms/campaigns/" + campaignId + "/apply", HttpMethod.POST, as(userId), Map.class);
    }

    private Map<String, Object> applied(String userId, Long campaignId) {
        ResponseEntity<Map> response = apply(userId, campaignId);
        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.OK);
        return (Map<String, Object>) response.getBody().get("data");
    }

    private Map<String, Object> get(String url) {
        return rest.exchange(url, HttpMethod.GET, as("admin"), Map.class).getBody();
    }

    @Test
    void createStoresTheCampaignAndViewFindsItByIdAndAlias() {
        // participateCount is stored as EFFECTIVE_COUNT. MAX_COUNT_PER_USER was not sent, yet the
        // check below expects 5, the same as maxParticipateCount. REWARD_CREDIT is compared with
        // compareTo because the database may return it with a different scale.
        Long id = create("spring", "participateCount", 2, "maxParticipateCount", 5, "categoryType", "EVENT",
                "creditType", "MILEAGE", "rewardCredit", 500, "assets", List.of(Map.of("assetKey", "k1", "assetUrl", "http://assets/k1/a.png")));

        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM T_CAMPAIGN WHERE CAMPAIGN_ID = ?", id);
        assertThat(row).containsEntry("ALIAS_KEY", "spring").containsEntry("EFFECTIVE_COUNT", 2).containsEntry("MAX_PARTICIPATE_COUNT", 5)
                .containsEntry("MAX_COUNT_PER_USER", 5).containsEntry("CREDIT_TYPE", "MILEAGE").containsEntry("CREATED_BY", "admin");
        assertThat((BigDecimal) row.get("REWARD_CREDIT")).isEqualByComparingTo("500");
        Map<String, Object> campaign = (Map<String, Object>) get("/cms/campaigns/" + id).get("data");
        assertThat(campaign).containsEntry("alias", "spring").containsEntry("categoryType", "EVENT").containsEntry("participateCount", 2);
        assertThat((List<Map<String, Object>>) campaign.get("assets")).extracting(asset -> asset.get("assetKey")).containsExactly("k1");
        assertThat((Map<String, Object>) get("/cms/campaigns/alias/spring").get("data")).containsEntry("id", id.intValue());

        ResponseEntity<Map> unknown = rest.exchange("/cms/campaigns/alias/autumn", HttpMethod.GET, as("admin"), Map.class);
        assertThat(unknown.getStatusCode()).isEqualTo(HttpStatus.NOT_FOUND);
        assertThat(errorType(unknown)).isEqualTo("NOT_FOUND");
    }

    private String refused(Map<String, Object> form) {
        ResponseEntity<Map> response = rest.exchange("/cms/campaigns", HttpMethod.POST, as("admin", form), Map.class);
        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
        return errorType(response);
    }

    @Test
    void createRefusesAMissingAliasOrNameWrongDatesAndAPerUserLimitOverTheTotal() {
        // A blank alias counts as missing. An end two days ago falls before the start of
        // yesterday. A per-user limit of 3 exceeds the total of 2. None of the refused forms
        // leaves a row.
        assertThat(refused(form(" "))).isEqualTo("ALIAS_REQUIRED");
        assertThat(refused(form("bad", "name", " "))).isEqualTo("NAME_REQUIRED");
        assertThat(refused(form("bad", "availableUntil", LocalDateTime.now().minusDays(2).toString()))).isEqualTo("NOT_VALID_AVAILABLE_DATES");
        assertThat(refused(form("bad", "maxParticipateCount", 2, "maxCountPerUser", 3))).isEqualTo("NOT_VALID_EXCEED_MAX_COUNT_PER_USER");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_CAMPAIGN", Integer.class)).isZero();
    }

    @Test
    void searchFiltersByCategoryAndPagesAndExportWritesTheRows() throws IOException {
        create("first", "categoryType", "EVENT");
        create("second", "categoryType", "EVENT");
        create("third", "categoryType", "NOTICE");

        Map<String, Object> events = get("/cms/campaigns?categoryType=EVENT&page=0&pageSize=10");
        assertThat(events).containsEntry("totalCount", 2);
        assertThat((List<Map<String, Object>>) events.get("list")).extracting(item -> item.get("alias")).containsExactlyInAnyOrder("first", "second");
        // Pages are zero-based: with pageSize 1, the two EVENT campaigns make two pages, and page
        // 1 holds the second of them.
        Map<String, Object> secondPage = get("/cms/campaigns?categoryType=EVENT&page=1&pageSize=1");
        assertThat(secondPage).containsEntry("totalPage", 2);
        assertThat((List<?>) secondPage.get("list")).hasSize(1);

        // The @class entry tells the server which form type to read searchForm as. Map.of has no
        // defined iteration order, so the Id, Name, Active header order checked below does not
        // come from how this map is written. Columns 1 and 2 of each data row are the name and the
        // active flag, which is written as "1".
        Map<String, Object> request = Map.of("searchForm", Map.of("@class", "io.lanrara.cms.campaign.data.CampaignSearchForm", "categoryType", "EVENT"),
                "properties", Map.of("active", "Active", "name", "Name", "id", "Id"));
        String url = (String) rest.exchange("/cms/campaigns/export", HttpMethod.POST, as("admin", request), Map.class).getBody().get("data");
        assertThat(url).contains("export-campaign-").endsWith(".xlsx");
        List<List<String>> rows = sheet(url);
        assertThat(rows.get(0)).containsExactly("Id", "Name", "Active");
        assertThat(rows.subList(1, rows.size())).extracting(row -> row.subList(1, 3))
                .containsExactlyInAnyOrder(List.of("Campaign first", "1"), List.of("Campaign second", "1"));
    }

    @Test
    void updateChangesTheEditableFieldsAndTheGallery() {
        Long id = create("summer", "participateCount", 3, "assets", List.of(Map.of("assetKey", "k1", "assetUrl", "http://assets/k1/a.png")));

        // The form tries to change the alias to "ignored" and participateCount to 9, but the row
        // keeps ALIAS_KEY summer and EFFECTIVE_COUNT 3. The k1 asset is removed through a URL
        // whose query carries assetKey=k1, and k2 is added, leaving only k2.
        Map<String, Object> form = form("ignored", "name", "Summer stamp", "categoryType", "STAMP", "participateCount", 9,
                "assets", List.of(Map.of("assetKey", "k2", "assetUrl", "http://assets/k2/b.png")), "deletedAssets", List.of("http://assets/k1/a.png?assetKey=k1"));
        assertThat(rest.exchange("/cms/campaigns/" + id, HttpMethod.PUT, as("admin", form), Map.class).getBody()).containsEntry("data", true);

        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM T_CAMPAIGN WHERE CAMPAIGN_ID = ?", id);
        assertThat(row).containsEntry("NAME", "Summer stamp").containsEntry("CATEGORY", "STAMP").containsEntry("ALIAS_KEY", "summer")
                .containsEntry("EFFECTIVE_COUNT", 3).containsEntry("UPDATED_BY", "admin");
        assertThat(jdbc.queryForList("SELECT ASSET_KEY FROM T_CAMPAIGN_ASSET WHERE CAMPAIGN_ID = ?", String.class, id)).containsExactly("k2");

        // The same otherwise valid form without availableAt is refused, and an unknown id answers
        // NOT_FOUND before any other check matters.
        form.remove("availableAt");
        ResponseEntity<Map> refused = rest.exchange("/cms/campaigns/" + id, HttpMethod.PUT, as("admin", form), Map.class);
        assertThat(errorType(refused)).isEqualTo("AVAILABLE_AT_REQUIRED");
        assertThat(errorType(rest.exchange("/cms/campaigns/999999", HttpMethod.PUT, as("admin", form("x")), Map.class))).isEqualTo("NOT_FOUND");
    }

    @Test
    void activeFlagsSwitchTheCampaignAndAnInactiveOneRefusesApplying() {
        Long id = create("flags");

        // Both the /active and the /active-status routes set IS_ACTIVE. While it is false, apply
        // is refused through POST and GET alike.
        rest.exchange("/cms/campaigns/" + id + "/active?active=false", HttpMethod.PUT, as("admin"), Map.class);
        assertThat(jdbc.queryForObject("SELECT IS_ACTIVE FROM T_CAMPAIGN WHERE CAMPAIGN_ID = ?", Boolean.class, id)).isFalse();
        assertThat(errorType(apply("front", id))).isEqualTo("INACTIVE_CAMPAIGN");
        assertThat(errorType(rest.exchange("/cms/campaigns/" + id + "/apply", HttpMethod.GET, as("front"), Map.class))).isEqualTo("INACTIVE_CAMPAIGN");

        rest.exchange("/cms/campaigns/" + id + "/active-status?active=true", HttpMethod.PUT, as("admin"), Map.class);
        assertThat(jdbc.queryForObject("SELECT IS_ACTIVE FROM T_CAMPAIGN WHERE CAMPAIGN_ID = ?", Boolean.class, id)).isTrue();
        assertThat(applied("front", id)).containsEntry("participated", true);
    }

    @Test
    void applyWinsAtTheParticipateCountRewardsOnceAndDepositsTheCreditOnce() {
        // participateCount 2 makes every second attempt a win, and maxCountPerUser 2 allows two
        // wins. maxAttemptCountPerDay 5 is high enough that the daily limit never triggers before
        // the fifth attempt.
        Long id = create("stamp", "participateCount", 2, "maxAttemptCountPerDay", 5, "maxCountPerUser", 2, "creditType", "MILEAGE",
                "rewardCredit", 300, "rewardCreditEndTime", LocalDateTime.now().plusDays(10).toString());
        CreditLedger ledger = STAND_INS.getBean(CreditLedger.class);
        // The balance is read first because earlier tests may already have deposited to front, so
        // the later checks are relative to it.
        BigDecimal before = ledger.balance("front", "MILEAGE", LocalDateTime.now());

        // Attempt 1 does not win and targets only CAMPAIGN_APPLY. Attempt 2 wins with
        // accumulatedCount 1, targets CAMPAIGN_PARTICIPATE, marks the participant rewarded and
        // adds 300 to the balance.
        Map<String, Object> first = applied("front", id);
        assertThat(first).containsEntry("participated", false).containsEntry("attemptCount", 1).containsEntry("userId", "front");
        assertThat((Map<String, Object>) first.get("rewardTargets")).containsOnlyKeys("CAMPAIGN_APPLY");

        Map<String, Object> second = applied("front", id);
        assertThat(second).containsEntry("participated", true).containsEntry("attemptCount", 2).containsEntry("accumulatedCount", 1);
        assertThat((Map<String, Object>) second.get("rewardTargets")).containsOnlyKeys("CAMPAIGN_PARTICIPATE");
        Long participantId = ((Number) second.get("currentParticipantId")).longValue();
        assertThat(jdbc.queryForObject("SELECT IS_REWARD_PROCESSED FROM T_CAMPAIGN_PARTICIPANTS WHERE PARTICIPANTS_ID = ?", Boolean.class, participantId)).isTrue();
        assertThat(ledger.balance("front", "MILEAGE", LocalDateTime.now())).isEqualByComparingTo(before.add(new BigDecimal(300)));

        // Attempt 3 has no reward targets. Attempt 4 wins again with accumulatedCount 2, and the
        // balance reaches before + 600, even though the reward targets are empty.
        assertThat(applied("front", id)).containsEntry("participated", false).containsEntry("rewardTargets", Map.of());
        Map<String, Object> fourth = applied("front", id);
        assertThat(fourth).containsEntry("participated", true).containsEntry("accumulatedCount", 2).containsEntry("rewardTargets", Map.of());
        assertThat(ledger.balance("front", "MILEAGE", LocalDateTime.now())).isEqualByComparingTo(before.add(new BigDecimal(600)));

        // A fifth attempt is refused by the per-user win limit. The GET status still reports four
        // attempts and two wins.
        assertThat(errorType(apply("front", id))).isEqualTo("EXCEED_MAX_COUNT_PER_USER");
        assertThat((Map<String, Object>) rest.exchange("/cms/campaigns/" + id + "/apply", HttpMethod.GET, as("front"), Map.class).getBody().get("data"))
                .containsEntry("participated", true).containsEntry("accumulatedCount", 2).containsEntry("totalAttemptCount", 4).containsEntry("attemptCount", 4);
    }

    @Test
    void aDepositTheCreditServiceRefusesLeavesTheWinStandingAndUnrewarded() {
        // The credit window starts five days after it ends. The apply still counts as a win, but
        // IS_REWARD_PROCESSED stays null rather than becoming false.
        Long id = create("late", "creditType", "MILEAGE", "rewardCredit", 100, "rewardCreditStartTime", LocalDateTime.now().plusDays(5).toString(),
                "rewardCreditEndTime", LocalDateTime.now().toString());

        Map<String, Object> result = applied("front", id);
        assertThat(result).containsEntry("participated", true);
        assertThat(jdbc.queryForObject("SELECT IS_REWARD_PROCESSED FROM T_CAMPAIGN_PARTICIPANTS WHERE PARTICIPANTS_ID = ?", Boolean.class,
                ((Number) result.get("currentParticipantId")).longValue())).isNull();
    }

    @Test
    void applyRefusesOutsideTheWindowASecondWinAnAttemptOverTheDailyLimitAndAnAnonymousUser() {
        Long future = create("future", "availableAt", LocalDateTime.now().plusDays(1).toString());
        Long once = create("once");
        Long tries = create("tries", "participateCount", 5, "maxAttemptCountPerDay", 2);
        Long capped = create("capped", "maxParticipateCount", 1);

        // Only successful attempts leave applicant rows: one for once, two for tries and one for
        // capped, giving the 4 counted at the end. The refused calls leave none, and a call
        // without as() carries no user.
        assertThat(errorType(apply("front", future))).isEqualTo("NOT_AVAILABLE_NOW");
        assertThat(applied("front", once)).containsEntry("participated", true);
        assertThat(errorType(apply("front", once))).isEqualTo("EXCEED_MAX_COUNT_PER_USER");
        applied("front", tries);
        applied("front", tries);
        assertThat(errorType(apply("front", tries))).isEqualTo("EXCEED_MAX_ATTEMPT_PER_DAY");
        applied("front", capped);
        assertThat(errorType(apply("front2", capped))).isEqualTo("EXCEED_MAX_PARTICIPATE_COUNT");
        ResponseEntity<Map> anonymous = rest.postForEntity("/cms/campaigns/" + once + "/apply", null, Map.class);
        assertThat(anonymous.getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
        assertThat(errorType(anonymous)).isEqualTo("USER_NOT_FOUND");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_CAMPAIGN_APPLICANTS", Integer.class)).isEqualTo(4);
    }

    @Test
    void applyGivesUpWhileAnotherHoldsTheCampaignsLock() throws Exception {
        Long id = create("locked");
        Campaign campaign = campaignService.findCampaignById(id).orElseThrow();

        // While this test holds the lock, apply answers 500 and writes no applicant row. The
        // release sits in finally so a failed assertion cannot leave the campaign locked for the
        // final apply or for later tests.
        EntityLockHelper.acquireLock("cms-campaign", campaign, 1);
        try {
            ResponseEntity<Map> response = apply("front", id);
            assertThat(response.getStatusCode()).isEqualTo(HttpStatus.INTERNAL_SERVER_ERROR);
            assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_CAMPAIGN_APPLICANTS", Integer.class)).isZero();
        } finally {
            EntityLockHelper.releaseLock("cms-campaign", campaign);
        }
        assertThat(applied("front", id)).containsEntry("participated", true);
    }

    @Test
    void applicantsWhoWaitedForTheLockStillMeetTheTotalCap() throws Exception {
        Long id = create("race", "maxParticipateCount", 1);
        Campaign campaign = campaignService.findCampaignById(id).orElseThrow();

        CompletableFuture<ResponseEntity<Map>> first, second;
        EntityLockHelper.acquireLock("cms-campaign", campaign, 1);
        try {
            // Both applies start in the background while the lock is held, and the sleep keeps the
            // lock past the moment they reach it. With a cap of 1, exactly one must succeed. Its
            // errorType is null, which String.valueOf turns into "null" because List.of refuses
            // null elements.
            first = CompletableFuture.supplyAsync(() -> apply("front", id));
            second = CompletableFuture.supplyAsync(() -> apply("front2", id));
            Thread.sleep(1500);
        } finally {
            EntityLockHelper.releaseLock("cms-campaign", campaign);
        }
        assertThat(List.of(String.valueOf(errorType(first.get())), String.valueOf(errorType(second.get())))).containsExactlyInAnyOrder("null", "EXCEED_MAX_PARTICIPATE_COUNT");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_CAMPAIGN_PARTICIPANTS", Integer.class)).isOne();
    }

    @Test
    void aDailyCampaignContinuesYesterdaysStreak() {
        // The first apply counts one attempt, and a second on the same day is refused. Moving
        // every applicant row back one day turns that attempt into yesterday's, so today's apply
        // continues the streak to attemptCount 2 and wins.
        Long id = create("daily", "dailyCampaign", true, "participateCount", 2);

        assertThat(applied("front", id)).containsEntry("participated", false);
        assertThat(errorType(apply("front", id))).isEqualTo("EXCEED_MAX_ATTEMPT_PER_DAY");
        jdbc.update("UPDATE T_CAMPAIGN_APPLICANTS SET DATE_CREATED = DATE_CREATED - INTERVAL 1 DAY");
        assertThat(applied("front", id)).containsEntry("participated", true).containsEntry("attemptCount", 2).containsEntry("totalAttemptCount", 2);
    }

    @Test
    void aDailyCampaignRestartsAStreakBrokenByAMissedDay() {
        Long id = create("daily", "dailyCampaign", true, "participateCount", 2);

        assertThat(applied("front", id)).containsEntry("participated", false);
        // A two-day shift leaves a missed day, so the next apply starts over at attemptCount 1 and
        // does not win.
        jdbc.update("UPDATE T_CAMPAIGN_APPLICANTS SET DATE_CREATED = DATE_CREATED - INTERVAL 2 DAY");
        assertThat(applied("front", id)).containsEntry("participated", false).containsEntry("attemptCount", 1);
    }

    @Test
    void participantsAreListedViewedAndDeletedWithinTheirCampaign() {
        Long id = create("party");
        Long other = create("other");
        applied("front", id);
        applied("front2", id);
        // foreign is front's participation in the other campaign, so it must not be visible or
        // deletable under id.
        Long foreign = ((Number) applied("front", other).get("currentParticipantId")).longValue();

        Map<String, Object> list = get("/cms/campaigns/" + id + "/participants?page=0&pageSize=10");
        assertThat(list).containsEntry("totalCount", 2);
        List<Map<String, Object>> items = (List<Map<String, Object>>) list.get("list");
        assertThat(items).extracting(item -> item.get("userId")).containsExactlyInAnyOrder("front", "front2");
        Long participantId = ((Number) items.get(0).get("id")).longValue();
        assertThat((Map<String, Object>) get("/cms/campaigns/" + id + "/participants/" + participantId).get("data"))
                .containsEntry("campaignId", id.intValue()).containsEntry("accumulatedCount", 1);
        assertThat(errorType(rest.exchange("/cms/campaigns/" + id + "/participants/" + foreign, HttpMethod.GET, as("admin"), Map.class)))
                .isEqualTo("ID_NOT_MATCHED");

        // The request names one participant of this campaign and the foreign one. It answers true,
        // yet one applicant row remains for each campaign, so only this campaign's entry is
        // removed. The list route then also works without paging parameters.
        ResponseEntity<Map> delete = rest.exchange("/cms/campaigns/" + id + "/participants", HttpMethod.DELETE,
                as("admin", Map.of("ids", List.of(participantId, foreign))), Map.class);
        assertThat(delete.getBody()).containsEntry("data", true);
        assertThat(jdbc.queryForList("SELECT CAMPAIGN_ID FROM T_CAMPAIGN_APPLICANTS ORDER BY CAMPAIGN_ID", Long.class)).containsExactly(id, other);
        assertThat(get("/cms/campaigns/" + id + "/participants")).containsEntry("totalCount", 1);
        assertThat(errorType(rest.exchange("/cms/campaigns/" + id + "/participants", HttpMethod.DELETE, as("admin", Map.of("ids", List.of())), Map.class)))
                .isEqualTo("PARTICIPANT_ID_REQUIRED");
    }

    @Test
    void deleteRemovesTheCampaignsWithTheirEntriesAndSkipsUnknownIds() {
        Long applied = create("applied", "assets", List.of(Map.of("assetKey", "k1", "assetUrl", "http://assets/k1/a.png")));
        Long kept = create("kept");
        applied("front", applied);

        // An unknown id alongside a real one does not block the delete, and the campaign's
        // applicant and asset rows go with it. A list of only unknown ids answers NOT_FOUND, and
        // an empty list answers ID_REQUIRED.
        ResponseEntity<Map> delete = rest.exchange("/cms/campaigns", HttpMethod.DELETE, as("admin", Map.of("ids", List.of(applied, 999999))), Map.class);
        assertThat(delete.getBody()).containsEntry("data", true);
        assertThat(jdbc.queryForList("SELECT CAMPAIGN_ID FROM T_CAMPAIGN", Long.class)).containsExactly(kept);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_CAMPAIGN_APPLICANTS", Integer.class)).isZero();
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM T_CAMPAIGN_ASSET", Integer.class)).isZero();

        assertThat(errorType(rest.exchange("/cms/campaigns", HttpMethod.DELETE, as("admin", Map.of("ids", List.of(999999))), Map.class))).isEqualTo("NOT_FOUND");
        assertThat(errorType(rest.exchange("/cms/campaigns", HttpMethod.DELETE, as("admin", Map.of("ids", List.of())), Map.class))).isEqualTo("ID_REQUIRED");
    }
}
