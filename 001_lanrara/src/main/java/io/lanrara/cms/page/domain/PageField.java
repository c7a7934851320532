/*
 * Holds one named value belonging to a page, stored in T_PAGE_FIELD with a required PAGE_ID link.
 * Name and value come from the Attribute mixin. Page keeps these rows in a map keyed by name. It
 * creates them in addFieldValue and updates their values in update.
 */
package io.lanrara.cms.page.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.Attribute;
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
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;

/**
 * 콘텐츠 필드 클래스
 *
 * @see Page
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_PAGE_FIELD")
@Indexed
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "page-entity")
@Description(name = "콘텐츠 필드",
    comment = "콘텐츠에 연결된 필드 정보")
public class PageField implements EssentialEntity<PageField>, Attribute<PageField> {

  /**
   * 콘텐츠 필드 ID
   */
  @Id
  @IdGenerator
  protected Long id;

  /**
   * 콘텐츠 정보
   */
  @ManyToOne(targetEntity = Page.class, optional = false, cascade = CascadeType.REFRESH)
  @JoinColumn(name = "PAGE_ID")
  @IndexField
  @Description(name = "콘텐츠 ID",
      comment = "콘텐츠 정보")
  protected Page page;

  @Override
  public Long getId() {
    return this.id;
  }

  public Page getPage() {
    return this.page;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  /**
   * Must be set before the row is persisted, because the link is optional=false and this side
   * holds PAGE_ID. Page.addFieldValue sets it.
   */
  public void setPage(final Page page) {
    this.page = page;
  }
}
