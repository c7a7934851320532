/*
 * Turns on pre/post and secured method annotations for the cms microservice and makes role checks
 * follow a role hierarchy. It uses the same property condition as the cms controller setting.
 */
package io.lanrara.cms.configuration;

import io.lanrara.common.configuration.RoleHierarchyBuilder;

import java.util.List;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.access.AccessDecisionManager;
import org.springframework.security.access.hierarchicalroles.RoleHierarchy;
import org.springframework.security.access.vote.AffirmativeBased;
import org.springframework.security.access.vote.RoleHierarchyVoter;
import org.springframework.security.config.annotation.method.configuration.EnableGlobalMethodSecurity;
import org.springframework.security.config.annotation.method.configuration.GlobalMethodSecurityConfiguration;

@ConditionalOnExpression("${platform.config.microservice.cms:false} && !${platform.config.microservice.monolithic:false}")
@Configuration
@EnableGlobalMethodSecurity(prePostEnabled = true, securedEnabled = true)
public class CmsRoleHierarchy extends GlobalMethodSecurityConfiguration {
    @Override
    protected AccessDecisionManager accessDecisionManager() {
        // The cast expects the parent to return an AffirmativeBased manager, which grants access
        // when any voter approves. With the RoleHierarchyVoter added, a user with ROLE_ADMIN
        // passes a ROLE_CMS_BOARD check through ADMIN to CMS to BOARD.
        AffirmativeBased accessDecisionManager = (AffirmativeBased)super.accessDecisionManager() ;
        accessDecisionManager.getDecisionVoters().add(new RoleHierarchyVoter(roleHierarchy()));
        return accessDecisionManager ;
    }

    @Bean
    public RoleHierarchy roleHierarchy() {
        // As declared, ADMIN covers CMS, which covers GROUP, BOARD, PAGE and FIELD, and GROUP also
        // covers BOARD. ADMIN therefore reaches every CMS role.
        return (new RoleHierarchyBuilder.Builder())
                .role("ROLE_ADMIN", List.of("ROLE_CMS"))
                .role("ROLE_CMS", List.of("ROLE_CMS_GROUP", "ROLE_CMS_BOARD", "ROLE_CMS_PAGE", "ROLE_CMS_FIELD"))
                .role("ROLE_CMS_GROUP", List.of("ROLE_CMS_BOARD"))
                .build();
    }


}
