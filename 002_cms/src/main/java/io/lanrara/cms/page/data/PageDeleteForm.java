/*
 * Names a tenant and the ids of the pages to delete under it. The with* and addId methods mutate
 * the form and return it, so they chain.
 */
package io.lanrara.cms.page.data;

import jakarta.validation.constraints.NotNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 페이지 삭제 요청 폼
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PageDeleteForm implements Serializable {
    /**
     * TenantAlias
     */
    @NotNull
    private String tenantAlias;

    /**
     * 삭제할 페이지 ID 리스트
     */
    private List<Long> ids;

    public PageDeleteForm withTenantAlias(final String tenantAlias) {
        this.tenantAlias = tenantAlias;
        return this;
    }

    /**
     * Stores the caller's list reference as is, so later addId calls append to that same list.
     */
    public PageDeleteForm withIds(final List<Long> ids) {
        this.ids = ids;
        return this;
    }

    /**
     * ids has no default value, so the list is created on first use. Null and duplicate ids are
     * appended as given.
     */
    public PageDeleteForm addId(Long id) {
        if (this.ids == null) {
            this.ids = new ArrayList<>();
        }

        this.ids.add(id);

        return this;
    }

}
