/*
 * JPA entity for a board that belongs to a community group. It is stored in T_COMMUNITY_BOARD with
 * joined inheritance, cached in the board-entity region and indexed for search. create builds a
 * new board by copying every field of a create request. update applies an edit request in place:
 * some fields change only when supplied, and others are overwritten on every call. The board type
 * always reads as COMMUNITY, whatever string was set.
 */
package io.lanrara.cms.board.domain;

import io.lanrara.cms.board.data.CommunityBoardCreateRequest;
import io.lanrara.cms.board.data.CommunityBoardUpdateRequest;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.cms.board.service.type.BoardType;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.template.SoftDelete;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.engine.backend.types.Searchable;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

/**
 * JOINED inheritance gives each subclass its own table, joined to this one by primary key.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_COMMUNITY_BOARD")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "board-entity")
@Indexed
public class CommunityBoard extends AbstractBoard implements SoftDelete {

    @Id
    @IdGenerator
    private String id;

    /*Community Identifier - is Group ALIAS*/
    @Column(name = "GROUP_ALIAS", updatable = false)
    @KeywordField(searchable = Searchable.YES)
    private String groupAlias;

    /*Read Grade*/
    @Column(name = "READ_GRADE_ID")
    @GenericField
    private Long readGradeId;

    /*Write Grade*/
    @Column(name = "WRITE_GRADE_ID")
    @GenericField
    private Long writeGradeId;


    /**
     * Fixed value, so the board type that create stores from the request is never returned by this
     * getter.
     */
    @Override
    public BoardType getBoardType() {
        return BoardType.COMMUNITY;
    }

    /**
     * Only copies request values and checks none of them. The id is not set here.
     */
    public static CommunityBoard create(final CommunityBoardCreateRequest request) throws BoardServiceException {
        final CommunityBoard board = new CommunityBoard();

        // Group alias is only written on insert, because its column is updatable=false. Later
        // calls to setGroupAlias change the object but not the row.
        board.setGroupAlias(request.getGroupAlias());
        board.setBoardAlias(request.getBoardAlias());
        // The request's type string is still stored in BOARD_TYPE, though getBoardType ignores it.
        board.setBoardType(request.getBoardType());
        board.setArticleType(request.getArticleType());
        board.setTopics(request.getTopics());
        board.setName(request.getName());
        board.setDescription(request.getDescription());
        board.setTags(request.getTags());
        board.setAsset(request.getBanner());
        board.setPriority(request.getPriority());

        board.setUseFeedback(request.isUseFeedback());
        board.setUseAnonymous(request.isUseAnonymous());
        board.setUseApproval(request.isUseApproval());
        board.setUseTemporaryDelete(request.isUseTemporaryDelete());

        board.setReadGradeId(request.getReadGradeId());
        board.setWriteGradeId(request.getWriteGradeId());

        return board;
    }

    /**
     * Topics, tags, the four flags and both grade ids are overwritten unconditionally, so a null
     * topics value clears the topics. Name and description change only when not blank; for
     * example, a name of "  " keeps the old name. Banner and priority change only when not null.
     */
    public CommunityBoard update(final CommunityBoardUpdateRequest request) {

        setTopics(request.getTopics());
        if (StringUtils.isNotBlank(request.getName())) {
            setName(request.getName());
        }
        if (StringUtils.isNotBlank(request.getDescription())) {
            setDescription(request.getDescription());
        }
        setTags(request.getTags());
        if (request.getBanner() != null) {
            setAsset(request.getBanner());
        }

        if (request.getPriority() != null) {
            setPriority(request.getPriority());
        }
        // Flags are copied on every update, so the request must carry the current values to keep
        // them.
        setUseFeedback(request.isUseFeedback());
        setUseAnonymous(request.isUseAnonymous());
        setUseApproval(request.isUseApproval());
        setUseTemporaryDelete(request.isUseTemporaryDelete());

        // Grade ids are overwritten even when null, which clears an existing restriction value.
        setWriteGradeId(request.getWriteGradeId());
        setReadGradeId(request.getReadGradeId());


        // BooleanUtils.toBoolean turns null into false, so a request without an active value
        // deactivates the board.
        setActive(BooleanUtils.toBoolean(request.getActive()));

        // Returns this same managed instance, not a copy.
        return this;
    }

    public String getId() {
        return id;
    }

    public String getGroupAlias() {
        return groupAlias;
    }

    public Long getReadGradeId() {
        return readGradeId;
    }

    public Long getWriteGradeId() {
        return writeGradeId;
    }

    public void setId(final String id) {
        this.id = id;
    }

    /**
     * The column is not updatable, so this only takes effect before the first persist.
     */
    public void setGroupAlias(final String groupAlias) {
        this.groupAlias = groupAlias;
    }

    public void setReadGradeId(final Long readGradeId) {
        this.readGradeId = readGradeId;
    }

    public void setWriteGradeId(final Long writeGradeId) {
        this.writeGradeId = writeGradeId;
    }
}
