package io.lanrara.payment.credit.data;

import io.lanrara.common.jpa.domain.type.CreditType;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

/**
 * A user's balance of one credit type.
 */
@Getter
@Setter
public class CreditBalanceDTO {

    private String userId;
    private CreditType creditType;
    private BigDecimal balance;
}
