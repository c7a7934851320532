/*
 * Collects role implications as lines of a hierarchy string and parses them into a Spring Security
 * RoleHierarchy when build is called.
 */
package io.lanrara.common.configuration;

import java.util.List;

import org.springframework.security.access.hierarchicalroles.RoleHierarchy;
import org.springframework.security.access.hierarchicalroles.RoleHierarchyImpl;

public class RoleHierarchyBuilder {

    public static class Builder {
        private final StringBuilder hierarchy = new StringBuilder();

        /**
         * The role reaches each implied role, and through them whatever those reach.
         */
        public Builder role(String role, List<String> impliedRoles) {
            // Each implied role becomes its own "role > implied" line, so an empty list adds
            // nothing for that role.
            impliedRoles.forEach(implied -> hierarchy.append(role).append(" > ").append(implied).append('\n'));
            return this;
        }

        /**
         * The builder keeps its lines, so each call parses everything collected so far.
         */
        public RoleHierarchy build() {
            return RoleHierarchyImpl.fromHierarchy(hierarchy.toString());
        }
    }
}
