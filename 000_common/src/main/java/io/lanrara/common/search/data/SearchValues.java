/*
 * Static helpers shared by both search contexts: they read properties by getter or field, resolve
 * the type a dotted entity path ends in, list a class's text search properties, and convert values
 * to property types. type and convert work together. type resolves the target class of a path,
 * through collection element and map value types, and convert coerces a value, or each element of
 * a collection or array, to that class.
 */
package io.lanrara.common.search.data;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.util.EnumTypeUtil;

import jakarta.persistence.Entity;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.FullTextField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;
import org.springframework.core.ResolvableType;
import org.springframework.util.ClassUtils;
import org.springframework.util.NumberUtils;
import org.springframework.util.ReflectionUtils;

/**
 * Reads form and entity properties by name, resolves entity property paths by reflection (so the
 * fields PlatformClassTransformHelper adds are seen too) and converts values to property types.
 */
final class SearchValues {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private SearchValues() {
    }

    /**
     * The value of a property: its getter (get before is), else its field. A template accessor
     * whose backing field is missing reads as null.
     */
    static Object read(Object target, String property) {
        if (target == null) {
            return null;
        }
        String suffix = StringUtils.capitalize(property);
        // Only zero-argument methods with a non-void return count as getters.
        for (String prefix : new String[]{"get", "is"}) {
            Method getter = ReflectionUtils.findMethod(target.getClass(), prefix + suffix);
            if (getter != null && getter.getReturnType() != void.class) {
                try {
                    getter.setAccessible(true);
                    return getter.invoke(target);
                } catch (InvocationTargetException e) {
                    // An IllegalStateException from the getter reads as null; any other exception
                    // is rethrown wrapped in IllegalStateException.
                    if (e.getCause() instanceof IllegalStateException) {
                        return null;
                    }
                    throw new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        // With no getter, the field is read directly, including private and inherited fields.
        Field field = ReflectionUtils.findField(target.getClass(), property);
        if (field == null) {
            return null;
        }
        ReflectionUtils.makeAccessible(field);
        return ReflectionUtils.getField(field, target);
    }

    /**
     * The type a property path ends in (the element type of a collection), or null when the
     * entity has no such path.
     */
    static Class<?> type(Class<?> type, String path) {
        for (String segment : StringUtils.split(path, '.')) {
            Field field = type == null ? null : ReflectionUtils.findField(type, segment);
            if (field == null) {
                return null;
            }
            // Each segment moves to the field's element type, so for orders.amount with orders a
            // List<Order>, orders resolves to Order and amount to its own type.
            type = elementType(field);
        }
        return type;
    }

    static boolean isPlural(Class<?> type, String property) {
        Field field = ReflectionUtils.findField(type, property);
        return field != null && (Collection.class.isAssignableFrom(field.getType()) || Map.class.isAssignableFrom(field.getType()));
    }

    static boolean isEntity(Class<?> type, String property) {
        Field field = ReflectionUtils.findField(type, property);
        // For a collection or map, the annotation is checked on the element or value type rather
        // than on the container.
        return field != null && elementType(field).isAnnotationPresent(Entity.class);
    }

    private static Class<?> elementType(Field field) {
        ResolvableType type = ResolvableType.forField(field);
        if (Collection.class.isAssignableFrom(field.getType())) {
            // Collections resolve to their element type and maps to their value type, with generic
            // argument 1 being the value.
            return type.asCollection().resolveGeneric(0);
        }
        if (Map.class.isAssignableFrom(field.getType())) {
            return type.asMap().resolveGeneric(1);
        }
        return field.getType();
    }

    /**
     * String properties the entity maps as full-text or keyword search fields.
     */
    static List<String> textProperties(Class<?> type) {
        Set<String> names = new LinkedHashSet<>();
        // doWithFields also visits superclass fields, and the LinkedHashSet keeps the first order
        // seen while dropping repeated names.
        ReflectionUtils.doWithFields(type, field -> names.add(field.getName()), field -> field.getType() == String.class
                && (field.isAnnotationPresent(FullTextField.class) || field.isAnnotationPresent(FullTextField.List.class)
                || field.isAnnotationPresent(KeywordField.class) || field.isAnnotationPresent(KeywordField.List.class)));
        return new ArrayList<>(names);
    }

    static boolean isEmpty(Object value) {
        if (value instanceof CharSequence text) {
            // Whitespace-only strings count as empty, just like null, empty collections and empty
            // arrays.
            return StringUtils.isBlank(text);
        }
        if (value instanceof Collection<?> collection) {
            return collection.isEmpty();
        }
        return value == null || value.getClass().isArray() && Array.getLength(value) == 0;
    }

    static boolean isMultiple(Object value) {
        return value instanceof Collection<?> || value != null && value.getClass().isArray();
    }

    /**
     * A collection or array as a list; any other value as a list of itself.
     */
    static List<Object> list(Object value) {
        if (value instanceof Collection<?> collection) {
            // Collections are copied, so changes to the returned list do not touch the caller's
            // value.
            return new ArrayList<>(collection);
        }
        if (value != null && value.getClass().isArray()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < Array.getLength(value); i++) {
                list.add(Array.get(value, i));
            }
            return list;
        }
        // Null gives an empty list, and a single value gives a one-element list.
        return value == null ? List.of() : new ArrayList<>(Arrays.asList(value));
    }

    /**
     * Converts a value, or each element of a collection or array, to the type of the property it
     * is compared with: enum types and their type strings, numbers and numeric strings.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object convert(Object value, Class<?> target) {
        if (value == null || target == null) {
            // A null value, or an unknown target type, passes through unconverted.
            return value;
        }
        if (isMultiple(value)) {
            // Each element is converted, and the result is an unmodifiable list.
            return list(value).stream().map(element -> convert(element, target)).toList();
        }
        // Primitive targets are boxed first, so a long property accepts a Long.
        Class<?> type = ClassUtils.resolvePrimitiveIfNecessary(target);
        if (type.isInstance(value)) {
            return value;
        }
        if (type == String.class) {
            return value instanceof EnumType<?> enumType ? enumType.getType()
                    : value instanceof Enum<?> constant ? constant.name() : value.toString();
        }
        if (!(value instanceof String text)) {
            // Numbers are converted between number classes, for example Integer 5 to 5L for a Long
            // property; other non-string values pass through.
            return value instanceof Number number && Number.class.isAssignableFrom(type)
                    ? NumberUtils.convertNumberToTargetClass(number, (Class<Number>) type) : value;
        }
        if (EnumType.class.isAssignableFrom(type)) {
            Object found = EnumTypeUtil.getEnumType((Class<EnumType<?>>) type, text);
            // A type string with no matching EnumType is left as the original text.
            return found != null ? found : value;
        }
        if (type.isEnum()) {
            // Enum.valueOf throws IllegalArgumentException when no constant has that name.
            return Enum.valueOf((Class<Enum>) type, text);
        }
        if (Number.class.isAssignableFrom(type)) {
            // Text that is not a valid number of the target class makes parseNumber throw.
            return NumberUtils.parseNumber(text, (Class<Number>) type);
        }
        // Boolean.valueOf gives true only for "true" in any letter case; every other string gives
        // false.
        return type == Boolean.class ? Boolean.valueOf(text) : value;
    }
}
