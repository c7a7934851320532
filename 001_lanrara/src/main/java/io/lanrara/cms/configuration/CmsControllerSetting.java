/*
 * Enables Spring MVC and scans io.lanrara.cms for components, but only when the cms flag is true
 * and the monolithic flag is not; both flags default to false.
 */
package io.lanrara.cms.configuration;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;

@ConditionalOnExpression("${platform.config.microservice.cms:false} && !${platform.config.microservice.monolithic:false}")
@Configuration
@EnableWebMvc
@ComponentScan("io.lanrara.cms")
public class CmsControllerSetting {

}
