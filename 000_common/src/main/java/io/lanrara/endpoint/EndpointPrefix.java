package io.lanrara.endpoint;

/**
 * Route prefixes the platform's services answer under. Site paths (menu urls) may not start with
 * them.
 */
public final class EndpointPrefix {

    public static final String[] PRESERVED_URL_PREFIX = {
            "/cms/", "/auth/", "/assets/", "/events/", "/rewards/", "/credits/", "/templates/", "/tenants/"
    };

    private EndpointPrefix() {
    }
}
