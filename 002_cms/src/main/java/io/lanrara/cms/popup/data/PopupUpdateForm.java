/*
 * Carries the changes for an existing popup, with an id and an active flag added to the shared
 * form fields.
 */
package io.lanrara.cms.popup.data;

import io.lanrara.cms.popup.service.exception.PopupErrorType;
import io.lanrara.cms.popup.service.exception.PopupException;
import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.presentation.annotation.AdminEntity;
import lombok.Data;

import java.io.Serializable;

@AdminEntity(name = "PopupUpdate")
@Data
public class PopupUpdateForm extends AbstractPopupForm<PopupUpdateForm> implements Serializable, HasId<PopupUpdateForm>, HasActive<PopupUpdateForm> {

    /**
     * Only the id is checked here. A null id raises PopupException with ID_REQUIRED, and every
     * other field passes unchecked.
     */
    public void validate() throws Exception {
        if (getId() == null) {
            throw new PopupException(PopupErrorType.ID_REQUIRED);
        }
    }
}
