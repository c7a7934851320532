/*
 * Splits a URL's query string into decoded name-value pairs, kept in first-seen order and wrapped
 * in a ParameterDTO.
 */
package io.lanrara.common.util;

import io.lanrara.common.util.data.ParameterDTO;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public final class RequestUtil {

    private RequestUtil() {
    }

    /**
     * The query parameters of a URL, decoded; the first value wins when a name repeats. A URL with
     * no query gives no parameters.
     */
    public static ParameterDTO parseParameters(String url) {
        Map<String, String> parameters = new LinkedHashMap<>();
        // These steps take the text after the first "?" and before the first "#". For example,
        // "/a?x=1&y=%20b#top" gives "x=1&y=%20b", so x is "1" and y is " b".
        String query = StringUtils.substringAfter(url, "?");
        query = StringUtils.substringBefore(query, "#");
        String[] pairs = StringUtils.split(query, '&');
        for (String pair : pairs == null ? new String[0] : pairs) {
            String name = decode(StringUtils.substringBefore(pair, "="));
            // A pair without "=" gets an empty value, and a pair with an empty name, such as "=5",
            // is dropped.
            String value = pair.contains("=") ? decode(StringUtils.substringAfter(pair, "=")) : "";
            if (StringUtils.isNotEmpty(name)) {
                parameters.putIfAbsent(name, value);
            }
        }
        return new ParameterDTO(parameters);
    }

    /**
     * A malformed escape, such as a lone "%", leaves that text undecoded instead of failing the
     * whole parse.
     */
    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }
}
