package stubs.tenant;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import stubs.Body;

/**
 * Stand-in for the platform's tenant management service: records each tenant's custom option
 * sets, in memory, by tenant and alias. A set of an alias already recorded is replaced when
 * overwrite is true and kept otherwise; the answer is the set now recorded.
 */
@RestController
public class CustomOptionController {

    private static final Logger log = LoggerFactory.getLogger(CustomOptionController.class);

    public record CustomOption(String alias, String name, String tenantAlias, String description,
                               LinkedHashMap<String, String> values) {
    }

    private final Map<String, CustomOption> options = new ConcurrentHashMap<>();

    @PostMapping("/tenants/custom-options")
    public ResponseEntity<Map<String, Object>> create(@RequestBody CustomOption option, @RequestParam boolean overwrite) {
        if (option.alias() == null || option.alias().isBlank()) {
            return Body.error(HttpStatus.BAD_REQUEST, "alias is required");
        }
        String key = option.tenantAlias() + "/" + option.alias();
        CustomOption recorded;
        if (overwrite) {
            options.put(key, option);
            recorded = option;
        } else {
            CustomOption existing = options.putIfAbsent(key, option);
            recorded = existing != null ? existing : option;
        }
        log.info("Custom option {} of tenant {} {}", option.alias(), option.tenantAlias(), recorded == option ? "recorded" : "kept");
        return ResponseEntity.ok(Body.data(recorded));
    }
}
