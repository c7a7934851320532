package stubs.credit;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the credit records of the platform's payment service: the deposits of each user by
 * credit type, in memory. A balance is the sum of the deposits not expired at that time.
 */
@Component
public class CreditLedger {

    record Deposit(String userId, String creditType, BigDecimal amount, LocalDateTime startTime, LocalDateTime endTime) {
    }

    private final List<Deposit> deposits = new ArrayList<>();

    /**
     * Records the deposit and answers the balance after it.
     */
    public synchronized BigDecimal deposit(String userId, String creditType, BigDecimal amount,
                                           LocalDateTime startTime, LocalDateTime endTime, LocalDateTime now) {
        if (userId == null || creditType == null || amount == null || amount.signum() <= 0) {
            throw new IllegalArgumentException("A deposit needs a user, a credit type and a positive amount");
        }
        if (startTime != null && endTime != null && endTime.isBefore(startTime)) {
            throw new IllegalArgumentException("The deposit ends before it starts");
        }
        deposits.add(new Deposit(userId, creditType, amount, startTime, endTime));
        return balance(userId, creditType, now);
    }

    public synchronized BigDecimal balance(String userId, String creditType, LocalDateTime now) {
        return deposits.stream()
                .filter(d -> Objects.equals(d.userId(), userId) && Objects.equals(d.creditType(), creditType))
                .filter(d -> d.endTime() == null || !d.endTime().isBefore(now))
                .map(Deposit::amount)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }
}
