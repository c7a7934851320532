package io.lanrara.common.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.fasterxml.jackson.module.mrbean.MrBeanModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public final class StringUtil {

    /**
     * The separator merge puts between values.
     */
    private static final String DEFAULT_SPLIT_CODE = ",";

    /**
     * Interfaces such as event contracts are read into generated beans, so a message can be read
     * by the interface that describes it.
     */
    private static final ObjectMapper MAPPER = JsonMapper.builder()
            .addModule(new JavaTimeModule())
            .addModule(new MrBeanModule())
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            .build();

    private StringUtil() {
    }

    /**
     * True when any of the values is null, empty or whitespace.
     */
    public static boolean isBlankAtLeastOne(String... values) {
        return Arrays.stream(values).anyMatch(StringUtils::isBlank);
    }

    /**
     * True when every value is null, empty or whitespace.
     */
    public static boolean isAllBlank(String... values) {
        return StringUtils.isAllBlank(values);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return MAPPER.readValue(json, type);
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read " + type.getSimpleName() + " from JSON: " + e.getMessage(), e);
        }
    }

    /**
     * The parts of the text between occurrences of the separator, taken literally. Adjacent
     * separators count as one, so no part is empty; a null or empty text gives an empty list.
     * The list is mutable.
     */
    public static List<String> split(String text, String separator) {
        String[] parts = StringUtils.splitByWholeSeparator(text, separator);
        return parts == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(parts));
    }

    /**
     * The values joined by the split code, a null value as an empty part so that positions are
     * kept; null when there are no values.
     */
    public static String mergeWithSplitCode(String splitCode, String... values) {
        return values == null ? null : StringUtils.join(values, splitCode);
    }

    /**
     * The values joined by DEFAULT_SPLIT_CODE.
     */
    public static String merge(String... values) {
        return mergeWithSplitCode(DEFAULT_SPLIT_CODE, values);
    }

    /**
     * The text before the first occurrence of the separator; the whole text when it does not
     * occur.
     */
    public static String subStringBefore(String text, String separator) {
        return StringUtils.substringBefore(text, separator);
    }

    /**
     * The text after the first occurrence of the separator; empty when it does not occur.
     */
    public static String subStringAfter(String text, String separator) {
        return StringUtils.substringAfter(text, separator);
    }

    /**
     * The replacement when the whole text equals target, the text itself otherwise.
     */
    public static String replaceExactMatch(String text, String target, String replacement) {
        return StringUtils.equals(text, target) ? replacement : text;
    }

    /**
     * The text form of an object's property, as EntityFieldHelper.getFieldValue gives it.
     */
    public static String getFieldValue(Object object, String propertyName) {
        return EntityFieldHelper.getFieldValue(object, propertyName);
    }
}
