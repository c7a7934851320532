/*
 * Serves the inquiry management endpoints: searching, creating, updating, viewing and deleting
 * inquiries and their reply messages, managing inquiry detail types, and exporting search results
 * to an uploaded spreadsheet. Domain entities are loaded and saved through InquiryService, checked
 * against the current user from UserServiceHelper, then turned into DTOs by the build overloads.
 * Each public method catches every exception and returns it inside a ResponseHelper result instead
 * of throwing it. Detail-type DTOs are also stored in a lazily obtained local cache, keyed by the
 * inquiry type string and kept in step on create, update and delete.
 */
package io.lanrara.cms.inquiry.service;

import io.lanrara.cms.config.CmsSettings;
import io.lanrara.cms.inquiry.data.InquiryCreateForm;
import io.lanrara.cms.inquiry.data.InquiryDTO;
import io.lanrara.cms.inquiry.data.InquiryDetailTypeCreateForm;
import io.lanrara.cms.inquiry.data.InquiryDetailTypeDTO;
import io.lanrara.cms.inquiry.data.InquiryMessageDTO;
import io.lanrara.cms.inquiry.data.InquiryMessageForm;
import io.lanrara.cms.inquiry.data.InquirySearchForm;
import io.lanrara.cms.inquiry.data.InquiryUpdateForm;
import io.lanrara.cms.inquiry.domain.Inquiry;
import io.lanrara.cms.inquiry.domain.InquiryAsset;
import io.lanrara.cms.inquiry.domain.InquiryDetailType;
import io.lanrara.cms.inquiry.domain.InquiryMessage;
import io.lanrara.cms.inquiry.service.exception.InquiryErrorType;
import io.lanrara.cms.inquiry.service.exception.InquiryException;
import io.lanrara.cms.inquiry.service.extension.InquiryServiceExtensionManager;
import io.lanrara.cms.popup.service.exception.PopupException;
import io.lanrara.common.cache.LocalCacheManager;
import io.lanrara.common.configuration.platform.DataProviderConfig;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.search.data.HibernateSearchContext;
import io.lanrara.common.search.data.HibernateSearchResult;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.util.HtmlUtil;
import io.lanrara.common.util.LocalDateTimeUtil;
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.endpoint.asset.AssetUploadHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Optional;
import java.util.StringJoiner;

import javax.cache.Cache;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.dhatim.fastexcel.BorderStyle;
import org.dhatim.fastexcel.Workbook;
import org.dhatim.fastexcel.Worksheet;
import org.joda.time.LocalDateTime;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;

@Service("rcmInquiryManageService")
public class InquiryManageServiceImpl implements InquiryManageService {

    /**
     * Gives persistence and lookups for inquiries, messages, assets and detail types; every read
     * and write in this class goes through it.
     */
    protected final InquiryService service;
    /**
     * Source of the proxy that addInquiryMessage notifies after a message has been saved.
     */
    protected final InquiryServiceExtensionManager extensionManager;
    private final LocalCacheManager cacheManager;
    /**
     * Filled on the first getCache call and reused after that; it stays null until then, so always
     * read it through getCache.
     */
    private Cache<String, InquiryDetailTypeDTO> cache;

    public InquiryManageServiceImpl(InquiryService service, InquiryServiceExtensionManager extensionManager, LocalCacheManager cacheManager) {
        this.service = service;
        this.extensionManager = extensionManager;
        this.cacheManager = cacheManager;
    }

    /**
     * Looks up the cache named "inquiry-data" and, only when that lookup returns null, creates one
     * named "inquiry-detail-type-data" with the given size and expiry arguments. The result is
     * kept in the field, so later calls skip both steps.
     */
    protected Cache<String, InquiryDetailTypeDTO> getCache() {
        if (this.cache == null) {
            Cache<String, InquiryDetailTypeDTO> cache = cacheManager.getCache("inquiry-data");
            if (cache == null) {
                cache = cacheManager.createCache("inquiry-detail-type-data", 86400, 10, String.class, InquiryDetailTypeDTO.class);
            }
            this.cache = cache;
        }
        return this.cache;
    }

