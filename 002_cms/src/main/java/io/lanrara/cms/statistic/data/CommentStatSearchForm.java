/*
 * Holds the filters for a comment statistic query and builds a cache key from them. The with
 * methods return this for chaining; serviceId and serviceAlias are set only through the setters
 * that @Data generates.
 */
package io.lanrara.cms.statistic.data;

import io.lanrara.common.web.request.data.SearchForm;
import lombok.Data;

import java.time.LocalDate;

@Data
public class CommentStatSearchForm extends SearchForm<CommentStatSearchForm> {

    protected LocalDate dateAt;
    protected LocalDate dateAtUntil;
    protected String commentStatType;
    protected String serviceId;
    protected String serviceAlias;

    public CommentStatSearchForm withDateAt(LocalDate dateAt) {
        this.dateAt = dateAt;
        return this;
    }

    public CommentStatSearchForm withDateAtUntil(LocalDate dateAtUntil) {
        this.dateAtUntil = dateAtUntil;
        return this;
    }

    public CommentStatSearchForm withCommentStatType(String commentStatType) {
        this.commentStatType = commentStatType;
        return this;
    }

    /**
     * Dates are added only when set, while the type, service id and alias are always written, with
     * null shown as "null"; with no field set the key is
     * "comment-,commentStatType:null,serviceId:null,serviceAlias:null".
     */
    public String getCacheKey(){
        StringBuilder sb = new StringBuilder();
        sb.append("comment-");
        if(dateAt != null)
            sb.append("dateAt:").append(dateAt);

        if(dateAtUntil != null)
            sb.append(",dateAtUntil:").append(dateAtUntil);

        sb.append(",commentStatType:").append(commentStatType);
        sb.append(",serviceId:").append(serviceId).append(",serviceAlias:").append(serviceAlias);

        return sb.toString();
    }


    public CommentStatSearchForm(){
    }
}
