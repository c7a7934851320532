package io.lanrara.common.web.request.data;

import lombok.Getter;
import lombok.Setter;

/**
 * The search form of lists that need no filter of their own beyond a parent or a service entity.
 */
@Getter
@Setter
public class DefaultSearchForm extends FieldsSearchForm<DefaultSearchForm> {

    protected String parentId;
    protected String serviceEntityId;
}
