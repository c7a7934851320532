/*
 * Holds the date range and board filter for a board statistic query and builds a cache key from
 * them. Each with method sets one field and returns this for chaining.
 */
package io.lanrara.cms.statistic.data;

import io.lanrara.common.web.request.data.SearchForm;
import lombok.Getter;
import lombok.Setter;

import java.time.LocalDate;

@Getter
@Setter
public class BoardStatSearchForm extends SearchForm<BoardStatSearchForm> {

    protected LocalDate dateAt;
    protected LocalDate dateAtUntil;

    protected String boardIdentifier;

    public BoardStatSearchForm withBoardIdentifier(String boardIdentifier) {
        this.boardIdentifier = boardIdentifier;
        return this;
    }

    public BoardStatSearchForm withDateAt(LocalDate dateAt) {
        this.dateAt = dateAt;
        return this;
    }

    public BoardStatSearchForm withDateAtUntil(LocalDate dateAtUntil) {
        this.dateAtUntil = dateAtUntil;
        return this;
    }


    /**
     * Dates are added only when set, but boardIdentifier is always written, even as "null"; with
     * only boardIdentifier "b1" the key is "board-,boardIdentifier:b1".
     */
    public String getCacheKey(){
        StringBuilder sb = new StringBuilder();
        sb.append("board-");
        if(dateAt != null)
            sb.append("dateAt:").append(dateAt);

        if(dateAtUntil != null)
            sb.append(",dateAtUntil:").append(dateAtUntil);

        sb.append(",boardIdentifier:").append(boardIdentifier);

        return sb.toString();
    }

    public BoardStatSearchForm(){
    }
}
