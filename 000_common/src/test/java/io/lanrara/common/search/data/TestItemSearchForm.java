package io.lanrara.common.search.data;

import io.lanrara.common.jpa.domain.template.searchform.AuditSearchForm;
import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;

/**
 * Declares the fields behind its template properties, which PlatformClassTransformHelper would
 * otherwise add; they are reached through the templates' accessors only.
 */
public class TestItemSearchForm extends FieldsSearchForm<TestItemSearchForm>
        implements AuditSearchForm<TestItemSearchForm>, HasTenant<TestItemSearchForm> {

    @Getter
    @Setter
    private String categoryAlias;

    private String tenantAlias;
    private LocalDateTime createdAt;
    private LocalDateTime createdAtUntil;
    private LocalDateTime updatedAt;
    private LocalDateTime updatedAtUntil;
}

/**
 * A template property of the tenant, as HasTenantAlias keeps it.
 */
@TemplateProperties({"tenantAlias"})
interface HasTenant<T> {

    default String getTenantAlias() {
        return TemplateSupport.get(this, "tenantAlias");
    }

    default T withTenantAlias(String tenantAlias) {
        return TemplateSupport.with(this, "tenantAlias", tenantAlias);
    }
}
