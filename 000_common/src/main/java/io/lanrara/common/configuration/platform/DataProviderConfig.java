package io.lanrara.common.configuration.platform;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * The platform's data providers: platform.config.provider.search (HIBERNATE or JPA, default
 * HIBERNATE) chooses where searches run; platform.config.provider.mongo (default true) whether
 * content is kept in MongoDB rather than through JPA.
 */
@Component
public class DataProviderConfig {

    private static SearchProvider searchProvider = SearchProvider.HIBERNATE;
    private static boolean mongoDB = true;

    public DataProviderConfig(@Value("${platform.config.provider.search:HIBERNATE}") SearchProvider searchProvider,
                              @Value("${platform.config.provider.mongo:true}") boolean mongoDB) {
        DataProviderConfig.searchProvider = searchProvider;
        DataProviderConfig.mongoDB = mongoDB;
    }

    public static SearchProvider getSearchProvider() {
        return searchProvider;
    }

    public static boolean useHibernateSearch() {
        return SearchProvider.HIBERNATE.equals(searchProvider);
    }

    public static boolean useMongoDB() {
        return mongoDB;
    }
}
