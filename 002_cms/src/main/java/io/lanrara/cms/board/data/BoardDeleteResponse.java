/*
 * Collects the outcome of a multi-board delete, keyed by board id with an ErrorDTO per board, from
 * which isError reads.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.exception.error.ErrorDTO;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@RestData(name = "게시판 삭제 응답", description = "게시판 삭제 응답 정보")
public class BoardDeleteResponse implements Serializable {

    @RestDataField(name = "게시판 삭제 결과", description = "복수의 게시판 ID를 받아 삭제처리 진행 후 각 BoardAlias 에 대한 결과 저장")
    private Map<Long, ErrorDTO> results = new HashMap<>();

    /**
     * Recreates the map if a setter or the all-args constructor left it null; a second call for
     * the same id replaces the earlier result.
     */
    public void addResult(Long id, ErrorDTO error) {
        if (results == null) {
            results = new HashMap<>();
        }
        results.put(id, error);
    }

    /**
     * Expects addResult to have recorded this id first, because the stored ErrorDTO is used
     * directly.
     */
    public boolean isError(Long id) {
        ErrorDTO error = results.get(id);

        return error.isError();
    }
}
