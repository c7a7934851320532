/*
 * Validates an admin form that edits an existing popular-article setting. It first runs the shared
 * parent checks, then requires an id. When the target type is SELECTED it also requires at least
 * one target board. Only after every check passes does it rewrite the three score weights in place
 * through NumberUtil.
 */
package io.lanrara.cms.board.data;

import io.lanrara.cms.board.service.exception.PopularArticleErrorType;
import io.lanrara.cms.board.service.exception.PopularArticleException;
import io.lanrara.cms.board.service.type.PopularArticleTargetType;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.util.NumberUtil;

import org.apache.commons.lang3.ArrayUtils;

/**
 * 인기 게시물 수정 Form Object
 */
@AdminEntity(name = "PopularArticleUpdateForm")
public class PopularArticleUpdateForm extends AbstractPopularArticleForm<PopularArticleUpdateForm> implements HasId<PopularArticleUpdateForm> {
    @Override
    public void validate() throws Exception {
        // Common validate
        super.validate();

        // Validate
        if (getId() == null) {
            throw new PopularArticleException(PopularArticleErrorType.ID_REQUIRED);
        }
        // Only SELECTED needs explicit boards, and ALL passes with none. A null array and a
        // zero-length array both fail, and the error is bound to the targetBoards property.
        if (targetType.equals(PopularArticleTargetType.SELECTED)) {
            if (targetBoards == null || ArrayUtils.isEmpty(targetBoards)) {
                throw new PopularArticleException("targetBoards", PopularArticleErrorType.TARGET_BOARDS_REQUIRED);
            }
        }

        // 점수 기본값 설정
        this.scoreViewCount = NumberUtil.validateAndSetDefault(scoreViewCount, 1, 0, 10);
        this.scoreComment = NumberUtil.validateAndSetDefault(scoreComment, 3, 0, 10);
        this.scoreFeedback = NumberUtil.validateAndSetDefault(scoreFeedback, 3, 0, 10);
    }
}
