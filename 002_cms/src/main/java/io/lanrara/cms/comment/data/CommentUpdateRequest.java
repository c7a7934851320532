/*
 * Carries an edit to an existing comment. Beyond the inherited form fields, it holds a list of
 * assets to delete and a confirmation password. getIdentifier turns the inherited service
 * identity, id and password into a CommentIdentifier that names the comment being changed.
 */
package io.lanrara.cms.comment.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.presentation.annotation.AdminEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 수정 Form
 */
@RestData(name = "댓글 정보 수정", description = "댓글 수정 요청 정보")
@Data
@AdminEntity(name = "CommentUpdateRequest")
@NoArgsConstructor
public class CommentUpdateRequest extends AbstractCommentForm<CommentUpdateRequest>
        implements Serializable, HasId<CommentUpdateRequest>, HasActive<CommentUpdateRequest> {
    /**
     * Starts as an empty list, so a no-arg instance is never null here. withDeleteAssets and the
     * two-arg constructor store whatever list they receive, null included.
     */
    private List<String> deleteAssets = new ArrayList<>();

    /**
     * This is kept apart from the inherited password that getIdentifier copies into the
     * identifier.
     */
    @RestDataField(name = "패스워드 확인", description = "설정된 비밀번호를 확인하기 위한 Password 정보", example = "confirm-password")
    private String confirmPassword;

    public CommentUpdateRequest withDeleteAssets(List<String> deleteAssets) {
        this.deleteAssets = deleteAssets;
        return this;
    }

    public CommentUpdateRequest withConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
        return this;
    }

    /**
     * Each call builds a fresh identifier, so changing it does not touch this request.
     */
    public CommentIdentifier getIdentifier() {
        return new CommentIdentifier().withServiceIdentifier(getServiceIdentifier())
                .withId(getId())
                .withPassword(getPassword());
    }

    /**
     * Only these two fields are set; the inherited fields keep their defaults.
     */
    public CommentUpdateRequest(List<String> deleteAssets, String confirmPassword) {
        this.deleteAssets = deleteAssets;
        this.confirmPassword = confirmPassword;
    }
}
