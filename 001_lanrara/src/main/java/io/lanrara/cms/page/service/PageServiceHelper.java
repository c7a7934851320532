/*
 * Turns a page entity into a PageDTO, copying its plain properties and, on request, its custom
 * fields. The page service is fetched from the Spring context on first use and kept in a static
 * field, so all static callers share that instance. Field definitions come from the page's field
 * groups. They are indexed by property name so that each stored page field value can be converted
 * to the Java type its definition declares.
 */
package io.lanrara.cms.page.service;

import io.lanrara.cms.field.data.FieldDTO;
import io.lanrara.cms.field.domain.Field;
import io.lanrara.cms.field.domain.FieldGroup;
import io.lanrara.cms.field.service.FieldServiceHelper;
import io.lanrara.cms.page.data.PageDTO;
import io.lanrara.cms.page.domain.Page;
import io.lanrara.cms.page.domain.PageField;
import io.lanrara.common.configuration.ApplicationContextHolder;
import io.lanrara.common.presentation.type.CustomFieldType;
import io.lanrara.common.presentation.type.JavaFieldType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class PageServiceHelper {
    /**
     * Cached bean used by every build call; it stays null until getPageService first runs.
     */
    private static PageService pageService;

    // Looked up lazily from the application context, since this helper is used statically.
    protected static PageService getPageService() {
        if (pageService == null) {
            pageService = ApplicationContextHolder.getBean("rcmPageService", PageService.class);
        }
        return pageService;
    }

    /**
     * With includeFields false, the service is never touched and only the copied properties are
     * set.
     */
    public static PageDTO build(Page page, boolean includeFields) {
        PageDTO pageDTO = new PageDTO()
                .withId(page.getId())
                .withTenantAlias(page.getTenantAlias())
                .withSiteAlias(page.getSiteAlias())
                .withMetaTitle(page.getMetaTitle())
                .withMetaDescription(page.getMetaDescription())
                .withName(page.getName())
                .withContent(page.getContent())
                .withDescription(page.getDescription())
                .withUrl(page.getUrl())
                .withAlias(page.getAlias())
                .withPageType(page.getPageType())
                .withActive(page.isActive())
                .withAudit(page.getAudit())
                .withAvailableAt(page.getAvailableAt())
                .withAvailableUntil(page.getAvailableUntil())
                .withOptionKey(page.getOptionKey())
                .withVersionKey(page.auditableVersion());
        pageDTO.setMetaHeader(page.getMetaHeader());
        if (includeFields) {
            List<FieldGroup> fieldGroups = getPageService().getPageFieldGroups(page);
            Map<String, FieldDTO> fieldMap = new HashMap<>();
            Map<String, List<FieldDTO>> groupFieldMap = new HashMap<>();
            // A null group list counts as empty, and a group whose field list is null or empty
            // gets no entry in the group map.
            for (FieldGroup fieldGroup : CollectionUtils.emptyIfNull(fieldGroups)) {
                List<Field> fields = FieldServiceHelper.getFieldGroupFields(fieldGroup);
                if (CollectionUtils.isNotEmpty(fields)) {
                    List<FieldDTO> fds = new ArrayList<>();
                    for (Field field : fields) {
                        FieldDTO fieldDTO = FieldServiceHelper.build(field);
                        // Keyed by property name across all groups, so if two groups define the
                        // same property, the later group's definition wins.
                        fieldMap.put(field.getPropertyName(), fieldDTO);
                        fds.add(fieldDTO);
                    }
                    // A repeated group name replaces the earlier group's list.
                    groupFieldMap.put(fieldGroup.getName(), fds);
                }
            }
            pageDTO.withGroupFields(groupFieldMap);
            List<PageField> fields = getPageService().getPageFields(page);
            // Only stored values whose name matches a field definition are kept. For example, if
            // group SEO defines title, a value named title is converted by title's Java type,
            // while a value named foo is dropped.
            for (PageField pf : CollectionUtils.emptyIfNull(fields)) {
                String propertyName = pf.getName();
                if (fieldMap.containsKey(propertyName)) {
                    CustomFieldType fieldType = fieldMap.get(propertyName).getFieldType();
                    JavaFieldType javaFieldType = fieldType.getPresentationFieldType().getJavaFieldType();
                    String strValue = pf.getValue();
                    Object value = FieldServiceHelper.getObjectValue(javaFieldType, strValue);
                    pageDTO.getFieldValues().put(propertyName, value);
                }
            }
        }
        return pageDTO;
    }
}
