package io.lanrara.common.util.data;

import java.io.Serializable;

import lombok.Data;

/**
 * The ids a request acts on.
 */
@Data
public class MultipleIdForm implements Serializable {
    private Long[] ids;
}
