/*
 * Converts a Money to the BigDecimal that Hibernate Search stores in the index and back again,
 * with null passing through as null both ways.
 */
package io.lanrara.common.search.bridge;

import io.lanrara.common.money.Money;

import java.math.BigDecimal;

import org.hibernate.search.mapper.pojo.bridge.ValueBridge;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeFromIndexedValueContext;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeToIndexedValueContext;

/**
 * Indexes a Money as its amount.
 */
public class MoneyValueBridge implements ValueBridge<Money, BigDecimal> {

    @Override
    public BigDecimal toIndexedValue(Money value, ValueBridgeToIndexedValueContext context) {
        return value == null ? null : value.getAmount();
    }

    @Override
    public Money fromIndexedValue(BigDecimal value, ValueBridgeFromIndexedValueContext context) {
        // The Money read back is built from the indexed amount alone, through its one-argument
        // constructor.
        return value == null ? null : new Money(value);
    }
}
