package io.lanrara.endpoint.payment;

import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.payment.credit.data.CreditBalanceDTO;
import io.lanrara.payment.credit.data.RequestDeposit;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * The credit part of the payment service.
 */
@FeignClient(name = "payment", contextId = "creditClientService")
public interface CreditClientService {

    /**
     * Deposits the credit; the data is the user's balance of that credit type after it.
     */
    @PostMapping("/credits/deposit")
    ResponseWrapper<CreditBalanceDTO> deposit(@RequestBody RequestDeposit request);
}
