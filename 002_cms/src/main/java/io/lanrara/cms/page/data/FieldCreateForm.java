/*
 * Holds the input for creating a custom field: tenant alias, property name, display name, field
 * type, display hints, length and pattern constraints, and an optional group id. It is filled
 * through the Lombok accessors or the chained with methods, and validate() rejects it when a
 * required text value is empty.
 */
package io.lanrara.cms.page.data;

import io.lanrara.cms.page.service.exception.PageServiceErrorType;
import io.lanrara.cms.page.service.exception.PageServiceException;
import io.lanrara.common.presentation.type.CustomFieldType;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.StringUtils;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class FieldCreateForm implements Serializable {
  @NotNull
  protected String propertyName;
  @NotNull
  protected String tenantAlias;
  @NotNull
  protected String name;
  protected String description;
  protected Boolean required;
  @NotNull
  protected CustomFieldType fieldType;
  protected String helpText;
  protected String placeHolder;
  protected String minLength;
  protected String maxLength;
  protected String validationRegex;
  protected String errorMessage;
  protected Long fieldGroupId;

  /**
   * Each with method sets one field and returns this, so a whole form can be built in one chained
   * expression.
   */
  public FieldCreateForm withPropertyName(String propertyName){ this.propertyName = propertyName;  return this; }
  public FieldCreateForm withTenantAlias(String tenantAlias){ this.tenantAlias = tenantAlias;  return this; }
  public FieldCreateForm withName(String name){ this.name = name;  return this; }
  public FieldCreateForm withDescription(String description){ this.description = description;  return this; }
  public FieldCreateForm withRequired(Boolean required){ this.required = required;  return this; }
  public FieldCreateForm withFieldType(CustomFieldType fieldType){ this.fieldType = fieldType;  return this; }
  public FieldCreateForm withHelpText(String helpText){ this.helpText = helpText;  return this; }
  public FieldCreateForm withPlaceHolder(String placeHolder){ this.placeHolder = placeHolder;  return this; }
  public FieldCreateForm withMinLength(String minLength){ this.minLength = minLength;  return this; }
  public FieldCreateForm withMaxLength(String maxLength){ this.maxLength = maxLength;  return this; }
  public FieldCreateForm withValidationRegex(String validationRegex){ this.validationRegex = validationRegex;  return this; }
  public FieldCreateForm withErrorMessage(String errorMessage){ this.errorMessage = errorMessage;  return this; }
  public FieldCreateForm withFieldGroupId(Long fieldGroupId){ this.fieldGroupId = fieldGroupId;  return this; }

  // Falls back to STRING when no type was set
  public CustomFieldType getFieldType(){
    // The stored field itself stays null; the STRING default applies only when the type is read
    // through this getter.
    return fieldType == null ? CustomFieldType.STRING : this.fieldType;
  }

  /**
   * Checks run in a fixed order and only the first failure is thrown, e.g. a form missing both
   * tenantAlias and name fails with TENANT_ALIAS_REQUIRED. StringUtils.isEmpty treats null and ""
   * as missing but accepts whitespace such as " ".
   */
  public void validate() throws Exception{
    if(StringUtils.isEmpty(this.tenantAlias)){
      throw new PageServiceException(PageServiceErrorType.TENANT_ALIAS_REQUIRED);
    }else if(StringUtils.isEmpty(this.propertyName)){
      // Unlike the tenant check, this error is created with the property name passed alongside the
      // error type.
      throw new PageServiceException("propertyName", PageServiceErrorType.PROPERTY_NAME_REQUIRED);
    }else if(StringUtils.isEmpty(this.name)){
      throw new PageServiceException("name", PageServiceErrorType.NAME_REQUIRED);
    }
  }
}
