/*
 * JPA calls convertToDatabaseColumn on write and convertToEntityAttribute on read. A null map and
 * SQL NULL map to each other.
 */
package io.lanrara.common.jpa.config.mapping.type;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.persistence.AttributeConverter;
import jakarta.persistence.Converter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stores a map of strings in one text column, as a JSON object.
 */
@Converter
public class StringMapConverter implements AttributeConverter<Map<String, String>, String> {

    /**
     * One shared mapper, with its default settings, serves every conversion in both directions.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Override
    public String convertToDatabaseColumn(Map<String, String> attribute) {
        try {
            return attribute == null ? null : MAPPER.writeValueAsString(attribute);
        } catch (JsonProcessingException e) {
            // A JSON failure in either direction is reported as an IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public Map<String, String> convertToEntityAttribute(String dbData) {
        try {
            // A LinkedHashMap keeps the key order of the stored JSON, so {"b":"1","a":"2"} reads
            // back with b first.
            return dbData == null ? null : MAPPER.readValue(dbData, new TypeReference<LinkedHashMap<String, String>>() {
            });
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("Not a JSON object of strings: " + dbData, e);
        }
    }
}
