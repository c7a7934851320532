/*
 * Builds a request to delete comments, grouping comment entries by board alias in a map from alias
 * to list. Entries are added through addCommentId, which either updates the password of an entry
 * with the same id or appends a new entry. The entries can then be read back flat through
 * getMergedCommentIds, or one password at a time through getPassword. The map is shared mutable
 * state: withCommentIds and the Lombok setter replace it, and setArticle changes its lists in
 * place.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.documentation.RestData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.apache.commons.collections4.MapUtils;

@Data
@NoArgsConstructor
@AllArgsConstructor
@RestData(name = "댓글 삭제 요청", description = "댓글 삭제 요청 정보")
public class CommentDeleteRequest implements Serializable {

    /**
     * Maps a board alias to the comments to delete on that board; each DTO in a list also records
     * its own alias.
     */
    protected Map<String, List<CommentIdRequestDTO>> commentIds = new HashMap<>();

    @Data
    public static class CommentIdRequestDTO implements Serializable {
        protected String boardAlias;
        protected Long id;
        protected String password;

        public CommentIdRequestDTO (String boardAlias, Long id) {
            this.boardAlias = boardAlias;
            this.id = id;
        }

        public CommentIdRequestDTO withPassword (String password) {
            this.password = password;
            return this;
        }
    }

    /**
     * Scans only the list stored under boardAlias and returns the password of the first entry
     * whose id equals commentId. It returns null when the map is null or empty, the alias is
     * absent, or no id matches, so a null result does not tell these cases apart.
     */
    public String getPassword (String boardAlias, Long commentId) {
        if (!MapUtils.isEmpty(this.commentIds) && this.commentIds.containsKey(boardAlias)) {
            List<CommentIdRequestDTO> ids = this.commentIds.get(boardAlias);
            for (CommentIdRequestDTO id : ids) {
                if (id.getId().equals(commentId)) {
                    return id.getPassword();
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Flattens every board's list into one list in the map's iteration order. For example, if
     * board a holds two ids and board b holds one, the result has three DTOs.
     */
    public List<CommentIdRequestDTO> getMergedCommentIds () {
        return this.commentIds.entrySet().stream().flatMap(entry -> entry.getValue().stream()).collect(Collectors.toList());
    }

    public CommentDeleteRequest withCommentIds (Map<String, List<CommentIdRequestDTO>> commentIds) {
        this.commentIds = commentIds;
        return this;
    }

    public CommentDeleteRequest addCommentId (String boardAlias, Long id, String password) {
        setArticle(boardAlias, id, password);
        return this;
    }

    // Updates the password of an already listed comment, otherwise adds the comment under its board
    protected void setArticle (String boardAlias, Long id, String password) {
        // Recreates the map if a setter or withCommentIds left it null, so an add always has
        // somewhere to store the entry.
        if (this.commentIds == null) {
            this.commentIds = new HashMap<>();
        }
        List<CommentIdRequestDTO> list;
        if (this.commentIds.containsKey(boardAlias)) {
            list = this.commentIds.get(boardAlias);
        } else {
            list = new ArrayList<>();
        }
        // Matches on id only within this board's list. The same id under two aliases gives two
        // entries, while adding id 7 twice under one alias keeps a single entry carrying the
        // latest password.
        boolean merged = false;
        ListIterator<CommentIdRequestDTO> iterator = list.listIterator();
        while (iterator.hasNext()) {
            CommentIdRequestDTO dto = iterator.next();
            if (dto.getId().equals(id)) {
                dto.setPassword(password);
                iterator.set(dto);
                merged = true;
                break;
            }
        }
        if (!merged) {
            CommentIdRequestDTO dto = new CommentIdRequestDTO(boardAlias, id).withPassword(password);
            list.add(dto);
        }
        // Needed so that a newly created list is stored in the map; for an existing list it stores
        // the same list again.
        this.commentIds.put(boardAlias, list);
    }
}
