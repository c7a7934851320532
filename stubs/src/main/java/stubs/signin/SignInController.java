package stubs.signin;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the platform's sign-in service: POST /auth/token {"loginName": "admin"} answers
 * {"accessToken": "..."} for one of the users of stubs.users (the users the CMS seeds), with that
 * user's roles; an unknown login name is answered 401.
 */
@RestController
@EnableConfigurationProperties(SignInController.Users.class)
public class SignInController {

    private final TokenIssuer tokenIssuer;
    private final Users users;

    public SignInController(@Value("${platform.security.jwt.secret}") String secret,
                            @Value("${platform.security.jwt.validity-seconds:86400}") long validitySeconds, Users users) {
        this.tokenIssuer = new TokenIssuer(secret, validitySeconds);
        this.users = users;
    }

    @ConfigurationProperties("stubs")
    public record Users(Map<String, SignInUser> users) {
    }

    public record SignInUser(String userId, String name, String siteType, String siteAlias, String tenantAlias, List<String> roles) {
    }

    public record SignInRequest(String loginName) {
    }

    @PostMapping("/auth/token")
    public ResponseEntity<Map<String, String>> token(@RequestBody SignInRequest request) {
        SignInUser user = request.loginName() == null ? null : users.users().get(request.loginName());
        if (user == null) {
            return ResponseEntity.status(HttpStatus.UNAUTHORIZED).body(Map.of("message", "Unknown user: " + request.loginName()));
        }
        String token = tokenIssuer.issue(user.userId(), request.loginName(), user.name(), user.siteType(), user.siteAlias(),
                user.tenantAlias(), user.roles() == null ? List.of() : user.roles());
        return ResponseEntity.ok(Map.of("accessToken", token));
    }
}
