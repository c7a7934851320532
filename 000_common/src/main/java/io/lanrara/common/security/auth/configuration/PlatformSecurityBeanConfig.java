/*
 * Provides a CORS filter registered for every request path and the delegating password encoder, as
 * beans for a service's security setup.
 */
package io.lanrara.common.security.auth.configuration;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.crypto.factory.PasswordEncoderFactories;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.web.cors.CorsConfiguration;
import org.springframework.web.cors.UrlBasedCorsConfigurationSource;
import org.springframework.web.filter.CorsFilter;

/**
 * The beans a service's security configuration is built from.
 */
@Configuration
public class PlatformSecurityBeanConfig {

    @Bean
    public CorsFilter corsFilter() {
        CorsConfiguration config = new CorsConfiguration();
        config.setAllowCredentials(true);
        // Credentials are allowed, so origins go in as a pattern; Spring rejects the plain "*"
        // origin together with credentials, and a pattern answers with the caller's own origin.
        config.addAllowedOriginPattern("*");
        config.addAllowedHeader("*");
        config.addAllowedMethod("*");
        UrlBasedCorsConfigurationSource source = new UrlBasedCorsConfigurationSource();
        source.registerCorsConfiguration("/**", config);
        return new CorsFilter(source);
    }

    @Bean
    public PasswordEncoder passwordEncoder() {
        // Stored hashes carry an {id} prefix naming their encoder; new passwords get the default
        // encoder, and matching picks the encoder from the prefix.
        return PasswordEncoderFactories.createDelegatingPasswordEncoder();
    }
}
