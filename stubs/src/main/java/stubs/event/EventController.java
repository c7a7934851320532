package stubs.event;

import java.io.IOException;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import com.fasterxml.jackson.databind.JsonNode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import stubs.Body;
import stubs.asset.AssetController;

/**
 * Stand-in for the platform's event service: records every event it is sent, in memory, and lists
 * them at GET /events (filtered by serviceName). The notifications the CMS sends are events for
 * "micro-notification" ("TEMPLATE-MESSAGE": template, channel, model and recipients); an
 * "ASSET-DELETE" event for "micro-asset" deletes the stored asset of its assetKey.
 */
@RestController
public class EventController {

    private static final Logger log = LoggerFactory.getLogger(EventController.class);

    public record EventRequest(String serviceName, String event, Map<String, JsonNode> properties) {
    }

    public record RecordedEvent(long id, LocalDateTime receivedAt, String serviceName, String event,
                                Map<String, JsonNode> properties) {
    }

    private final List<RecordedEvent> events = new CopyOnWriteArrayList<>();
    private final AtomicLong ids = new AtomicLong();
    private final AssetController assets;

    public EventController(AssetController assets) {
        this.assets = assets;
    }

    @PostMapping("/events")
    public Map<String, Object> receive(@RequestBody EventRequest request) throws IOException {
        RecordedEvent recorded = new RecordedEvent(ids.incrementAndGet(), LocalDateTime.now(), request.serviceName(),
                request.event(), request.properties() == null ? Map.of() : request.properties());
        events.add(recorded);
        log.info("Event {} for {}: {}", recorded.event(), recorded.serviceName(), recorded.properties());
        if ("micro-asset".equals(request.serviceName()) && "ASSET-DELETE".equals(request.event())) {
            JsonNode key = recorded.properties().get("assetKey");
            assets.delete(key == null ? null : key.asText());
        }
        return Body.data(recorded.id());
    }

    @GetMapping("/events")
    public Map<String, Object> list(@RequestParam(required = false) String serviceName) {
        return Body.data(events.stream().filter(e -> serviceName == null || serviceName.equals(e.serviceName())).toList());
    }
}
