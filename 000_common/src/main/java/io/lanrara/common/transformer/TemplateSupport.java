package io.lanrara.common.transformer;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads and writes the fields behind a template interface's default accessors, by property name.
 */
public final class TemplateSupport {

    private static final ClassValue<Map<String, Field>> FIELDS = new ClassValue<>() {
        @Override
        protected Map<String, Field> computeValue(Class<?> type) {
            return new ConcurrentHashMap<>();
        }
    };

    private TemplateSupport() {
    }

    @SuppressWarnings("unchecked")
    public static <V> V get(Object target, String property) {
        // A shared accessor reads a property the object keeps no field for as null.
        if (!hasField(target.getClass(), property)) {
            return null;
        }
        try {
            return (V) field(target.getClass(), property).get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void set(Object target, String property, Object value) {
        try {
            field(target.getClass(), property).set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T with(Object target, String property, Object value) {
        set(target, property, value);
        return (T) target;
    }

    public static boolean hasField(Class<?> type, String property) {
        return find(type, property) != null;
    }

    private static Field field(Class<?> type, String property) {
        return FIELDS.get(type).computeIfAbsent(property, name -> {
            Field field = find(type, name);
            if (field == null) {
                throw new IllegalStateException(type.getName() + " has no field " + name + ": was it loaded before PlatformClassTransformHelper ran?");
            }
            field.setAccessible(true);
            return field;
        });
    }

    private static Field find(Class<?> type, String property) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(property);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }
}
