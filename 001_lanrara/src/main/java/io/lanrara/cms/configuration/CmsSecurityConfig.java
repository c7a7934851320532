/*
 * Builds the CMS service's Spring Security filter chain, and only when the cms microservice flag
 * is true and the monolithic flag is false. The constructor stores the collaborators.
 * securityFilterChain passes the HttpSecurity builder to configure and then builds it, so a
 * subclass can override configure and still have its settings built. configure turns off CSRF and
 * puts the CORS filter ahead of username/password login. It sends authentication failures and
 * access denials to the JWT handlers, keeps no session, and lets URL rules pass every request.
 * Last, it applies ServiceTokenFilterConfig with the token provider, encoder, exception filter and
 * Redis template.
 */
package io.lanrara.cms.configuration;

import io.lanrara.common.security.auth.configuration.ServiceTokenFilterConfig;
import io.lanrara.common.security.auth.exception.PlatformSecurityExceptionFilter;
import io.lanrara.common.security.auth.token.JwtAccessDeniedHandler;
import io.lanrara.common.security.auth.token.JwtAuthenticationEntryPoint;
import io.lanrara.common.security.auth.token.JwtTokenProvider;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configurers.ExpressionUrlAuthorizationConfigurer;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;
import org.springframework.web.filter.CorsFilter;

/**
 * Both flags default to false, so cms=true with monolithic unset gives true && !false and turns
 * the class on, while monolithic=true turns it off even when cms is true.
 */
@ConditionalOnExpression("${platform.config.microservice.cms:false} && !${platform.config.microservice.monolithic:false}")
@Configuration
@EnableWebSecurity
public class CmsSecurityConfig  {
    
    protected final JwtTokenProvider jwtTokenProvider;
    protected final CorsFilter corsFilter;
    protected final JwtAuthenticationEntryPoint jwtAuthenticationEntryPoint;
    protected final JwtAccessDeniedHandler jwtAccessDeniedHandler;
    protected final PasswordEncoder passwordEncoder;
    protected final PlatformSecurityExceptionFilter platformSecurityExceptionFilter;
    /**
     * A raw RedisTemplate; this class uses it only by handing it to ServiceTokenFilterConfig.
     */
    protected final RedisTemplate redisTemplate;
    
    public CmsSecurityConfig(JwtTokenProvider jwtTokenProvider,
            CorsFilter corsFilter,
            JwtAuthenticationEntryPoint jwtAuthenticationEntryPoint,
            JwtAccessDeniedHandler jwtAccessDeniedHandler,
            PasswordEncoder passwordEncoder,
            PlatformSecurityExceptionFilter platformSecurityExceptionFilter,
            RedisTemplate redisTemplate) {
        this.jwtTokenProvider = jwtTokenProvider;
        this.corsFilter = corsFilter;
        this.jwtAuthenticationEntryPoint = jwtAuthenticationEntryPoint;
        this.jwtAccessDeniedHandler = jwtAccessDeniedHandler;
        this.passwordEncoder = passwordEncoder;
        this.platformSecurityExceptionFilter = platformSecurityExceptionFilter;
        this.redisTemplate = redisTemplate;
    }
    
    @Bean
    public SecurityFilterChain securityFilterChain(HttpSecurity http) throws Exception {
        // configure must run first, because an HttpSecurity builder can be built only once and
        // settings added after build would have no effect.
        configure(http);
        return http.build();
    }

    /**
     * Protected so that a subclass can change the chain; securityFilterChain still calls build on
     * whatever this method leaves in the builder.
     */
    protected void configure(HttpSecurity http) throws Exception {
        // Sets CORS ahead of UsernamePasswordAuthenticationFilter so cross-origin headers are
        // handled before any login step. STATELESS means no HttpSession is created or used, so
        // every request must carry its own credentials. permitAll means the URL rules reject no
        // request, and the JWT entry point and denied handler answer only failures raised
        // elsewhere in the chain.
        http
                .csrf()
                .disable()
                
                .addFilterBefore(corsFilter, UsernamePasswordAuthenticationFilter.class)
                
                .exceptionHandling()
                .authenticationEntryPoint(jwtAuthenticationEntryPoint)
                .accessDeniedHandler(jwtAccessDeniedHandler)
                
                // create no session
                .and()
                .sessionManagement()
                .sessionCreationPolicy(SessionCreationPolicy.STATELESS).and()
                
                .authorizeRequests()
                .anyRequest().permitAll().and()
                
                .apply(new ServiceTokenFilterConfig(jwtTokenProvider, passwordEncoder, platformSecurityExceptionFilter, redisTemplate));
        ;
    }
}
