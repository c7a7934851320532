/*
 * Holds the board settings that every concrete board entity inherits as columns of its own table
 * and as search index fields. Board type and article type are held as enums but set from strings,
 * which EnumTypeUtil resolves. The four Boolean flags are nullable columns. They are read through
 * use* methods that put a default in place of null, so callers get a plain boolean. Name and
 * description accessors carry @Override, so they satisfy contracts from the implemented
 * interfaces.
 */
package io.lanrara.cms.board.domain;

import io.lanrara.cms.board.service.type.ArticleType;
import io.lanrara.cms.board.service.type.BoardType;
import io.lanrara.cms.group.data.ArticleTypeValueBridge;
import io.lanrara.cms.group.data.BoardTypeValueBridge;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.Text;
import io.lanrara.common.jpa.domain.template.EssentialUUIDEntity;
import io.lanrara.common.jpa.domain.template.ExternalId;
import io.lanrara.common.jpa.domain.template.ImageAssetMapping;
import io.lanrara.common.jpa.domain.template.Priority;
import io.lanrara.common.jpa.domain.template.SiteAware;
import io.lanrara.common.jpa.domain.template.TagsMapping;
import io.lanrara.common.util.EnumTypeUtil;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import org.hibernate.search.engine.backend.types.Searchable;
import org.hibernate.search.engine.backend.types.Sortable;
import org.hibernate.search.mapper.pojo.bridge.mapping.annotation.ValueBridgeRef;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.FullTextField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

@MappedSuperclass
@Indexed
public abstract class AbstractBoard implements EssentialUUIDEntity, ExternalId, SiteAware, TagsMapping, ImageAssetMapping, Priority {

    /*Board Identifier*/
    @Column(name = "BOARD_ALIAS")
    @KeywordField(searchable = Searchable.YES)
    private String boardAlias;

    /*Board Type*/
    @Column(name = "BOARD_TYPE")
    @KeywordField(valueBridge = @ValueBridgeRef(type = BoardTypeValueBridge.class))
    private BoardType boardType;

    /*Post Content Type*/
    @Column(name = "POST_TYPE")
    @KeywordField(valueBridge = @ValueBridgeRef(type = ArticleTypeValueBridge.class))
    private ArticleType articleType;

    /*Board Topics*/
    @Column(name = "TOPICS")
    @FullTextField(analyzer = "simple_string")
    private String[] topics;

    /*게시물 익명 지원 유무*/
    @Column(name = "USE_ANONYMOUS")
    @GenericField
    private Boolean useAnonymous;

    /*Board 이름*/
    @Column(name = "NAME")
    @GenericField(searchable = Searchable.YES, sortable = Sortable.YES)
    private String name;

    /*Board 정보*/
    @Column(name = "DESCRIPTION")
    @FullTextField(analyzer = "nori_korean")
    @Text
    private String description;

    /*게시글에 의견 표출기능 사용여부*/
    @Column(name = "USE_FEEDBACK")
    @GenericField
    private Boolean useFeedback;

    /*게시물 노출 승인 작업 필요 유무 */
    @Column(name = "USE_APPROVAL")
    @GenericField
    private Boolean useApproval;

    /*게시물 임시 삭제 여부*/
    @Column(name = "USE_TEMPORARY_DELETE")
    @GenericField
    @Description(name = "게시물 암시 삭제 사용 여부", comment = "댓글이 있을 경우에 임시 삭제할 건지 즉시 삭제처리 할 건지 여부")
    private Boolean useTemporaryDelete;

    /**
     * Takes the type as a string and resolves it with EnumTypeUtil against BoardType. Handling of
     * null or unknown names rests on that utility.
     */
    public void setBoardType(String boardType) {
        this.boardType = EnumTypeUtil.getEnumType(BoardType.class, boardType);
    }

    /**
     * Same string-to-enum resolution as setBoardType, against ArticleType.
     */
    public void setArticleType(String articleType) {
        this.articleType = EnumTypeUtil.getEnumType(ArticleType.class, articleType);
    }

    /**
     * A null column means anonymous posting is off.
     */
    public boolean useAnonymous() {
        return useAnonymous == null ? false : useAnonymous;
    }

    /**
     * Unlike the other flags, feedback defaults to on. A board whose column is null returns true
     * here.
     */
    public boolean useFeedback() {
        return useFeedback == null ? true : useFeedback;
    }

    /**
     * A null column is read as false, meaning no approval step.
     */
    public boolean useApproval() {
        return useApproval == null ? false : useApproval;
    }

    /**
     * A null column is read as false, meaning temporary deletion is not used.
     */
    public boolean useTemporaryDelete() {return useTemporaryDelete == null ? false : useTemporaryDelete;}

    public String getBoardAlias() {
        return boardAlias;
    }

    /**
     * CommunityBoard overrides this, so for community boards the stored column is never returned
     * from this getter.
     */
    public BoardType getBoardType() {
        return boardType;
    }

    public ArticleType getArticleType() {
        return articleType;
    }

    /**
     * Returns the stored array itself, so changes the caller makes to its elements reach the
     * entity.
     */
    public String[] getTopics() {
        return topics;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setBoardAlias(final String boardAlias) {
        this.boardAlias = boardAlias;
    }

    /**
     * Keeps the caller's array reference without copying it.
     */
    public void setTopics(final String[] topics) {
        this.topics = topics;
    }

    /**
     * Null is accepted and stored; useAnonymous() then reads it as false.
     */
    public void setUseAnonymous(final Boolean useAnonymous) {
        this.useAnonymous = useAnonymous;
    }

    @Override
    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public void setDescription(final String description) {
        this.description = description;
    }

    /**
     * Null is stored as is, and useFeedback() then reads it as true.
     */
    public void setUseFeedback(final Boolean useFeedback) {
        this.useFeedback = useFeedback;
    }

    public void setUseApproval(final Boolean useApproval) {
        this.useApproval = useApproval;
    }

    public void setUseTemporaryDelete(final Boolean useTemporaryDelete) {
        this.useTemporaryDelete = useTemporaryDelete;
    }
}
