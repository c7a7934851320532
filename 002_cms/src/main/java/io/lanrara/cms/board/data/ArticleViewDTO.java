/*
 * Holds one service entity's list of viewed articles, where each ViewHistory stamps the moment it
 * was built so that isAvailableNow can tell whether the view is still inside the recent-article
 * window defined by ArticleRecentViewDTO.
 */
package io.lanrara.cms.board.data;

import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

@Data
public class ArticleViewDTO implements Serializable {

	protected  String serviceEntityId;
	protected  List< ViewHistory > histories = new ArrayList<>();

	@Data
	public static class ViewHistory implements Serializable {
		protected  ArticleIdentifier articleIdentifier;
		protected  LocalDateTime viewedAt = LocalDateTime.now();
		public ViewHistory( final ArticleIdentifier articleIdentifier ) {
			this.articleIdentifier = articleIdentifier;
			// The constructor sets viewedAt again to the construction time, after the field
			// initializer has already set it.
			this.viewedAt = LocalDateTime.now();
		}
		public ViewHistory withArticleIdentifier(ArticleIdentifier articleIdentifier) {
			this.articleIdentifier = articleIdentifier;
			return this;
		}

		public boolean isAvailableNow() {
			// True only while viewedAt plus RECENT_ARTICLE_DAYS still lies in the future; the
			// comparison is strict, so at the exact boundary the view is no longer available.
			return viewedAt.plusDays( ArticleRecentViewDTO.RECENT_ARTICLE_DAYS ).isAfter( LocalDateTime.now() );
		}
	}

}
