package io.lanrara.common.configuration.platform;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * The platform's data providers: platform.config.provider.search (HIBERNATE or JPA, default
 * HIBERNATE) chooses where searches run.
 */
@Component
public class DataProviderConfig {

    private static SearchProvider searchProvider = SearchProvider.HIBERNATE;

    public DataProviderConfig(@Value("${platform.config.provider.search:HIBERNATE}") SearchProvider searchProvider) {
        DataProviderConfig.searchProvider = searchProvider;
    }

    public static SearchProvider getSearchProvider() {
        return searchProvider;
    }

    public static boolean useHibernateSearch() {
        return SearchProvider.HIBERNATE.equals(searchProvider);
    }
}
