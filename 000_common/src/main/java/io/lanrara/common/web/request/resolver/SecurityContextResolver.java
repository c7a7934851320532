package io.lanrara.common.web.request.resolver;

import io.lanrara.common.security.auth.data.SimpleAuthentication;
import io.lanrara.common.util.type.SiteType;

import java.util.List;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

public final class SecurityContextResolver {

    private SecurityContextResolver() {
    }

    /**
     * The signed-in user of the current request; when there is none, an anonymous visitor of the
     * front site.
     */
    public static SimpleAuthentication getAuthentication() {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        if (authentication instanceof SimpleAuthentication simple) {
            return simple;
        }
        return new SimpleAuthentication(null, null, null, SiteType.FRONT, null, null, List.of());
    }
}
