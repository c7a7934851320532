package io.lanrara.cms.board.data;

import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.presentation.annotation.AdminEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Changes an article: the create form's properties, the article id, its active flag and the URLs
 * of the attached assets to remove.
 */
@AdminEntity(name = "ArticleUpdateRequest")
@Getter
@Setter
public class ArticleUpdateRequest extends AbstractArticleForm<ArticleUpdateRequest>
        implements Serializable, HasId<ArticleUpdateRequest>, HasActive<ArticleUpdateRequest> {

    protected List<String> deleteAssets = new ArrayList<>();

    public ArticleUpdateRequest withDeleteAssets(List<String> deleteAssets) {
        this.deleteAssets = deleteAssets;
        return this;
    }

    /**
     * A new identifier on every call, from the article id, the service mapping and the password.
     */
    public ArticleIdentifier getArticleIdentifier() {
        return new ArticleIdentifier().withServiceIdentifier(getServiceIdentifier()).withId(getId()).withPassword(getPassword());
    }
}
