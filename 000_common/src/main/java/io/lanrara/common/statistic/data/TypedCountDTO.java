/*
 * Copies a TypedCount projection's type and count into a plain serializable bean that can outlive
 * the query that produced it.
 */
package io.lanrara.common.statistic.data;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class TypedCountDTO implements TypedCount, Serializable {

    private String type;
    private Integer count;

    public TypedCountDTO(TypedCount source) {
        this.type = source.getType();
        this.count = source.getCount();
    }
}
