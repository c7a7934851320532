package stubs.credit;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

import stubs.Body;

/**
 * Stand-in for the credit part of the platform's payment service: deposits go into the
 * {@link CreditLedger}; the answer is the user's balance of that credit type after the deposit.
 */
@RestController
public class CreditController {

    private static final Logger log = LoggerFactory.getLogger(CreditController.class);

    public record RequestDeposit(JsonNode creditType, JsonNode amount, String userId, LocalDateTime startTime,
                                 LocalDateTime endTime) {
    }

    private final CreditLedger ledger;

    public CreditController(CreditLedger ledger) {
        this.ledger = ledger;
    }

    @PostMapping("/credits/deposit")
    public ResponseEntity<Map<String, Object>> deposit(@RequestBody RequestDeposit request) {
        BigDecimal balance;
        try {
            balance = ledger.deposit(request.userId(), Body.type(request.creditType()), Body.amount(request.amount()),
                    request.startTime(), request.endTime(), LocalDateTime.now());
        } catch (IllegalArgumentException e) {
            return Body.error(HttpStatus.BAD_REQUEST, e.getMessage());
        }
        log.info("Deposit of {} {} to {}; balance {}", Body.amount(request.amount()), Body.type(request.creditType()),
                request.userId(), balance);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("userId", request.userId());
        result.put("creditType", request.creditType());
        result.put("balance", balance);
        return ResponseEntity.ok(Body.data(result));
    }
}
