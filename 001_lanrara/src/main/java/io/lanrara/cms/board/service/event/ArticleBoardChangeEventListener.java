/*
 * On each Spring BoardChangeEvent, takes the article id from the event's request. It passes the id
 * to PopularArticleManageService.clearBoardChangedArticles, using the service injected through the
 * constructor.
 */
package io.lanrara.cms.board.service.event;

import io.lanrara.cms.board.data.event.BoardChangeEvent;
import io.lanrara.cms.board.service.PopularArticleManageService;

import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

@Component
public class ArticleBoardChangeEventListener {

    protected final PopularArticleManageService popularArticleManageService;

    public ArticleBoardChangeEventListener(PopularArticleManageService popularArticleManageService) {
        this.popularArticleManageService = popularArticleManageService;
    }

    @EventListener
    public void migrateArticleToBoard(BoardChangeEvent event) {
        Long articleId = event.getRequest().getArticleId();

        popularArticleManageService.clearBoardChangedArticles(articleId);
    }

}
