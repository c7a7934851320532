/*
 * Gathers a template path, a tenant alias and a model through chained with-methods, each assigning
 * one field and returning this request; the model map is held by reference, so later changes by
 * the caller show through.
 */
package io.lanrara.template.data;

import java.util.Map;

import lombok.Getter;

/**
 * A template of a tenant, by path, to render with the model.
 */
@Getter
public class TemplateResolveRequest {

    private String templatePath;
    private String tenantAlias;
    private Map<String, Object> modelMap;

    public TemplateResolveRequest withTemplatePath(String templatePath) {
        this.templatePath = templatePath;
        return this;
    }

    public TemplateResolveRequest withTenantAlias(String tenantAlias) {
        this.tenantAlias = tenantAlias;
        return this;
    }

    public TemplateResolveRequest withModelMap(Map<String, Object> modelMap) {
        this.modelMap = modelMap;
        return this;
    }
}
