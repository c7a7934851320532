/*
 * Carries the claims read from a token: the user id, names, site and tenant values and role
 * strings. The roles become the granted authorities, and a missing user id marks it anonymous and
 * unauthenticated.
 */
package io.lanrara.common.security.auth.data;

import io.lanrara.common.util.type.SiteType;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import lombok.Getter;

import org.springframework.security.authentication.AbstractAuthenticationToken;
import org.springframework.security.core.authority.SimpleGrantedAuthority;

/**
 * The signed-in user of a request, as its token describes it.
 */
@Getter
public class SimpleAuthentication extends AbstractAuthenticationToken {

    private final String userId;
    private final String loginName;
    private final String username;
    private final SiteType siteType;
    private final String siteAlias;
    private final String tenantAlias;
    private final List<String> roles;
    private final boolean anonymous;

    public SimpleAuthentication(String userId, String loginName, String username, SiteType siteType,
                                String siteAlias, String tenantAlias, Collection<String> roles) {
        // Each role string becomes an authority exactly as given, with no prefix added; roles must
        // not be null, since the stream is taken before anything else.
        super(roles.stream().map(SimpleGrantedAuthority::new).toList());
        this.userId = userId;
        this.loginName = loginName;
        this.username = username;
        this.siteType = siteType;
        this.siteAlias = siteAlias;
        this.tenantAlias = tenantAlias;
        // List.copyOf keeps an unmodifiable copy and throws on a null element.
        this.roles = List.copyOf(roles);
        this.anonymous = userId == null;
        // Only a token with a user id counts as authenticated to Spring Security.
        setAuthenticated(!anonymous);
    }

    public boolean hasRole(String... roles) {
        // True if any given role is held; with no arguments it is false.
        return Arrays.stream(roles).anyMatch(this.roles::contains);
    }

    @Override
    public Object getCredentials() {
        // Nothing is kept as a credential once the token is read.
        return null;
    }

    @Override
    public Object getPrincipal() {
        // The principal is the user id, not the login name.
        return userId;
    }

    @Override
    public String getName() {
        // Also the user id, so anything that logs or compares getName sees the id.
        return userId;
    }
}
