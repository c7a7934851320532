/*
 * Manages popups on top of PopupService persistence and keeps a local JCache of per-page display
 * results. searchPopups uses Hibernate Search or a Spring Data page, depending on
 * DataProviderConfig, and builds a PopupDTO from each entity, optionally with its per-device
 * contents and assets. getPopups reuses searchPopups to find active popups that are currently
 * available for a url. It renders their templated content and caches the PopupResult under a
 * tenant|device|url key. Each write path invalidates that cache through removeCaches, and export
 * reuses searchPopups page by page to fill an xlsx sheet that is uploaded as an asset.
 */
package io.lanrara.cms.popup.service;

import io.lanrara.asset.service.AssetClientService;
import io.lanrara.cms.popup.data.PopupCreateForm;
import io.lanrara.cms.popup.data.PopupDTO;
import io.lanrara.cms.popup.data.PopupResult;
import io.lanrara.cms.popup.data.PopupSearchForm;
import io.lanrara.cms.popup.data.PopupUpdateForm;
import io.lanrara.cms.popup.domain.Popup;
import io.lanrara.cms.popup.domain.PopupAsset;
import io.lanrara.cms.popup.domain.PopupContent;
import io.lanrara.cms.popup.service.exception.PopupErrorType;
import io.lanrara.cms.popup.service.exception.PopupException;
import io.lanrara.common.cache.LocalCacheManager;
import io.lanrara.common.configuration.platform.DataProviderConfig;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.search.data.HibernateSearchContext;
import io.lanrara.common.search.data.HibernateSearchResult;
import io.lanrara.common.tenant.TenantHelper;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.util.EntityFieldHelper;
import io.lanrara.common.util.LocalDateTimeUtil;
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.util.type.DeviceType;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.asset.AssetUploadHelper;
import io.lanrara.endpoint.template.TemplateClientService;
import io.lanrara.template.data.TemplateResolveRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.cache.Cache;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.dhatim.fastexcel.BorderStyle;
import org.dhatim.fastexcel.Workbook;
import org.dhatim.fastexcel.Worksheet;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmPopupManageService")
public class PopupManageServiceImpl implements PopupManageService {

  private final PopupService service;

  private final AssetClientService assetClientService;

  private final TemplateClientService templateClientService;

  /**
   * Filled lazily by getPopupResultCache, not in the constructor, so always read it through that
   * method.
   */
  private Cache<String, PopupResult> popupResultCache;

  private final LocalCacheManager cacheManager;

  public PopupManageServiceImpl(PopupService service,
      AssetClientService assetClientService,
      TemplateClientService templateClientService,
      LocalCacheManager cacheManager) {
    this.service = service;
    this.assetClientService = assetClientService;
    this.templateClientService = templateClientService;
    this.cacheManager = cacheManager;
  }

  /**
   * The first call reuses a cache named "popup-cache" if the manager already has one, or else
   * creates it with 600 and 1000 as settings. Later calls return the stored instance.
   */
  protected Cache<String, PopupResult> getPopupResultCache() {
    if (popupResultCache == null) {
      Cache<String, PopupResult> cache = cacheManager.getCache("popup-cache");
      if (cache == null) {
        cache = cacheManager.createCache("popup-cache", 600, 1000, String.class, PopupResult.class);
      }
      this.popupResultCache = cache;
    }

    return popupResultCache;
  }

  @Override
  public ResponseListData<PopupDTO, PopupSearchForm> searchPopups(PopupSearchForm searchForm) {
    ResponseListWrapper<PopupDTO, PopupSearchForm> listWrapper = new ResponseListWrapper<>(
        searchForm);
    try {
      List<Popup> popups;
      // The backend is chosen on each call. Either branch sets both totals and the list of
      // entities, so the code after it does not depend on which backend ran.
      if (DataProviderConfig.useHibernateSearch()) {
        HibernateSearchContext context = new HibernateSearchContext(Popup.class, searchForm, new String[]{"screenPositionType", "matchUrl"});
        HibernateSearchResult<Popup> result = context.getResult();
        listWrapper.setTotalPage(result.getTotalPage());
        listWrapper.setTotalCount(result.getTotalCount());
        popups = result.getResult().hits();
      } else {
        Page<Popup> page = service.getPages(searchForm);
        listWrapper.setTotalCount(page.getTotalElements());
        listWrapper.setTotalPage(page.getTotalPages());
        popups = page.getContent();
      }
      // emptyIfNull turns a null hit list into an empty page.
      for (Popup popup : CollectionUtils.emptyIfNull(popups)) {
        listWrapper.addListItem(this.build(popup, searchForm.includeContents()));
      }
    } catch (Exception e) {
      // Any failure, including one raised while building a DTO, becomes the wrapper's error. Items
      // added before the failure stay in the list.
      listWrapper.setError(new ErrorDTO(e));
    }

    return ResponseHelper.resultList(listWrapper);
  }

