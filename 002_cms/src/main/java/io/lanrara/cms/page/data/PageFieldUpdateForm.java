/*
 * Describes a change to the field groups linked to one page, as a list of group ids to link and a
 * list to unlink. The builder methods mutate and return the form, and validate() requires a page
 * id plus at least one non-empty list.
 */
package io.lanrara.cms.page.data;

import io.lanrara.cms.page.service.exception.PageServiceErrorType;
import io.lanrara.cms.page.service.exception.PageServiceException;

import jakarta.validation.constraints.NotNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.util.CollectionUtils;

/**
 * 페이지 필드 그룹 업데이트 폼
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PageFieldUpdateForm implements Serializable {
    /** 페이지 ID */
    @NotNull
    protected Long pageId;

    /** 필드그룹 ID */
    protected List<Long> fieldGroupIds = new ArrayList<>();

    /** 삭제할 필드 그룹 ID 리스트 */
    protected List<Long> removalFieldGroupIds = new ArrayList<>();

    public PageFieldUpdateForm withPageId(final Long pageId) {
        this.pageId = pageId;
        return this;
    }

    public PageFieldUpdateForm withFieldGroupIds(final List<Long> fieldGroupIds) {
        this.fieldGroupIds = fieldGroupIds;
        return this;
    }

    /**
     * Stores the given reference. A null argument leaves the list null, and a later
     * addRemovalFieldGroupId call would then throw.
     */
    public PageFieldUpdateForm withRemovalFieldGroupIds(final List<Long> removeFieldGroupIds) {
        this.removalFieldGroupIds = removeFieldGroupIds;
        return this;
    }

    /**
     * Appends to whatever list is currently held. If withFieldGroupIds set null or a fixed-size
     * list, addAll throws. Calling with no arguments adds nothing.
     */
    public PageFieldUpdateForm addFieldGroupId(final Long... ids) {
        this.fieldGroupIds.addAll(Arrays.asList(ids));
        return this;
    }

    public PageFieldUpdateForm addRemovalFieldGroupId(final Long... ids) {
        this.removalFieldGroupIds.addAll(Arrays.asList(ids));
        return this;
    }

    /**
     * Returns nothing on success and throws PageServiceException on the first failed rule.
     */
    public void validate() throws Exception {
        if (this.pageId == null) {
            throw new PageServiceException(PageServiceErrorType.ID_REQUIRED);
        }

        // CollectionUtils.isEmpty counts null as empty. If both lists are empty, validation fails
        // with NO_UPDATE_DATA; if only one list has ids, it passes.
        if (CollectionUtils.isEmpty(this.fieldGroupIds) && CollectionUtils.isEmpty(this.removalFieldGroupIds)) {
            throw new PageServiceException(PageServiceErrorType.NO_UPDATE_DATA);
        }
    }
}
