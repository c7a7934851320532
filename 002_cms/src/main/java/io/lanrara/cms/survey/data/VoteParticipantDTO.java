/*
 * Groups per-item participant details in a map keyed by each detail's item id. The map starts
 * empty and is either filled by addItemParticipant or replaced whole by withItemParticipant.
 */
package io.lanrara.cms.survey.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.val;

import org.apache.commons.lang3.ArrayUtils;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class VoteParticipantDTO implements Serializable {

    protected Map<Long, VoteItemScoreDetailDTO> itemParticipant;

    {
        itemParticipant = new HashMap<>();
    }

    public VoteParticipantDTO withItemParticipant(Map<Long, VoteItemScoreDetailDTO> detail) {
        this.itemParticipant = detail;
        return this;
    }

    /**
     * Null or empty input is skipped; a detail whose item id is already present replaces the old
     * entry.
     */
    public VoteParticipantDTO addItemParticipant(VoteItemScoreDetailDTO... dto) {
        if (ArrayUtils.isNotEmpty(dto)) {
            for (val detail : dto) {
                this.itemParticipant.put(detail.getItemId(), detail);
            }
        }
        return this;
    }


}
