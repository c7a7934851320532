/*
 * Declares the group-board-data Kafka topic with one partition and one replica, unless
 * platform.config.provider.kafka is set to false. Spring's Kafka admin creates a topic declared as
 * a NewTopic bean at startup when the broker lacks it.
 */
package io.lanrara.cms.configuration.kafka;

import org.apache.kafka.clients.admin.NewTopic;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.kafka.config.TopicBuilder;

@ConditionalOnExpression("${platform.config.provider.kafka:true}")
@Configuration
public class CmsKafkaConfiguration {
    
    /**
     * Holds the topic name in one constant that the listener in CmsKafkaConsumerConfig also uses,
     * so both sides always agree on the topic.
     */
    public static class Topic{
        public static final String GROUP_BOARD_DATA = "group-board-data";
    }
    
    @Bean
    public NewTopic topicGroupBoardData() {
        // One partition keeps every message in a single ordered log. One replica keeps no copy on
        // a second broker.
        return TopicBuilder
                .name(Topic.GROUP_BOARD_DATA)
                .partitions(1)
                .replicas(1)
                .build();
    }
}
