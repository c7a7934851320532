package io.lanrara.common.util;

import io.lanrara.common.enumeration.EnumType;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.core.ResolvableType;
import org.springframework.util.ClassUtils;
import org.springframework.util.ReflectionUtils;

/**
 * Reads and copies bean properties of entities and data objects, including the properties their
 * templates add.
 */
public final class EntityFieldHelper {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * Data properties whose entity property has another name: an entity's SimpleAttributes are a
     * data object's attributes.
     */
    private static final Map<String, String> SOURCE_NAMES = Map.of("attributes", "simpleAttributes");

    private EntityFieldHelper() {
    }

    /**
     * The text form of a value: an enumeration gives its type, a date and time
     * "yyyy-MM-dd HH:mm:ss", an array or collection its items joined by commas; null stays null.
     */
    public static String getStringValue(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof String text) {
            return text;
        }
        if (value instanceof EnumType<?> enumType) {
            return enumType.getType();
        }
        if (value instanceof LocalDateTime dateTime) {
            return dateTime.format(DATE_TIME);
        }
        if (value instanceof Object[] array) {
            return Arrays.stream(array).map(EntityFieldHelper::getStringValue).collect(Collectors.joining(","));
        }
        if (value instanceof Collection<?> collection) {
            return collection.stream().map(EntityFieldHelper::getStringValue).collect(Collectors.joining(","));
        }
        return value.toString();
    }

    /**
     * The text form of a readable property (a dotted path reaches nested properties); null when
     * the property is unset or the object has no such property.
     */
    public static String getFieldValue(Object object, String propertyName) {
        if (object == null || propertyName == null) {
            return null;
        }
        BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(object);
        try {
            return wrapper.isReadableProperty(propertyName) ? getStringValue(wrapper.getPropertyValue(propertyName)) : null;
        } catch (BeansException e) {
            return null;
        }
    }

    /**
     * Copies every property the source can read into the target's property of the same name,
     * where the types (with their type arguments) fit; returns the target. A property the source
     * cannot give (an accessor of a template whose field the class lacks) is skipped. A target's
     * attributes take the source's simpleAttributes when the source has no attributes.
     */
    public static <T> T parse(T target, Object source) {
        if (target == null || source == null) {
            return target;
        }
        for (PropertyDescriptor targetProperty : BeanUtils.getPropertyDescriptors(target.getClass())) {
            Method writer = targetProperty.getWriteMethod();
            PropertyDescriptor sourceProperty = writer == null ? null : BeanUtils.getPropertyDescriptor(source.getClass(), targetProperty.getName());
            if (writer != null && sourceProperty == null && SOURCE_NAMES.containsKey(targetProperty.getName())) {
                sourceProperty = BeanUtils.getPropertyDescriptor(source.getClass(), SOURCE_NAMES.get(targetProperty.getName()));
            }
            Method reader = sourceProperty == null ? null : sourceProperty.getReadMethod();
            if (reader == null || !fits(reader, writer)) {
                continue;
            }
            Object value;
            try {
                ReflectionUtils.makeAccessible(reader);
                value = reader.invoke(source);
            } catch (ReflectiveOperationException | RuntimeException e) {
                continue;
            }
            ReflectionUtils.makeAccessible(writer);
            ReflectionUtils.invokeMethod(writer, target, value);
        }
        return target;
    }

    private static boolean fits(Method reader, Method writer) {
        ResolvableType from = ResolvableType.forMethodReturnType(reader);
        ResolvableType to = ResolvableType.forMethodParameter(writer, 0);
        return from.hasUnresolvableGenerics() || to.hasUnresolvableGenerics()
                ? ClassUtils.isAssignable(writer.getParameterTypes()[0], reader.getReturnType())
                : to.isAssignableFrom(from);
    }
}
