/*
 * Carries a tenant alias and the ids of field groups to delete, set through setters or the chained
 * with and add methods.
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
public class FieldGroupDeleteForm implements Serializable {
  @NotNull
  private String tenantAlias;
  private List<Long> ids;

  public FieldGroupDeleteForm withTenantAlias(String tenantAlias){ this.tenantAlias = tenantAlias; return this; }
  public FieldGroupDeleteForm withIds(List<Long> ids){ this.ids = ids; return this; }
  public FieldGroupDeleteForm addId(Long id){
    // ids has no initial list, so the first addId creates one; otherwise the id goes into the
    // current list, including one given to withIds.
    if(this.ids == null){
      this.ids = new ArrayList<>();
    }
    this.ids.add(id);
    return this;
  }
}
