/*
 * Describes a request to create a comment, adding an optional parent comment id to the fields
 * inherited from AbstractCommentForm. Callers run validate before use; it throws
 * BoardServiceException when the service keys or the content are missing.
 */
package io.lanrara.cms.comment.data;

import io.lanrara.cms.board.service.exception.BoardServiceErrorType;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.util.StringUtil;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import org.apache.commons.lang3.StringUtils;

/**
 * Because callSuper is false, the generated equals and hashCode compare only parentCommentId and
 * ignore the inherited assets, password and anonymous values.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode( callSuper = false )
@RestData(
    name = "댓글 생성 요청",
    description = "댓글 생성 요청 정보"
)
@AdminEntity(
    name = "CommentCreateRequest"
)
public class CommentCreateRequest extends AbstractCommentForm<CommentCreateRequest> implements Serializable {

    @RestDataField(
        name = "최상위 댓글 ID",
        description = "최상위 댓글 ID",
        example = "parent-comment-id"
    )
    private Long parentCommentId;

    /**
     * Returns this typed as CommentCreateRequest, so it chains with the inherited with* methods;
     * null is stored without a check.
     */
    public CommentCreateRequest withParentCommentId (Long parentCommentId) {
        this.parentCommentId = parentCommentId;
        return this;
    }

    public void validate() throws BoardServiceException {

        // The service keys are checked first, so a request missing both the keys and the content
        // fails here with REQUIRED_SERVICE_ID.
        if( StringUtil.isBlankAtLeastOne(new String[]{this.getServiceId(), this.getServiceEntityId()}) ) {
            throw new BoardServiceException(BoardServiceErrorType.REQUIRED_SERVICE_ID);
        }
        // StringUtils.isEmpty is true only for null or "", so whitespace-only content such as "  "
        // passes.
        if( StringUtils.isEmpty(this.getContent()) ) {
            throw new BoardServiceException(BoardServiceErrorType.REQUIRED_CONTENT);
        }
    }
}
