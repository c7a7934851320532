/*
 * Spring hands the context to this bean when it creates it, and both static getBean methods read
 * it from then on.
 */
package io.lanrara.common.configuration;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Static access to the application context, for code that is not itself a bean.
 */
@Component
public class ApplicationContextHolder implements ApplicationContextAware {

    /**
     * Null until Spring has created this bean, so a getBean call made earlier fails with a
     * NullPointerException.
     */
    private static ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        context = applicationContext;
    }

    public static <T> T getBean(Class<T> type) {
        return context.getBean(type);
    }

    public static <T> T getBean(String name, Class<T> type) {
        return context.getBean(name, type);
    }
}
