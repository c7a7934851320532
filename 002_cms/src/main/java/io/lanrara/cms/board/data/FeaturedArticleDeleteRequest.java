/*
 * Holds the inputs for a featured-article delete request: one article identifier and a list of
 * notice ids. Each with-method sets one field and returns this, so the two can be chained.
 */
package io.lanrara.cms.board.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

import org.apache.commons.collections4.CollectionUtils;

@FieldDefaults(level = AccessLevel.PRIVATE)
@NoArgsConstructor
@AllArgsConstructor
@Data

public class FeaturedArticleDeleteRequest implements Serializable {
    
    private ArticleIdentifier articleIdentifier;
    
    /**
     * Starts as an empty list, but withNoticeIds or the Lombok setter can replace it with null.
     */
    private List<Long> noticeIds = new ArrayList<>();
    
    
    public FeaturedArticleDeleteRequest withArticleIdentifier(ArticleIdentifier articleIdentifier) {
        this.articleIdentifier = articleIdentifier;
        return this;
    }
    
    public FeaturedArticleDeleteRequest withNoticeIds(List<Long> noticeIds) {
        this.noticeIds = noticeIds;
        return this;
    }
    
    
    /**
     * Returns true only when the identifier is non-null and noticeIds is non-null and non-empty,
     * so withNoticeIds(new ArrayList<>()) gives false.
     */
    public boolean validate() {
        return articleIdentifier != null && CollectionUtils.isNotEmpty(noticeIds);
    }
}
