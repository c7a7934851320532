/*
 * Writes a 401 error body in the shared JSON shape when Spring Security starts authentication for
 * a request that has none, using the exception's message.
 */
package io.lanrara.common.security.auth.token;

import io.lanrara.common.security.auth.exception.PlatformSecurityExceptionFilter;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.AuthenticationEntryPoint;
import org.springframework.stereotype.Component;

/**
 * Answers 401 when a request needs a signed-in user and has none.
 */
@Component
public class JwtAuthenticationEntryPoint implements AuthenticationEntryPoint {

    @Override
    public void commence(HttpServletRequest request, HttpServletResponse response, AuthenticationException authException) throws IOException {
        // The 401 here comes from Spring Security's own check, not from a refused token, which the
        // exception filter answers.
        PlatformSecurityExceptionFilter.writeError(response, HttpServletResponse.SC_UNAUTHORIZED, authException.getMessage());
    }
}
