/*
 * Keeps inquiry detail types in a HashMap keyed by id and serves them as a sorted list.
 */
package io.lanrara.cms.inquiry.data;

import io.lanrara.common.jpa.domain.template.presentation.HasId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AccessLevel;
import lombok.Data;
import lombok.experimental.FieldDefaults;
import org.apache.commons.collections4.CollectionUtils;

@Data
@FieldDefaults(level = AccessLevel.PROTECTED)
public class InquiryDetailTypeCache implements Serializable {
    protected Map<Long, InquiryDetailTypeDTO> types = new HashMap<>();

    public InquiryDetailTypeDTO getInquiryDetailType(Long id) {
        return this.types.get(id);
    }

    /**
     * A put with an id already in the map replaces the earlier DTO.
     */
    public void put(InquiryDetailTypeDTO dto) {
        this.types.put(dto.getId(), dto);
    }

    public void remove(Long id) {
        this.types.remove(id);
    }

    public List<InquiryDetailTypeDTO> getTypes() {
        var types = new ArrayList<InquiryDetailTypeDTO>(this.types.values());
        if (CollectionUtils.isNotEmpty(types)) {
            Collections.sort(types, Comparator.comparing(HasId<?>::getId).reversed());
        }
        return types;
    }
}
