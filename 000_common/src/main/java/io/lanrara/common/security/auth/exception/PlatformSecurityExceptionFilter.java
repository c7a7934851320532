/*
 * Wraps the rest of the filter chain and turns an AuthenticationException thrown below it into a
 * 401 JSON answer. writeError builds the body, {"error":{"status":…,"message":…}}, and is also
 * used by the access-denied handler and the entry point, so every one of these answers shares that
 * shape.
 */
package io.lanrara.common.security.auth.exception;

import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.http.MediaType;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Turns an authentication failure raised by the token filters after it into a 401 answer.
 */
@Component
public class PlatformSecurityExceptionFilter extends OncePerRequestFilter {

    /**
     * A single mapper shared by every request; ObjectMapper can be shared once it is configured.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain) throws ServletException, IOException {
        try {
            // Other exceptions pass through unchanged; only authentication failures are turned
            // into an answer here.
            filterChain.doFilter(request, response);
        } catch (AuthenticationException e) {
            // Cleared so the failed request holds no partly set authentication.
            SecurityContextHolder.clearContext();
            writeError(response, HttpServletResponse.SC_UNAUTHORIZED, e.getMessage());
        }
    }

    public static void writeError(HttpServletResponse response, int status, String message) throws IOException {
        // LinkedHashMap keeps status ahead of message in the written JSON.
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("status", status);
        error.put("message", message);
        response.setStatus(status);
        response.setContentType(MediaType.APPLICATION_JSON_VALUE);
        // The encoding is set before writing, so the message's characters are written as UTF-8.
        response.setCharacterEncoding("UTF-8");
        MAPPER.writeValue(response.getOutputStream(), Map.of("error", error));
    }
}
