/*
 * Holds a request to move an article to another board: the article id, the target board id and a
 * topic, set through constructors, setters or chained with-methods that return the same instance.
 */
package io.lanrara.cms.board.data;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class ArticleMigrateRequest implements Serializable {
    /**
     * No validation is present, so any of the three fields may be null.
     */
    protected Long articleId;
    protected Long targetBoardId;
    protected String topic;

    public ArticleMigrateRequest withArticleId(Long articleId) {
        this.articleId = articleId;
        return this;
    }

    public ArticleMigrateRequest withTargetBoardId(Long targetBoardId) {
        this.targetBoardId = targetBoardId;
        return this;
    }

    public ArticleMigrateRequest withTopic(String topic) {
        this.topic = topic;
        return this;
    }
}
