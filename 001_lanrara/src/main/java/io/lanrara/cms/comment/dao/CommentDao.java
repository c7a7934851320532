/*
 * Repository bean named rcmCommentDao that only holds CommentRepository and hands it out through a
 * getter, adding no queries of its own.
 */
package io.lanrara.cms.comment.dao;

import org.springframework.stereotype.Repository;

@Repository("rcmCommentDao")
public class CommentDao {
    private final CommentRepository commentRepository;

    public CommentDao(CommentRepository commentRepository) {
        this.commentRepository = commentRepository;
    }

    public CommentRepository getCommentRepository() {
        return commentRepository;
    }
}
