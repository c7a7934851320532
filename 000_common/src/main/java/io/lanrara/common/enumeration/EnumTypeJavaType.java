/*
 * Hibernate uses one instance per EnumType subclass, as contributed by EnumTypeContributor. A
 * value is bound as its type string, and a column string is turned back into the registered
 * instance through EnumTypeUtil.
 */
package io.lanrara.common.enumeration;

import io.lanrara.common.util.EnumTypeUtil;

import org.hibernate.type.SqlTypes;
import org.hibernate.type.descriptor.WrapperOptions;
import org.hibernate.type.descriptor.java.AbstractClassJavaType;
import org.hibernate.type.descriptor.java.ImmutableMutabilityPlan;
import org.hibernate.type.descriptor.jdbc.JdbcType;
import org.hibernate.type.descriptor.jdbc.JdbcTypeIndicators;

/**
 * Maps an EnumType subclass to a VARCHAR column holding its type string.
 */
public class EnumTypeJavaType<T extends EnumType<T>> extends AbstractClassJavaType<T> {

    public EnumTypeJavaType(Class<T> type) {
        // ImmutableMutabilityPlan makes Hibernate treat a value as never changing, so it is
        // compared rather than deep-copied for dirty checking.
        super(type, ImmutableMutabilityPlan.instance());
    }

    @Override
    public JdbcType getRecommendedJdbcType(JdbcTypeIndicators indicators) {
        return indicators.getJdbcType(SqlTypes.VARCHAR);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <X> X unwrap(T value, Class<X> type, WrapperOptions options) {
        if (value == null) {
            return null;
        }
        // Only String or a supertype such as Object or CharSequence can be asked for; any other
        // target, such as Integer, throws.
        if (type.isAssignableFrom(String.class)) {
            return (X) value.getType();
        }
        throw unknownUnwrap(type);
    }

    @Override
    public <X> T wrap(X value, WrapperOptions options) {
        if (value == null) {
            return null;
        }
        // A column string is looked up, and an instance of the mapped class passes through
        // unchanged; anything else, such as an Integer, throws.
        if (value instanceof String type) {
            return fromString(type);
        }
        if (getJavaTypeClass().isInstance(value)) {
            return getJavaTypeClass().cast(value);
        }
        throw unknownWrap(value.getClass());
    }

    @Override
    public T fromString(CharSequence string) {
        // The string is looked up as a type of the mapped class only, so the same string under
        // another subclass is not matched.
        return string == null ? null : EnumTypeUtil.getEnumType(getJavaTypeClass(), string.toString());
    }

    @Override
    public String toString(T value) {
        return value == null ? null : value.getType();
    }
}
