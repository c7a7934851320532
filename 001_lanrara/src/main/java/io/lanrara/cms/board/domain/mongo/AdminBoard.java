/*
 * Holds an admin board's settings on top of the shared Board fields, adding three permission
 * settings for viewing, creating and commenting. The settings are stored as raw strings and turned
 * into enum values only when read through the getters, so code such as comment validation sees
 * typed values. A board is built once by create from a request and later changed by update, which
 * overwrites only what the request supplies. Equality, hashing and text output cover the board
 * type and the three settings.
 */
package io.lanrara.cms.board.domain.mongo;

import io.lanrara.cms.board.data.AdminBoardCreateRequest;
import io.lanrara.cms.board.data.AdminBoardUpdateRequest;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.cms.board.service.type.BoardType;
import io.lanrara.cms.board.service.type.CommentAuthType;
import io.lanrara.cms.board.service.type.CreateAuthType;
import io.lanrara.cms.board.service.type.ViewAuthType;
import io.lanrara.common.jpa.mongo.annotation.DocumentTemplate;
import io.lanrara.common.util.EnumTypeUtil;

import org.apache.commons.lang3.StringUtils;

@DocumentTemplate
public class AdminBoard extends Board {

    /**
     * Keeps the admin type's string form in the stored document from construction on; getBoardType
     * does not read it and always answers with the ADMIN constant.
     */
    private String boardType = BoardType.ADMIN.getType();
    /**
     * Raw permission strings as received from requests; nothing checks them on write, so an
     * unrecognised value is stored as is and only interpreted when the matching getter converts
     * it.
     */
    private String viewAuthType;
    private String createAuthType;
    private String commentAuthType;

    @Override
    public BoardType getBoardType() {
        return BoardType.ADMIN;
    }

    /**
     * Converts the stored string on every call, so the result always follows the current field
     * value.
     */
    public ViewAuthType getViewAuthType() {
        return (ViewAuthType) EnumTypeUtil.getEnumType(ViewAuthType.class, viewAuthType);
    }

    public CreateAuthType getCreateAuthType() {
        return (CreateAuthType) EnumTypeUtil.getEnumType(CreateAuthType.class, createAuthType);
    }

    public CommentAuthType getCommentAuthType() {
        return (CommentAuthType) EnumTypeUtil.getEnumType(CommentAuthType.class, commentAuthType);
    }

    /**
     * Copies every request field, including useFeedback and the three permission strings, into a
     * new instance without checking them; the result is not saved here.
     */
    public static AdminBoard create(AdminBoardCreateRequest request) throws BoardServiceException {
        AdminBoard adminBoard = new AdminBoard();
        adminBoard.setBoardAlias(request.getBoardAlias());
        adminBoard.setBoardType(request.getBoardType());
        adminBoard.setPostType(request.getPostType());
        adminBoard.setTopics(request.getTopics());
        adminBoard.setName(request.getName());
        adminBoard.setDescription(request.getDescription());
        adminBoard.setTags(request.getTags());
        adminBoard.setBanner(request.getBanner());
        adminBoard.setPriority(request.getPriority());
        adminBoard.setUseFeedback(request.isUseFeedback());
        adminBoard.setViewAuthType(request.getViewAuthType());
        adminBoard.setCreateAuthType(request.getCreateAuthType());
        adminBoard.setCommentAuthType(request.getCommentAuthType());
        return adminBoard;
    }

    /**
     * Partial update in place, returning the same instance: objects and arrays replace the current
     * value only when non-null, strings only when not blank, so a name of "   " keeps the current
     * name while an empty tag array does replace the tags.
     */
    public AdminBoard update(AdminBoardUpdateRequest request) {
        if (request.getTopics() != null) {
            setTopics(request.getTopics());
        }
        if (StringUtils.isNotBlank(request.getName())) {
            setName(request.getName());
        }
        if (StringUtils.isNotBlank(request.getDescription())) {
            setDescription(request.getDescription());
        }
        if (request.getTags() != null) {
            setTags(request.getTags());
        }
        if (request.getBanner() != null) {
            setBanner(request.getBanner());
        }
        if (request.getPriority() != null) {
            setPriority(request.getPriority());
        }
        // Unlike the other fields, the feedback flag is overwritten on every update with whatever
        // the request holds.
        setUseFeedback(request.isUseFeedback());
        if (StringUtils.isNotBlank(request.getViewAuthType())) {
            setViewAuthType(request.getViewAuthType());
        }

        if (StringUtils.isNotBlank(request.getCreateAuthType())) {
            setCreateAuthType(request.getCreateAuthType());
        }

        if (StringUtils.isNotBlank(request.getCommentAuthType())) {
            setCommentAuthType(request.getCommentAuthType());
        }
        return this;
    }

    public void setViewAuthType(final String viewAuthType) {
        this.viewAuthType = viewAuthType;
    }

    public void setCreateAuthType(final String createAuthType) {
        this.createAuthType = createAuthType;
    }

    public void setCommentAuthType(final String commentAuthType) {
        this.commentAuthType = commentAuthType;
    }

    /**
     * Compares only the board type and the three permission enums, not the fields inherited from
     * Board, so two admin boards with different names but equal permissions are equal; the board
     * type check always matches since getBoardType is a constant.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof AdminBoard)) return false;
        final AdminBoard other = (AdminBoard) o;
        // canEqual lets a subclass refuse equality, keeping the relation symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$boardType = this.getBoardType();
        final Object other$boardType = other.getBoardType();
        if (this$boardType == null ? other$boardType != null : !this$boardType.equals(other$boardType)) return false;
        final Object this$viewAuthType = this.getViewAuthType();
        final Object other$viewAuthType = other.getViewAuthType();
        if (this$viewAuthType == null ? other$viewAuthType != null : !this$viewAuthType.equals(other$viewAuthType))
            return false;
        final Object this$createAuthType = this.getCreateAuthType();
        final Object other$createAuthType = other.getCreateAuthType();
        if (this$createAuthType == null ? other$createAuthType != null : !this$createAuthType.equals(other$createAuthType))
            return false;
        final Object this$commentAuthType = this.getCommentAuthType();
        final Object other$commentAuthType = other.getCommentAuthType();
        if (this$commentAuthType == null ? other$commentAuthType != null : !this$commentAuthType.equals(other$commentAuthType))
            return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof AdminBoard;
    }

    @Override
    public int hashCode() {
        // Mixes the same four values as equals with multiplier 59 and 43 for null; with all three
        // permissions null the result is (((59 + h) * 59 + 43) * 59 + 43) * 59 + 43, where h is
        // the hash of ADMIN.
        final int PRIME = 59;
        int result = 1;
        final Object $boardType = this.getBoardType();
        result = result * PRIME + ($boardType == null ? 43 : $boardType.hashCode());
        final Object $viewAuthType = this.getViewAuthType();
        result = result * PRIME + ($viewAuthType == null ? 43 : $viewAuthType.hashCode());
        final Object $createAuthType = this.getCreateAuthType();
        result = result * PRIME + ($createAuthType == null ? 43 : $createAuthType.hashCode());
        final Object $commentAuthType = this.getCommentAuthType();
        result = result * PRIME + ($commentAuthType == null ? 43 : $commentAuthType.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "AdminBoard(boardType=" + this.getBoardType() + ", viewAuthType=" + this.getViewAuthType() + ", createAuthType=" + this.getCreateAuthType() + ", commentAuthType=" + this.getCommentAuthType() + ")";
    }
}
