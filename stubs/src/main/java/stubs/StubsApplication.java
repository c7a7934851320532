package stubs;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;

/**
 * Stand-in for what lies outside the CMS service on this machine: the platform's sign-in service,
 * the Kafka broker, and the services the CMS's Feign clients call (asset, event with notifications
 * and rewards, payment credit, template, tenant). Not part of the CMS; settings in stubs.yml.
 */
@SpringBootApplication
public class StubsApplication {

    public static void main(String[] args) {
        new SpringApplicationBuilder(StubsApplication.class)
                .properties("spring.config.name=stubs")
                .run(args);
    }
}
