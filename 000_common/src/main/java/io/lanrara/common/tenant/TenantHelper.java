package io.lanrara.common.tenant;

import io.lanrara.common.tenant.exception.TenantServiceErrorType;
import io.lanrara.common.tenant.exception.TenantServiceException;
import io.lanrara.common.web.request.WebRequestContext;

import org.apache.commons.lang3.StringUtils;

/**
 * The tenant and site of the current request, and checks against them.
 */
public final class TenantHelper {

    private TenantHelper() {
    }

    /**
     * The request's tenant alias; null outside a tenant.
     */
    public static String getTenantAliasFromWebRequestContext() {
        return WebRequestContext.getWebRequestContext().getTenantAlias();
    }

    /**
     * The request's site alias; null when the request names no site.
     */
    public static String getSiteAliasFromWebRequestContext() {
        return WebRequestContext.getWebRequestContext().getSiteAlias();
    }

    /**
     * A request acting in a tenant may only address that tenant; one acting in no tenant may
     * address any.
     */
    public static void validateTenantAlias(String tenantAlias) throws TenantServiceException {
        WebRequestContext context = WebRequestContext.getWebRequestContext();
        if (context.isTenantContext() && !StringUtils.equals(context.getTenantAlias(), tenantAlias)) {
            throw new TenantServiceException(TenantServiceErrorType.TENANT_NOT_MATCH);
        }
    }

    /**
     * The site must be named and its tenant must be one the request may address. Sites are not
     * registered in this service, so the site alias itself is not looked up.
     */
    public static void validateSiteAlias(String tenantAlias, String siteAlias) throws TenantServiceException {
        if (StringUtils.isBlank(siteAlias)) {
            throw new TenantServiceException(TenantServiceErrorType.TENANT_NOT_MATCH);
        }
        validateTenantAlias(tenantAlias);
    }
}
