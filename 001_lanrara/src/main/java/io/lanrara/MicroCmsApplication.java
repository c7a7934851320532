/*
 * Boots the CMS microservice as a Spring Boot application with caching, transactions, async
 * execution, service discovery and Feign clients switched on. It leaves out the auto-configuration
 * for a JDBC data source, the default user store, Liquibase, MongoDB and the Elasticsearch REST
 * client. The main method does four things in order before the context starts: it builds the
 * application, registers a PID file writer, runs the transform helper and picks a default profile.
 */
package io.lanrara;

import io.lanrara.common.transformer.PlatformClassTransformHelper;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.autoconfigure.data.mongo.MongoDataAutoConfiguration;
import org.springframework.boot.autoconfigure.elasticsearch.ElasticsearchRestClientAutoConfiguration;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.autoconfigure.liquibase.LiquibaseAutoConfiguration;
import org.springframework.boot.autoconfigure.mongo.MongoAutoConfiguration;
import org.springframework.boot.autoconfigure.security.servlet.UserDetailsServiceAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.context.ApplicationPidFileWriter;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * As a condition on this configuration class, Spring registers it only when
 * platform.config.microservice.cms resolves to the string true. A missing property, or any other
 * value, makes the condition fail.
 */
@ConditionalOnProperty(name = "platform.config.microservice.cms", havingValue = "true")
@EnableCaching
@EnableTransactionManagement
@EnableAsync
@EnableDiscoveryClient
@EnableFeignClients(basePackages = "io.lanrara")
@SpringBootApplication(
    exclude = {DataSourceAutoConfiguration.class, UserDetailsServiceAutoConfiguration.class, LiquibaseAutoConfiguration.class
        , MongoAutoConfiguration.class, MongoDataAutoConfiguration.class
        , ElasticsearchRestClientAutoConfiguration.class}
)
public class MicroCmsApplication {

    private static final Logger log = LoggerFactory.getLogger(MicroCmsApplication.class);

    /**
     * 메인 메서드
     *
     * @param args
     */
    public static void main(String[] args) {
        // ApplicationPidFileWriter writes the process id to cms.pid. The file path is resolved
        // against the working directory the JVM was started from.
        SpringApplication application = new SpringApplicationBuilder()
            .sources(MicroCmsApplication.class)
            .listeners(new ApplicationPidFileWriter("./cms.pid"))
            .build();
        // Called before application.run, so whatever the helper prepares is already in place when
        // the context is created and refreshed.
        PlatformClassTransformHelper.initializeDefaultTransformedClasses();
        setDefaultProfile(application);
        application.run(args);
    }

    /**
     * 활성 프로파일이 지정되지 않은 경우 로컬 프로파일 사용
     *
     * @param application
     */
    public static void setDefaultProfile(SpringApplication application) {
        // Only the JVM system property is read here, so a profile given as a
        // --spring.profiles.active program argument or through the environment is not seen.
        // Example: the app is started with --spring.profiles.active=prod and no -D flag. Here
        // profile is null, so local is added, and both prod and local end up active, because
        // additional profiles are applied on top of the active ones.
        String profile = System.getProperty("spring.profiles.active");
        // isEmpty is true for null and for "", so -Dspring.profiles.active= with nothing after it
        // also gets local. A value of only spaces is not empty and is passed through as given.
        if (StringUtils.isEmpty(profile)) {
            application.setAdditionalProfiles("local");
        }
    }
}
