/*
 * Collects the identifiers of the articles to delete in one request. The list starts empty.
 * withIdentifiers replaces the list reference, and the two add methods append to it, creating a
 * new list first if it has been set to null. isEmpty lets callers skip a request that names no
 * article.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.documentation.RestData;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;

@RestData(name = "게시물 삭제 요청", description = "게시물 삭제 요청 정보")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ArticleDeleteRequest implements Serializable {
    /**
     * Only the reference is stored; later add calls change the list the caller passed in.
     */
    protected List<ArticleIdentifier> identifiers = new ArrayList<>();
    public ArticleDeleteRequest withIdentifiers(List<ArticleIdentifier> identifiers) {
        this.identifiers = identifiers;
        return this;
    }

    /**
     * A null or zero-length argument leaves the list untouched; otherwise every element is
     * appended in order, including duplicates and null elements.
     */
    public ArticleDeleteRequest addIdentifiers(ArticleIdentifier... identifiers) {
        if (ArrayUtils.isNotEmpty(identifiers)) {
            if (this.identifiers == null) this.identifiers = new ArrayList<>();
            this.identifiers.addAll(Arrays.asList(identifiers));
        }
        return this;
    }

    /**
     * Unlike addIdentifiers, this appends its argument without checking it, so a null identifier
     * is added as an entry.
     */
    public ArticleDeleteRequest addIdentifier(ArticleIdentifier identifier) {
        if (this.identifiers == null) this.identifiers = new ArrayList<>();
        this.identifiers.add(identifier);
        return this;
    }

    /**
     * Returns true both when the list is null and when it has no elements.
     */
    public boolean isEmpty() {
        return CollectionUtils.isEmpty(this.identifiers);
    }
}
