/*
 * Mutable holder that implements TypedCount and adds Serializable, which the TypedCount interface
 * does not extend.
 */
package io.lanrara.cms.statistic.data;

import java.io.Serializable;

public class TypedCountDTO implements Serializable, TypedCount {

    /**
     * Both fields stay null until set, and the getters return null in that case.
     */
    protected String type;
    protected Integer count;

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public Integer getCount() {
        return this.count;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setCount(final Integer count) {
        this.count = count;
    }
}
