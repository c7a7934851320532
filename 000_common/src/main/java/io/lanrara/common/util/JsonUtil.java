package io.lanrara.common.util;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Reads members of a Gson object; a missing object or member, or a JSON null, reads as null (an
 * empty list for lists).
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    public static String getStringValue(JsonObject object, String name) {
        JsonElement element = get(object, name);
        return element == null ? null : element.getAsString();
    }

    public static Boolean getBooleanValue(JsonObject object, String name) {
        JsonElement element = get(object, name);
        return element == null ? null : element.getAsBoolean();
    }

    /**
     * The string items of an array member, or the single value of a plain member, as a mutable
     * list.
     */
    public static List<String> getListString(JsonObject object, String name) {
        List<String> values = new ArrayList<>();
        JsonElement element = get(object, name);
        if (element == null) {
            return values;
        }
        if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(item -> {
                if (!item.isJsonNull()) {
                    values.add(item.getAsString());
                }
            });
        } else {
            values.add(element.getAsString());
        }
        return values;
    }

    private static JsonElement get(JsonObject object, String name) {
        if (object == null || !object.has(name)) {
            return null;
        }
        JsonElement element = object.get(name);
        return element.isJsonNull() ? null : element;
    }
}
