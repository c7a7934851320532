/*
 * Holds a page or front-end component (such as a banner) of a site, stored in T_PAGE, indexed for
 * search and kept in the page-entity cache region. create builds a new page from a validated
 * PageCreateForm and attaches the form's field groups. update overwrites the editable properties
 * from a PageUpdateForm and then merges its named field values into pageFields. Field groups are
 * linked through PageFieldGroupXref rows and field values through PageField rows. The page owns
 * both with cascade ALL and orphan removal, so dropping an element from either collection deletes
 * that row at flush.
 */
package io.lanrara.cms.page.domain;

import io.lanrara.cms.field.domain.FieldGroup;
import io.lanrara.cms.field.service.FieldServiceHelper;
import io.lanrara.cms.page.data.PageCreateForm;
import io.lanrara.cms.page.data.PageUpdateForm;
import io.lanrara.cms.page.service.type.PageType;
import io.lanrara.cms.page.service.type.PageTypeValueBridge;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.Text;
import io.lanrara.common.jpa.domain.template.Alias;
import io.lanrara.common.jpa.domain.template.AvailableDatetime;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.NameDescriptionIndex;
import io.lanrara.common.jpa.domain.template.SeoMetadata;
import io.lanrara.common.jpa.domain.template.SiteAware;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.jpa.domain.template.UrlMapping;
import io.lanrara.common.util.EntityFieldHelper;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.MapKey;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.engine.backend.types.ObjectStructure;
import org.hibernate.search.mapper.pojo.bridge.mapping.annotation.ValueBridgeRef;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexedEmbedded;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

