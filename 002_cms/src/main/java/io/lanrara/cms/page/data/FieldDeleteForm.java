/*
 * Carries a tenant alias and the ids of fields to delete, set through setters or the chained with
 * and add methods.
 */
package io.lanrara.cms.page.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class FieldDeleteForm implements Serializable {
  @NotNull
  private String tenantAlias;
  private List<Long> ids;

  public FieldDeleteForm withTenantAlias(String tenantAlias){ this.tenantAlias = tenantAlias; return this; }
  public FieldDeleteForm withIds(List<Long> ids){ this.ids = ids; return this; }
  public FieldDeleteForm addId(Long id){
    // ids has no initial list, so the first addId creates one; after withIds the given list itself
    // is appended to.
    if(this.ids == null){
      this.ids = new ArrayList<>();
    }
    this.ids.add(id);
    return this;
  }
}
