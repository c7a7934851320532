/*
 * Mutable holder that implements ArticleTotalCount: callers fill it through the setters and read
 * it through the interface getters.
 */
package io.lanrara.cms.statistic.data;

import java.io.Serializable;

public class ArticleTotalCountDTO implements Serializable, ArticleTotalCount {

    /**
     * Both fields stay null until their setter runs, and the getters return them unchanged.
     */
    protected String dateAt;
    protected Integer count;

    @Override
    public String getDateAt() {
        return this.dateAt;
    }

    @Override
    public Integer getCount() {
        return this.count;
    }

    public void setDateAt(final String dateAt) {
        this.dateAt = dateAt;
    }

    public void setCount(final Integer count) {
        this.count = count;
    }
}
