/*
 * Carries the form for creating a board: it reuses the fields of AbstractBoardForm, adds a
 * required article type, and reports itself as a CREATE event through BoardEvent.
 */
package io.lanrara.cms.board.data;

import io.lanrara.cms.board.data.event.BoardEvent;
import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.event.EventAction;
import io.lanrara.common.jpa.domain.template.presentation.HasAlias;
import io.lanrara.common.presentation.annotation.AdminEntity;

import jakarta.validation.constraints.NotNull;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@AdminEntity(name = "BoardCreateRequest")
@RestData(name = "게시판 생성 요청", description = "게시판 생성 요청 정보")
public class BoardCreateRequest extends AbstractBoardForm<BoardCreateRequest> implements BoardEvent, Serializable, HasAlias<BoardCreateRequest> {

    /**
     * Held as a plain String, so this class never checks the value against the allowed kinds; bean
     * validation only rejects null.
     */
    @NotNull
    @RestDataField(name = "게시물 타입", description = "게시판의 게시물 형태를 나타낸다. 일반(제목, 내용, 댓글), 알림(제목, 내용), 한줄(제목), 포토(일반과 같으나 목록이 앨범 형태로 진열) 가 있다. 입력시에는 COMMON, NOTICE, MEMO, PHOTO 중 하나를 입력한다. 기본은 COMMON 이다.")
    private String articleType;

    /**
     * Fluent setter that assigns and returns this same instance, so it can be chained after the
     * no-args constructor.
     */
    public BoardCreateRequest withArticleType(String articleType) {
        this.articleType = articleType;
        return this;
    }

    /**
     * Fixed to CREATE whatever the field values, so event handling can tell this form apart from
     * other BoardEvent forms.
     */
    @Override
    public EventAction getEventAction() {
        return EventAction.CREATE;
    }

}
