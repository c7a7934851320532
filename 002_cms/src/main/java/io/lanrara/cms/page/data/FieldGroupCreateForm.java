/*
 * Holds the input for creating a field group: a name, an optional description, a tenant alias and
 * the ids of the fields to include. validate() rejects an empty name or tenant alias.
 */
package io.lanrara.cms.page.data;

import io.lanrara.cms.page.service.exception.PageServiceErrorType;
import io.lanrara.cms.page.service.exception.PageServiceException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.StringUtils;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class FieldGroupCreateForm implements Serializable {
  @NotNull
  protected String name;
  protected String description;
  @NotNull
  protected String tenantAlias;
  /**
   * Starts as an empty list so addFieldId can append without a null check. withFieldIds or the
   * all-args constructor replace it, and if null is passed there, a later addFieldId throws
   * NullPointerException.
   */
  protected List<Long> fieldIds = new ArrayList<>();

  public FieldGroupCreateForm withName(String name){ this.name = name; return this; }
  public FieldGroupCreateForm withDescription(String description){ this.description = description; return this; }
  public FieldGroupCreateForm withTenantAlias(String tenantAlias){ this.tenantAlias = tenantAlias; return this; }
  public FieldGroupCreateForm withFieldIds(List<Long> fieldIds){ this.fieldIds = fieldIds; return this; }
  public FieldGroupCreateForm addFieldId(Long id){ this.fieldIds.add(id); return this; }

  /**
   * Name is checked before tenant alias, so a form missing both reports NAME_REQUIRED.
   */
  public void validate() throws Exception{
    if(StringUtils.isEmpty(this.name)){
      throw new PageServiceException(PageServiceErrorType.NAME_REQUIRED);
    }else if(StringUtils.isEmpty(this.tenantAlias)){
      throw new PageServiceException(PageServiceErrorType.TENANT_ALIAS_REQUIRED);
    }
  }

}
