/*
 * Spring service that carries out page management on top of PageService. Each public method checks
 * its input, loads pages through the private findPage lookup, changes the Page entity through its
 * own methods and saves it back. The methods that change pages run in a transaction, and the two
 * field group reads run in read-only ones. Field groups are resolved through the static
 * FieldServiceHelper. The export method calls searchPages one result page at a time to fill a
 * spreadsheet, then hands the file to AssetUploadHelper.
 */
package io.lanrara.cms.page.service;

import io.lanrara.cms.field.data.FieldGroupDTO;
import io.lanrara.cms.field.domain.FieldGroup;
import io.lanrara.cms.field.service.FieldServiceHelper;
import io.lanrara.cms.page.data.PageCreateForm;
import io.lanrara.cms.page.data.PageDTO;
import io.lanrara.cms.page.data.PageDeleteForm;
import io.lanrara.cms.page.data.PageFetchForm;
import io.lanrara.cms.page.data.PageFieldUpdateForm;
import io.lanrara.cms.page.data.PageSearchForm;
import io.lanrara.cms.page.data.PageUpdateForm;
import io.lanrara.cms.page.domain.Page;
import io.lanrara.cms.page.domain.PageFieldGroupXref;
import io.lanrara.cms.page.service.exception.PageServiceErrorType;
import io.lanrara.cms.page.service.exception.PageServiceException;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.util.EntityFieldHelper;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.endpoint.asset.AssetUploadHelper;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.dhatim.fastexcel.Workbook;
import org.dhatim.fastexcel.Worksheet;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Pages and the field groups linked to them, through PageService. Each method turns exceptions
 * into error responses instead of throwing.
 */
@Service("rcmPageManageService")
public class PageManageServiceImpl implements PageManageService {

    /**
     * The only collaborator held as state; field group lookups and uploads go through static
     * helpers.
     */
    private final PageService pageService;

    /**
     * Spring injects the PageService bean through this single constructor.
     */
    public PageManageServiceImpl(PageService pageService) {
        this.pageService = pageService;
    }

    @Override
    public ResponseListData<PageDTO, PageSearchForm> searchPages(PageSearchForm searchForm) {
        // Built before the try, so a failure still returns a list response that carries the
        // caller's form.
        ResponseListWrapper<PageDTO, PageSearchForm> result = new ResponseListWrapper<>(searchForm);
        try {
            // A Spring Data result page of entities; the full name keeps it apart from the
            // imported Page entity.
            org.springframework.data.domain.Page<Page> pages = pageService.getPages(searchForm);
            // Search results leave out the field groups and values; getPage includes them.
            for (Page page : pages.getContent()) {
                result.addListItem(PageServiceHelper.build(page, false));
            }
            // Totals describe the whole match, not this slice: e.g. 45 matches at 20 per page give
            // a count of 45 and 3 pages.
            result.setTotalCount(pages.getTotalElements());
            result.setTotalPage(pages.getTotalPages());
        } catch (Exception e) {
            // The error is stored in the same wrapper, so the list response keeps its search form.
            result.setError(new ErrorDTO(e));
        }
        return ResponseHelper.resultList(result);
    }

