package io.lanrara.common.presentation.util;

import io.lanrara.common.enumeration.EnumType;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collection;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.NullValueInNestedPathException;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.util.ObjectUtils;

/**
 * Reads properties of admin data for display and export.
 */
public final class EntityFieldHelper {

    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private EntityFieldHelper() {
    }

    /**
     * The value of a bean property as text, or null when it or a property on its path is null.
     * The name may be a nested path ("profile.name"). Dates print as "yyyy-MM-dd HH:mm:ss" (or
     * "yyyy-MM-dd"), an EnumType as its description, arrays and collections as their elements
     * joined by ",". A property the bean does not have is an error.
     */
    public static String getFieldValue(Object bean, String propertyName) {
        BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(bean);
        Object value;
        try {
            value = wrapper.getPropertyValue(propertyName);
        } catch (NullValueInNestedPathException e) {
            return null;
        }
        return toText(value);
    }

    private static String toText(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof LocalDateTime dateTime) {
            return DATE_TIME.format(dateTime);
        }
        if (value instanceof LocalDate date) {
            return DATE.format(date);
        }
        if (value instanceof EnumType<?> enumType) {
            return enumType.getDescription();
        }
        if (value instanceof Collection<?> collection) {
            return join(collection.stream());
        }
        if (value.getClass().isArray()) {
            return join(Stream.of(ObjectUtils.toObjectArray(value)));
        }
        return String.valueOf(value);
    }

    private static String join(Stream<?> elements) {
        return elements.map(EntityFieldHelper::toText)
                .map(text -> text == null ? "" : text)
                .collect(Collectors.joining(","));
    }
}
