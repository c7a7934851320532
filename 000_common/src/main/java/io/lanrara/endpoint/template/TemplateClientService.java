package io.lanrara.endpoint.template;

import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.template.data.TemplateResolveRequest;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * The template service.
 */
@FeignClient(name = "template", contextId = "templateClientService")
public interface TemplateClientService {

    /**
     * Renders the template with the model; the data is the rendered text.
     */
    @PostMapping("/templates/resolve")
    ResponseWrapper<String> resolveTemplate(@RequestBody TemplateResolveRequest request);
}
