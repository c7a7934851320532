package io.lanrara.common.configuration;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Holds the identity of the running microservice: its application context id, which Spring takes
 * from spring.application.name.
 */
@Component
public class MicroServiceConfig implements ApplicationContextAware {

    private static String applicationId;

    public static String getApplicationId() {
        return applicationId;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        applicationId = applicationContext.getId();
    }
}
