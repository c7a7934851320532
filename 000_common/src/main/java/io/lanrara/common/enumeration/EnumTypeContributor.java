/*
 * Hibernate calls contribute while it builds its type model. The first call scans io.lanrara on
 * the classpath for EnumType subclasses and keeps the classes. Every call then registers one
 * EnumTypeJavaType per class.
 */
package io.lanrara.common.enumeration;

import java.util.List;

import org.hibernate.boot.model.TypeContributions;
import org.hibernate.boot.model.TypeContributor;
import org.hibernate.service.ServiceRegistry;
import org.springframework.beans.factory.annotation.AnnotatedBeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AssignableTypeFilter;
import org.springframework.util.ClassUtils;

/**
 * Registers every EnumType subclass under io.lanrara with Hibernate, so an entity field of that
 * type is stored as its type string with no converter declared.
 */
public class EnumTypeContributor implements TypeContributor {

    /**
     * Filled once by enumTypes under the class lock and reused by later contributions.
     */
    private static List<Class<?>> types;

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void contribute(TypeContributions typeContributions, ServiceRegistry serviceRegistry) {
        for (Class<?> type : enumTypes()) {
            typeContributions.contributeJavaType(new EnumTypeJavaType(type));
        }
    }

    private static synchronized List<Class<?>> enumTypes() {
        if (types == null) {
            ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false) {
                @Override
                protected boolean isCandidateComponent(AnnotatedBeanDefinition definition) {
                    // Independent means top level or static nested; abstract classes and
                    // interfaces, EnumType itself included, are left out.
                    return definition.getMetadata().isIndependent() && !definition.getMetadata().isAbstract();
                }
            };
            scanner.addIncludeFilter(new AssignableTypeFilter(EnumType.class));
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            // resolveClassName throws IllegalArgumentException when a scanned class cannot be
            // loaded; types then stays null, so the next call scans again.
            types = scanner.findCandidateComponents("io.lanrara").stream()
                    .<Class<?>>map(definition -> ClassUtils.resolveClassName(definition.getBeanClassName(), classLoader))
                    .toList();
        }
        return types;
    }
}
