/*
 * Defines two Kafka Streams functions over String-keyed, String-valued records. The consumer
 * visits each record and does nothing with it. The processor's filter returns true for every
 * record, so it passes the stream through unchanged.
 */
package io.lanrara.cms.configuration.kafka;

import java.util.function.Consumer;
import java.util.function.Function;

import org.apache.kafka.streams.kstream.KStream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;

/**
 * Kafka Streams functions for group board entity events.
 */
public class GroupBoardEventKafkaConfig {
    
    private static final Logger log = LoggerFactory.getLogger(GroupBoardEventKafkaConfig.class);
    
    
    @Bean
    public Consumer<KStream<String, String>> groupBoardEntityEventConsumer() {
        // foreach is a terminal operation, so this consumer produces no downstream stream.
        return kstream -> kstream.foreach((key, value) -> {
        });
    }
    
    @Bean
    public Function<KStream<String, String>, KStream<String, String>> groupBoardEntityEventProcessor() {
        // The predicate always returns true, so no record is dropped.
        return kstream -> kstream.filter((key, value) -> {
            return true;
        });
    }
    
    
}
