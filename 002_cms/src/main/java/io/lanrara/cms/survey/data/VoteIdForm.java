package io.lanrara.cms.survey.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * The ids of the votes a bulk close or delete acts on.
 */
@Data
public class VoteIdForm implements Serializable {
    private List<Long> ids = new ArrayList<>();

    public VoteIdForm addId(Long id) {
        this.ids.add(id);
        return this;
    }
}
