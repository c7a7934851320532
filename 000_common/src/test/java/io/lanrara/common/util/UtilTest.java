/*
 * Pins down the edge cases of the string, number, date, HTML, request and property-copy helpers
 * with small literal inputs and outputs.
 */
package io.lanrara.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.lanrara.common.util.data.ParameterDTO;

import java.time.LocalDateTime;
import java.util.List;

import org.junit.jupiter.api.Test;

class UtilTest {

    @Test
    void stringSplitMergeAndReplace() {
        // A two-character separator yields four parts, and a lone underscore is kept as one.
        assertEquals(List.of("s1", "7", "_", "42"), StringUtil.split("s1||7||_||42", "||"));
        // The empty piece between two commas is dropped.
        assertEquals(List.of("a", "b"), StringUtil.split("a,,b", ","));
        // A null piece joins as empty and still gets separators on both sides, giving u-s--a.
        assertEquals("u-s--a", StringUtil.mergeWithSplitCode("-", "u", "s", null, "a"));
        assertEquals("", StringUtil.replaceExactMatch("_", "_", ""));
        assertEquals("GROUP", StringUtil.subStringBefore("GROUP||12", "||"));
        assertEquals("12", StringUtil.subStringAfter("GROUP||12", "||"));
    }

    @Test
    void numbersAreReadLeniently() {
        assertEquals(86400, NumberUtil.getInteger(86400L));
        // Surrounding spaces are trimmed. Text that is not a number gives null, not an exception.
        assertEquals(12L, NumberUtil.getLong(" 12 "));
        assertNull(NumberUtil.getLong("x"));
        assertEquals(10, NumberUtil.getInteger(null, 10));
        // A null operand counts as zero, so 0 + 3 = 3 and 0 - 1 = -1.
        assertEquals(3, NumberUtil.safeAdd(null, 3));
        assertEquals(-1, NumberUtil.safeSubtract(null, 1));
        // Null and 0, which is below the minimum of 1, fall back to 30. The value 60 equals the
        // maximum and is kept.
        assertEquals(30, NumberUtil.validateAndSetDefault(null, 30, 1, 60));
        assertEquals(30, NumberUtil.validateAndSetDefault(0, 30, 1, 60));
        assertEquals(60, NumberUtil.validateAndSetDefault(60, 30, 1, 60));
    }

    @Test
    void dayBoundsAndRanges() {
        LocalDateTime noon = LocalDateTime.of(2024, 3, 5, 12, 30);
        assertEquals(LocalDateTime.of(2024, 3, 5, 0, 0), LocalDateTimeUtil.getStartOfDay(noon));
        assertEquals(LocalDateTime.of(2024, 3, 5, 23, 59, 59, 999_999_999), LocalDateTimeUtil.getEndOfDay(noon));
        assertFalse(LocalDateTimeUtil.isBefore(null, noon));
        // The last argument decides whether the end points count: noon equal to the start is
        // outside when it is false and inside when it is true.
        assertTrue(LocalDateTimeUtil.isBetween(noon.minusDays(1), noon.plusDays(1), noon, false));
        assertFalse(LocalDateTimeUtil.isBetween(noon, noon.plusDays(1), noon, false));
        assertTrue(LocalDateTimeUtil.isBetween(noon, noon.plusDays(1), noon, true));
        assertEquals(noon, LocalDateTimeUtil.parse("2024-03-05 12:30:00"));
        assertNull(LocalDateTimeUtil.parse("soon"));
    }

    @Test
    void textHelpersAndPropertyCopies() {
        // Strips tags, drops a script element together with its content, and decodes &amp;.
        assertEquals("Hi & bye", HtmlUtil.removeTag("<p>Hi <b>&amp;</b> bye</p><script>x()</script>"));
        ParameterDTO parameters = RequestUtil.parseParameters("/files/a.png?assetKey=k%201&fileSize=2048");
        assertEquals("k 1|2048", parameters.getParameter("assetKey") + "|" + parameters.getParameter("fileSize"));
        assertFalse(RequestUtil.parseParameters("/files/a.png").hasParameters());
        // Copies Source values onto Target by name. name comes across and tags stays null, and the
        // throwing getBroken does not stop the copy.
        Target target = EntityFieldHelper.parse(new Target(), new Source());
        assertEquals("n", target.getName());
        assertNull(target.getTags());
        assertEquals("n", EntityFieldHelper.getFieldValue(new Source(), "name"));
    }

    public static class Source {
        public String getName() { return "n"; }
        public List<Integer> getTags() { return List.of(1); }
        public String getBroken() { throw new IllegalStateException("no field"); }
    }

    @lombok.Data
    public static class Target {
        private String name;
        private List<String> tags;
        private String broken;
    }
}
