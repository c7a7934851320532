/*
 * Carries the data of a comment request: the site, board and post it targets, its text, attached
 * assets, tags, a password and a feedback flag. Lombok generates accessors, equality, an empty and
 * an all-field constructor, and the with-methods let callers fill a form in one chain, such as new
 * CommentRequestForm().withPostId(id).withContent(text).
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.jpa.mongo.embedded.MongoAsset;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class CommentRequestForm implements Serializable {
    private String siteAlias;
    private String boardAlias;
    private String postId;
    private String content;
    /**
     * Starts as an empty list only under the no-arg constructor; the all-args constructor and
     * withAssets store whatever list they are given.
     */
    private List<MongoAsset> assets = new ArrayList<>();
    private String[] tags;
    private String password;
    private boolean useFeedback;

    // Fluent setters: they change this instance and return it
    public CommentRequestForm withSiteAlias(String siteAlias) {
        this.siteAlias = siteAlias;
        return this;
    }

    public CommentRequestForm withBoardAlias(String boardAlias) {
        this.boardAlias = boardAlias;
        return this;
    }

    public CommentRequestForm withPostId(String postId) {
        this.postId = postId;
        return this;
    }

    public CommentRequestForm withContent(String content) {
        this.content = content;
        return this;
    }

    public CommentRequestForm withAssets(List<MongoAsset> assets) {
        this.assets = assets;
        return this;
    }

    /**
     * Stores the caller's array itself, so later changes to that array show through this form.
     */
    public CommentRequestForm withTags(String[] tags) {
        this.tags = tags;
        return this;
    }

    public CommentRequestForm withPassword(String password) {
        this.password = password;
        return this;
    }

    public CommentRequestForm withUseFeedback(boolean useFeedback) {
        this.useFeedback = useFeedback;
        return this;
    }
}
