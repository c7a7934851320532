/*
 * Maps field groups under /cms/field-groups and fields under /cms/fields, one route per method of
 * FieldClientService, with a ResponseEntity around the same wrappers. Single items are addressed
 * by a Long path id, bulk deletes read a JSON body, and group membership changes read repeated
 * fieldIds query parameters. Unlike the update methods of the client interface, each update route
 * takes the id from the path and the changes from the body as separate arguments.
 */
package io.lanrara.endpoint.cms;

import io.lanrara.cms.field.data.FieldCreateForm;
import io.lanrara.cms.field.data.FieldDTO;
import io.lanrara.cms.field.data.FieldDeleteForm;
import io.lanrara.cms.field.data.FieldGroupCreateForm;
import io.lanrara.cms.field.data.FieldGroupDTO;
import io.lanrara.cms.field.data.FieldGroupDeleteForm;
import io.lanrara.cms.field.data.FieldGroupSearchForm;
import io.lanrara.cms.field.data.FieldGroupUpdateForm;
import io.lanrara.cms.field.data.FieldSearchForm;
import io.lanrara.cms.field.data.FieldUpdateForm;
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
 * Routes of the custom fields and field groups that boards and pages attach.
 */
public interface FieldEndpoint {

    @GetMapping("/cms/field-groups")
    ResponseEntity<ResponseListWrapper<FieldGroupDTO, FieldGroupSearchForm>> searchFieldGroups(@ModelAttribute FieldGroupSearchForm searchForm);

    @GetMapping("/cms/field-groups/{id}")
    ResponseEntity<ResponseWrapper<FieldGroupDTO>> getFieldGroup(@PathVariable("id") Long id);

    @PostMapping("/cms/field-groups")
    ResponseEntity<ResponseWrapper<Long>> createFieldGroup(@RequestBody FieldGroupCreateForm form);

    @PutMapping("/cms/field-groups/{id}")
    ResponseEntity<ResponseWrapper<Boolean>> updateFieldGroup(@PathVariable("id") Long id, @RequestBody FieldGroupUpdateForm form);

    /**
     * fieldIds binds from the query string and is required. Either ?fieldIds=3&fieldIds=7 or
     * ?fieldIds=3,7 yields [3, 7] for the group, and a request without fieldIds is rejected with a
     * 400.
     */
    @DeleteMapping("/cms/field-groups/{id}/fields")
    ResponseEntity<ResponseWrapper<Boolean>> deleteFieldInFieldGroups(@PathVariable("id") Long id, @RequestParam("fieldIds") Long... fieldIds);

    /**
     * Uses the same binding as the removal route: a POST on this path adds the listed fields to
     * the group, where a DELETE on the same path removes them.
     */
    @PostMapping("/cms/field-groups/{id}/fields")
    ResponseEntity<ResponseWrapper<Boolean>> addFieldInFieldGroups(@PathVariable("id") Long id, @RequestParam("fieldIds") Long... fieldIds);

    @DeleteMapping("/cms/field-groups/{id}")
    ResponseEntity<ResponseWrapper<Boolean>> deleteFieldGroup(@PathVariable("id") Long id);

    @DeleteMapping("/cms/field-groups")
    ResponseEntity<ResponseWrapper<Boolean>> deleteFieldGroups(@RequestBody FieldGroupDeleteForm form);

    /**
     * Field search is a POST that reads FieldSearchForm from the JSON body, so its criteria do not
     * come from query parameters. The literal /search path stays apart from the /cms/fields/{id}
     * routes, which use GET, PUT and DELETE.
     */
    @PostMapping("/cms/fields/search")
    ResponseEntity<ResponseListWrapper<FieldDTO, FieldSearchForm>> searchFields(@RequestBody FieldSearchForm searchForm);

    @GetMapping("/cms/fields/{id}")
    ResponseEntity<ResponseWrapper<FieldDTO>> getField(@PathVariable("id") Long id);

    @PostMapping("/cms/fields")
    ResponseEntity<ResponseWrapper<Long>> createField(@RequestBody FieldCreateForm form);

    @PutMapping("/cms/fields/{id}")
    ResponseEntity<ResponseWrapper<Boolean>> updateField(@PathVariable("id") Long id, @RequestBody FieldUpdateForm form);

    @DeleteMapping("/cms/fields")
    ResponseEntity<ResponseWrapper<Boolean>> deleteFields(@RequestBody FieldDeleteForm form);

    @DeleteMapping("/cms/fields/{id}")
    ResponseEntity<ResponseWrapper<Boolean>> deleteField(@PathVariable("id") Long id);

    /**
     * entityId is bound as a String with no conversion, unlike the Long ids of the other field
     * routes. active is a required primitive, so PUT /cms/fields/abc/active without an active
     * parameter fails with a 400.
     */
    @PutMapping("/cms/fields/{entityId}/active")
    ResponseEntity<ResponseWrapper<Boolean>> changeFieldActiveStatus(@PathVariable("entityId") String entityId,
                                                                     @RequestParam("active") boolean active);
}
