package stubs.kafka;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.kafka.test.EmbeddedKafkaZKBroker;

/**
 * Stand-in for the platform's Kafka cluster: one real broker (with its own ZooKeeper) run inside the stand-in
 * process, on the port the CMS's spring.kafka.bootstrap-servers names. The CMS declares its own
 * topics.
 */
@Configuration
public class KafkaBrokerLauncher {

    @Bean(destroyMethod = "destroy")
    public EmbeddedKafkaZKBroker kafkaBroker(@Value("${stubs.kafka.port:9092}") int port) {
        EmbeddedKafkaZKBroker broker = new EmbeddedKafkaZKBroker(1);
        broker.kafkaPorts(port);
        broker.afterPropertiesSet();
        return broker;
    }
}
