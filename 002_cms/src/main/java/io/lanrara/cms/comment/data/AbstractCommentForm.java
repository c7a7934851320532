/*
 * Holds the attachment list, password and anonymous flag shared by comment forms, with fluent
 * with* setters that return the concrete subclass and plain getters and setters for binding. The
 * type parameter T must be the subclass itself, as in CommentCreateRequest, so that chained calls
 * keep the subclass type.
 */
package io.lanrara.cms.comment.data;

import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.domain.template.presentation.HasContentOnly;
import io.lanrara.common.jpa.domain.template.presentation.HasHidden;
import io.lanrara.common.jpa.domain.template.presentation.HasNickname;
import io.lanrara.common.jpa.domain.template.presentation.HasServiceMapping;
import io.lanrara.common.jpa.domain.template.presentation.HasTags;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 댓글 생성 및 업데이트에 사용되는 폼의 추상화 클래스
 * @param <T> with 메서드가 반환하는 구체 폼 타입
*/
public abstract class AbstractCommentForm<T> implements Serializable, HasContentOnly<T>, HasTags<T>, HasServiceMapping<T>, HasNickname<T>, HasHidden<T> {

    /**
     * Starts as an empty list, so getAssets returns non-null until a caller passes null through
     * withAssets or setAssets.
     */
    @RestDataField(name = "첨부 파일", description = "댓글에서 올린 첨부 파일 정보")
    private List<AttachAsset> assets = new ArrayList<>();

    @RestDataField(name = "패스워드", description = "익명의 사용자가 댓글을 사용할 때 사용되는 Password 정보")
    private String password;

    @RestDataField(name = "익명 처리", description = "익명 처리할지 여부")
    private boolean anonymous;

    /**
     * Stores the caller's list reference as is, so later changes to that list show through this
     * form.
     */
    public T withAssets(List<AttachAsset> assets) {
        this.assets = assets;
        // The unchecked cast succeeds only when T is the runtime subclass, for example
        // CommentCreateRequest, which declares itself as T.
        return (T) this;
    }

    public T withPassword(String password) {
        this.password = password;
        return (T) this;
    }

    public T withAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
        return (T) this;
    }

    public List<AttachAsset> getAssets() {
        return assets;
    }

    public String getPassword() {
        return password;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public void setAssets(final List<AttachAsset> assets) {
        this.assets = assets;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public void setAnonymous(final boolean anonymous) {
        this.anonymous = anonymous;
    }
}
