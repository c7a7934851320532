package io.lanrara.endpoint.tenant;

import io.lanrara.tenant.management.data.CustomOptionCreateForm;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The tenant management service. The bean is also named rcmTenantClientService.
 */
@FeignClient(name = "tenant", contextId = "tenantClientService", qualifiers = "rcmTenantClientService")
public interface TenantClientService {

    /**
     * Creates the tenant's option set; an existing one of the same alias is replaced when overwrite
     * is true and kept as it is otherwise.
     */
    @PostMapping("/tenants/custom-options")
    void createCustomOption(@RequestBody CustomOptionCreateForm form, @RequestParam("overwrite") boolean overwrite);
}
