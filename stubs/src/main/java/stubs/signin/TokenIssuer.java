package stubs.signin;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.io.Decoders;
import io.jsonwebtoken.security.Keys;

import java.time.Instant;
import java.util.Date;
import java.util.List;

import javax.crypto.SecretKey;

/**
 * Stand-in for the platform's sign-in service: signs the HS256 token that the CMS reads with
 * JwtTokenProvider (subject = user id; claims loginName, name, siteType, siteAlias, tenantAlias,
 * roles).
 */
public class TokenIssuer {

    private final SecretKey key;
    private final long validitySeconds;

    public TokenIssuer(String base64Secret, long validitySeconds) {
        this.key = Keys.hmacShaKeyFor(Decoders.BASE64.decode(base64Secret));
        this.validitySeconds = validitySeconds;
    }

    public String issue(String userId, String loginName, String name, String siteType, String siteAlias,
                        String tenantAlias, List<String> roles) {
        Instant now = Instant.now();
        return Jwts.builder()
                .subject(userId)
                .claim("loginName", loginName)
                .claim("name", name)
                .claim("siteType", siteType)
                .claim("siteAlias", siteAlias)
                .claim("tenantAlias", tenantAlias)
                .claim("roles", roles)
                .issuedAt(Date.from(now))
                .expiration(Date.from(now.plusSeconds(validitySeconds)))
                .signWith(key)
                .compact();
    }
}
