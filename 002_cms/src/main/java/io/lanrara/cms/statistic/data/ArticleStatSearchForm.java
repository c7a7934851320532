/*
 * Holds the filters for an article statistic query and turns them into a cache key string. The
 * with methods set a field and return this, so filters can be chained; serviceId and serviceAlias
 * are set only through Lombok setters.
 */
package io.lanrara.cms.statistic.data;

import io.lanrara.common.web.request.data.SearchForm;
import lombok.Getter;
import lombok.Setter;

import java.time.LocalDate;

@Getter
@Setter
public class ArticleStatSearchForm extends SearchForm<ArticleStatSearchForm> {

    protected LocalDate dateAt;
    protected LocalDate dateAtUntil;
    protected String articleStatType;
    protected String serviceId;
    protected String serviceAlias;

    public ArticleStatSearchForm withDateAt(LocalDate dateAt) {
        this.dateAt = dateAt;
        return this;
    }

    public ArticleStatSearchForm withDateAtUntil(LocalDate dateAtUntil) {
        this.dateAtUntil = dateAtUntil;
        return this;
    }

    public ArticleStatSearchForm withArticleStatType(String articleStatType) {
        this.articleStatType = articleStatType;
        return this;
    }

    /**
     * Date parts appear only when set, while the other three always appear, with null written as
     * "null"; with only serviceId "s1" set the key is
     * "article-,articleStatType:null,serviceId:s1,serviceAlias:null".
     */
    public String getCacheKey(){
        StringBuilder sb = new StringBuilder();
        sb.append("article-");
        if(dateAt != null)
            sb.append("dateAt:").append(dateAt);

        if(dateAtUntil != null)
            sb.append(",dateAtUntil:").append(dateAtUntil);

        sb.append(",articleStatType:").append(articleStatType);
        sb.append(",serviceId:").append(serviceId).append(",serviceAlias:").append(serviceAlias);

        return sb.toString();
    }

    public ArticleStatSearchForm(){
    }
}