    @Override
    public ResponseListData<InquiryDTO, InquirySearchForm> searchInquiries(InquirySearchForm searchForm) {
        // Validation runs before any query, so an invalid form fails here rather than being caught
        // below and reported in the list.
        searchForm.validate();
        ResponseListWrapper<InquiryDTO, InquirySearchForm> listWrapper = new ResponseListWrapper<>(searchForm);
        try {
            List<Inquiry> inquiries;
            // Two query paths fill the same wrapper: the Hibernate Search index when the platform
            // enables it, or a paged repository query otherwise. Both set the total page and total
            // count before the items are added.
            if (DataProviderConfig.useHibernateSearch()) {
                // The string array lists the form fields that the search context may turn into
                // predicates.
                HibernateSearchContext<Inquiry, InquirySearchForm> context = new HibernateSearchContext(
                        Inquiry.class, searchForm, new String[] {
                        "name", "inquiryType", "inquiryDetailType", "ticketNumber", "phoneNumber", "emailAddress",
                        "replied", "recentRepliedBy", "askMore"
                });
                // A date range is applied only when both bounds are set; a form with only
                // repliedAt or only repliedAtUntil adds no range at all.
                if (searchForm.getRepliedAt() != null && searchForm.getRepliedAtUntil() != null) {
                    context.addBetweenPredicate(ConditionOperatorType.INHERITED, "repliedAt",
                            searchForm.getRepliedAt(), searchForm.getRepliedAtUntil());
                }
                if (searchForm.getAskMoreAt() != null && searchForm.getAskMoreAtUntil() != null) {
                    context.addBetweenPredicate(ConditionOperatorType.INHERITED, "askMoreAt",
                            searchForm.getAskMoreAt(), searchForm.getAskMoreAtUntil());
                }
                HibernateSearchResult result = context.getResult();
                listWrapper.setTotalPage(result.getTotalPage());
                listWrapper.setTotalCount(result.getTotalCount());
                inquiries = result.getResult().hits();
            } else {
                Page<Inquiry> page = service.getInquiries(searchForm);
                listWrapper.setTotalPage(page.getTotalPages());
                listWrapper.setTotalCount(page.getTotalElements());
                inquiries = page.getContent();
            }
            for (Inquiry inquiry : CollectionUtils.emptyIfNull(inquiries)) {
                // With a detail view, each build call also loads that inquiry's assets, which
                // means one more lookup per row of the page.
                listWrapper.addListItem(build(inquiry, searchForm.isDetailView()));
            }
        } catch (Exception e) {
            // Failures are stored on the wrapper, so callers must check isError on the returned
            // list, as the export method does.
            listWrapper.setError(new ErrorDTO(e));
        }
        return ResponseHelper.resultList(listWrapper);
    }

