/*
 * Declares the popup routes under /cms/popups for Spring MVC, and each returns a ResponseEntity
 * around the platform's response wrappers. Management routes bind search filters from the query
 * string and read create, update, delete and export data from JSON bodies. The display route takes
 * a page url and an optional device type. A separate PUT sets one popup's active flag through a
 * query parameter.
 */
package io.lanrara.endpoint.cms;

import io.lanrara.cms.popup.data.PopupCreateForm;
import io.lanrara.cms.popup.data.PopupDTO;
import io.lanrara.cms.popup.data.PopupResult;
import io.lanrara.cms.popup.data.PopupSearchForm;
import io.lanrara.cms.popup.data.PopupUpdateForm;
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Routes of the popups: their management, and the popups a page shows for its url and device.
 */
public interface PopupEndpoint {

    @GetMapping("/cms/popups")
    ResponseEntity<ResponseListWrapper<PopupDTO, PopupSearchForm>> searchPopups(@ModelAttribute PopupSearchForm searchForm);

    /**
     * A GET on /cms/popups/display goes to the display route rather than here, because Spring
     * prefers a literal segment over {id}.
     */
    @GetMapping("/cms/popups/{id}")
    ResponseEntity<ResponseWrapper<PopupDTO>> viewPopup(@PathVariable("id") Long id);

    @PostMapping("/cms/popups")
    ResponseEntity<ResponseWrapper<Long>> createPopup(@RequestBody PopupCreateForm form);

    /**
     * The id comes from the path, while the changes come from the body.
     */
    @PutMapping("/cms/popups/{id}")
    ResponseEntity<ResponseWrapper<Boolean>> updatePopup(@PathVariable("id") Long id, @RequestBody PopupUpdateForm form);

    /**
     * Deletion is bulk only: the ids travel in a MultipleIdForm body of a DELETE on the collection
     * path.
     */
    @DeleteMapping("/cms/popups")
    ResponseEntity<ResponseWrapper<Boolean>> deletePopups(@RequestBody MultipleIdForm form);

    /**
     * The popups shown on the page at url, for the device type (PC when it names none).
     */
    @GetMapping("/cms/popups/display")
    ResponseEntity<ResponseWrapper<PopupResult>> getPopups(@RequestParam("url") String url,
                                                           @RequestParam(value = "deviceType", required = false) String deviceType);

    /**
     * The export is a POST with a DataExportRequest body, and the response wraps a String.
     */
    @PostMapping("/cms/popups/export")
    ResponseEntity<ResponseWrapper<String>> createPopupExportDataAndGetAssetUrl(@RequestBody DataExportRequest request);

    /**
     * active is a required query parameter, as in PUT /cms/popups/7/active?active=false, and
     * Spring rejects the request when it is missing.
     */
    @PutMapping("/cms/popups/{id}/active")
    ResponseEntity<ResponseWrapper<Boolean>> changeActiveStatus(@PathVariable("id") Long id, @RequestParam("active") boolean active);
}
