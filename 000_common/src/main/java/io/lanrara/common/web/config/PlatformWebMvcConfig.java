package io.lanrara.common.web.config;

import java.util.List;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.boot.autoconfigure.http.HttpMessageConverters;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * A service that enables Web MVC itself still reads and writes JSON with the application's
 * ObjectMapper (spring.jackson settings: dates as ISO text).
 */
@Configuration
public class PlatformWebMvcConfig implements WebMvcConfigurer {

    private final ObjectProvider<HttpMessageConverters> messageConverters;

    public PlatformWebMvcConfig(ObjectProvider<HttpMessageConverters> messageConverters) {
        this.messageConverters = messageConverters;
    }

    @Override
    public void configureMessageConverters(List<HttpMessageConverter<?>> converters) {
        messageConverters.ifAvailable(available -> converters.addAll(available.getConverters()));
    }
}
