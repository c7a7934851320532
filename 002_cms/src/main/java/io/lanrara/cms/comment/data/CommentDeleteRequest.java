/*
 * Collects the CommentIdentifier values of the comments to delete. withIdentifiers replaces the
 * whole list, while addIdentifiers appends to the list already held.
 */
package io.lanrara.cms.comment.data;

import io.lanrara.common.documentation.RestData;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

@RestData(name = "댓글 삭제 요청", description = "댓글 삭제 요청 정보")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class CommentDeleteRequest implements Serializable {

    private List<CommentIdentifier> identifiers = new ArrayList<>();

    public CommentDeleteRequest withIdentifiers(List<CommentIdentifier> identifiers){
        this.identifiers = identifiers;
        return this;
    }

    /**
     * ArrayUtils.isNotEmpty skips both a null and a zero-length varargs array, so such calls leave
     * the list unchanged; otherwise the ids are appended to whatever list withIdentifiers last
     * stored.
     */
    public CommentDeleteRequest addIdentifiers(CommentIdentifier...identifiers){
        if(ArrayUtils.isNotEmpty(identifiers)){
            this.identifiers.addAll(Arrays.asList(identifiers));
        }
        return this;
    }

}
