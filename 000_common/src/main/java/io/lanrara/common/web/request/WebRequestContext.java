package io.lanrara.common.web.request;

import io.lanrara.common.security.auth.data.SimpleAuthentication;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.common.web.request.resolver.SecurityContextResolver;

import org.apache.commons.lang3.StringUtils;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Who a request acts for and in which tenant and site, as its token tells. Outside a signed-in
 * request the context is anonymous and names no tenant or site.
 */
@Getter
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class WebRequestContext {

    private final SimpleAuthentication authentication;

    public static WebRequestContext getWebRequestContext() {
        return new WebRequestContext(SecurityContextResolver.getAuthentication());
    }

    public String getTenantAlias() {
        return authentication.getTenantAlias();
    }

    public String getSiteAlias() {
        return authentication.getSiteAlias();
    }

    /**
     * True when the request acts in a tenant.
     */
    public boolean isTenantContext() {
        return StringUtils.isNotBlank(getTenantAlias());
    }

    /**
     * True when the request's user signed in to the administration site.
     */
    public boolean isAdmin() {
        return !authentication.isAnonymous() && SiteType.ADMIN.equals(authentication.getSiteType());
    }
}
