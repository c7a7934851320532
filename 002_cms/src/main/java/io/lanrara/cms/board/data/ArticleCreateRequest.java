/*
 * Holds the form fields for creating an article, inherited from AbstractArticleForm. It can also
 * derive an identifier from the form's service fields and password.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.presentation.annotation.AdminEntity;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;

@AdminEntity(name = "ArticleCreateRequest")
@RestData(name = "게시물 생성 요청", description = "게시물 생성 요청 정보")
@ToString
@EqualsAndHashCode
public class ArticleCreateRequest extends AbstractArticleForm<ArticleCreateRequest> implements Serializable {
    /**
     * Builds a new identifier on every call and sets no article id, so calling validate() on the
     * result fails with REQUIRED_ARTICLE_ID.
     */
    public ArticleIdentifier getArticleIdentifier() {
        return new ArticleIdentifier().withServiceIdentifier(getServiceIdentifier()).withPassword(getPassword());
    }
}
