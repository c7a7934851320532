package io.lanrara.common.money;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

/**
 * An immutable amount. Entity fields of this type are stored as a DECIMAL(19,5) column
 * (MoneyJavaType); in JSON it is a plain number.
 */
public final class Money implements Serializable, Comparable<Money> {

    private final BigDecimal amount;

    /**
     * Zero.
     */
    public Money() {
        this(BigDecimal.ZERO);
    }

    /**
     * The amount; null counts as zero.
     */
    @JsonCreator
    public Money(BigDecimal amount) {
        this.amount = amount == null ? BigDecimal.ZERO : amount;
    }

    @JsonValue
    public BigDecimal getAmount() {
        return amount;
    }

    public Money add(Money other) {
        return other == null ? this : new Money(amount.add(other.amount));
    }

    public Money subtract(Money other) {
        return other == null ? this : new Money(amount.subtract(other.amount));
    }

    public boolean lessThan(Money other) {
        return compareTo(other) < 0;
    }

    /**
     * Compares the amounts; a null other counts as zero.
     */
    @Override
    public int compareTo(Money other) {
        return amount.compareTo(other == null ? BigDecimal.ZERO : other.amount);
    }

    /**
     * Equal amounts are equal whatever their scale: 1.5 equals 1.50000.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Money other && amount.compareTo(other.amount) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(amount.stripTrailingZeros());
    }

    @Override
    public String toString() {
        return amount.toPlainString();
    }
}
