/*
 * Listens for board-change events fired when an article moves to another board, and asks
 * JpaCommentService to migrate every comment attached to that article in a single transactional
 * call.
 */
package io.lanrara.cms.comment.service.event;

import io.lanrara.cms.board.data.ArticleIdentifier;
import io.lanrara.cms.board.data.event.BoardChangeEvent;
import io.lanrara.cms.comment.service.extension.JpaCommentService;

import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

@Component
public class CommentBoardChangeListener {

    protected final JpaCommentService service;

    public CommentBoardChangeListener(JpaCommentService service) {
        this.service = service;
    }


    //게시물 게시판 이동에 따른 처리
    @EventListener
    public void migrateArticleToBoard(BoardChangeEvent event) {

        ArticleIdentifier identifier = event.getArticleIdentifier();

        // The literal "ARTICLE" becomes the service alias, and the identifier supplies the entity
        // id, service id and article id that the repository update uses.
        service.migrateAllComments("ARTICLE", identifier);

    }


}
