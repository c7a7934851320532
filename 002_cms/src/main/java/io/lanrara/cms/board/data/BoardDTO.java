/*
 * Holds a board's data for callers as a mutable bean; each with method sets one field and returns
 * the same instance for chaining. addAuth and getAuth share the auths map, and both key it by
 * ArticleManageType.getType(), so an auth stored by addAuth is found again by the same manage
 * type. isUseComment and getBoardType derive their results instead of reading stored fields.
 */
package io.lanrara.cms.board.data;

import io.lanrara.cms.board.service.type.ArticleManageType;
import io.lanrara.cms.board.service.type.ArticleType;
import io.lanrara.cms.board.service.type.BoardAuthType;
import io.lanrara.cms.board.service.type.BoardType;
import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasAsset;
import io.lanrara.common.jpa.domain.template.presentation.HasAudit;
import io.lanrara.common.jpa.domain.template.presentation.HasExternalId;
import io.lanrara.common.jpa.domain.template.presentation.HasHidden;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDetailDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasPriority;
import io.lanrara.common.jpa.domain.template.presentation.HasServiceMapping;
import io.lanrara.common.jpa.domain.template.presentation.HasTags;
import io.lanrara.common.presentation.annotation.AdminEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A board as the services hand it out: its settings, managers and, when asked for, its auths.
 */
@Data
@NoArgsConstructor
@AdminEntity(name = "Board")
public class BoardDTO implements Serializable,
        HasId<BoardDTO>,
        HasAlias<BoardDTO>,
        HasServiceMapping<BoardDTO>,
        HasExternalId<BoardDTO>,
        HasNameDetailDescription<BoardDTO>,
        HasTags<BoardDTO>,
        HasAsset<BoardDTO>,
        HasPriority<BoardDTO>,
        HasActive<BoardDTO>,
        HasHidden<BoardDTO>,
        HasAudit<BoardDTO> {

    protected ArticleType articleType;

    /**
     * A plain array: withTopics stores the caller's array itself, so later changes the caller
     * makes to that array show here too.
     */
    protected String[] topics;

    /**
     * Starts as an empty config, so reads on a new board do not meet null unless withConfig or
     * setConfig passes null.
     */
    protected BoardConfigDTO config = new BoardConfigDTO();

    protected List<BoardManagerDTO> boardManagers = new ArrayList<>();

    /**
     * Auths keyed by the article manage type's key; empty when the board was built without them.
     */
    protected Map<String, BoardAuthDTO> auths = new LinkedHashMap<>();

    public BoardDTO withArticleType(ArticleType articleType) {
        this.articleType = articleType;
        return this;
    }

    public BoardDTO withTopics(String[] topics) {
        this.topics = topics;
        return this;
    }

    public BoardDTO withConfig(BoardConfigDTO config) {
        this.config = config;
        return this;
    }

    public BoardDTO withBoardManagers(List<BoardManagerDTO> boardManagers) {
        this.boardManagers = boardManagers;
        return this;
    }

    /**
     * A null manage type is ignored and the board is returned unchanged. Otherwise a new auth
     * replaces any earlier one under the same type key, and since this is a LinkedHashMap a
     * replaced key keeps its first insertion position.
     */
    public BoardDTO addAuth(ArticleManageType articleManageType, BoardAuthType boardAuthType, String[] tags) {
        if (articleManageType == null) {
            return this;
        }
        BoardAuthDTO auth = new BoardAuthDTO()
                .withArticleManageType(articleManageType)
                .withBoardAuthType(boardAuthType);
        auth.setTags(tags);
        auths.put(articleManageType.getType(), auth);
        return this;
    }

    /**
     * The auth set for one article manage type, or null when the board sets none for it.
     */
    public BoardAuthDTO getAuth(ArticleManageType articleManageType) {
        // Guards both a null argument and a map set to null through setAuths, and returns null in
        // either case, just as for a type with no entry.
        if (articleManageType == null || auths == null) {
            return null;
        }
        return auths.get(articleManageType.getType());
    }

    /**
     * Comments are offered when the board's article type uses them.
     */
    public boolean isUseComment() {
        // False when no article type is set, so a board built without one is read as having no
        // comments instead of throwing.
        return articleType != null && articleType.useComment();
    }

    /**
     * Always GENERAL, whatever the stored fields hold.
     */
    public BoardType getBoardType() {
        return BoardType.GENERAL;
    }
}
