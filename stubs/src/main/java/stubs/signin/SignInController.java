package stubs.signin;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the platform's sign-in service: POST /auth/token with the user and its roles
 * answers {"accessToken": "..."}.
 */
@RestController
public class SignInController {

    private final TokenIssuer tokenIssuer;

    public SignInController(@Value("${platform.security.jwt.secret}") String secret,
                            @Value("${platform.security.jwt.validity-seconds:86400}") long validitySeconds) {
        this.tokenIssuer = new TokenIssuer(secret, validitySeconds);
    }

    public record SignInRequest(String userId, String loginName, String name, String siteType, String siteAlias,
                                String tenantAlias, List<String> roles) {
    }

    @PostMapping("/auth/token")
    public ResponseEntity<Map<String, String>> token(@RequestBody SignInRequest request) {
        if (request.userId() == null || request.userId().isBlank()) {
            return ResponseEntity.badRequest().body(Map.of("message", "userId is required"));
        }
        String token = tokenIssuer.issue(request.userId(), request.loginName(), request.name(), request.siteType(),
                request.siteAlias(), request.tenantAlias(), request.roles() == null ? List.of() : request.roles());
        return ResponseEntity.ok(Map.of("accessToken", token));
    }
}
