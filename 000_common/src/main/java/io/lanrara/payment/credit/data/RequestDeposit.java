/*
 * Describes a credit deposit whose type and amount are fixed at construction. The user and the
 * usable window are added by chained with-methods that assign one field and return this same
 * request, and any of those three left unset stays null.
 */
package io.lanrara.payment.credit.data;

import io.lanrara.common.jpa.domain.type.CreditType;
import io.lanrara.common.money.Money;

import java.time.LocalDateTime;

import lombok.Getter;

/**
 * A deposit of credit of one type to a user, usable from startTime until endTime.
 */
@Getter
public class RequestDeposit {

    private final CreditType creditType;
    private final Money amount;
    private String userId;
    private LocalDateTime startTime;
    private LocalDateTime endTime;

    public RequestDeposit(CreditType creditType, Money amount) {
        this.creditType = creditType;
        this.amount = amount;
    }

    public RequestDeposit withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public RequestDeposit withStartTime(LocalDateTime startTime) {
        this.startTime = startTime;
        return this;
    }

    public RequestDeposit withEndTime(LocalDateTime endTime) {
        this.endTime = endTime;
        return this;
    }
}
