/*
 * Board permission setting that pairs an article management action with a board auth type and is
 * exposed to the admin presentation layer through @AdminEntity. Fluent with-methods and plain
 * setters fill the two fields, and isEqualArticleManageType checks the stored action against a
 * given one through EnumTypeUtil. equals, hashCode and toString all use both fields in the same
 * order, so two settings holding the same pair compare equal and hash alike, which matters when
 * they are kept in sets or used as map keys.
 */
package io.lanrara.cms.board.data;

import io.lanrara.cms.board.service.type.ArticleManageType;
import io.lanrara.cms.board.service.type.BoardAuthType;
import io.lanrara.common.jpa.domain.template.presentation.HasAttributes;
import io.lanrara.common.jpa.domain.template.presentation.HasTags;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.Enumeration;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.util.EnumTypeUtil;

import java.io.Serializable;

/**
 * 게시판 권한 설정
 */
@AdminEntity(name = "BoardAuthDTO")
public class BoardAuthDTO implements Serializable,
        HasAttributes<BoardAuthDTO>,
        HasTags<BoardAuthDTO> {

    // 게시글 기능 관리
    @AdminField( name = "BoardAuth_ArticleManageType", order = 100, fieldType = PresentationFieldType.ENUMERATION,
            enumeration = @Enumeration( values = { "VIEW_LIST", "CREATE", "READ","COMMENT" } )
    )
    private ArticleManageType articleManageType;

    /**
     * Unlike articleManageType, this field has no AdminField annotation, so it carries no admin
     * field metadata such as order or enumeration values.
     */
    private BoardAuthType boardAuthType;

    /**
     * Returns this for chaining, e.g. new
     * BoardAuthDTO().withArticleManageType(type).withBoardAuthType(authType).
     */
    public BoardAuthDTO withArticleManageType(ArticleManageType articleManageType) {
        this.articleManageType = articleManageType;
        return this;
    }

    public BoardAuthDTO withBoardAuthType(BoardAuthType boardAuthType) {
        this.boardAuthType = boardAuthType;
        return this;
    }

    /**
     * 파라미터로 넘어온 게시글 기능 관리 타입과 관리 오브젝트에서 설정 된 것이 동일한가?
     * @param type 게시글 기능 관리 타입
     * @return 동일한 경우 true
     */
    public boolean isEqualArticleManageType( ArticleManageType type ) {
        // Delegates to EnumTypeUtil.equals, so how a null stored value or a null argument is
        // treated follows that helper rather than plain Object.equals.
        return EnumTypeUtil.equals( this.articleManageType, type );
    }

    public ArticleManageType getArticleManageType() {
        return this.articleManageType;
    }
    public BoardAuthType getBoardAuthType() {
        return this.boardAuthType;
    }
    public void setArticleManageType( final ArticleManageType articleManageType ) {
        this.articleManageType = articleManageType;
    }
    public void setBoardAuthType( final BoardAuthType boardAuthType ) {
        this.boardAuthType = boardAuthType;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof BoardAuthDTO)) return false;
        final BoardAuthDTO other = (BoardAuthDTO) o;
        // Asking the other object's canEqual lets a subclass that overrides it refuse equality
        // with a plain BoardAuthDTO, which keeps equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$articleManageType = this.getArticleManageType();
        final Object other$articleManageType = other.getArticleManageType();
        // Null-safe comparison: two nulls match, while one null and one value do not.
        if (this$articleManageType == null ? other$articleManageType != null : !this$articleManageType.equals(other$articleManageType))
            return false;
        final Object this$boardAuthType = this.getBoardAuthType();
        final Object other$boardAuthType = other.getBoardAuthType();
        if (this$boardAuthType == null ? other$boardAuthType != null : !this$boardAuthType.equals(other$boardAuthType))
            return false;
        return true;
    }

    /**
     * Subclasses that add fields must override this together with equals and hashCode.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof BoardAuthDTO;
    }

    @Override
    public int hashCode() {
        // Each field folds in as result times 59 plus its hash, with 43 standing in for null; with
        // both fields null the result is (1*59+43)*59+43 = 6061.
        final int PRIME = 59;
        int result = 1;
        final Object $articleManageType = this.getArticleManageType();
        result = result * PRIME + ($articleManageType == null ? 43 : $articleManageType.hashCode());
        final Object $boardAuthType = this.getBoardAuthType();
        result = result * PRIME + ($boardAuthType == null ? 43 : $boardAuthType.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "BoardAuthDTO(articleManageType=" + this.getArticleManageType() + ", boardAuthType=" + this.getBoardAuthType() + ")";
    }
}
