package io.lanrara.common.jpa.mongo;

import org.springframework.data.mongodb.config.MongoConfigurationSupport;

/**
 * Base of a module's MongoDB configuration: the mapping context and conversions come from Spring
 * Data, the module names its database.
 */
public abstract class AbstractMongodbSetting extends MongoConfigurationSupport {

    protected MongoProperties setDefaultValues(MongoProperties properties) {
        properties.setHost("localhost");
        properties.setPort(27017);
        properties.setDatabase("cms");
        return properties;
    }
}
