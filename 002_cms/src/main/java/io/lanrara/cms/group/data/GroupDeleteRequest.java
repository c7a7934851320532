package io.lanrara.cms.group.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Closes groups by their aliases.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class GroupDeleteRequest implements Serializable {

    private List<String> aliases = new ArrayList<>();

    /**
     * True when at least one alias is given.
     */
    public boolean validate() {
        return CollectionUtils.isNotEmpty(aliases);
    }
}
