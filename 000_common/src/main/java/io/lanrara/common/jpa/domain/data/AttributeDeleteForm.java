package io.lanrara.common.jpa.domain.data;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.collections4.CollectionUtils;

/**
 * The ids of the attributes to delete.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AttributeDeleteForm implements Serializable {
    private List<Long> attributeIds;

    /**
     * Whether there is anything to delete.
     */
    public boolean validate() {
        return CollectionUtils.isNotEmpty(attributeIds);
    }
}
