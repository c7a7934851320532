package io.lanrara.cms.comment.data;

import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasId;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Switches a comment's active flag; the password is the one of an anonymous comment.
 */
@Data
@NoArgsConstructor
public class CommentActiveRequest implements Serializable, HasId<CommentActiveRequest>, HasActive<CommentActiveRequest> {

    protected String password;

    public CommentActiveRequest withPassword(String password) {
        this.password = password;
        return this;
    }
}
