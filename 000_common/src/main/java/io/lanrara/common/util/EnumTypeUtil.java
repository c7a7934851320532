/*
 * Looks up EnumType instances by their type text, and compares or reads them while allowing null.
 * A lookup scans the instances that EnumType.getTypes gives for the class and returns the first
 * whose type matches.
 */
package io.lanrara.common.util;

import io.lanrara.common.enumeration.EnumType;

import java.util.Objects;

public final class EnumTypeUtil {

    private EnumTypeUtil() {
    }

    /**
     * The registered instance of the class whose type is the value, or null.
     */
    @SuppressWarnings("unchecked")
    public static <T extends EnumType<?>> T getEnumType(Class<T> type, String value) {
        if (value == null) {
            return null;
        }
        // Matching is exact and case-sensitive; when two instances share a type text, the first in
        // getTypes order wins.
        return (T) EnumType.getTypes(type).stream().filter(t -> value.equals(t.getType())).findFirst().orElse(null);
    }

    public static <T extends EnumType<?>> T getEnumType(Class<T> type, String value, T defaultValue) {
        T found = getEnumType(type, value);
        return found != null ? found : defaultValue;
    }

    public static boolean equals(EnumType<?> a, EnumType<?> b) {
        return Objects.equals(a, b);
    }

    public static String getType(EnumType<?> enumType) {
        return enumType == null ? null : enumType.getType();
    }
}
