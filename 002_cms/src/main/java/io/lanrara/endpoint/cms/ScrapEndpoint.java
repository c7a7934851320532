/*
 * Declares the scrap routes under /cms/scraps for Spring MVC, and each returns a ResponseEntity
 * around the response wrappers. Search binds its filters from the query string. Create, update,
 * clear and remove read JSON bodies, while the scraped check and the count each take two required
 * query parameters.
 */
package io.lanrara.endpoint.cms;

import io.lanrara.cms.scrap.data.ScrapClearForm;
import io.lanrara.cms.scrap.data.ScrapCreateForm;
import io.lanrara.cms.scrap.data.ScrapDTO;
import io.lanrara.cms.scrap.data.ScrapSearchForm;
import io.lanrara.cms.scrap.data.ScrapUpdateForm;
import io.lanrara.common.util.data.MultipleIdForm;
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
 * Routes of the signed-in user's scraps.
 */
public interface ScrapEndpoint {

    @GetMapping("/cms/scraps")
    ResponseEntity<ResponseListWrapper<ScrapDTO, ScrapSearchForm>> searchScraps(@ModelAttribute ScrapSearchForm searchForm);

    /**
     * GET on the literal paths scraped and count takes precedence over {id}, so those requests
     * never reach this route.
     */
    @GetMapping("/cms/scraps/{id}")
    ResponseEntity<ResponseWrapper<ScrapDTO>> viewScrap(@PathVariable("id") Long id);

    @PostMapping("/cms/scraps")
    ResponseEntity<ResponseWrapper<Long>> createScrap(@RequestBody ScrapCreateForm form);

    @PutMapping("/cms/scraps/{id}")
    ResponseEntity<ResponseWrapper<Boolean>> updateScrap(@PathVariable("id") Long id, @RequestBody ScrapUpdateForm form);

    /**
     * The body is optional, so a POST with no body binds form as null instead of being rejected.
     */
    @PostMapping("/cms/scraps/clear")
    ResponseEntity<ResponseWrapper<Boolean>> clearScrap(@RequestBody(required = false) ScrapClearForm form);

    /**
     * Removal is bulk: a DELETE on the collection path with the ids in a MultipleIdForm body.
     */
    @DeleteMapping("/cms/scraps")
    ResponseEntity<ResponseWrapper<Boolean>> removeScrap(@RequestBody MultipleIdForm form);

    /**
     * Both serviceId and serviceEntityId are required, and Spring rejects the request when either
     * is missing, before the handler runs.
     */
    @GetMapping("/cms/scraps/scraped")
    ResponseEntity<ResponseWrapper<Boolean>> isScraped(@RequestParam("serviceId") String serviceId,
                                                       @RequestParam("serviceEntityId") String serviceEntityId);

    /**
     * Both query parameters are required, as in GET
     * /cms/scraps/count?scrapType=A&serviceEntityId=9.
     */
    @GetMapping("/cms/scraps/count")
    ResponseEntity<ResponseWrapper<Integer>> getScrapCountByType(@RequestParam("scrapType") String scrapType,
                                                                 @RequestParam("serviceEntityId") String serviceEntityId);
}
