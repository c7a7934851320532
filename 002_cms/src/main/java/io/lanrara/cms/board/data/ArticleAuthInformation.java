package io.lanrara.cms.board.data;

import io.lanrara.common.jpa.domain.template.presentation.HasId;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * What an auth check needs to know of an article: its author, whether it is anonymous and its
 * password.
 */
@Data
@NoArgsConstructor
public class ArticleAuthInformation implements Serializable, HasId<ArticleAuthInformation> {

    protected String userId;
    protected boolean anonymous;
    protected String password;

    public ArticleAuthInformation withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public ArticleAuthInformation withAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
        return this;
    }

    public ArticleAuthInformation withPassword(String password) {
        this.password = password;
        return this;
    }
}
