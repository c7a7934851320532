package io.lanrara.cms.board.service.extension.article;

import io.lanrara.cms.board.data.ArticleActiveStatusRequest;
import io.lanrara.cms.board.data.ArticleCountIncreaseRequest;
import io.lanrara.cms.board.data.ArticleCountRequest;
import io.lanrara.cms.board.data.ArticleCreateRequest;
import io.lanrara.cms.board.data.ArticleDTO;
import io.lanrara.cms.board.data.ArticleDeleteRequest;
import io.lanrara.cms.board.data.ArticleIdentifier;
import io.lanrara.cms.board.data.ArticleMigrateRequest;
import io.lanrara.cms.board.data.ArticleSearchForm;
import io.lanrara.cms.board.data.ArticleStatusHistoryDTO;
import io.lanrara.cms.board.data.ArticleStatusHistorySearchForm;
import io.lanrara.cms.board.data.ArticleStatusRequest;
import io.lanrara.cms.board.data.ArticleUpdateRequest;
import io.lanrara.cms.board.data.FeaturedArticleDTO;
import io.lanrara.cms.board.data.FeaturedArticleDeleteRequest;
import io.lanrara.cms.board.data.FeaturedFeaturedArticleCreateRequest;
import io.lanrara.cms.board.data.FeaturedFeaturedArticleUpdateRequest;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseListWrapper;

import java.util.List;

/**
 * 게시글 관련 확장 핸들러
 *
 * @see ArticleServiceExtensionManager
 */
public interface ArticleServiceExtensionHandler extends ExtensionHandler {

    /**
     * 게시글 검색
     *
     * @param searchForm 검색 파라미터
     * @param erh        확장 결과 객체
     * @return 확장 처리 상태
     */
    ExtensionResultStatusType searchArticles(ArticleSearchForm searchForm, ExtensionResultHolder<ResponseListWrapper<ArticleDTO, ArticleSearchForm>> erh) throws Exception;

    /**
     * 게시글 등록
     *
     * @param request 요청 파라미터
     * @param erh     확장 결과 객체
     * @return 확장 처리 상태
     * @throws Exception 게시글 확장 처리 중 오류 발생
     */
    ExtensionResultStatusType createArticle(ArticleCreateRequest request, ExtensionResultHolder<ArticleDTO> erh) throws Exception;

    /**
     * 게시글 조회
     *
     * @param identifier 게시글 식별자
     * @param erh        확장 결과 객체
     * @return 확장 처리 상태
     * @throws Exception 게시글 확장 처리 중 오류 발생
     */
    ExtensionResultStatusType viewArticle(ArticleIdentifier identifier, ExtensionResultHolder<ArticleDTO> erh) throws Exception;

    /**
     * 게시글 갱신
     *
     * @param request 요청 파라미터
     * @param erh     확장 결과 객체
     * @return 확장 처리 상태
     * @throws Exception 게시글 확장 처리 중 오류 발생
     */
    ExtensionResultStatusType updateArticle(ArticleUpdateRequest request, ExtensionResultHolder<ArticleDTO> erh) throws Exception;

    /**
     * 게시글 삭제
     *
     * @param request 요청 파라미터
     * @param erh     확장 결과 객체
     * @return 확장 처리 상태
     * @throws Exception 게시글 확장 처리 중 오류 발생
     */
    ExtensionResultStatusType deleteArticles(ArticleDeleteRequest request, ExtensionResultHolder<List<ArticleDTO>> erh) throws Exception;

    /**
     * 게시글 조회수 증가
     *
     * @param articleNo 게시글 번호
     * @param erh       확장 결과 객체
     * @return 확장 처리 상태
     * @throws Exception 게시글 확장 처리 중 오류 발생
     */
    ExtensionResultStatusType increaseArticleViewCount(Long articleNo, ExtensionResultHolder<Boolean> erh) throws Exception;

    /**
     * 게시글 내보내기 데이터 생성 및 다운로드 링크 URI 조회
     *
     * @param dataExportRequest 요청 파라미터
     * @param erh               확장 결과 객체
     * @return 확장 처리 상태
     * @throws Exception 게시글 확장 처리 중 오류 발생
     */
    ExtensionResultStatusType createArticleExportDataAndGetAssetUrl(DataExportRequest<ArticleSearchForm> dataExportRequest, ExtensionResultHolder<String> erh) throws Exception;

    /**
     * 게시물 활성화 상태 변경
     *
     * @param request 요청 파라미터
     * @param erh     확장 결과 객체
     * @return 확장 처리 상태
     * @throws Exception 게시글 확장 처리 중 오류 발생
     */
    ExtensionResultStatusType updateArticleActiveStatus(ArticleActiveStatusRequest request, ExtensionResultHolder<Boolean> erh) throws Exception;

