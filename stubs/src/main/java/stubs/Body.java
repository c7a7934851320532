package stubs;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * The bodies the platform's services answer with ({"data": ...} or {"error": {status, message}}),
 * and reading the platform's typed values from request JSON.
 */
public final class Body {

    private Body() {
    }

    public static Map<String, Object> data(Object data) {
        return Collections.singletonMap("data", data);
    }

    public static ResponseEntity<Map<String, Object>> error(HttpStatus status, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("status", status.value());
        error.put("message", message);
        return ResponseEntity.status(status).body(Collections.singletonMap("error", error));
    }

    /**
     * A platform type as its type string: sent as {"type": ...} (EnumType) or as a plain string.
     */
    public static String type(JsonNode node) {
        if (node == null || node.isNull()) {
            return null;
        }
        return node.isObject() ? node.path("type").asText(null) : node.asText();
    }

    /**
     * An amount sent as a number, a string, or an object holding it as its (first) numeric field.
     */
    public static BigDecimal amount(JsonNode node) {
        if (node == null || node.isNull()) {
            return null;
        }
        if (node.isNumber()) {
            return node.decimalValue();
        }
        if (node.isTextual()) {
            return new BigDecimal(node.asText());
        }
        for (JsonNode field : node) {
            if (field.isNumber() || field.isTextual()) {
                return amount(field);
            }
        }
        return null;
    }
}
