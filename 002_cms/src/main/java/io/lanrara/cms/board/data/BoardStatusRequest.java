/*
 * An empty admin request whose id and active flag come entirely from the HasId and HasActive
 * interfaces.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.presentation.annotation.AdminEntity;

import java.io.Serializable;

@AdminEntity(name = "BoardStatusRequest")
public class BoardStatusRequest implements Serializable, HasId<BoardStatusRequest>, HasActive<BoardStatusRequest> {
}