    /**
     * 게시글로부터 서비스 엔티티 ID 조회
     *
     * @param articleNo 게시글 번호
     * @param erh       확장 처리 결과 객체
     * @return 확장 처리 상태
     * @throws BoardServiceException 게시판 관련 서비스 오류
     */
    ExtensionResultStatusType findServiceEntityIdFromArticle(Long articleNo, ExtensionResultHolder<String> erh) throws BoardServiceException;

    /**
     * 코멘트 가능 여부 확인
     *
     * @param identifier 게시글 식별자
     * @param erh        확장 처리 결과 객체
     * @return 확장 처리 상태
     * @throws Exception 게시글 확장 처리 중 오류 발생
     */
    ExtensionResultStatusType isAvailableComment(ArticleIdentifier identifier, ExtensionResultHolder<Boolean> erh) throws Exception;

    /**
     * 게시글 상태값 변경
     *
     * @param request 요청 파라미터
     * @param erh     확장 결과 객체
     * @return 확장 처리 상태
     * @throws Exception 게시글 확장 처리 중 오류 발생
     */
    ExtensionResultStatusType updateArticleStatus(ArticleStatusRequest request, ExtensionResultHolder<Boolean> erh) throws Exception;

    /**
     * 게시글 상태 이력 조회
     *
     * @param erh 확장 결과 객체
     * @return 확장 처리 상태
     * @throws Exception 게시글 확장 처리 중 오류 발생
     */
    ExtensionResultStatusType searchArticleStatuses(ExtensionResultHolder<ResponseListWrapper<ArticleStatusHistoryDTO, ArticleStatusHistorySearchForm>> erh) throws Exception;

    /**
     * 게시글 카운트 증가
     *
     * @param request 요청 파라미터
     * @return 확장 처리 상태
     * @throws Exception 게시글 확장 처리 중 오류 발생
     */
    ExtensionResultStatusType increaseArticleCount(ArticleCountIncreaseRequest request) throws Exception;

    /**
     * 게시글 카운트 교체
     *
     * @param articleCountRequests 요청 파라미터
     * @return 확장 처리 상태
     * @throws Exception 게시글 확장 처리 중 오류 발생
     */
    ExtensionResultStatusType modifyCount(ArticleCountRequest... articleCountRequests) throws Exception;

    /**
     * 게시글 게시판 이동
     *
     * @param request 요청 파라미터
     * @param erh     확장 결과 객체
     * @return 확장 처리 상태
     * @throws Exception 게시글 확장 처리 중 오류 발생
     */
    ExtensionResultStatusType migrateArticleToBoard(ArticleMigrateRequest request, ExtensionResultHolder<ArticleIdentifier> erh) throws Exception;

    /**
     * 해당 게시물의 캐시 초기화
     *
     * @param identifier 식별자
     * @return 확장 처리 상태
     */
    ExtensionResultStatusType evictArticleCache(ArticleIdentifier identifier);

    /**
     * 특정 게시판 게시물 하이라이트 조회
     *
     * @param searchForm 검색 파라미터
     * @param erh        확장 결과 객체
     * @return 확장 처리 상태
     */
    ExtensionResultStatusType getFeaturedArticles(DefaultSearchForm searchForm, ExtensionResultHolder<ResponseListWrapper<FeaturedArticleDTO, DefaultSearchForm>> erh) throws Exception;

    /**
     * 게시물 하이라이트 조회
     *
     * @param articleIdentifier 게시물 식별자
     * @param id                하이라이트 ID
     * @param erh               확장 결과 객체
     * @return 확장 처리 상태
     */
    ExtensionResultStatusType findFeaturedArticle(ArticleIdentifier articleIdentifier, Long id, ExtensionResultHolder<FeaturedArticleDTO> erh) throws Exception;

    /**
     * 게시물 하이라이트 삭제
     *
     * @param request 요청 파라미터
     * @param erh     확장 결과 객체
     * @return 확장 처리 상태
     */
    ExtensionResultStatusType deleteFeaturedArticle(FeaturedArticleDeleteRequest request, ExtensionResultHolder<Boolean> erh) throws Exception;

    /**
     * 게시물 하이라이트 추가
     *
     * @param request 요청 파라미터
     * @param erh     확장 결과 객체
     * @return 확장 처리 상태
     */
    ExtensionResultStatusType createFeaturedArticle(FeaturedFeaturedArticleCreateRequest request, ExtensionResultHolder<FeaturedArticleDTO> erh) throws Exception;

    /**
     * 게시물 하이라이트 수정
     *
     * @param request 요청 파라미터
     * @param erh     확장 결과 객체
     * @return 확장 처리 상태
     */
    ExtensionResultStatusType updateFeaturedArticle(FeaturedFeaturedArticleUpdateRequest request, ExtensionResultHolder<FeaturedArticleDTO> erh) throws Exception;
}
