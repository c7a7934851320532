/*
 * Carries the aliases of the boards to delete and lets the caller check that at least one was
 * given.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AccessLevel;
import lombok.Data;
import lombok.experimental.FieldDefaults;

import org.apache.commons.collections4.CollectionUtils;

@Data
@FieldDefaults(level = AccessLevel.PRIVATE)
@RestData(name = "게시판 삭제 요청", description = "게시판 삭제 요청 정보")
public class BoardDeleteRequest implements Serializable {

    /**
     * Starts as an empty list, so a JSON body that omits the key leaves an empty list rather than
     * null.
     */
    @RestDataField(
            name = "게시판 시스템 키",
            description = "복수의 게시판 시스템 키를 받아 삭제처리 진행",
            example = "\"boardAliases\": [\"lanraraCafe\",\"devOpsCafe\"]"
    )
    List<String> boardAliases = new ArrayList<>();

    /**
     * CollectionUtils.isNotEmpty returns false for null and for an empty list alike; for example,
     * {"boardAliases": []} fails.
     */
    public boolean validate() {
        return CollectionUtils.isNotEmpty(boardAliases);
    }

}
