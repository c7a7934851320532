/*
 * Defines a detail category under one InquiryType, with its other values held through
 * SimpleAttributes. The static create validates a form, then copies the type and attributes into a
 * new instance. The protected constructor is kept for JPA.
 */
package io.lanrara.cms.inquiry.domain;

import io.lanrara.cms.inquiry.data.InquiryDetailTypeCreateForm;
import io.lanrara.cms.inquiry.service.InquiryTypeValueBridge;
import io.lanrara.cms.inquiry.service.type.InquiryType;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.SimpleAttributes;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.mapper.pojo.bridge.mapping.annotation.ValueBridgeRef;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

@Getter
@Setter
@Entity
@Table(name = "T_INQUIRY_DETAIL_TYPE")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "inquiry-entity")
@Indexed
@Description(name = "1:1문의 세부 유형")
public class InquiryDetailType implements EssentialEntity<InquiryType>, SimpleAttributes<InquiryType> {

  @Id
  @IdGenerator
  protected Long id;

  /**
   * Indexed as a keyword with the same name and bridge as Inquiry.inquiryType, so both entities
   * can be filtered by the same field value.
   */
  @KeywordField(valueBridge = @ValueBridgeRef(type = InquiryTypeValueBridge.class), name = "inquiryType")
  @IndexField
  @Column(name = "INQUIRY_TYPE")
  @Description(name = "1:1문의 유형")
  protected InquiryType inquiryType;

  protected InquiryDetailType() {

  }

  /**
   * Any failure from form.validate is thrown before anything is built. The returned instance has
   * no id until it is persisted.
   */
  public static InquiryDetailType create(InquiryDetailTypeCreateForm form) throws Exception {
    form.validate();
    InquiryDetailType type = new InquiryDetailType();
    type.setInquiryType(form.getInquiryType());
    type.setSimpleAttributes(form.getAttributes());
    return type;
  }
}