    @Override
    public ResponseData<PageDTO> getPage(Long id) {
        try {
            // A null or unknown id makes findPage throw, and the catch below turns that into the
            // error response.
            return ResponseHelper.result(PageServiceHelper.build(findPage(id), true));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<PageDTO> getPageByForm(PageFetchForm form) {
        try {
            // Only the URL is checked here; the site alias is passed on as given.
            if (StringUtils.isEmpty(form.getUrl())) {
                throw new PageServiceException(PageServiceErrorType.URL_REQUIRED);
            }
            // The true flag asks only for an active page that is available now, so an inactive
            // page gives PAGE_NOT_FOUND just like a missing one.
            Page page = pageService.findPageByUrl(form.getSiteAlias(), form.getUrl(), true);
            if (page == null) {
                throw new PageServiceException(PageServiceErrorType.PAGE_NOT_FOUND);
            }
            return ResponseHelper.result(PageServiceHelper.build(page, true));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional
    public ResponseData<Long> createPage(PageCreateForm form) {
        try {
            // Page.create validates the form first.
            Page page = Page.create(form);
            // SEO metadata is arranged after the form is applied and before saving, so the stored
            // page holds the arranged values.
            page.arrangeSeoMetadata();
            page = pageService.save(page);
            // The response carries the id of the page that save returned.
            return ResponseHelper.result(page.getId());
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional
    public ResponseData<Boolean> updatePage(PageUpdateForm form) {
        try {
            // A null or unknown form id stops the update before anything is applied to the page.
            Page page = findPage(form.getId());
            // Page.update validates the form first.
            page.update(form);
            // Run again after every update, so the SEO values follow the changed fields.
            page.arrangeSeoMetadata();
            pageService.save(page);
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional
    public ResponseData<Boolean> deletePages(Long... ids) {
        try {
            // A null or zero-length array is refused, so pageService.delete is never called with
            // nothing.
            if (ArrayUtils.isEmpty(ids)) {
                throw new PageServiceException(PageServiceErrorType.ID_REQUIRED);
            }
            // Every id must exist; one unknown id fails the call before anything is deleted.
            for (Long id : ids) {
                findPage(id);
            }
            // The response holds the boolean that pageService.delete reports, not a fixed true.
            return ResponseHelper.result(pageService.delete(ids));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional
    public ResponseData<Boolean> deletePages(PageDeleteForm form) {
        // A null id list becomes an empty array, which the varargs overload rejects with
        // ID_REQUIRED. This self-call does not pass through the Spring proxy, so it runs inside
        // this method's transaction.
        return deletePages(form.getIds() == null ? new Long[]{} : form.getIds().toArray(new Long[]{}));
    }

    @Override
    @Transactional
    public ResponseData<Boolean> updatePageFieldGroup(PageFieldUpdateForm form) {
        try {
            // The form checks its own contents before any page is loaded.
            form.validate();
            Page page = findPage(form.getPageId());
            // Stays null when no group ids are given, and then the adding loop below is skipped.
            List<FieldGroup> fieldGroups = null;
            if (CollectionUtils.isNotEmpty(form.getFieldGroupIds())) {
                // Unknown ids are skipped; the call fails only when none of them is a group.
                fieldGroups = FieldServiceHelper.getFieldGroups(form.getFieldGroupIds());
                // E.g. ids [5, 99] where only group 5 exists link just group 5, while ids [99]
                // alone fail.
                if (CollectionUtils.isEmpty(fieldGroups)) {
                    throw new PageServiceException(PageServiceErrorType.FIELD_GROUP_NOT_FOUND);
                }
            }
            // Removals run before additions, so a group in both lists is unlinked and linked again.
            if (CollectionUtils.isNotEmpty(form.getRemovalFieldGroupIds())) {
                // Removal ids are not checked for existence; an unknown id simply yields no group
                // to remove.
                for (FieldGroup fg : FieldServiceHelper.getFieldGroups(form.getRemovalFieldGroupIds())) {
                    page.removeFieldGroup(fg);
                }
            }
            if (fieldGroups != null) {
                for (FieldGroup fg : fieldGroups) {
                    page.addFieldGroup(fg);
                }
            }
            // One save covers both the removals and the additions.
            pageService.save(page);
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional(readOnly = true)
    public ResponseListData<FieldGroupDTO, DefaultSearchForm> getFieldGroupsInPage(Long id, DefaultSearchForm searchForm) {
        // Built before the try, so an unknown page id still returns the form together with the
        // error.
        ResponseListWrapper<FieldGroupDTO, DefaultSearchForm> result = new ResponseListWrapper<>(searchForm);
        try {
            // findPage runs first, so a missing page becomes an error rather than an empty list.
            List<FieldGroup> fieldGroups = pageService.getPageFieldGroups(findPage(id));
            // A page has few groups, so they come as one page, each with its fields.
            for (FieldGroup fg : CollectionUtils.emptyIfNull(fieldGroups)) {
                result.addListItem(FieldServiceHelper.build(fg, true));
            }
            // The totals come from the list itself: e.g. 3 groups give a count of 3 and 1 page,
            // and none give 0 and 0.
            result.setTotalCount(result.getList().size());
            result.setTotalPage(result.getList().isEmpty() ? 0 : 1);
        } catch (Exception e) {
            result.setError(new ErrorDTO(e));
        }
        return ResponseHelper.resultList(result);
    }

    @Override
    @Transactional(readOnly = true)
    public ResponseData<FieldGroupDTO> getFieldGroupInPage(Long id, Long xrefId) {
        try {
            Page page = findPage(id);
            // The link must belong to this page, so a page id cannot reach another page's group.
            for (PageFieldGroupXref xref : page.getPageFieldGroups()) {
                // A null xrefId matches no link and so ends in an error response.
                if (xref.getId().equals(xrefId)) {
                    // The true flag builds the group with its fields, as the list call does.
                    return ResponseHelper.result(FieldServiceHelper.build(xref.getFieldGroup(), true));
                }
            }
            // Reached when no link of this page has the given id.
            throw new PageServiceException(PageServiceErrorType.FIELD_GROUP_NOT_FOUND);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional
    public ResponseData<Boolean> deleteFieldGroupsInPage(Long id, Long... fieldGroupIds) {
        try {
            // A missing or empty id array is refused before the page is loaded.
            if (ArrayUtils.isEmpty(fieldGroupIds)) {
                throw new PageServiceException(PageServiceErrorType.ID_REQUIRED);
            }
            Page page = findPage(id);
            // Ids that name no group are skipped; the call fails only when none of them resolves.
            List<FieldGroup> fieldGroups = FieldServiceHelper.getFieldGroups(Arrays.asList(fieldGroupIds));
            if (CollectionUtils.isEmpty(fieldGroups)) {
                throw new PageServiceException(PageServiceErrorType.FIELD_GROUP_NOT_FOUND);
            }
            for (FieldGroup fg : fieldGroups) {
                page.removeFieldGroup(fg);
            }
            // A single save persists all of the removals.
            pageService.save(page);
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional
    public ResponseData<Boolean> changePageActiveStatus(String entityId, boolean active) {
        // A null entityId fails too, since Long.valueOf throws NumberFormatException for null.
        try {
            // A non-numeric entityId throws NumberFormatException, which becomes an error response.
            Page page = findPage(Long.valueOf(entityId));
            // Only the active flag changes here; the page's other data and its SEO metadata stay
            // as stored.
            page.setActive(active);
            pageService.save(page);
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * One sheet: a header row of the requested labels, then one row per page the search form
     * finds, the columns in the order of the requested properties. The file goes to the asset
     * service, whose URL is the response.
     */
    @Override
    public ResponseData<String> createPageExportDataAndGetAssetUrl(DataExportRequest request) {
        try {
            // A search form of another type, or none at all, is replaced by an empty
            // PageSearchForm, so the export then covers whatever an unfiltered search returns.
            PageSearchForm searchForm = request.getSearchForm() instanceof PageSearchForm form ? form : new PageSearchForm();
            // Keys are DTO property names and values are column labels; the LinkedHashMap order
            // fixes the column order.
            LinkedHashMap<String, String> properties = request.getProperties();
            if (properties == null || properties.isEmpty()) {
                // No properties means no columns, which is reported with the NO_UPDATE_DATA error
                // type.
                throw new PageServiceException(PageServiceErrorType.NO_UPDATE_DATA);
            }
            List<String> propertyNames = new ArrayList<>(properties.keySet());
            // A timestamp to the second in yyyyMMddHHmmss form is appended; the .xlsx extension is
            // added when the file is written.
            String fileName = "export-page-" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
            try (ByteArrayOutputStream os = new ByteArrayOutputStream()) {
                // The workbook is written into memory; the file name and "1.0" go in as the
                // application name and version fastexcel records.
                Workbook wb = new Workbook(os, fileName, "1.0");
                // The sheet is named after today's date in ISO form.
                Worksheet ws = wb.newWorksheet(LocalDate.now().toString());
                // Row 0 across every column is centred and bold as the header, e.g. 4 properties
                // style cells 0 to 3.
                ws.range(0, 0, 0, propertyNames.size() - 1).style().horizontalAlignment("center").bold().set();
                for (int column = 0; column < propertyNames.size(); column++) {
                    ws.value(0, column, properties.get(propertyNames.get(column)));
                }

                // Pages are read from page 0 until one comes back empty; a search error aborts.
                int page = 0;
                // Row 0 holds the header, so data starts at row 1 and keeps counting across result
                // pages.
                int rowNumber = 1;
                while (true) {
                    // The same form object is reused, so only its page number changes between
                    // calls, and the caller's form keeps the last page number set here.
                    searchForm.setPage(page++);
                    // searchPages reports failures inside its response rather than by throwing,
                    // hence the error check below.
                    ResponseListData<PageDTO, PageSearchForm> response = searchPages(searchForm);
                    if (response.isError()) {
                        // The search error is rethrown so that the outer catch returns it.
                        throw new PageServiceException(response.getError());
                    }
                    if (CollectionUtils.isEmpty(response.getData())) {
                        break;
                    }
                    for (PageDTO dto : response.getData()) {
                        for (int column = 0; column < propertyNames.size(); column++) {
                            // Each cell is the DTO value read by property name, with null written
                            // as an empty string; e.g. with two properties a DTO fills columns 0
                            // and 1 of the current row.
                            ws.value(rowNumber, column, StringUtils.defaultString(EntityFieldHelper.getFieldValue(dto, propertyNames.get(column))));
                        }
                        rowNumber++;
                    }
                }
                // finish completes the file in the stream, and only after it are the bytes taken
                // from os.
                wb.finish();

                // A fresh temporary directory for each export keeps its file name from clashing
                // with other exports.
                Path dir = Files.createTempDirectory("page-export");
                Path path = dir.resolve(fileName + ".xlsx");
                try {
                    // The upload helper takes a File, so the in-memory bytes are written to disk
                    // first.
                    Files.write(path, os.toByteArray());
                    return ResponseHelper.result(AssetUploadHelper.uploadAsset(path.toFile()));
                } finally {
                    // The file is deleted before its directory because a directory must be empty
                    // to delete; both run whether the upload returns or throws.
                    Files.deleteIfExists(path);
                    Files.deleteIfExists(dir);
                }
            }
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * The shared lookup: a null id gives ID_REQUIRED and an unknown one PAGE_NOT_FOUND.
     */
    private Page findPage(Long id) throws PageServiceException {
        if (id == null) {
            throw new PageServiceException(PageServiceErrorType.ID_REQUIRED);
        }
        // The entity returned here is the one callers change and then pass to save.
        Optional<Page> page = pageService.findPageById(id);
        if (page.isEmpty()) {
            throw new PageServiceException(PageServiceErrorType.PAGE_NOT_FOUND);
        }
        return page.get();
    }
}
