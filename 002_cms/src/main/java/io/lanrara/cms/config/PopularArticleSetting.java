package io.lanrara.cms.config;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * Popular article settings: the service ids whose boards take part, keyed by name
 * (platform.config.cms.popular-article.service-ids.*). Empty when nothing is set.
 */
@Configuration
@ConfigurationProperties(prefix = "platform.config.cms.popular-article")
public class PopularArticleSetting {

    private Map<String, String> serviceIds = new LinkedHashMap<>();

    public Map<String, String> getServiceIds() {
        return serviceIds;
    }

    public void setServiceIds(Map<String, String> serviceIds) {
        this.serviceIds = serviceIds;
    }
}
