/*
 * Binds the service-ids map from Spring configuration properties under its prefix and exposes it
 * to other components as a configuration bean.
 */
package io.lanrara.cms.config;

import java.util.HashMap;
import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * Popular-article settings: the service ids popular articles may be gathered for, as
 * platform.config.cms.popular-article.service-ids.&lt;key&gt;=&lt;value&gt;.
 */
@Configuration
@ConfigurationProperties(prefix = "platform.config.cms.popular-article")
public class PopularArticleSetting {

    /**
     * Starts as an empty HashMap, so readers see an empty map rather than null when no property
     * sets it.
     */
    private Map<String, String> serviceIds = new HashMap<>();

    public Map<String, String> getServiceIds() {
        return serviceIds;
    }

    public void setServiceIds(Map<String, String> serviceIds) {
        this.serviceIds = serviceIds;
    }
}
