/*
 * Builds a separate MongoDB stack for cms, active unless the mongo provider flag is set to false.
 * Bound properties feed the database factory, and the factory feeds the converter, template and
 * transaction manager. Repositories in the cms mongo dao packages find the template by its bean
 * name. Every bean carries a cms-specific name, so injection points select them by qualifier.
 */
package io.lanrara.cms.configuration;

import io.lanrara.common.jpa.mongo.AbstractMongodbSetting;
import io.lanrara.common.jpa.mongo.MongoProperties;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.mongodb.MongoDatabaseFactory;
import org.springframework.data.mongodb.MongoTransactionManager;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.SimpleMongoClientDatabaseFactory;
import org.springframework.data.mongodb.core.convert.DbRefResolver;
import org.springframework.data.mongodb.core.convert.DefaultDbRefResolver;
import org.springframework.data.mongodb.core.convert.DefaultMongoTypeMapper;
import org.springframework.data.mongodb.core.convert.MappingMongoConverter;
import org.springframework.data.mongodb.core.mapping.MongoMappingContext;
import org.springframework.data.mongodb.repository.config.EnableMongoRepositories;

@ConditionalOnExpression("${platform.config.provider.mongo:true}")
@Configuration
@EnableMongoRepositories(basePackages = {"io.lanrara.cms.**.dao.mongo"} ,  mongoTemplateRef = CmsMongodbSetting.MONGO_TEMPLATE)
public class CmsMongodbSetting extends AbstractMongodbSetting {

    public static final String COMMON_PROPERTIES = "cmsMongoProperties" ;
    public static final String TRANSACTION_MANAGER = "cmsMongoTransactionManager";
    public static final String MONGO_CONVERTER = "cmsMongoConverter";
    public static final String MONGO_TEMPLATE = "cmsMongoTemplate";
    public static final String MONGO_CLIENT = "cmsMongoClient";

    // Defaults are set before the object is returned. Spring then binds the
    // spring.datasource.rcm-mongo.cms properties onto it, so configured values override the
    // defaults.
    @Bean(COMMON_PROPERTIES)
    @ConfigurationProperties(prefix = "spring.datasource.rcm-mongo.cms")
    public MongoProperties mongoProperties() {
        MongoProperties props = new MongoProperties() ;
        return setDefaultValues(props);
    }

    // Transactions run on the same cms factory that the template uses.
    @Bean(TRANSACTION_MANAGER)
    public MongoTransactionManager nosqlTransactionManager(@Qualifier(MONGO_CLIENT) MongoDatabaseFactory factory) {
        return new MongoTransactionManager(factory);
    }

    @Bean(MONGO_CLIENT)
    public MongoDatabaseFactory mongoDbFactory() {
        // Through the configuration proxy, mongoProperties() returns the bound bean, so the
        // connection string reflects configuration.
        return new SimpleMongoClientDatabaseFactory(mongoProperties().getConnectionString());
    }

    @Bean(MONGO_CONVERTER)
    public MappingMongoConverter mappingMongoConverter (@Qualifier(MONGO_CLIENT) final MongoDatabaseFactory databaseFactory, final MongoMappingContext mongoMappingContext) {
        DbRefResolver dbRefResolver = new DefaultDbRefResolver(databaseFactory);
        MappingMongoConverter converter = new MappingMongoConverter(dbRefResolver, mongoMappingContext);
        // A null type key stops the converter from writing a type hint field into stored
        // documents.
        converter.setTypeMapper(new DefaultMongoTypeMapper(null));
        return converter;
    }

    @Bean(MONGO_TEMPLATE)
    public MongoTemplate mongoTemplate(@Qualifier(MONGO_CLIENT) final MongoDatabaseFactory databaseFactory, @Qualifier(MONGO_CONVERTER) final MappingMongoConverter converter) {
        return new MongoTemplate(databaseFactory, converter);
    }

    @Override
    protected String getDatabaseName() {
        // Reads the database name from the same bound properties that supply the connection
        // string.
        return mongoProperties().getDatabase();
    }
}
