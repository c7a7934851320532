package stubs.asset;

import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.MediaTypeFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.util.FileSystemUtils;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import stubs.Body;

/**
 * Stand-in for the platform's asset service: stores uploaded files under stubs.asset.root, one
 * folder per asset key, and serves them back at {stubs.asset.base-url}/assets/{key}/{file name}.
 */
@RestController
public class AssetController {

    private static final Pattern KEY = Pattern.compile("[0-9a-f-]{36}");

    private final Path root;
    private final String baseUrl;

    public AssetController(@Value("${stubs.asset.root}") Path root, @Value("${stubs.asset.base-url}") String baseUrl) {
        this.root = root.toAbsolutePath().normalize();
        this.baseUrl = baseUrl;
    }

    @PostMapping(value = "/assets", consumes = MediaType.APPLICATION_OCTET_STREAM_VALUE)
    public ResponseEntity<Map<String, Object>> upload(@RequestParam String fileName, @RequestBody byte[] content) throws IOException {
        Path name = Path.of(fileName).getFileName();
        if (name == null || name.toString().isBlank() || name.toString().equals("..")) {
            return Body.error(HttpStatus.BAD_REQUEST, "Invalid file name: " + fileName);
        }
        String key = UUID.randomUUID().toString();
        Path file = root.resolve(key).resolve(name.toString());
        Files.createDirectories(file.getParent());
        Files.write(file, content);
        return ResponseEntity.ok(Body.data(baseUrl + "/assets/" + key + "/"
                + URLEncoder.encode(name.toString(), StandardCharsets.UTF_8).replace("+", "%20")));
    }

    @GetMapping("/assets/{key}/{fileName}")
    public ResponseEntity<Resource> download(@PathVariable String key, @PathVariable String fileName) {
        Path file = KEY.matcher(key).matches() ? root.resolve(key).resolve(fileName).normalize() : null;
        if (file == null || !file.getParent().equals(root.resolve(key)) || !Files.isRegularFile(file)) {
            return ResponseEntity.notFound().build();
        }
        return ResponseEntity.ok()
                .contentType(MediaTypeFactory.getMediaType(fileName).orElse(MediaType.APPLICATION_OCTET_STREAM))
                .body(new FileSystemResource(file));
    }

    /**
     * Deletes the asset served at the URL; the data is false when the URL is none of this store's.
     */
    @DeleteMapping("/assets")
    public Map<String, Object> deleteByUrl(@RequestParam String assetUrl) throws IOException {
        String path;
        try {
            path = URI.create(assetUrl.replace(" ", "%20")).getPath();
        } catch (IllegalArgumentException e) {
            return Body.data(false);
        }
        int start = path == null ? -1 : path.indexOf("/assets/");
        if (start < 0) {
            return Body.data(false);
        }
        String key = URLDecoder.decode(path.substring(start + "/assets/".length()).split("/")[0], StandardCharsets.UTF_8);
        return Body.data(delete(key));
    }

    public boolean delete(String key) throws IOException {
        return key != null && KEY.matcher(key).matches() && FileSystemUtils.deleteRecursively(root.resolve(key));
    }
}
