/*
 * Collects per-article outcomes of a delete request, grouped by board alias, with an optional
 * ErrorDTO for each article. addResult inserts or updates an entry through setResult, keyed by
 * board alias and then article id, so each id appears at most once per board when added this way.
 * The isError overloads and getErrorMessage read these entries; the no-argument isError and
 * getErrorMessage do so through getMergedArticleIds, which flattens every board's list into one.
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

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;

@EqualsAndHashCode
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
@RestData(name = "게시물 삭제 응답", description = "게시물 삭제 응답 정보")
public class ArticleDeleteResponse implements Serializable {
    protected Map<String, List<ArticleIdResponseDTO>> results = new HashMap<>();

    /**
     * Finds the board's list and returns the error flag of the first entry whose id equals
     * articleId; an unknown board, an unknown id or a missing ErrorDTO all yield false.
     */
    public boolean isError(String boardAlias, Long articleId) {
        if (!MapUtils.isEmpty(results) && results.containsKey(boardAlias)) {
            List<ArticleIdResponseDTO> ids = results.get(boardAlias);
            for (ArticleIdResponseDTO id: ids) {
                if (id.getId().equals(articleId)) {
                    return id.getError() != null ? id.getError().isError() : false;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    public boolean isError() {
        if (MapUtils.isNotEmpty(results)) {
            for (ArticleIdResponseDTO dto : getMergedArticleIds()) {
                if (dto.getError() != null && dto.getError().isError()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Joins each failed article as "id : message" with commas, e.g. failures for ids 3 and 7 give
     * "3 : msg,7 : msg"; with no failures the result is an empty string.
     */
    public String getErrorMessage() {
        StringJoiner joiner = new StringJoiner(",");
        if (CollectionUtils.isNotEmpty(getMergedArticleIds())) {
            for (ArticleIdResponseDTO dto : CollectionUtils.emptyIfNull(getMergedArticleIds())) {
                if (dto.getError() != null && dto.getError().isError()) {
                    joiner.add(dto.getId() + " : " + dto.getError().getMessage());
                }
            }
        }
        return joiner.toString();
    }

    /**
     * Copies the references from every board's list into one new list; the order across boards
     * follows the map's iteration order.
     */
    public List<ArticleIdResponseDTO> getMergedArticleIds() {
        List<ArticleIdResponseDTO> ids = new ArrayList<>();
        for (Map.Entry<String, List<ArticleIdResponseDTO>> entry: results.entrySet()) {
            for (ArticleIdResponseDTO articleIdResponseDTO: entry.getValue()) {
                ids.add(articleIdResponseDTO);
            }
        }
        return ids;
    }

    public ArticleDeleteResponse addResult(String boardAlias, Long id, ErrorDTO error) {
        setResult(boardAlias, id, error);
        return this;
    }

    /**
     * Creates the map if it was set to null, then searches the board's list for the id: a match
     * has its error overwritten in place, otherwise a new DTO is appended. Calling it twice for
     * board "a" and id 1 leaves one entry that holds the second error.
     */
    protected void setResult(String boardAlias, Long id, ErrorDTO error) {
        if(results == null) {
            results = new HashMap<>();
        }

        List<ArticleIdResponseDTO> list;
        if (results.containsKey(boardAlias)) {
            list = results.get(boardAlias);
        } else {
            list = new ArrayList<>();
        }

        boolean merged = false;
        ListIterator<ArticleIdResponseDTO> iterator = list.listIterator();
        while (iterator.hasNext()) {
            ArticleIdResponseDTO dto = iterator.next();
            if (dto.getId().equals(id)) {
                dto.setError(error);
                iterator.set(dto);
                merged = true;
                break;
            }
        }

        if (!merged) {
            ArticleIdResponseDTO dto = new ArticleIdResponseDTO(boardAlias, id).withError(error);
            list.add(dto);
        }

        // Needed when the list was just created; for an existing board it puts the same list back.
        results.put(boardAlias, list);
    }

    @EqualsAndHashCode
    @ToString
    @Getter
    @Setter
    public static class ArticleIdResponseDTO implements Serializable {
        protected String boardAlias;
        protected Long id;
        protected ErrorDTO error;

        public ArticleIdResponseDTO(String boardAlias, Long id) {
            this.boardAlias = boardAlias;
            this.id = id;
        }

        public ArticleIdResponseDTO withError(ErrorDTO error) {
            this.error = error;
            return this;
        }
    }
}
