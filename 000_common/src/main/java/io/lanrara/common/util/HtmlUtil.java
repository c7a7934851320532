package io.lanrara.common.util;

import java.util.regex.Pattern;

import org.springframework.web.util.HtmlUtils;

public final class HtmlUtil {

    private static final Pattern SCRIPT_OR_STYLE = Pattern.compile("(?is)<(script|style)\\b[^>]*>.*?</\\1\\s*>");
    private static final Pattern COMMENT = Pattern.compile("(?s)<!--.*?-->");
    private static final Pattern TAG = Pattern.compile("(?s)<[^>]*>");

    private HtmlUtil() {
    }

    /**
     * The text of an HTML fragment: tags, comments and script or style blocks removed, character
     * references decoded. Null stays null.
     */
    public static String removeTag(String html) {
        if (html == null) {
            return null;
        }
        String text = SCRIPT_OR_STYLE.matcher(html).replaceAll("");
        text = COMMENT.matcher(text).replaceAll("");
        text = TAG.matcher(text).replaceAll("");
        return HtmlUtils.htmlUnescape(text).trim();
    }
}
