/*
 * Holds an array of ids for a request on several items; withIds and addId return the same form so
 * calls can be chained.
 */
package io.lanrara.common.util.data;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

import lombok.Data;

import org.apache.commons.lang3.ArrayUtils;

/**
 * The ids a request acts on.
 */
@Data
public class MultipleIdForm implements Serializable {
    private Long[] ids;

    public MultipleIdForm withIds(Long... ids) {
        this.ids = ids;
        return this;
    }

    /**
     * Appends the id to the ids.
     */
    public MultipleIdForm addId(Long id) {
        // ArrayUtils.add builds a new array one element longer, so an array passed to withIds is
        // not changed.
        this.ids = ArrayUtils.add(ids, id);
        return this;
    }

    @JsonIgnore
    public boolean isEmpty() {
        return ArrayUtils.isEmpty(ids);
    }
}
