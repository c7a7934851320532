package io.lanrara.common.util;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

import org.apache.commons.lang3.StringUtils;

public final class LocalDateTimeUtil {

    private static final DateTimeFormatter SPACED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm[:ss][.SSS]");

    private LocalDateTimeUtil() {
    }

    /**
     * The value in the pattern; null for a null value.
     */
    public static String format(LocalDateTime value, String pattern) {
        return value == null ? null : value.format(DateTimeFormatter.ofPattern(pattern));
    }

    /**
     * Reads ISO "yyyy-MM-ddTHH:mm[:ss]" or "yyyy-MM-dd HH:mm[:ss]"; null for blank or unreadable
     * text.
     */
    public static LocalDateTime parse(String value) {
        if (StringUtils.isBlank(value)) {
            return null;
        }
        String text = value.trim();
        try {
            return LocalDateTime.parse(text);
        } catch (DateTimeParseException e) {
            try {
                return LocalDateTime.parse(text, SPACED);
            } catch (DateTimeParseException ignored) {
                return null;
            }
        }
    }

    /**
     * Midnight at the start of the value's day.
     */
    public static LocalDateTime getStartOfDay(LocalDateTime value) {
        return value == null ? null : value.toLocalDate().atStartOfDay();
    }

    /**
     * The last instant of the value's day.
     */
    public static LocalDateTime getEndOfDay(LocalDateTime value) {
        return value == null ? null : value.toLocalDate().atTime(LocalTime.MAX);
    }

    public static LocalDateTime getStartOfDate(LocalDateTime value) {
        return getStartOfDay(value);
    }

    public static LocalDateTime getEndOfDate(LocalDateTime value) {
        return getEndOfDay(value);
    }

    /**
     * True when both are set and value comes strictly before other.
     */
    public static boolean isBefore(LocalDateTime value, LocalDateTime other) {
        return value != null && other != null && value.isBefore(other);
    }

    /**
     * True when target lies after from and before until, or on either bound when inclusive. An
     * unset bound leaves that side open; an unset target is never between.
     */
    public static boolean isBetween(LocalDateTime from, LocalDateTime until, LocalDateTime target, boolean inclusive) {
        if (target == null) {
            return false;
        }
        boolean afterStart = from == null || target.isAfter(from) || (inclusive && target.isEqual(from));
        boolean beforeEnd = until == null || target.isBefore(until) || (inclusive && target.isEqual(until));
        return afterStart && beforeEnd;
    }
}
