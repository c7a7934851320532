/*
 * Adds nothing to FieldsSearchForm, which it extends parameterised with itself, so all of its
 * behaviour is inherited.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.web.request.data.FieldsSearchForm;

public class PopularArticleSearchForm extends FieldsSearchForm<PopularArticleSearchForm> {
	
	
}
