package io.lanrara.common.web.config;

import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import feign.Response;
import feign.ResponseInterceptor;
import feign.Util;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The platform's services answer a failed call with an error status and the error in the body
 * ({"error": {...}}). Feign would throw on such an answer; for a client method that returns a
 * ResponseWrapper or ResponseListWrapper the body is decoded instead, so the caller reads the
 * failure from isError(). Other return types, and answers without a body, still throw.
 */
@Configuration
public class FeignErrorBodyConfig {

    @Bean
    public ResponseInterceptor errorBodyResponseInterceptor() {
        return (context, chain) -> {
            Response response = context.response();
            boolean failed = response.status() < 200 || response.status() >= 300;
            if (!failed || response.body() == null || !isWrapper(context.returnType())) {
                return chain.next(context);
            }
            try {
                return context.decoder().decode(response, context.returnType());
            } finally {
                Util.ensureClosed(response.body());
            }
        };
    }

    private static boolean isWrapper(Type type) {
        Type raw = type instanceof ParameterizedType parameterized ? parameterized.getRawType() : type;
        return raw == ResponseWrapper.class || raw == ResponseListWrapper.class;
    }
}
