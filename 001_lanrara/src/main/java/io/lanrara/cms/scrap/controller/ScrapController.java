/*
 * Exposes scrap operations over REST by implementing ScrapEndpoint, which supplies the request
 * mappings. Each method passes its input straight to ScrapManageService and returns that service's
 * ResponseEntity unchanged, so status codes and response bodies are decided there. The
 * RestDocument and RestEndpoint annotations attach Korean documentation labels and descriptions to
 * the class and its methods.
 */
package io.lanrara.cms.scrap.controller;

import io.lanrara.cms.scrap.data.ScrapClearForm;
import io.lanrara.cms.scrap.data.ScrapCreateForm;
import io.lanrara.cms.scrap.data.ScrapDTO;
import io.lanrara.cms.scrap.data.ScrapSearchForm;
import io.lanrara.cms.scrap.data.ScrapUpdateForm;
import io.lanrara.cms.scrap.service.ScrapManageService;
import io.lanrara.common.documentation.RestDocument;
import io.lanrara.common.documentation.RestEndpoint;
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.ScrapEndpoint;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RestDocument(project = "Scrap", value = "스크랩 정보")
public class ScrapController implements ScrapEndpoint {

    private final ScrapManageService service;

    public ScrapController(ScrapManageService service) {
        this.service = service;
    }

    @RestEndpoint(stage = "스크랩 관리", value = "스크랩 목록", description = "특정 유저(userId)의 스크랩 목록을 검색한다.")
    public ResponseEntity<ResponseListWrapper<ScrapDTO, ScrapSearchForm>> searchScraps(ScrapSearchForm searchForm) {
        return service.searchScraps(searchForm);
    }

    @RestEndpoint(stage = "스크랩 관리", value = "스크랩 상세 조회", description = "스크랩 상세 정보를 조회한다.")
    public ResponseEntity<ResponseWrapper<ScrapDTO>> viewScrap(Long id) {
        return service.viewScrap(id);
    }

    @RestEndpoint(stage = "스크랩 관리", value = "스크랩 생성", description = "스크랩 정보를 생성한다.")
    public ResponseEntity<ResponseWrapper<Long>> createScrap(ScrapCreateForm form) {
        return service.createScrap(form);
    }

    @RestEndpoint(stage = "스크랩 관리", value = "스크랩 수정", description = "스크랩 정보를 수정한다. 단, 스크랩 대상의 serviceId, serviceEntityId, url 은 변경할 수 없다.")
    public ResponseEntity<ResponseWrapper<Boolean>> updateScrap(Long id, ScrapUpdateForm form) {
        // The path id overwrites any id sent in the form body, so the update always targets the
        // scrap named in the URL.
        form.setId(id);
        return service.updateScrap(form);
    }

    @RestEndpoint(stage = "스크랩 관리", value = "스크랩 전체 삭제", description = "특정 유저(userId)의 스크랩 중 특정 조건(serviceId 또는 scrapType)의 스크랩을 모두 삭제한다.")
    public ResponseEntity<ResponseWrapper<Boolean>> clearScrap(ScrapClearForm form) {
        return service.clearScrap(form);
    }

    @RestEndpoint(stage = "스크랩 관리", value = "스크랩 삭제", description = "특정 유저(userId)의 스크랩 ID 를 이용해 스크랩을 삭제한다.")
    public ResponseEntity<ResponseWrapper<Boolean>> removeScrap(MultipleIdForm form) {
        return service.removeScrap(form);
    }

    /**
     * No user id is passed here; whose scrap is checked is left to the service.
     */
    @RestEndpoint(stage = "스크랩 관리", value = "스크랩 여부", description = "특정 유저(userId)가 특정 조건(serviceId 와 serviceEntity)에 대해 스크랩 했는지 여부")
    public ResponseEntity<ResponseWrapper<Boolean>> isScraped(String serviceId, String serviceEntityId) {
        return service.isScraped(serviceId, serviceEntityId);
    }

    /**
     * Unlike the other methods this one has no RestEndpoint annotation. The count it returns spans
     * all users, since the repository query filters only by scrapType and serviceEntityId.
     */
    @Override
    public ResponseEntity<ResponseWrapper<Integer>> getScrapCountByType(String scrapType, String serviceEntityId) {
        return service.getScrapCountByType(scrapType, serviceEntityId);
    }
}