  @Override
  public ResponseData<PopupDTO> viewPopup(Long id) {
    try {
      // An unknown id throws NOT_FOUND, which the catch turns into an error response. A view
      // always includes contents and assets.
      Popup popup = getPopup(id);
      return ResponseHelper.result(build(popup, true));
    } catch (Exception e) {
      return ResponseHelper.result(e);
    }
  }

  @Override
  @Transactional
  public ResponseData<Long> createPopup(PopupCreateForm form) {
    try {
      form.validate();
      // The duplicate check is scoped to the tenant. If a popup with this alias already exists
      // under the tenant, nothing is saved.
      Popup popup = service.findPopupByAlias(form.getTenantAlias(), form.getAlias());
      if (popup != null) {
        throw new PopupException(PopupErrorType.DUPLICATED_ALIAS);
      }

      popup = Popup.create(form);
      popup = service.save(popup);

      Set<String> deleteCaches = new HashSet<>();
      boolean clearCache = false;
      // A url-matched popup only shows on its own url, so only that url's entries are dropped. A
      // popup with no url, or one not matched by url, can show on any page, so the whole cache is
      // cleared.
      if (StringUtils.isNotEmpty(popup.getUrl()) && popup.isMatchUrl()) {
        deleteCaches.add(popup.getUrl());
      } else {
        clearCache = true;
      }
      removeCaches(deleteCaches, clearCache);

      return ResponseHelper.result(popup.getId());
    } catch (Exception e) {
      return ResponseHelper.result(e);
    }
  }

  @Override
  @Transactional
  public ResponseData<Boolean> updatePopup(PopupUpdateForm form) {
    try {
      form.validate();

      Optional<Popup> optional = service.findPopupById(form.getId());
      if (optional.isEmpty()) {
        throw new PopupException(PopupErrorType.NOT_FOUND);
      }

      Popup popup = optional.get();

      Set<String> deleteCaches = new HashSet<>();
      boolean clearCache = false;
      // The url is checked before the update so a changed url invalidates both pages. For example,
      // moving from "/a" to "/b" removes the "/a" and "/b" entries.
      if (StringUtils.isNotEmpty(popup.getUrl()) && popup.isMatchUrl()) {
        deleteCaches.add(popup.getUrl());
      } else {
        clearCache = true;
      }

      popup.update(form);
      popup = service.save(popup);
      if (StringUtils.isNotEmpty(popup.getUrl()) && popup.isMatchUrl()) {
        deleteCaches.add(popup.getUrl());
      } else {
        clearCache = true;
      }
      removeCaches(deleteCaches, clearCache);

      return ResponseHelper.result(popup != null);
    } catch (Exception e) {
      return ResponseHelper.result(e);
    }
  }

  @Override
  public ResponseData<Boolean> deletePopups(MultipleIdForm form) {
    try {
      // ArrayUtils.isEmpty covers both a null and an empty id array.
      if (ArrayUtils.isEmpty(form.getIds())) {
        throw new PopupException(PopupErrorType.ID_REQUIRED);
      }

      List<Popup> popups = new ArrayList<>();
      Set<String> deleteCaches = new HashSet<>();
      boolean clearCache = false;
      for (Long id : form.getIds()) {
        // Every id is looked up before anything is removed. An unknown id throws NOT_FOUND before
        // the cache or the store is touched.
        Popup popup = getPopup(id);
        if (StringUtils.isNotEmpty(popup.getUrl()) && popup.isMatchUrl()) {
          deleteCaches.add(popup.getUrl());
        } else {
          clearCache = true;
        }

        popups.add(popup);
      }

      // The cache entries are removed first, and then the popups are deleted in one removeAll
      // call.
      removeCaches(deleteCaches, clearCache);
      boolean result = service.removeAll(popups);
      return ResponseHelper.result(result);
    } catch (Exception e) {
      return ResponseHelper.result(e);
    }
  }

