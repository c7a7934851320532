/*
 * Base class for the survey tests, adding request helpers on top of CmsServiceTest's rest client
 * and jdbc. alias and at build unique aliases and ISO timestamps. call sends a request as a given
 * user and returns the body map whatever the status, and data, errorMessage and id unpack that
 * body. surveySheet downloads an xlsx export and reads its first sheet with regular expressions
 * over the zipped XML, resolving shared-string cells, so tests can check exported rows without a
 * spreadsheet library.
 */
package io.lanrara.cms.survey;

import io.lanrara.CmsServiceTest;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.regex.MatchResult;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.springframework.http.HttpMethod;

/** Requests of the survey area's tests; the service's caches outlive a test, so each test uses aliases of its own. */
abstract class SurveyAreaTest extends CmsServiceTest {

    protected static String alias(String prefix) {
        // nanoTime gives a different suffix on each call within one JVM, so an alias never clashes
        // with surveys left by earlier tests.
        return prefix + "-" + System.nanoTime();
    }

    protected static String at(int daysFromNow) {
        // withNano(0) leaves whole seconds in the string; a negative argument gives a past time,
        // so at(-1) is this moment yesterday.
        return LocalDateTime.now().plusDays(daysFromNow).withNano(0).toString();
    }

    /** The response body of a request as the user (null: anonymous). */
    protected Map<String, Object> call(HttpMethod method, String path, String userId, Object body) {
        // The status is not checked here, so error bodies come back as well, ready for errorType
        // and errorMessage.
        return rest.exchange(path, method, as(userId, body), Map.class).getBody();
    }

    protected Map<String, Object> call(HttpMethod method, String path, String userId) {
        return call(method, path, userId, null);
    }

    protected static <T> T data(Map<String, Object> body) {
        return (T) body.get("data");
    }

    protected static String errorMessage(Map<String, Object> body) {
        // Expects an error map in the body; a body without one throws NullPointerException.
        return (String) ((Map<String, Object>) body.get("error")).get("message");
    }

    protected static long id(Object value) {
        // JSON numbers arrive as Integer or Long depending on their size; going through Number
        // covers both.
        return ((Number) value).longValue();
    }

    /** The rows of the first sheet of the workbook at the url, each a list of its cells' text. */
    protected List<List<String>> surveySheet(String url) throws Exception {
        Path file = Files.createTempFile("export", ".xlsx");
        // Given a URI, RestTemplate does not prepend the root, so url must be an absolute address.
        Files.write(file, rest.getForObject(URI.create(url), byte[].class));
        try (ZipFile zip = new ZipFile(file.toFile())) {
            // Shared strings in document order: index n of this list is the text of any cell
            // marked t="s" whose value is n.
            List<String> strings = find("<t[^>]*>([^<]*)</t>", read(zip, "xl/sharedStrings.xml")).stream().map(text -> text.group(1)).toList();
            // Each row yields only the cells that carry a <v> value; a shared-string cell is
            // resolved to its text, and any other cell keeps its raw value.
            return find("<row[^>]*>(.*?)</row>", read(zip, "xl/worksheets/sheet1.xml")).stream()
                    .map(row -> find("<c r=\"[A-Z]+\\d+\"([^>]*)><v>([^<]*)</v>", row.group(1)).stream()
                            .map(cell -> cell.group(1).contains("t=\"s\"") ? strings.get(Integer.parseInt(cell.group(2))) : cell.group(2)).toList())
                    .toList();
        }
    }

    private static List<MatchResult> find(String regex, String text) {
        return Pattern.compile(regex).matcher(text).results().toList();
    }

    private static String read(ZipFile zip, String name) throws Exception {
        ZipEntry entry = zip.getEntry(name);
        // An absent entry reads as empty text, so a workbook without shared strings yields an
        // empty string list.
        return entry == null ? "" : new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
    }
}
