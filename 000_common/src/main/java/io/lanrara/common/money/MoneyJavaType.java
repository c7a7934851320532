/*
 * Hibernate Java type descriptor for Money. It maps Money to a DECIMAL JDBC type with a default
 * precision of 19 and scale of 5. When writing, it turns Money into a BigDecimal or a plain
 * string. When reading, it turns BigDecimal, other Number or String values back into Money.
 */
package io.lanrara.common.money;

import java.math.BigDecimal;

import org.hibernate.dialect.Dialect;
import org.hibernate.type.SqlTypes;
import org.hibernate.type.descriptor.WrapperOptions;
import org.hibernate.type.descriptor.java.AbstractClassJavaType;
import org.hibernate.type.descriptor.java.ImmutableMutabilityPlan;
import org.hibernate.type.descriptor.jdbc.JdbcType;
import org.hibernate.type.descriptor.jdbc.JdbcTypeIndicators;

/**
 * Maps Money to a DECIMAL column holding its amount, DECIMAL(19,5) unless the column says
 * otherwise.
 */
public class MoneyJavaType extends AbstractClassJavaType<Money> {

    /**
     * Shared instance that MoneyTypeContributor registers.
     */
    public static final MoneyJavaType INSTANCE = new MoneyJavaType();

    public MoneyJavaType() {
        // The immutable mutability plan means Hibernate neither copies nor dirty-checks a Money's
        // internals; only replacing the whole value counts as a change.
        super(Money.class, ImmutableMutabilityPlan.instance());
    }

    @Override
    public JdbcType getRecommendedJdbcType(JdbcTypeIndicators indicators) {
        return indicators.getJdbcType(SqlTypes.DECIMAL);
    }

    @Override
    public int getDefaultSqlPrecision(Dialect dialect, JdbcType jdbcType) {
        return 19;
    }

    @Override
    public int getDefaultSqlScale(Dialect dialect, JdbcType jdbcType) {
        return 5;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <X> X unwrap(Money value, Class<X> type, WrapperOptions options) {
        // A null Money stays null instead of becoming zero.
        if (value == null) {
            return null;
        }
        // isAssignableFrom also matches supertypes, so a request for Number or Object receives the
        // BigDecimal amount.
        if (type.isAssignableFrom(BigDecimal.class)) {
            return (X) value.getAmount();
        }
        if (type.isAssignableFrom(String.class)) {
            return (X) value.getAmount().toPlainString();
        }
        throw unknownUnwrap(type);
    }

    @Override
    public <X> Money wrap(X value, WrapperOptions options) {
        if (value == null) {
            return null;
        }
        if (value instanceof BigDecimal amount) {
            return new Money(amount);
        }
        // Goes through the number's text so that, for example, Double 0.1 becomes exactly 0.1
        // instead of the binary expansion that new BigDecimal(double) would give.
        if (value instanceof Number number) {
            return new Money(new BigDecimal(number.toString()));
        }
        // Text that is not a decimal, such as "abc", throws NumberFormatException from BigDecimal.
        if (value instanceof String text) {
            return new Money(new BigDecimal(text));
        }
        throw unknownWrap(value.getClass());
    }

    @Override
    public Money fromString(CharSequence string) {
        // A null string gives a null Money, not zero.
        return string == null ? null : new Money(new BigDecimal(string.toString()));
    }

    @Override
    public String toString(Money value) {
        return value == null ? null : value.getAmount().toPlainString();
    }
}
