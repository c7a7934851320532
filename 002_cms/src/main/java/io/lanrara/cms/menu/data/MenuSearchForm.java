package io.lanrara.cms.menu.data;

import io.lanrara.common.jpa.domain.template.presentation.HasAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import lombok.Getter;
import lombok.Setter;

/**
 * Menus by tenant, alias, name or search term. With excludeMappingId, the menus that may become a
 * submenu of that menu: neither the menu itself nor the menus that already hold it.
 */
@Getter
@Setter
public class MenuSearchForm extends FieldsSearchForm<MenuSearchForm>
        implements HasTenantAlias<MenuSearchForm>, HasAlias<MenuSearchForm> {

    protected Long excludeMappingId;
}
