package io.lanrara.common.web.config;

import com.fasterxml.jackson.databind.Module;
import com.fasterxml.jackson.databind.module.SimpleModule;

import io.lanrara.common.jpa.domain.template.CommonServiceIdentifier;
import io.lanrara.common.jpa.domain.template.ServiceIdentifier;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * JSON reads of the platform's interface types: a ServiceIdentifier in a request body (e.g. a
 * list of identifiers) is read as a CommonServiceIdentifier.
 */
@Configuration
public class PlatformJacksonConfig {

    @Bean
    public Module platformTypesModule() {
        return new SimpleModule("platform-types")
                .addAbstractTypeMapping(ServiceIdentifier.class, CommonServiceIdentifier.class);
    }
}
