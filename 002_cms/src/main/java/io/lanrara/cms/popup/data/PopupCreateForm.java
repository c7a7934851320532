/*
 * Popup creation form that adds tenant-alias and alias capabilities to the shared popup fields and
 * is registered for the admin UI as PopupCreate.
 */
package io.lanrara.cms.popup.data;

import io.lanrara.cms.popup.service.exception.PopupErrorType;
import io.lanrara.cms.popup.service.exception.PopupException;
import io.lanrara.common.jpa.domain.template.presentation.HasAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.presentation.annotation.AdminEntity;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.StringUtils;

@Data
@NoArgsConstructor
@AdminEntity(name = "PopupCreate")
public class PopupCreateForm extends AbstractPopupForm<PopupCreateForm> implements Serializable,
    HasTenantAlias<PopupCreateForm>, HasAlias<PopupCreateForm> {

    /**
     * Rejects a null, empty or whitespace-only alias by throwing PopupException with
     * ALIAS_REQUIRED; no other field is checked here.
     */
    public void validate() throws Exception {
        if (StringUtils.isBlank(getAlias())) {
            throw new PopupException(PopupErrorType.ALIAS_REQUIRED);
        }
    }

}
