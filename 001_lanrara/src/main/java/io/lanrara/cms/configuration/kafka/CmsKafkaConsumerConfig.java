/*
 * Registers a Kafka listener for the group-board-data topic, unless platform.config.provider.kafka
 * is set to false. Each message is logged with the application id, then parsed from JSON into a
 * BoardEvent, and its action is checked against CREATE and UPDATE. Any exception from parsing or
 * the check is printed and swallowed, so the listener container always sees a normal return.
 */
package io.lanrara.cms.configuration.kafka;

import io.lanrara.cms.board.data.event.BoardEvent;
import io.lanrara.common.configuration.MicroServiceConfig;
import io.lanrara.common.event.EventAction;
import io.lanrara.common.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.kafka.annotation.EnableKafka;
import org.springframework.kafka.annotation.KafkaListener;

@ConditionalOnExpression("${platform.config.provider.kafka:true}")
@EnableKafka
@Configuration
public class CmsKafkaConsumerConfig {
    
    /**
     * Static so the nested static Listener class can log through it without a reference to the
     * outer instance.
     */
    private static final Logger log = LoggerFactory.getLogger(CmsKafkaConsumerConfig.class);
    
    
    @Bean
    public Listener groupBoardChangeEventListener() {
        return new Listener();
    }
    
    public static class Listener {
        
        /**
         * The group id is the application name, so each service gets its own copy of every
         * message. With a single partition, only one instance of a given service receives messages
         * at a time.
         */
        @KafkaListener(id = "groupBoardDataListener", groupId = "${spring.application.name}",
                topics = CmsKafkaConfiguration.Topic.GROUP_BOARD_DATA,
                autoStartup = "true",
                containerFactory = "kafkaListenerContainerFactory")
        public void listenGroupBoardEvent(String message) {
            log.info("Listen GroupBoardEvent:: Application: {}, Message: {}", MicroServiceConfig.getApplicationId(), message);
            try {
                // Malformed JSON throws here, and the catch below handles it.
                BoardEvent event = StringUtil.fromJson(message, BoardEvent.class);
                // A null action would throw a NullPointerException here, which the catch also
                // swallows.
                if (event.getEventAction().equals(EventAction.CREATE) || event.getEventAction().equals(EventAction.UPDATE)) {
                
                }
            } catch (Exception e) {
                // The trace goes to standard error, not to the class logger.
                e.printStackTrace();
            }
        }
    }
}
