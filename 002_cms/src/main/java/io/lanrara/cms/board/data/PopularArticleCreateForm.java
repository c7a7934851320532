/*
 * Checks a popular-article creation form before it is used. The parent form's checks run first,
 * then a service id and an alias are required, then the target-board rules are applied. Each
 * failure throws PopularArticleException with the field name and an error type, so only the first
 * failed check is reported.
 */
package io.lanrara.cms.board.data;

import io.lanrara.cms.board.service.exception.PopularArticleErrorType;
import io.lanrara.cms.board.service.exception.PopularArticleException;
import io.lanrara.cms.board.service.type.PopularArticleTargetType;
import io.lanrara.common.jpa.domain.template.presentation.HasAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasServiceMapping;
import io.lanrara.common.presentation.annotation.AdminEntity;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

@AdminEntity(name = "PopularArticleCreateForm")
public class PopularArticleCreateForm
		extends AbstractPopularArticleForm<PopularArticleCreateForm>
		implements HasAlias<PopularArticleCreateForm>, HasServiceMapping<PopularArticleCreateForm> {
	
	
	@Override
	public void validate() throws Exception {
		// The parent checks run first, so their failures are reported before any check below.
		super.validate();
		
		// StringUtils.isEmpty treats both null and "" as missing, but a string of spaces passes.
		if (StringUtils.isEmpty(getServiceId())) {
			throw new PopularArticleException("serviceId", PopularArticleErrorType.SERVICE_ID_REQUIRED);
		}
		
		if (StringUtils.isEmpty(getAlias())) {
			throw new PopularArticleException("alias", PopularArticleErrorType.ALIAS_REQUIRED);
		}
		
		// Target boards are demanded for SELECTED. Under the GROUP service they are demanded only
		// when no service alias is given either; a group alias is accepted in place of boards.
		if (targetType.equals(PopularArticleTargetType.SELECTED)) {
			// For example, serviceId "GROUP" with serviceAlias "g1" and no boards passes.
			// ServiceId "GENERAL" with no boards throws TARGET_BOARDS_REQUIRED.
			if (StringUtils.equals(getServiceId(), "GROUP")) {
				if (StringUtils.isEmpty(getServiceAlias())
						&& (targetBoards == null || ArrayUtils.isEmpty(targetBoards))) {
					throw new PopularArticleException("targetBoards", PopularArticleErrorType.TARGET_BOARDS_REQUIRED);
				}
			} else if (targetBoards == null || ArrayUtils.isEmpty(targetBoards)) {
				throw new PopularArticleException("targetBoards", PopularArticleErrorType.TARGET_BOARDS_REQUIRED);
			}
		}
	}
}
