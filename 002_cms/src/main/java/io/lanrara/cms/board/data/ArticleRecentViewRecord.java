/*
 * Flat form of one recorded view: the time it was viewed, plus the article id and the service
 * fields that make up its identifier.
 */
package io.lanrara.cms.board.data;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode
@ToString

public class ArticleRecentViewRecord implements Serializable {

    @Getter
    @Setter
    protected LocalDateTime viewedAt;
    @Getter
    @Setter
    protected Long articleId;
    @Getter
    @Setter
    protected String serviceId;
    @Getter
    @Setter
    protected String serviceEntityId;
    @Getter
    @Setter
    protected String serviceAlias;

    /**
     * Builds a new ArticleIdentifier on every call; viewedAt is not part of it.
     */
    public ArticleIdentifier getArticleIdentifier() {
        return new ArticleIdentifier().withServiceId(serviceId)
                .withServiceEntityId(serviceEntityId)
                .withServiceAlias(serviceAlias)
                .withId(articleId);
    }
}
