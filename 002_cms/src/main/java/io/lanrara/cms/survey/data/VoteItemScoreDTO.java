package io.lanrara.cms.survey.data;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The number of distinct users who picked one choice of a vote. The with-methods return the
 * caller's own type, so a detail built from them keeps its type.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class VoteItemScoreDTO implements Serializable {
    protected Long itemId;
    protected String name;
    protected Long totalCount;

    @SuppressWarnings("unchecked")
    public <T extends VoteItemScoreDTO> T withItemId(Long itemId) {
        this.itemId = itemId;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public <T extends VoteItemScoreDTO> T withName(String name) {
        this.name = name;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public <T extends VoteItemScoreDTO> T withTotalCount(Long totalCount) {
        this.totalCount = totalCount;
        return (T) this;
    }
}
