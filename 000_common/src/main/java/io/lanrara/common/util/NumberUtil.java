package io.lanrara.common.util;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

/**
 * Lenient number reading: a number of any type or its text gives the value; null, blank or
 * unreadable text gives null (or the default).
 */
public final class NumberUtil {

    private NumberUtil() {
    }

    public static Integer getInteger(Object value) {
        return getInteger(value, null);
    }

    public static Integer getInteger(Object value, Integer defaultValue) {
        BigDecimal number = toBigDecimal(value);
        return number == null ? defaultValue : Integer.valueOf(number.intValue());
    }

    public static Long getLong(Object value) {
        return getLong(value, null);
    }

    public static Long getLong(Object value, Long defaultValue) {
        BigDecimal number = toBigDecimal(value);
        return number == null ? defaultValue : Long.valueOf(number.longValue());
    }

    public static BigDecimal getBigDecimal(String value) {
        return toBigDecimal(value);
    }

    /**
     * The decimal text of the number; null for null.
     */
    public static String toString(Number value) {
        return value == null ? null : value instanceof BigDecimal decimal ? decimal.toPlainString() : value.toString();
    }

    /**
     * a + b, an unset side counting as 0.
     */
    public static int safeAdd(Integer a, Integer b) {
        return (a == null ? 0 : a) + (b == null ? 0 : b);
    }

    /**
     * a - b, an unset side counting as 0.
     */
    public static int safeSubtract(Integer a, Integer b) {
        return (a == null ? 0 : a) - (b == null ? 0 : b);
    }

    /**
     * The value when it is set and within min..max (both included), the default otherwise.
     */
    public static Integer validateAndSetDefault(Integer value, int defaultValue, int min, int max) {
        return value == null || value < min || value > max ? Integer.valueOf(defaultValue) : value;
    }

    private static BigDecimal toBigDecimal(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof BigDecimal decimal) {
            return decimal;
        }
        if (value instanceof Byte || value instanceof Short || value instanceof Integer || value instanceof Long) {
            return BigDecimal.valueOf(((Number) value).longValue());
        }
        if (value instanceof Number number) {
            return new BigDecimal(number.toString());
        }
        String text = value.toString().trim();
        if (StringUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
