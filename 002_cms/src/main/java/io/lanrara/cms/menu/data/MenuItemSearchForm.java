package io.lanrara.cms.menu.data;

import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.web.request.data.FieldsSearchForm;

/**
 * The items of the menu whose id is restrictId, by name or search term.
 */
public class MenuItemSearchForm extends FieldsSearchForm<MenuItemSearchForm>
        implements HasTenantAlias<MenuItemSearchForm> {
}