  @Override
  public ResponseData<PopupResult> getPopups(DeviceType deviceType, String url) {
    try {
      // Results are keyed by tenant, device and url. An expired or null entry falls through and is
      // rebuilt.
      String tenantAlias = TenantHelper.getTenantAliasFromWebRequestContext();
      // The key is "tenant|device|url", and removeCaches relies on this layout. For example,
      // "t1|d|/main" is matched by the url "/main" because removeCaches takes the text after the
      // second "|".
      String cacheKey = tenantAlias + "|" + deviceType.getType() + "|" + url;
      if (getPopupResultCache().containsKey(cacheKey)) {
        PopupResult result = getPopupResultCache().get(cacheKey);
        // A cached result is returned only when it is present and not expired. Otherwise it is
        // rebuilt, and the put below overwrites it.
        if (result != null && !result.isExpired()) {
          return ResponseHelper.result(result);
        }
      }

      LocalDateTime now = LocalDateTime.now();
      // The search finds the tenant's active popups that are available now. It takes pages of up
      // to 100, for this url or with no url, with contents loaded so templates can be rendered.
      PopupSearchForm searchForm = new PopupSearchForm()
          .withTenantAlias(tenantAlias).withAvailableCompareAt(now)
          .withActive(true).withPageSize(100)
          .withUrl(url).withIncludeNullUrl(true).withIncludeContents(true);

      ResponseListData<PopupDTO, PopupSearchForm> list = searchPopups(searchForm);

      if (list.isError()) {
        // A search error is returned with no data and is not cached.
        return ResponseHelper.result(null, list.getError());
      }

      PopupResult result = new PopupResult();
      addPopupResult(deviceType, url, list, result);

      // The result is cached even when it holds no popups, so an empty page is not searched again
      // until the entry expires or is invalidated.
      getPopupResultCache().put(cacheKey, result);
      return ResponseHelper.result(result);
    } catch (Exception e) {
      return ResponseHelper.result(e);
    }
  }

