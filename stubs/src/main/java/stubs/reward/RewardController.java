package stubs.reward;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import com.fasterxml.jackson.databind.JsonNode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

import stubs.Body;

/**
 * Stand-in for the reward part of the platform's event service: keeps, in memory, one reward
 * record (target) per user, process type, sub-type and service entity. A request answers the ids of
 * the records it made: one for a new action, none for an action already rewarded.
 */
@RestController
public class RewardController {

    private static final Logger log = LoggerFactory.getLogger(RewardController.class);

    public record RewardProcessForm(String serviceId, String serviceAlias, String serviceEntityId,
                                    String parentServiceEntityId, String userId, JsonNode rewardProcessType,
                                    JsonNode rewardProcessSubType) {
    }

    record RewardTarget(long id, LocalDateTime createdAt, String userId, String processType, String processSubType,
                        String serviceId, String serviceAlias, String serviceEntityId, String parentServiceEntityId) {

        boolean sameAction(RewardTarget other) {
            return Objects.equals(userId, other.userId) && Objects.equals(processType, other.processType)
                    && Objects.equals(processSubType, other.processSubType) && Objects.equals(serviceId, other.serviceId)
                    && Objects.equals(serviceAlias, other.serviceAlias) && Objects.equals(serviceEntityId, other.serviceEntityId);
        }
    }

    private final List<RewardTarget> targets = new CopyOnWriteArrayList<>();
    private final AtomicLong ids = new AtomicLong();

    @PostMapping("/rewards/process")
    public synchronized ResponseEntity<Map<String, Object>> process(@RequestBody RewardProcessForm form) {
        String type = Body.type(form.rewardProcessType());
        String subType = Body.type(form.rewardProcessSubType());
        if (form.userId() == null || type == null || subType == null) {
            return Body.error(HttpStatus.BAD_REQUEST, "userId, rewardProcessType and rewardProcessSubType are required");
        }
        RewardTarget action = new RewardTarget(0, null, form.userId(), type, subType,
                form.serviceId(), form.serviceAlias(), form.serviceEntityId(), form.parentServiceEntityId());
        if (targets.stream().anyMatch(action::sameAction)) {
            return ResponseEntity.ok(Body.data(Map.of("rewardTargetIds", List.of())));
        }
        RewardTarget target = new RewardTarget(ids.incrementAndGet(), LocalDateTime.now(), action.userId(), type, subType,
                action.serviceId(), action.serviceAlias(), action.serviceEntityId(), action.parentServiceEntityId());
        targets.add(target);
        log.info("Reward {}", target);
        return ResponseEntity.ok(Body.data(Map.of("rewardTargetIds", List.of(target.id()))));
    }
}
