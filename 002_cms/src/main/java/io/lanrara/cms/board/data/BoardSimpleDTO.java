/*
 * Keeps only the name beside the id and alias that the HasId and HasAlias contracts supply, with a
 * setter that returns the same instance for chaining.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.jpa.domain.template.presentation.HasAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasId;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A board in a list: its id, alias and name.
 */
@Data
@NoArgsConstructor
public class BoardSimpleDTO implements Serializable, HasId<BoardSimpleDTO>, HasAlias<BoardSimpleDTO> {

    protected String name;

    public BoardSimpleDTO withName(String name) {
        this.name = name;
        return this;
    }
}
