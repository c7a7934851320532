/*
 * Collects the per-comment outcome of a delete request, grouped by board alias, and answers
 * whether any given outcome, or any at all, failed. Each addResult call goes through setResult,
 * which keeps at most one entry per id within a board: a repeated id overwrites that entry's error
 * rather than adding another. The query methods read the same results map: getMergedCommentIds
 * flattens it, and isError and getErrorMessage scan that flattened list for entries whose ErrorDTO
 * reports isError.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.exception.error.ErrorDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.StringJoiner;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;

@RestData(name = "댓글 삭제 응답", description = "댓글 삭제 응답 정보")
public class CommentDeleteResponse implements Serializable {

    /**
     * Board alias to the entries recorded for that board; HashMap allows a null key, so a null
     * alias forms its own group, and iteration order across boards is unspecified.
     */
    protected Map<String, List<CommentIdResponseDTO>> results = new HashMap<>();

    /**
     * Finds the first entry in the given board whose id equals the second argument and reports its
     * error flag; an unknown board, a missing id or a null error all give false. Stored ids are
     * dereferenced, so an entry with a null id makes this throw.
     */
    public boolean isError(String boardAlias, Long articleId) {
        if (MapUtils.isEmpty(results) || !results.containsKey(boardAlias)) {
            return false;
        }

        List<CommentIdResponseDTO> ids = results.get(boardAlias);

        for (CommentIdResponseDTO id : ids) {
            if (id.getId().equals(articleId)) {
                return id.getError() != null ? id.getError().isError() : false;
            }
        }
        return false;
    }

    /**
     * True when any recorded result has an error that reports isError. A result added with a null
     * error counts as no error.
     */
    public boolean isError() {
        // MapUtils.isEmpty also treats a null map as empty, which keeps the flattening below from
        // running on null.
        if (MapUtils.isEmpty(results)) {
            return false;
        }
        for (CommentIdResponseDTO dto : getMergedCommentIds()) {
            if (dto.getError() != null && dto.getError().isError()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins "id : message" for each failed entry with commas; for example, failures on ids 3 and 7
     * with messages a and b give "3 : a,7 : b", ordered by board iteration and then by insertion
     * within a board. With no failures the result is an empty string. There is no null check on
     * results here, so results must be non-null.
     */
    public String getErrorMessage() {
        StringJoiner joiner = new StringJoiner(",");
        if (CollectionUtils.isNotEmpty(getMergedCommentIds())) {
            for (CommentIdResponseDTO dto : CollectionUtils.emptyIfNull(getMergedCommentIds())) {
                if (dto.getError() != null && dto.getError().isError())
                    joiner.add(dto.getId() + " : " + dto.getError().getMessage());
            }
        }
        return joiner.toString();
    }

    /**
     * Builds a new list on each call, so callers may reorder or trim it, but the entries are the
     * same objects held in results, so setting an error on one changes this response.
     */
    public List<CommentIdResponseDTO> getMergedCommentIds() {
        List<CommentIdResponseDTO> ids = new ArrayList<>();
        for (Map.Entry<String, List<CommentIdResponseDTO>> entry : results.entrySet()) {
            for (CommentIdResponseDTO commentIdResponseDTO : entry.getValue()) {
                ids.add(commentIdResponseDTO);
            }
        }
        return ids;
    }

    /**
     * Returns this so several outcomes can be recorded in one chain.
     */
    public CommentDeleteResponse addResult(String boardAlias, Long id, ErrorDTO error) {
        this.setResult(boardAlias, id, error);
        return this;
    }

    protected void setResult(String boardAlias, Long id, ErrorDTO error) {
        // Recreates the map if setResults or the map-taking constructor left it null.
        if (this.results == null) {
            this.results = new HashMap<>();
        }

        List<CommentIdResponseDTO> list;

        if (this.results.containsKey(boardAlias)) {
            list = this.results.get(boardAlias);
        } else {
            list = new ArrayList<>();
        }

        // Looks for an existing entry with the same id; the first match gets the new error, which
        // may be null and then clears an earlier failure. A null id already stored in the list
        // would throw here.
        boolean merged = false;
        ListIterator<CommentIdResponseDTO> iterator = list.listIterator();

        while (iterator.hasNext()) {
            CommentIdResponseDTO dto = iterator.next();

            if (dto.getId().equals(id)) {
                dto.setError(error);
                iterator.set(dto);
                merged = true;
                break;
            }

        }

        // No match: append a fresh entry, so the first result for id 12 in board b creates one
        // entry and a second call for the same pair only updates it.
        if (!merged) {
            CommentIdResponseDTO dto = new CommentIdResponseDTO(boardAlias, id).withError(error);
            list.add(dto);
        }

        // Needed when the list was just created; for an existing board it stores the same list
        // again.
        this.results.put(boardAlias, list);
    }

    public Map<String, List<CommentIdResponseDTO>> getResults() {
        return this.results;
    }

    public void setResults(final Map<String, List<CommentIdResponseDTO>> results) {
        this.results = results;
    }

    /**
     * Two responses are equal when their maps are equal, which compares each board's list entry by
     * entry and in order.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof CommentDeleteResponse)) return false;
        final CommentDeleteResponse other = (CommentDeleteResponse) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$results = this.getResults();
        final Object other$results = other.getResults();
        if (this$results == null ? other$results != null : !this$results.equals(other$results)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof CommentDeleteResponse;
    }

    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $results = this.getResults();
        result = result * PRIME + ($results == null ? 43 : $results.hashCode());
        return result;
    }

    public String toString() {
        return "CommentDeleteResponse(results=" + this.getResults() + ")";
    }

    public CommentDeleteResponse() {
    }

    public CommentDeleteResponse(final Map<String, List<CommentIdResponseDTO>> results) {
        this.results = results;
    }

    /**
     * One recorded outcome: the board, the comment id and the error, where null means none. Its
     * only constructor takes board and id; the error is attached afterwards with withError or
     * setError.
     */
    public static class CommentIdResponseDTO implements Serializable {
        protected String boardAlias;
        protected Long id;
        protected ErrorDTO error;

        public CommentIdResponseDTO(String boardAlias, Long id) {
            this.boardAlias = boardAlias;
            this.id = id;
        }

        public CommentIdResponseDTO withError(ErrorDTO error) {
            this.error = error;
            return this;
        }

        public String getBoardAlias() {
            return this.boardAlias;
        }

        public Long getId() {
            return this.id;
        }

        public ErrorDTO getError() {
            return this.error;
        }

        public void setBoardAlias(final String boardAlias) {
            this.boardAlias = boardAlias;
        }

        public void setId(final Long id) {
            this.id = id;
        }

        public void setError(final ErrorDTO error) {
            this.error = error;
        }

        /**
         * Equality covers id, board and error, so two entries for the same comment with different
         * errors are not equal.
         */
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof CommentIdResponseDTO)) return false;
            final CommentIdResponseDTO other = (CommentIdResponseDTO) o;
            if (!other.canEqual((Object) this)) return false;
            final Object this$id = this.getId();
            final Object other$id = other.getId();
            if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
            final Object this$boardAlias = this.getBoardAlias();
            final Object other$boardAlias = other.getBoardAlias();
            if (this$boardAlias == null ? other$boardAlias != null : !this$boardAlias.equals(other$boardAlias))
                return false;
            final Object this$error = this.getError();
            final Object other$error = other.getError();
            if (this$error == null ? other$error != null : !this$error.equals(other$error)) return false;
            return true;
        }

        protected boolean canEqual(final Object other) {
            return other instanceof CommentIdResponseDTO;
        }

        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $id = this.getId();
            result = result * PRIME + ($id == null ? 43 : $id.hashCode());
            final Object $boardAlias = this.getBoardAlias();
            result = result * PRIME + ($boardAlias == null ? 43 : $boardAlias.hashCode());
            final Object $error = this.getError();
            result = result * PRIME + ($error == null ? 43 : $error.hashCode());
            return result;
        }

        public String toString() {
            return "CommentDeleteResponse.CommentIdResponseDTO(boardAlias=" + this.getBoardAlias() + ", id=" + this.getId() + ", error=" + this.getError() + ")";
        }
    }
}
