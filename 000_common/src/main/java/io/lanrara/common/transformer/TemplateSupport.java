package io.lanrara.common.transformer;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads and writes the fields behind a template interface's default accessors, by property name.
 */
public final class TemplateSupport {

    /**
     * Each class's fields by property name, misses included: a class's fields are fixed once the
     * transformer has loaded it.
     */
    private static final ClassValue<Map<String, Optional<Field>>> FIELDS = new ClassValue<>() {
        @Override
        protected Map<String, Optional<Field>> computeValue(Class<?> type) {
            return new ConcurrentHashMap<>();
        }
    };

    private TemplateSupport() {
    }

    @SuppressWarnings("unchecked")
    public static <V> V get(Object target, String property) {
        // A shared accessor reads a property the object keeps no field for as null.
        Optional<Field> field = lookup(target.getClass(), property);
        if (field.isEmpty()) {
            return null;
        }
        try {
            return (V) field.get().get(target);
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
        return lookup(type, property).isPresent();
    }

    private static Field field(Class<?> type, String property) {
        return lookup(type, property).orElseThrow(() -> new IllegalStateException(
                type.getName() + " has no field " + property + ": was it loaded before PlatformClassTransformHelper ran?"));
    }

    private static Optional<Field> lookup(Class<?> type, String property) {
        return FIELDS.get(type).computeIfAbsent(property, name -> {
            Field field = find(type, name);
            if (field != null) {
                field.setAccessible(true);
            }
            return Optional.ofNullable(field);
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
