/*
 * Carries one vote choice; the with-methods return this for chaining.
 */
package io.lanrara.cms.survey.data;

import java.io.Serializable;

import lombok.Data;

/**
 * One choice of a vote and the number of users who picked it.
 */
@Data
public class VoteItemDTO implements Serializable {
    private Long id;
    private String name;
    private String description;
    /**
     * Boxed so it can be null: VoteDTO.clearVoteCount nulls it to hide counts, and refreshScore
     * fills it from the score by this item's id.
     */
    private Integer count;

    public VoteItemDTO withId(Long id) {
        this.id = id;
        return this;
    }

    public VoteItemDTO withName(String name) {
        this.name = name;
        return this;
    }

    public VoteItemDTO withDescription(String description) {
        this.description = description;
        return this;
    }

    public VoteItemDTO withCount(Integer count) {
        this.count = count;
        return this;
    }
}
