package stubs.template;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.Resource;
import org.springframework.core.io.ResourceLoader;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

import stubs.Body;

/**
 * Stand-in for the platform's template service: reads the template at templatePath under
 * stubs.template.location (first in the tenant's folder, then shared) and replaces each
 * {{name}} or {{name.property}} with that value of the model; a missing value renders empty.
 */
@RestController
public class TemplateController {

    private static final Pattern PLACEHOLDER = Pattern.compile("\\{\\{\\s*([\\w.]+)\\s*}}");

    public record TemplateResolveRequest(String templatePath, String tenantAlias, Map<String, Object> modelMap) {
    }

    private final ResourceLoader resourceLoader;
    private final String location;

    public TemplateController(ResourceLoader resourceLoader, @Value("${stubs.template.location}") String location) {
        this.resourceLoader = resourceLoader;
        this.location = location.endsWith("/") ? location : location + "/";
    }

    @PostMapping("/templates/resolve")
    public ResponseEntity<Map<String, Object>> resolve(@RequestBody TemplateResolveRequest request) throws IOException {
        String path = request.templatePath() == null ? "" : request.templatePath().replaceFirst("^/+", "");
        if (path.isEmpty() || path.contains("..")) {
            return Body.error(HttpStatus.BAD_REQUEST, "Invalid template path: " + request.templatePath());
        }
        Resource template = null;
        if (request.tenantAlias() != null && !request.tenantAlias().contains("..")) {
            template = resourceLoader.getResource(location + request.tenantAlias() + "/" + path);
        }
        if (template == null || !template.exists()) {
            template = resourceLoader.getResource(location + path);
        }
        if (!template.exists()) {
            return Body.error(HttpStatus.NOT_FOUND, "No template " + path);
        }
        String text = template.getContentAsString(StandardCharsets.UTF_8);
        return ResponseEntity.ok(Body.data(render(text, request.modelMap() == null ? Map.of() : request.modelMap())));
    }

    static String render(String text, Map<String, Object> model) {
        Matcher matcher = PLACEHOLDER.matcher(text);
        StringBuilder result = new StringBuilder();
        while (matcher.find()) {
            Object value = model;
            for (String name : matcher.group(1).split("\\.")) {
                value = value instanceof Map<?, ?> map ? map.get(name) : null;
            }
            matcher.appendReplacement(result, Matcher.quoteReplacement(value == null ? "" : String.valueOf(value)));
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
