/*
 * The request for updating a board. Its board fields come from AbstractBoardForm, and its id and
 * active state come from the HasId and HasActive contracts. Because callSuper is false, Lombok's
 * equals and hashCode here leave out superclass state.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.presentation.annotation.AdminEntity;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@RestData(name = "게시판 정보 수정", description = "게시판 정보 수정 요청")
@AdminEntity(name = "BoardUpdateRequest")
@EqualsAndHashCode(callSuper = false)
@ToString
@NoArgsConstructor
public class BoardUpdateRequest extends AbstractBoardForm<BoardUpdateRequest>
		implements
		Serializable,
		HasId<BoardUpdateRequest>,
		HasActive<BoardUpdateRequest> {

}
