/*
 * Adds two filters ahead of Spring's username/password filter: the exception filter, and after it
 * the token filter. The token filter asks JwtTokenProvider for the bearer token and, if there is
 * one, stores the authentication built from it in the security context. A token that fails to
 * parse raises a BadCredentialsException, which the exception filter wrapping the token filter
 * catches and answers.
 */
package io.lanrara.common.security.auth.configuration;

import io.lanrara.common.security.auth.exception.PlatformSecurityExceptionFilter;
import io.lanrara.common.security.auth.token.JwtTokenProvider;

import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.security.config.annotation.SecurityConfigurerAdapter;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.web.DefaultSecurityFilterChain;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Installs the bearer token filter: a request with a valid token runs as the token's user, one
 * without stays anonymous, and one with a bad token is answered 401 by the exception filter.
 */
public class ServiceTokenFilterConfig extends SecurityConfigurerAdapter<DefaultSecurityFilterChain, HttpSecurity> {

    private final JwtTokenProvider jwtTokenProvider;
    private final PlatformSecurityExceptionFilter platformSecurityExceptionFilter;

    public ServiceTokenFilterConfig(JwtTokenProvider jwtTokenProvider, PasswordEncoder passwordEncoder,
                                    PlatformSecurityExceptionFilter platformSecurityExceptionFilter, RedisTemplate redisTemplate) {
        this.jwtTokenProvider = jwtTokenProvider;
        this.platformSecurityExceptionFilter = platformSecurityExceptionFilter;
    }

    @Override
    public void configure(HttpSecurity http) {
        TokenFilter tokenFilter = new TokenFilter(jwtTokenProvider);
        // A new token filter is made on each configure call, so it is not a shared bean.
        http.addFilterBefore(tokenFilter, UsernamePasswordAuthenticationFilter.class);
        // The token filter must be added first, because its class needs a registered position
        // before another filter can be placed ahead of it; placed ahead, the exception filter
        // wraps the token filter's call.
        http.addFilterBefore(platformSecurityExceptionFilter, TokenFilter.class);
    }

    public static class TokenFilter extends OncePerRequestFilter {
        private final JwtTokenProvider jwtTokenProvider;

        public TokenFilter(JwtTokenProvider jwtTokenProvider) {
            this.jwtTokenProvider = jwtTokenProvider;
        }

        @Override
        protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain) throws ServletException, IOException {
            String token = jwtTokenProvider.resolveToken(request);
            // With no bearer header the context is left as it was and the request goes on
            // unauthenticated; a valid token without a subject still yields an authentication
            // marked anonymous.
            if (token != null) {
                SecurityContextHolder.getContext().setAuthentication(jwtTokenProvider.getAuthentication(token));
            }
            // Reached only when no exception was thrown; a refused token skips this and ends at
            // the exception filter.
            filterChain.doFilter(request, response);
        }
    }
}
