/*
 * Join row linking one page to one field group, stored in T_PAGE_FIELD_GROUP_XREF with required
 * GROUP_ID and PAGE_ID columns. Page.addFieldGroup creates it and Page.removeFieldGroup drops it.
 * The page owns these rows with cascade ALL and orphan removal, so they are saved and deleted with
 * it. PageRepository.getPageFieldGroups reads a page's groups by selecting fieldGroup through
 * these rows. Nothing here stops the same page and group from being paired twice.
 */
package io.lanrara.cms.page.domain;

import io.lanrara.cms.field.domain.FieldGroup;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.EssentialEntity;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * 콘텐츠와 필드 그룹 매핑 클래스
 *
 * @see Page
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_PAGE_FIELD_GROUP_XREF")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "page-entity")
@Description(name = "콘텐츠와 필드 그룹 매핑",
    comment = "콘텐츠와 필드 그룹 매핑 정보")
public class PageFieldGroupXref implements EssentialEntity {

  /**
   * 콘텐츠 필드 그룹 매핑 ID
   */
  @Id
  @IdGenerator
  protected Long id;

  /**
   * 필드 그룹 정보
   */
  @ManyToOne(targetEntity = FieldGroup.class, optional = false, cascade = CascadeType.REFRESH)
  @JoinColumn(name = "GROUP_ID")
  @IndexField
  @Description(name = "필드 그룹 ID",
      comment = "필드 그룹 정보")
  protected FieldGroup fieldGroup;

  /**
   * 콘텐츠 정보
   */
  @ManyToOne(targetEntity = Page.class, optional = false, cascade = CascadeType.REFRESH)
  @JoinColumn(name = "PAGE_ID")
  @IndexField
  @Description(name = "콘텐츠 ID",
      comment = "콘텐츠 정보")
  protected Page page;

  /**
   * Protected, so Page in the same package can construct it in addFieldGroup.
   */
  protected PageFieldGroupXref() {
    // for JPA
  }

  @Override
  public Long getId() {
    return this.id;
  }

  public FieldGroup getFieldGroup() {
    return this.fieldGroup;
  }

  public Page getPage() {
    return this.page;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  /**
   * Required before persisting, since GROUP_ID is not optional.
   */
  public void setFieldGroup(final FieldGroup fieldGroup) {
    this.fieldGroup = fieldGroup;
  }

  /**
   * Also required before persisting; this reference writes PAGE_ID and is what the page's mappedBy
   * collection reads.
   */
  public void setPage(final Page page) {
    this.page = page;
  }
}
