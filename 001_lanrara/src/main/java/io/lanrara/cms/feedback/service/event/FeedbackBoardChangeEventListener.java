/*
 * Reacts to each BoardChangeEvent by passing the changed article's identifier to
 * migrateAllFeedbacks. Spring event listeners run synchronously by default, so an exception from
 * the migration reaches the code that published the event.
 */
package io.lanrara.cms.feedback.service.event;

import io.lanrara.cms.board.data.ArticleIdentifier;
import io.lanrara.cms.board.data.event.BoardChangeEvent;
import io.lanrara.cms.feedback.service.JpaFeedbackService;

import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

@Component
public class FeedbackBoardChangeEventListener {

	protected final JpaFeedbackService service;

	public FeedbackBoardChangeEventListener(JpaFeedbackService service) {
		this.service = service;
	}
	
	@EventListener
	public void migrateArticleToBoard(BoardChangeEvent event) {
		ArticleIdentifier identifier = event.getArticleIdentifier();
		// The alias is fixed to ARTICLE for every board change; the identifier supplies the
		// service id, entity id and numeric id.
		service.migrateAllFeedbacks("ARTICLE", identifier);
	}
	
}