    @Override
    public ResponseData<InquiryDTO> createInquiry(InquiryCreateForm form) {
        try {
            Inquiry inquiry = Inquiry.create(form);
            inquiry = this.service.save(inquiry);
            return ResponseHelper.result(build(inquiry));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<InquiryDTO> updateInquiry(InquiryUpdateForm form) {
        try {
            Inquiry inquiry = getInquiry(form.getId());
            User user = UserServiceHelper.getCurrentUserData();
            // Admin-site users are refused before any ownership check, so an admin can never edit
            // an inquiry's content here.
            if (user != null && user.getSiteType().equals(SiteType.ADMIN)) {
                throw new InquiryException(InquiryErrorType.ADMIN_CANNOT_MODIFY_INQUIRY);
            }
            // An inquiry linked to a user may be edited only by that same logged-in user. An
            // anonymous inquiry is checked only by password, compared with StringUtils.equals.
            if (inquiry.getUser() != null) {
                if (user == null || !inquiry.getUser().getId().equals(user.getId())) {
                    throw new InquiryException(InquiryErrorType.NOT_OWNED_INQUIRY);
                }
            } else {
                if (!StringUtils.equals(inquiry.getPassword(), form.getPassword())) {
                    throw new InquiryException(InquiryErrorType.NOT_MATCHED_PASSWORD);
                }
            }
            inquiry.update(form);
            // The entity returned by save is the one built into the response, so generated or
            // updated fields come from the persisted copy.
            inquiry = this.service.save(inquiry);
            return ResponseHelper.result(build(inquiry));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<Boolean> addInquiryMessage(InquiryMessageForm form) {
        try {
            Inquiry inquiry = getInquiry(form.getId());
            // The message is added to the loaded entity, and saving the whole inquiry persists it.
            inquiry.addMessage(form);
            inquiry = this.service.save(inquiry);

            ExtensionResultHolder<Boolean> erh = new ExtensionResultHolder<>();
            // Extensions receive the saved inquiry as a detail DTO, messages and assets included,
            // and the call happens after the save, so they see the new message.
            this.extensionManager.getProxy().postInquiryMessage(build(inquiry, true), erh);

            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<InquiryDTO> viewInquiry(Long id, String password) {
        try {
            Inquiry inquiry = getInquiry(id);
            // updateView decides from the password whether anything changed, and the entity is
            // saved only when it returns true; otherwise the loaded inquiry is returned as it is.
            boolean update = inquiry.updateView(password);
            if (update) {
                inquiry = this.service.save(inquiry);
            }
            return ResponseHelper.result(build(inquiry, true));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<Boolean> deleteInquiry(Long id) {
        try {
            // Deleting needs a logged-in user, unlike viewing or updating an anonymous inquiry.
            User user = UserServiceHelper.getCurrentUserData();
            if (user == null) {
                throw new InquiryException(InquiryErrorType.NOT_LOGGED_IN);
            }
            Inquiry inquiry = getInquiry(id);
            // Front-site users may delete only their own inquiries. Any other logged-in user
            // passes this check for every inquiry.
            if (user.isFrontUser() && !user.getId().equals(inquiry.getUserId())) {
                throw new InquiryException(InquiryErrorType.NOT_OWNED_INQUIRY);
            }
            boolean result;
            // An inquiry that already has a reply is never removed; it is marked hidden and saved.
            // Only unreplied inquiries are deleted for real.
            if (inquiry.isReplied()) {
                inquiry.setHidden(true);
                this.service.save(inquiry);
                result = true;
            } else {
                result = this.service.delete(inquiry);
            }
            return ResponseHelper.result(result);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<Boolean> deleteInquiry(MultipleIdForm form) {
        try {
            User user = UserServiceHelper.getCurrentUserData();
            if (user == null) {
                throw new InquiryException(InquiryErrorType.NOT_LOGGED_IN);
            }
            List<Inquiry> deleteInquiries = new ArrayList<>();
            List<Inquiry> updateInquiries = new ArrayList<>();
            // Every id is loaded and checked before anything is written, so one missing or foreign
            // inquiry aborts the whole batch with no changes.
            for (Long id : form.getIds()) {
                Inquiry inquiry = getInquiry(id);
                if (user.isFrontUser() && !user.getId().equals(inquiry.getUserId())) {
                    throw new InquiryException(InquiryErrorType.NOT_OWNED_INQUIRY);
                }
                if (inquiry.isReplied()) {
                    inquiry.setHidden(true);
                    updateInquiries.add(inquiry);
                } else {
                    deleteInquiries.add(inquiry);
                }
            }
            // Reached with both lists empty only when the id list had no entries, because each
            // loaded inquiry lands in one of the two lists.
            if (CollectionUtils.isEmpty(deleteInquiries) && CollectionUtils.isEmpty(updateInquiries)) {
                throw new InquiryException(InquiryErrorType.NO_INQUIRY);
            }
            boolean result = false;
            // Deletes run first and hidden updates second. When both lists have entries, the
            // returned flag is the saveAll result alone; for example, a failed delete followed by
            // a successful save still reports true.
            if (CollectionUtils.isNotEmpty(deleteInquiries)) {
                result = this.service.delete(deleteInquiries.toArray(new Inquiry[0]));
            }
            if (CollectionUtils.isNotEmpty(updateInquiries)) {
                result = this.service.saveAll(updateInquiries);
            }
            return ResponseHelper.result(result);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<Boolean> deleteInquiryReply(Long inquiryId, Long inquiryMessageId) {
        try {
            // Removing a reply is possible only when the CMS setting allows deleting unread
            // replies.
            if (!CmsSettings.getSettings().getInquiryDeleteUnreadReply()) {
                throw new InquiryException(InquiryErrorType.NOT_ALLOWED_METHOD);
            }
            // Checked against the admin site type before the inquiry is loaded; the returned user
            // is not kept.
            UserServiceHelper.getCurrentUser(SiteType.ADMIN);
            Inquiry inquiry = getInquiry(inquiryId);
            if (CollectionUtils.isEmpty(inquiry.getMessages())) {
                throw new InquiryException(InquiryErrorType.NO_INQUIRY_MESSAGE);
            }
            boolean removed = false;
            boolean replied = false;
            // The iterator removes the matching reply while the loop walks the list, and a plain
            // for-each could not do that without a ConcurrentModificationException.
            Iterator<InquiryMessage> iterator = inquiry.getMessages().iterator();
            while (iterator.hasNext()) {
                InquiryMessage message = iterator.next();
                // After the target is removed, the first later reply sets replied and stops the
                // loop. Replies that come before the removed message are not looked at, so with
                // messages [question, reply A, reply B] removing B clears replied, while removing
                // A keeps it because B follows.
                if (removed && message.isReply()) {
                    replied = true;
                    break;
                }
                if (message.getId().equals(inquiryMessageId)) {
                    // Only reply messages may be removed; matching an inquirer's own message is
                    // refused.
                    if (!message.isReply()) {
                        throw new InquiryException(InquiryErrorType.NOT_ALLOWED_METHOD);
                    }
                    removed = true;
                    iterator.remove();
                }
            }
            if (!removed) {
                throw new InquiryException(InquiryErrorType.NO_INQUIRY_MESSAGE);
            }
            // With no later reply found, all three reply fields are reset together so the inquiry
            // reads as unanswered again.
            if (!replied) {
                inquiry.setReplied(false);
                inquiry.setRepliedAt(null);
                inquiry.setRecentRepliedBy(null);
            }
            inquiry = this.service.save(inquiry);
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseListData<InquiryDetailTypeDTO, DefaultSearchForm> searchInquiryDetailTypes() {
        // The page 0 / size 10 form only labels the response. All detail types are added and the
        // total page is set to 1, so the size does not limit the list.
        ResponseListWrapper<InquiryDetailTypeDTO, DefaultSearchForm> listWrapper =
                new ResponseListWrapper<>(new DefaultSearchForm().withPage(0).withPageSize(10));
        try {
            List<InquiryDetailType> inquiryDetailTypes = this.service.getInquiryDetailTypes();
            for (InquiryDetailType type : CollectionUtils.emptyIfNull(inquiryDetailTypes)) {
                listWrapper.addListItem(build(type));
            }
            // size is called on the list itself, not on the emptyIfNull view used by the loop.
            listWrapper.setTotalCount(inquiryDetailTypes.size());
            listWrapper.setTotalPage(1L);
        } catch (Exception e) {
            listWrapper.setError(new ErrorDTO(e));
        }
        return ResponseHelper.resultList(listWrapper);
    }

    @Override
    public ResponseData<Long> createInquiryDetail(InquiryDetailTypeCreateForm form) {
        try {
            InquiryDetailType type = InquiryDetailType.create(form);
            type = this.service.save(type);
            // The cache key is the inquiry type string, so there is one cached DTO per inquiry
            // type, and saving another detail type of the same inquiry type replaces the entry.
            getCache().put(type.getInquiryType().getType(), build(type));
            return ResponseHelper.result(type.getId());
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<InquiryDetailTypeDTO> viewInquiryDetailType(Long id) {
        try {
            InquiryDetailType type = getInquiryDetailType(id);
            return ResponseHelper.result(build(type));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<Boolean> updateInquiryDetailType(InquiryDetailTypeDTO form) {
        try {
            InquiryDetailType type = getInquiryDetailType(form.getId());
            // Only the simple attributes are copied from the DTO; the id picks the entity, and
            // other DTO fields such as the inquiry type are not applied.
            type.setSimpleAttributes(form.getAttributes());
            type = this.service.save(type);
            // The cache is refreshed from the saved entity so readers of the cache see the new
            // attributes.
            getCache().put(type.getInquiryType().getType(), build(type));
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<Boolean> deleteInquiryDetailType(Long id) {
        try {
            UserServiceHelper.getCurrentUser(SiteType.ADMIN);
            InquiryDetailType type = getInquiryDetailType(id);
            String cacheKey = type.getInquiryType().getType();
            // A detail type still used by any inquiry of its inquiry type cannot be deleted.
            int count = this.service.getInquiryCountByInquiryType(type.getInquiryType());
            if (count > 0) {
                throw new InquiryException(InquiryErrorType.NOT_ALLOWED_DELETE_INQUIRY_DETAIL_TYPE);
            }
            boolean result = this.service.delete(type);
            // The cache entry is removed whatever the delete returned, as long as the key is
            // present.
            if (getCache().containsKey(cacheKey)) {
                getCache().remove(cacheKey);
            }
            return ResponseHelper.result(result);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<Boolean> deleteInquiryDetailType(MultipleIdForm form) {
        try {
            UserServiceHelper.getCurrentUser(SiteType.ADMIN);
            List<InquiryDetailType> types = new ArrayList<>();
            List<String> cacheKey = new ArrayList<>();
            // All ids are checked before anything is deleted, so one type that is still in use
            // aborts the batch with nothing removed.
            for (Long id : form.getIds()) {
                InquiryDetailType type = getInquiryDetailType(id);
                int count = this.service.getInquiryCountByInquiryType(type.getInquiryType());
                if (count > 0) {
                    throw new InquiryException(InquiryErrorType.NOT_ALLOWED_DELETE_INQUIRY_DETAIL_TYPE);
                }
                types.add(type);
                cacheKey.add(type.getInquiryType().getType());
            }
            if (CollectionUtils.isEmpty(types)) {
                throw new InquiryException(InquiryErrorType.NO_INQUIRY_DETAIL_TYPE);
            }
            boolean result = this.service.delete(types.toArray(new InquiryDetailType[0]));
            // Unlike the single-id delete, cache entries are removed only when the batch delete
            // reports success.
            if (result) {
                for (String key : cacheKey) {
                    getCache().remove(key);
                }
            }
            return ResponseHelper.result(result);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<String> createInquiryExportDataAndGetAssetUrl(DataExportRequest request) {
        // Detail view is forced on so that each row carries its messages and assets for the
        // replyMessage and assetUrls columns.
        InquirySearchForm searchForm = ((InquirySearchForm) request.getSearchForm()).withDetailView(true);
        LinkedHashMap<String, String> properties = request.getProperties();
        try {
            // The names passed here are in the same order as the if-chain that writes each row
            // below. Adding or moving a column means changing both in the same position, or values
            // will sit under the wrong headers.
            List<String> propertyNames = request.getWrittenProperties("id", "title", "content", "assetUrls", "replied", "repliedAt", "recentRepliedBy", "replyMessage", "askMore", "askMoreAt", "ticketNumber", "inquiryType", "inquiryDetailType", "name", "phoneNumber", "emailAddress", "createdAt", "active", "hidden");
            List<String> names = request.getHeaders(propertyNames);
            String fileName = "export-inquiry-" + LocalDateTime.now();
            try (ByteArrayOutputStream os = new ByteArrayOutputStream()) {
                Workbook wb = new Workbook(os, fileName, "1.0");
                Worksheet ws = wb.newWorksheet(LocalDate.now().toString());
                // Styles the header row across as many columns as there are written property
                // names, from column 0 through size - 1.
                ws.range(0, 0, 0, propertyNames.size() - 1).style()
                        .horizontalAlignment("center")
                        .bold()
                        .borderColor("000000")
                        .borderStyle(BorderStyle.THICK)
                        .shadeRows("555555", 1)
                        .fontColor("FFFFFF")
                        .set();
                // Header cells go in row 0, one column per header name, in the order getHeaders
                // returned them.
                int i = 0;
                for (String name : names) {
                    int number = i++;
                    ws.value(0, number, name);
                    ws.width(number, 10);
                    ws.rowHeight(0, 24);
                }
                // Maps each detail-type option key to its display value, merged from every detail
                // type. With putAll, a key present in more than one type keeps the value from the
                // type merged last.
                LinkedHashMap<String, String> options = new LinkedHashMap<>();
                ResponseListData<InquiryDetailTypeDTO, DefaultSearchForm> optionsResponse = searchInquiryDetailTypes();
                for (InquiryDetailTypeDTO dto : optionsResponse.getData()) {
                    options.putAll(dto.getOptionValues());
                }
                // Row 0 holds the headers, so data starts at row 1. The page starts at 0 and goes
                // up by one for each search call.
                int page = 0, rowNumber = 1;
                while (true) {
                    searchForm.setPage(page++);
                    ResponseListData<InquiryDTO, InquirySearchForm> response = this.searchInquiries(searchForm);
                    // searchInquiries reports failures inside the response instead of throwing, so
                    // the error is turned into an exception here to stop the export.
                    if (response.isError()) {
                        throw new PopupException(response.getError());
                    }
                    // Paging stops at the first page that comes back empty, so the export always
                    // ends with one extra search call after the last full or partial page.
                    if (CollectionUtils.isEmpty(response.getData())) {
                        break;
                    }
                    for (InquiryDTO dto : response.getData()) {
                        int number = 0;
                        // The id column is always written first, with no property check, matching
                        // the id at the head of the written property names.
                        ws.value(rowNumber, number++, dto.getId());
                        if (properties.containsKey("title")) {
                            ws.value(rowNumber, number++, dto.getTitle());
                        }
                        if (properties.containsKey("content")) {
                            ws.value(rowNumber, number++, dto.getContent());
                        }
                        if (properties.containsKey("assetUrls")) {
                            // Asset URLs are joined with commas into a single cell; an inquiry
                            // with no assets gives an empty string.
                            StringJoiner assetJoiner = new StringJoiner(",");
                            for (AttachAsset asset : CollectionUtils.emptyIfNull(dto.getAssets())) {
                                assetJoiner.add(asset.getAssetUrl());
                            }
                            ws.value(rowNumber, number++, assetJoiner.toString());
                        }
                        if (properties.containsKey("replied")) {
                            ws.value(rowNumber, number++, dto.isReplied());
                        }
                        if (properties.containsKey("repliedAt")) {
                            ws.value(rowNumber, number++, LocalDateTimeUtil.format(dto.getRepliedAt(), "yyyy-MM-dd HH:mm:ss"));
                        }
                        if (properties.containsKey("recentRepliedBy")) {
                            // A non-empty replier id is resolved to a display name through a user
                            // lookup for each row; an empty one writes an empty string.
                            ws.value(rowNumber, number++, (StringUtils.isNotEmpty(dto.getRecentRepliedBy())) ?
                                    UserServiceHelper.getUserData(dto.getRecentRepliedBy()).getName() : "");
                        }
                        if (properties.containsKey("replyMessage")) {
                            String message = "";
                            // Only the first message in the DTO's message list is exported, with
                            // its HTML tags stripped; an inquiry without messages writes an empty
                            // string.
                            if (CollectionUtils.isNotEmpty(dto.getMessages())) {
                                message = HtmlUtil.removeTag(dto.getMessages().get(0).getContent());
                            }
                            ws.value(rowNumber, number++, message);
                        }
                        if (properties.containsKey("askMore")) {
                            ws.value(rowNumber, number++, dto.isAskMore());
                        }
                        if (properties.containsKey("askMoreAt")) {
                            ws.value(rowNumber, number++, LocalDateTimeUtil.format(dto.getAskMoreAt(), "yyyy-MM-dd HH:mm:ss"));
                        }
                        if (properties.containsKey("ticketNumber")) {
                            ws.value(rowNumber, number++, dto.getTicketNumber());
                        }
                        if (properties.containsKey("inquiryType")) {
                            ws.value(rowNumber, number++, (dto.getInquiryType() != null) ? dto.getInquiryType().getDescription() : "");
                        }
                        if (properties.containsKey("inquiryDetailType")) {
                            // The stored detail type key is shown through the merged options map;
                            // a key missing from the map gives a null cell value.
                            ws.value(rowNumber, number++, options.get(dto.getInquiryDetailType()));
                        }
                        if (properties.containsKey("name")) {
                            ws.value(rowNumber, number++, dto.getName());
                        }
                        if (properties.containsKey("phoneNumber")) {
                            ws.value(rowNumber, number++, dto.getPhoneNumber());
                        }
                        if (properties.containsKey("emailAddress")) {
                            ws.value(rowNumber, number++, dto.getEmailAddress());
                        }
                        if (properties.containsKey("createdAt")) {
                            ws.value(rowNumber, number++, LocalDateTimeUtil.format(dto.getCreatedAt(), "yyyy-MM-dd HH:mm:ss"));
                        }
                        if (properties.containsKey("active")) {
                            ws.value(rowNumber, number++, dto.isActive());
                        }
                        if (properties.containsKey("hidden")) {
                            ws.value(rowNumber, number++, dto.isHidden());
                        }
                        rowNumber++;
                    }
                }
                // finish completes the workbook into the byte stream, so toByteArray must be
                // called only after it.
                wb.finish();
                InputStream is = new ByteArrayInputStream(os.toByteArray());
                // The workbook bytes go to a temp file because the upload helper takes a File. The
                // finally block deletes that file whether or not the upload succeeds.
                Path path = Files.createTempFile(fileName, ".xlsx");
                try {
                    FileUtils.copyInputStreamToFile(is, path.toFile());
                    // The value returned by the upload helper is what this method returns as its
                    // result.
                    String uploadFileName = AssetUploadHelper.uploadAsset(path.toFile());
                    return ResponseHelper.result(uploadFileName);
                } finally {
                    Files.deleteIfExists(path);
                }
            } catch (Exception e) {
                throw e;
            }
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * The count field is the number of simple attributes, so a type with three attributes yields
     * count 3.
     */
    private InquiryDetailTypeDTO build(InquiryDetailType type) {
        return new InquiryDetailTypeDTO()
                .withId(type.getId())
                .withInquiryType(type.getInquiryType())
                .withCount(type.getSimpleAttributes().size())
                .withAttributes(type.getSimpleAttributes());
    }

    /**
     * The plain form leaves messages and assets out, so it needs no extra asset lookup.
     */
    protected InquiryDTO build(Inquiry inquiry) {
        return build(inquiry, false);
    }

    protected InquiryDTO build(Inquiry inquiry, boolean detailView) {
        InquiryDTO dto = new InquiryDTO()
                .withId(inquiry.getId())
                .withTitle(inquiry.getTitle())
                .withContent(inquiry.getContent())
                .withAudit(inquiry.getAudit())
                .withHidden(inquiry.isHidden())
                .withTags(inquiry.getTags())
                .withUser(inquiry.getUser())
                .withActive(inquiry.isActive())
                .withTicketNumber(inquiry.getTicketNumber())
                .withEmailAddress(inquiry.getEmailAddress())
                .withPhoneNumber(inquiry.getPhoneNumber())
                .withInquiryType(inquiry.getInquiryType())
                .withInquiryDetailType(inquiry.getInquiryDetailType())
                .withReplied(inquiry.isReplied())
                .withRepliedAt(inquiry.getRepliedAt())
                .withRecentRepliedBy(inquiry.getRecentRepliedBy())
                .withAskMore(inquiry.isAskMore())
                .withAskMoreAt(inquiry.getAskMoreAt())
                .withName(inquiry.getName())
        ;
        // Messages are copied only in the detail view, in the entity's own order, and assets are
        // loaded with a separate service call by inquiry id.
        if (detailView) {
            for (InquiryMessage message : CollectionUtils.emptyIfNull(inquiry.getMessages())) {
                InquiryMessageDTO messageDTO = new InquiryMessageDTO()
                        .withId(message.getId())
                        .withReply(message.getReply())
                        .withContent(message.getContent())
                        .withCreatedAt(message.getCreatedAt())
                        .withCreatedBy(message.getCreatedBy());
                dto.addMessage(messageDTO);
            }
            List<InquiryAsset> assets = this.service.getInquiryAssets(inquiry.getId());
            for (InquiryAsset asset : CollectionUtils.emptyIfNull(assets)) {
                dto.addAsset(asset.getAsset());
            }
        }
        return dto;
    }

    /**
     * Turns an empty lookup into NO_INQUIRY, so callers always get an entity or an
     * InquiryException.
     */
    protected Inquiry getInquiry(Long id) throws InquiryException {
        Optional<Inquiry> optional = this.service.findInquiryById(id);
        if (optional.isEmpty()) {
            throw new InquiryException(InquiryErrorType.NO_INQUIRY);
        }
        return optional.get();
    }

    /**
     * Turns an empty lookup into NO_INQUIRY_DETAIL_TYPE, so callers never handle an empty Optional
     * themselves.
     */
    protected InquiryDetailType getInquiryDetailType(Long id) throws InquiryException {
        Optional<InquiryDetailType> optional = this.service.findInquiryDetailType(id);
        if (optional.isEmpty()) {
            throw new InquiryException(InquiryErrorType.NO_INQUIRY_DETAIL_TYPE);
        }
        return optional.get();
    }

}
