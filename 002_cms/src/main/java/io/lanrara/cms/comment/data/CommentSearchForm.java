/*
 * Holds the criteria for searching comments: reply parent, content, depth and temporary-delete
 * flag, plus the audit, service, user, tag, hidden, active, nickname, name/description and
 * tenant-alias criteria mixed in through its interfaces. Lombok supplies accessors, a builder and
 * both constructors. The hand-written with-methods set a field and return this so calls can be
 * chained.
 */
package io.lanrara.cms.comment.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasHidden;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasNickname;
import io.lanrara.common.jpa.domain.template.presentation.HasTags;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.jpa.domain.template.searchform.AuditSearchForm;
import io.lanrara.common.jpa.domain.template.searchform.ServiceMappingSearchForm;
import io.lanrara.common.jpa.domain.template.searchform.UserMappingSearchForm;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 검색 Form
 */
@RestData(name = "댓글 검색 폼", description = "댓글 정보 검색하기 위한 폼")
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class CommentSearchForm extends FieldsSearchForm<CommentSearchForm>
        implements AuditSearchForm<CommentSearchForm>, ServiceMappingSearchForm<CommentSearchForm>, UserMappingSearchForm<
        CommentSearchForm>, HasTags<CommentSearchForm>,
                   HasHidden<CommentSearchForm>,
                   HasActive<CommentSearchForm>,
                   HasNickname<CommentSearchForm>,
                   HasNameDescription<CommentSearchForm>,
                   HasTenantAlias<CommentSearchForm> {
    public static final String NULL_VALUE = "NULL";

    /**
     * The all-args constructor takes this class's four instance fields in declared order:
     * parentCommentId, content, depth, temporaryDeleted.
     */
    private Long parentCommentId;

    @RestDataField(name = "댓글", description = "댓글 내용으로 검색 시 사용", example = "댓글")
    private String content;

    /**
     * The description says the first screen of an article shows only the first depth.
     */
    @RestDataField(name = "댓글의 Depth", description = "댓글의 댓글과 같이 몇번째 Depth 에 있는 댓글인지 나타낸다. 글의 첫 화면에는 첫번째 Depth 만 보여준다.", example = "댓글")
    private Integer depth;

    /**
     * A Boolean wrapper, so null can be held apart from false.
     */
    @RestDataField(name = "댓글 임시 삭제 여부", description = "댓글 임시 삭제 여부")
    private Boolean temporaryDeleted;

    public CommentSearchForm withDepth(Integer depth) {
        this.depth = depth;
        return this;
    }

    public CommentSearchForm withParentCommentId(Long parentCommentId) {
        this.parentCommentId = parentCommentId;
        return this;
    }
}
