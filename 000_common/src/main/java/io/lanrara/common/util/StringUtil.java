package io.lanrara.common.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.fasterxml.jackson.module.mrbean.MrBeanModule;

import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

public final class StringUtil {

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

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return MAPPER.readValue(json, type);
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read " + type.getSimpleName() + " from JSON: " + e.getMessage(), e);
        }
    }
}