/**
 * 콘텐츠 정보
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_PAGE")
@Indexed
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "page-entity")
@Description(
    name = "콘텐츠",
    comment = "프론트의 페이지 또는 컴포넌트(배너 등)의 설정 및 소스 정보를 관리")
public class Page implements EssentialEntity<Page>,
    SiteAware<Page>, SoftDelete<Page>, SeoMetadata<Page>, AvailableDatetime<Page>,
    Alias<Page>, UrlMapping<Page>, NameDescriptionIndex<Page> {

  /**
   * Page ID
   */
  @Id
  @IdGenerator
  protected Long id;

  @Column(name = "PAGE_TYPE")
  @KeywordField(valueBridge =
  @ValueBridgeRef(type = PageTypeValueBridge.class))
  @Description(name = "콘텐츠 유형",
      comment = "콘텐츠 유형. PAGE(페이지), COMPONENT(배너, 컴포넌트)")
  protected PageType pageType;

  @Column(name = "PAGE_OPTION_KEY")
  @KeywordField
  @Description(name = "식별 키",
      comment = "프론트에서 콘텐츠 정보를 식별하기 위한 키. PAGE_OPTION_KEY 를 Alias 로 한 커스텀 옵션을 등록해 관리할 수 있다.")
  protected String optionKey;

  @Column(name = "CONTENT")
  @Text
  @Description(name = "내용",
      comment = "내용 (소스코드)")
  protected String content;

  @OneToMany(targetEntity = PageFieldGroupXref.class,
      mappedBy = "page",
      cascade = CascadeType.ALL,
      orphanRemoval = true)
  @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "page-entity")
  @BatchSize(size = 20)
  @Description(name = "필드 그룹 매핑",
      comment = "콘텐츠에 연결된 필드 그룹 정보. 자세한 내용은 Field/FieldGroup 을 참고")
  protected List<PageFieldGroupXref> pageFieldGroups = new ArrayList<>();

  @OneToMany(targetEntity = PageField.class,
      mappedBy = "page",
      cascade = CascadeType.ALL,
      orphanRemoval = true)
  @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "page-entity")
  @BatchSize(size = 20)
  @MapKey(name = "name")
  @IndexedEmbedded(structure = ObjectStructure.NESTED)
  @Description(name = "필드 매핑",
      comment = "콘텐츠에 연결된 필드 정보. 자세한 내용은 Field/FieldGroup 을 참고")
  protected Map<String, PageField> pageFields = new HashMap<>();

  protected Page() {
    // for JPA
  }

  /**
   * A null column reads as PAGE, so callers never get null here; the stored field itself stays
   * null until setPageType is called.
   */
  public PageType getPageType() {
    return pageType == null ? PageType.PAGE : pageType;
  }

  /**
   * 페이지에 필드 그룹을 추가한다(XREF)
   *
   * @param fg 필드 그룹
   * @return this
   */
  public Page addFieldGroup(FieldGroup fg) {
    // Both sides of the link are set before adding, since the xref's page reference is what gets
    // persisted. There is no duplicate check: adding the same group twice makes two xref rows.
    PageFieldGroupXref xref = new PageFieldGroupXref();
    xref.setFieldGroup(fg);
    xref.setPage(this);

    pageFieldGroups.add(xref);
    return this;
  }

  /**
   * 페이지 생성 폼으로 부터 페이지 생성
   *
   * @param form 생성 폼
   * @return 페이지 정보
   */
  public static Page create(PageCreateForm form) throws Exception {
    // Validation runs before anything is built, so a failing form throws and no page is returned.
    form.validate();

    Page page = new Page();
    page.setPageType(form.getPageType());
    page.setContent(form.getContent());
    page.setUrl(form.getUrl());
    page.setAlias(form.getAlias());
    page.setSiteAlias(form.getSiteAlias());
    page.setOptionKey(form.getOptionKey());
    // The active flag is not copied here, unlike in update; it keeps whatever value a new page
    // starts with.
    page.setTenantAlias(form.getTenantAlias());

    page.setAvailableAt(form.getAvailableAt());
    page.setAvailableUntil(form.getAvailableUntil());

    page.setMetaTitle(form.getMetaTitle());
    page.setMetaDescription(form.getMetaDescription());
    page.setMetaHeader(form.getMetaHeader());

    page.setName(form.getName());
    page.setDescription(form.getDescription());

    // Groups are looked up only when the form lists some, and a null or empty lookup result
    // attaches nothing.
    if (CollectionUtils.isNotEmpty(form.getFieldGroups())) {
      List<FieldGroup> fieldGroups = FieldServiceHelper.getFieldGroups(form.getFieldGroups());
      if (CollectionUtils.isNotEmpty(fieldGroups)) {
        for (FieldGroup fg : fieldGroups) {
          page.addFieldGroup(fg);
        }
      }
    }
    return page;
  }

  /**
   * Uses the page's name and description as the defaults for its meta title and meta description.
   */
  public void arrangeSeoMetadata() {
    setDefaultMetaTitle(getName());
    setDefaultMetaDescription(getDescription());
  }

  /**
   * 폼 정보로 페이지 정보를 업데이트한다.
   *
   * @param form 업데이트 폼
   * @throws Exception 유효성 검사 실패
   */
  public void update(PageUpdateForm form) throws Exception {
    // Validation comes first, so an invalid form changes nothing. Site, tenant, url and page type
    // are never changed by update.
    form.validate();

    setName(form.getName());
    setOptionKey(form.getOptionKey());
    setDescription(form.getDescription());
    setContent(form.getContent());
    setAlias(form.getAlias());
    setActive(form.getActive());
    setMetaTitle(form.getMetaTitle());
    setMetaHeader(form.getMetaHeader());
    setMetaDescription(form.getMetaDescription());
    setAvailableAt(form.getAvailableAt());
    setAvailableUntil(form.getAvailableUntil());

    // Merges field values in two passes. Example: existing fields title and body, form {title:
    // "A", footer: "B"}. Pass one sets title from "A" through EntityFieldHelper.getStringValue and
    // removes title from the form map. Pass two adds footer as a new field holding "B" as given.
    // body stays untouched.
    if (MapUtils.isNotEmpty(form.getFieldValues())) {
      Map<String, String> fieldValues = form.getFieldValues();
      for (Iterator<Entry<String, String>> iterator = fieldValues.entrySet().iterator();
          iterator.hasNext(); ) {
        Entry<String, String> entry = iterator.next();
        String key = entry.getKey();
        String value = entry.getValue();
        // Scans the values and compares names instead of looking up the key. StringUtils.equals is
        // null-safe, so a null key matches a field whose name is null.
        for (PageField pf : pageFields.values()) {
          if (StringUtils.equals(pf.getName(), key)) {
            pf.setValue(EntityFieldHelper.getStringValue(value));
            // Removing through the iterator avoids a ConcurrentModificationException. It also
            // empties matched keys out of the form's own map, so the caller's map is changed.
            iterator.remove();
            break;
          }
        }
      }

      // Only keys with no existing field are left here.
      if (MapUtils.isNotEmpty(fieldValues)) {
        for (Entry<String, String> entry : fieldValues.entrySet()) {
          String key = entry.getKey();
          String value = entry.getValue();
          addFieldValue(key, value);
        }
      }
    }
  }

  /**
   * 페이지 필드 정보를 추가한다.
   *
   * @param key         필드 키
   * @param stringValue 필드 값
   */
  public void addFieldValue(String key, String stringValue) {
    // The back-reference is set so the new row gets its PAGE_ID. Putting a name that is already
    // present replaces the earlier entry.
    PageField pageField = new PageField();
    pageField.setPage(this);
    pageField.setName(key);
    pageField.setValue(stringValue);
    this.pageFields.put(pageField.getName(), pageField);
  }

  /**
   * 페이지에서 필드 그룹을 삭제한다(XREF).
   *
   * @param fg 필드 그룹
   */
  public void removeFieldGroup(FieldGroup fg) {
    // Every xref whose group equals fg is removed, duplicates included; orphan removal then
    // deletes those rows. A null or empty list makes this a no-op.
    if (CollectionUtils.isNotEmpty(pageFieldGroups)) {
      for (Iterator<PageFieldGroupXref> iterator = pageFieldGroups.iterator();
          iterator.hasNext(); ) {
        PageFieldGroupXref xref = iterator.next();
        if (xref.getFieldGroup().equals(fg)) {
          iterator.remove();
        }
      }
    }
  }

  @Override
  public Long getId() {
    return this.id;
  }

  public String getOptionKey() {
    return this.optionKey;
  }

  @Override
  public String getContent() {
    return this.content;
  }

  /**
   * The live list is returned, so changes made through it go straight into the entity's state.
   */
  public List<PageFieldGroupXref> getPageFieldGroups() {
    return this.pageFieldGroups;
  }

  /**
   * The live map is returned, keyed by field name.
   */
  public Map<String, PageField> getPageFields() {
    return this.pageFields;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  public void setPageType(final PageType pageType) {
    this.pageType = pageType;
  }

  public void setOptionKey(final String optionKey) {
    this.optionKey = optionKey;
  }

  @Override
  public void setContent(final String content) {
    this.content = content;
  }

  public void setPageFieldGroups(final List<PageFieldGroupXref> pageFieldGroups) {
    this.pageFieldGroups = pageFieldGroups;
  }

  public void setPageFields(final Map<String, PageField> pageFields) {
    this.pageFields = pageFields;
  }
}
