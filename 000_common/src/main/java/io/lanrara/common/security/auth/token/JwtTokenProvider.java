/*
 * Takes the bearer token from the Authorization header and turns it into a SimpleAuthentication.
 * The parser is built once from a base64 key and checks the token's signature; any parse failure
 * is rethrown as BadCredentialsException, so the exception filter answers it. A claim that is
 * missing comes back null, except roles, which become an empty list.
 */
package io.lanrara.common.security.auth.token;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.JwtException;
import io.jsonwebtoken.JwtParser;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.io.Decoders;
import io.jsonwebtoken.security.Keys;
import io.lanrara.common.security.auth.data.SimpleAuthentication;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.util.type.SiteType;

import jakarta.servlet.http.HttpServletRequest;

import java.util.List;

import javax.crypto.SecretKey;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * Reads the bearer token that the platform's sign-in service issues: an HS256 JWT whose subject
 * is the user id, with the claims loginName, name, siteType, siteAlias, tenantAlias and roles.
 */
@Component
public class JwtTokenProvider {

    public static final String AUTHORIZATION_HEADER = "Authorization";
    /**
     * The trailing space is part of the prefix, and the match is case-sensitive: "bearer abc" is
     * not recognised.
     */
    public static final String BEARER_PREFIX = "Bearer ";

    private final JwtParser parser;

    public JwtTokenProvider(@Value("${platform.security.jwt.secret}") String secret) {
        // The property must be base64; Keys.hmacShaKeyFor throws for a key shorter than 256 bits,
        // so a short secret stops the bean from being created.
        SecretKey key = Keys.hmacShaKeyFor(Decoders.BASE64.decode(secret));
        // The parser verifies the signature with this key and, by default, refuses a token past
        // its expiry.
        this.parser = Jwts.parser().verifyWith(key).build();
    }

    public String resolveToken(HttpServletRequest request) {
        String header = request.getHeader(AUTHORIZATION_HEADER);
        if (StringUtils.hasText(header) && header.startsWith(BEARER_PREFIX)) {
            // Example: "Bearer abc " gives "abc"; a header of "Bearer " alone gives an empty
            // string, which getAuthentication then refuses.
            return header.substring(BEARER_PREFIX.length()).trim();
        }
        return null;
    }

    /**
     * The user the token names; a token that is forged, malformed or expired is refused.
     */
    @SuppressWarnings("unchecked")
    public SimpleAuthentication getAuthentication(String token) {
        Claims claims;
        try {
            claims = parser.parseSignedClaims(token).getPayload();
        } catch (JwtException | IllegalArgumentException e) {
            throw new BadCredentialsException("Invalid token: " + e.getMessage(), e);
        }
        // A missing roles claim becomes an empty list below, since SimpleAuthentication cannot
        // take null roles.
        List<String> roles = claims.get("roles", List.class);
        return new SimpleAuthentication(claims.getSubject(),
                claims.get("loginName", String.class),
                claims.get("name", String.class),
                EnumTypeUtil.getEnumType(SiteType.class, claims.get("siteType", String.class)),
                claims.get("siteAlias", String.class),
                claims.get("tenantAlias", String.class),
                roles == null ? List.of() : roles);
    }
}