  @Override
  public ResponseData<String> createPopupExportDataAndGetAssetUrl(DataExportRequest request) {
    // The request must carry a PopupSearchForm. Its page number is overwritten by the loop below.
    PopupSearchForm searchForm = (PopupSearchForm) request.getSearchForm();
    // The keys are property names and the values are header labels. Header columns follow the
    // order the data is written in: the id, then the exportable properties that are asked for.
    LinkedHashMap<String, String> properties = request.getProperties();
    try {
      List<String> propertyNames = request.getWrittenProperties("id", "name", "priority", "availableAt", "availableUntil", "createdAt", "createdBy", "active");
      List<String> names = request.getHeaders(propertyNames);
      // create xlsx
      String fileName = "export-popup-" + org.joda.time.LocalDateTime.now();
      try (ByteArrayOutputStream os = new ByteArrayOutputStream()) {
        Workbook wb = new Workbook(os, fileName, "1.0");
        Worksheet ws = wb.newWorksheet(LocalDate.now().toString());

        // Styles the header row from column 0 through the last written property.
        ws.range(0, 0, 0, propertyNames.size() - 1).style().horizontalAlignment("center")
            .bold().borderColor("000000").borderStyle(BorderStyle.THICK).shadeRows("555555", 1)
            .fontColor("FFFFFF").set();

        // label
        for (int i = 0, number = 0; i < names.size(); number = ++i) {
          // The loop's update sets number = ++i, so number always equals i. Each header cell goes
          // in row 0 with width 10, and the row height is set to 24.
          ws.value(0, number, names.get(i));
          ws.width(number, 10);
          ws.rowHeight(0, 24d);
        }

        // fetch page by page until an empty page is returned
        int page = 0;
        int rowNumber = 1;
        while (true) {
          // Pages start at 0 and the counter advances before each search. The loop ends at the
          // first empty page, and a search error aborts the export through PopupException.
          searchForm.setPage(page++);
          ResponseListData<PopupDTO, PopupSearchForm> response = searchPopups(searchForm);
          if (response.isError()) {
            throw new PopupException(response.getError());
          }
          if (CollectionUtils.isEmpty(response.getData())) {
            break;
          }
          // data
          for (PopupDTO dto : response.getData()) {

            int number = 0;
            // The id is always the first column. The other columns follow in this fixed order, so
            // a row lines up with the header only if getHeaders lists the properties in the same
            // order.
            ws.value(rowNumber, number++, dto.getId());

            if (properties.containsKey("name")) {
              ws.value(rowNumber, number++, dto.getName());
            }
            if (properties.containsKey("priority")) {
              ws.value(rowNumber, number++, dto.getPriority());
            }
            if (properties.containsKey("availableAt")) {
              ws.value(rowNumber, number++,
                  LocalDateTimeUtil.format(dto.getAvailableAt(), "yyyy-MM-dd HH:mm:ss"));
            }
            if (properties.containsKey("availableUntil")) {
              ws
                  .value(rowNumber, number++,
                      LocalDateTimeUtil.format(dto.getAvailableUntil(), "yyyy-MM-dd HH:mm:ss"));
            }
            if (properties.containsKey("createdAt")) {
              ws
                  .value(rowNumber, number++,
                      LocalDateTimeUtil.format(dto.getCreatedAt(), "yyyy-MM-dd HH:mm:ss"));
            }
            if (properties.containsKey("createdBy")) {
              // Resolves the creator id to a user name with a lookup for each row. A blank creator
              // gives an empty cell.
              ws
                  .value(rowNumber, number++, StringUtils.isNotBlank(dto.getCreatedBy()) ?
                      UserServiceHelper.getUserData(dto.getCreatedBy()).getName() :
                      "");
            }
            if (properties.containsKey("active")) {
              ws.value(rowNumber, number++, dto.isActive());
            }
            rowNumber++;
          }
        }
        // finish completes the workbook, so os holds the whole file before its bytes are copied.
        wb.finish();

        InputStream is = new ByteArrayInputStream(os.toByteArray());
        // The temp file exists only so the upload helper gets a File. The finally block deletes it
        // whether the upload succeeds or throws.
        Path path = Files.createTempFile(fileName, ".xlsx");
        try {
          FileUtils.copyInputStreamToFile(is, path.toFile());

          // The value returned by uploadAsset becomes the response data.
          String uploadFileName = AssetUploadHelper.uploadAsset(path.toFile());
          return ResponseHelper.result(uploadFileName);
        } finally {
          Files.deleteIfExists(path);
        }
      }
    } catch (Exception e) {
      return ResponseHelper.result(e);
    }
  }

  @Override
  public ResponseData<Boolean> changeActiveStatus(Long id, boolean active) {
    try {
      Popup popup = getPopup(id);
      popup.setActive(active);
      service.save(popup);
      // Uses the same rule as the other write paths. A url-matched popup drops only its url's
      // entries; any other popup clears the whole cache.
      boolean urlOnly = StringUtils.isNotEmpty(popup.getUrl()) && popup.isMatchUrl();
      removeCaches(urlOnly ? Set.of(popup.getUrl()) : Set.of(), !urlOnly);
      return ResponseHelper.result(true);
    } catch (Exception e) {
      return ResponseHelper.result(e);
    }
  }

  /**
   * Decides for each popup whether it belongs on the requested url. A url-matched popup qualifies
   * only when its url equals the requested one (two nulls count as equal). Any other popup always
   * qualifies, and a qualifying popup is rendered through getDisplayPopup before being added.
   */
  protected void addPopupResult(DeviceType deviceType, String url,
      ResponseListData<PopupDTO, PopupSearchForm> list,
      PopupResult result) {
    for (PopupDTO dto : list.getData()) {
      boolean shouldAdd = true;
      if (dto.isMatchUrl()) {
        shouldAdd = StringUtils.equals(dto.getUrl(), url);
      }
      if (shouldAdd) {
        dto = getDisplayPopup(deviceType, dto);
        result.addPopup(dto);
      }

      if (dto.isMatchUrl()) {
        if (StringUtils.equals(dto.getUrl(), url)) {
          result.addPopup(dto);
        }
      } else {
        result.addPopup(dto);
      }

    }
  }

