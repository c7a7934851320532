/*
 * Writes a 403 error body in the shared JSON shape when Spring Security's access check denies a
 * request, using the exception's message.
 */
package io.lanrara.common.security.auth.token;

import io.lanrara.common.security.auth.exception.PlatformSecurityExceptionFilter;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.web.access.AccessDeniedHandler;
import org.springframework.stereotype.Component;

/**
 * Answers 403 when the signed-in user lacks the role a request needs.
 */
@Component
public class JwtAccessDeniedHandler implements AccessDeniedHandler {

    @Override
    public void handle(HttpServletRequest request, HttpServletResponse response, AccessDeniedException accessDeniedException) throws IOException {
        // Uses the same writer as the exception filter, so 401 and 403 answers have the same body
        // shape.
        PlatformSecurityExceptionFilter.writeError(response, HttpServletResponse.SC_FORBIDDEN, accessDeniedException.getMessage());
    }
}
