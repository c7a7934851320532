/*
 * Checks that CreditLedger's balance adds only the deposits of one user and credit type that are
 * valid at the given time, and that a deposit without a positive amount is rejected without
 * changing the balance.
 */
package stubs.credit;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;

class CreditLedgerTest {

    private static final LocalDateTime NOW = LocalDateTime.of(2025, 6, 1, 12, 0);

    @Test
    void balanceSumsTheUsersUnexpiredDepositsOfOneCreditType() {
        CreditLedger ledger = new CreditLedger();

        assertThat(ledger.deposit("front", "MILEAGE", new BigDecimal("100"), null, null, NOW)).isEqualByComparingTo("100");
        // The deposit returns the new balance: the unbounded 100 plus this 50.5, valid from one
        // day before to one day after NOW, gives 150.5.
        assertThat(ledger.deposit("front", "MILEAGE", new BigDecimal("50.5"), NOW.minusDays(1), NOW.plusDays(1), NOW))
                .isEqualByComparingTo("150.5");
        // This window ended a day before NOW, so it never counts at NOW.
        ledger.deposit("front", "MILEAGE", new BigDecimal("30"), NOW.minusDays(10), NOW.minusDays(1), NOW);
        ledger.deposit("front", "POINT", new BigDecimal("7"), null, null, NOW);
        ledger.deposit("front2", "MILEAGE", new BigDecimal("9"), null, null, NOW);

        assertThat(ledger.balance("front", "MILEAGE", NOW)).isEqualByComparingTo("150.5");
        // Two days on, the 50.5 window has closed, leaving only the unbounded 100.
        assertThat(ledger.balance("front", "MILEAGE", NOW.plusDays(2))).isEqualByComparingTo("100");
        assertThat(ledger.balance("front", "POINT", NOW)).isEqualByComparingTo("7");
    }

    @Test
    void rejectsDepositsWithoutPositiveAmount() {
        CreditLedger ledger = new CreditLedger();

        assertThatThrownBy(() -> ledger.deposit("front", "MILEAGE", BigDecimal.ZERO, null, null, NOW))
                .isInstanceOf(IllegalArgumentException.class);
        // The rejected zero deposit left nothing recorded, so the balance is 0.
        assertThat(ledger.balance("front", "MILEAGE", NOW)).isEqualByComparingTo("0");
    }
}