  /**
   * Renders only when the popup has a template path; otherwise the DTO is returned unchanged. The
   * device's stored content is exposed to the template as the "content" attribute, next to the
   * popup's own attributes. The rendered text is then stored as the content for that device.
   */
  protected PopupDTO getDisplayPopup(DeviceType deviceType, PopupDTO dto) {
    if (StringUtils.isNotEmpty(dto.getTemplatePath())) {
      if (dto.getAttributes() == null) {
        dto.setAttributes(new HashMap<>());
      }
      Map<String, String> attributes = dto.getAttributes();
      // If the device has no stored content, the "content" attribute keeps whatever value it
      // already had. The attributes map belongs to the DTO, so this put changes the DTO as well.
      if (dto.getPopupContents().containsKey(deviceType)) {
        attributes.put("content", dto.getPopupContents().get(deviceType));
      }

      Map<String, Object> modelMap = new HashMap<>();
      attributes.keySet().forEach(k -> modelMap.put(k, attributes.get(k)));

      TemplateResolveRequest request = new TemplateResolveRequest()
          .withTemplatePath(dto.getTemplatePath()).withTenantAlias(dto.getTenantAlias()).withModelMap(modelMap);
      ResponseWrapper<String> response = templateClientService.resolveTemplate(request);
      dto.addPopupContents(deviceType, response.getData());
    }

    return dto;
  }

  /**
   * Every caller relies on this to turn a missing id into a NOT_FOUND PopupException.
   */
  protected Popup getPopup(Long id) throws PopupException {
    Optional<Popup> optional = service.findPopupById(id);
    if (optional.isEmpty()) {
      throw new PopupException(PopupErrorType.NOT_FOUND);
    }
    return optional.get();
  }

  /**
   * includeContents adds two lookups per popup, one for contents and one for assets. Search
   * results that skip contents avoid that cost.
   */
  protected PopupDTO build(Popup popup, boolean includeContents) {

    PopupDTO dto = EntityFieldHelper.parse(new PopupDTO(), popup);
    Long popupId = popup.getId();

    if (includeContents) {
      includeContents(dto, popupId);
    }

    return dto;
  }

  private void includeContents(PopupDTO dto, Long popupId) {
    List<PopupContent> contents = service.getPopupContents(popupId);
    for (PopupContent content : CollectionUtils.emptyIfNull(contents)) {
      // Contents and assets are added under each record's device type, so a DTO can hold one entry
      // for each device.
      dto.addPopupContents(content.getDeviceEnumType(), content.getContent());
    }
    List<PopupAsset> assets = service.getPopupAssets(popupId);
    for (PopupAsset asset : CollectionUtils.emptyIfNull(assets)) {
      dto.addPopupAsset(asset.getDeviceEnumType(), asset.getAsset());
    }
  }

  protected void removeCaches(Set<String> deleteCaches, boolean clearCache) {
    // A full clear takes precedence over the per-url removals, which drop the url's results for
    // every tenant and device.
    if (clearCache) {
      getPopupResultCache().clear();
    } else {
      Set<String> cacheKeys = new HashSet<>();
      getPopupResultCache().forEach(entry -> {
        // Removes the key's tenant and device parts and compares what is left, the url, with the
        // urls to delete. For example, "t1|d|/main" becomes "/main".
        if (CollectionUtils.emptyIfNull(deleteCaches).contains(StringUtils.substringAfter(StringUtils.substringAfter(entry.getKey(), "|"), "|"))) {
          cacheKeys.add(entry.getKey());
        }
      });
      // Matching keys are collected first and then removed in one call, so the cache is not
      // changed while it is being iterated.
      getPopupResultCache().removeAll(cacheKeys);

    }
  }
}
