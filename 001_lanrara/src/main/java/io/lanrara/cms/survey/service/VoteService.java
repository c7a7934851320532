package io.lanrara.cms.survey.service;

import io.lanrara.cms.survey.data.VoteItemScoreDTO;
import io.lanrara.cms.survey.data.VoteSearchForm;
import io.lanrara.cms.survey.domain.Vote;
import io.lanrara.cms.survey.domain.VoteItem;
import io.lanrara.cms.survey.domain.VoteItemHistory;
import io.lanrara.cms.survey.service.exception.VoteException;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.data.domain.Page;

/**
 * Lookups by primary key return Optional. Lookups by alias return the entity directly, and several
 * item and scoring queries declare VoteException.
 */
public interface VoteService {

    /**
     * 투표 검색
     *
     * @param searchForm   검색폼 매개변수
     * @param allVoteIds 투표 아이디 목록
     * @return 투표 목록
     */
    Page<Vote> getVotes(VoteSearchForm searchForm, List<Long> allVoteIds);

    /**
     * 투표 조회
     *
     * @param id pk
     * @return 투표 객체
     */
    Optional<Vote> findVoteById(Long id);

    /**
     * 투표 아이템 조회
     *
     * @param id 투표 아이템 PK
     * @return 투표 아이템
     */
    Optional<VoteItem> findVoteItemById(Long id);

    /**
     * 투표 아이템 이력 조회
     *
     * @param id 투표 아이템 이력 PK
     * @return 투표 아이템 이력
     */
    Optional<VoteItemHistory> findVoteItemHistoryById(Long id);

    /**
     * 투표 저장
     *
     * @param vote 투표
     * @return 투표
     */
    Vote save(Vote vote);

    /**
     * 투표 아이템 저장
     *
     * @param voteItem 투표 아이템
     * @return 투표 아이템
     */
    VoteItem save(VoteItem voteItem);

    /**
     * 투표 아이템 이력 저장
     *
     * @param voteItemHistory 투표 아이템 이력
     * @return 투표 아이템 이력
     */
    VoteItemHistory save(VoteItemHistory voteItemHistory);

    /**
     * 투표 삭제
     *
     * @param votes 투표 목록
     * @return 투표가 삭제되면 true, 아니면 false를 반환 합니다.
     */
    boolean delete(Vote... votes);

    /**
     * 별칭으로 투표 찾기
     *
     * @param tenantAlias 테넌트 식별자
     * @param alias   투표 별칭
     * @return 투표
     */
    Vote findVoteByAlias(String tenantAlias, String alias);

    /**
     * 별칭으로 투표 아이템 찾기
     *
     * @param tenantAlias 테넌트 식별자
     * @param alias   투표 별칭
     * @return 투표 아이템 목록
     */
    List<VoteItem> getVoteItems(String tenantAlias, String alias) throws VoteException;

    /**
     * The ids are a varargs array, so a call with no arguments passes an empty array.
     */
    List<VoteItem> getVoteItemsByIds(Long... ids);

    /**
     * The scores are keyed by a Long id and resolved from the tenant and vote alias. Failures
     * surface as VoteException.
     */
    Map<Long, VoteItemScoreDTO> getVoteItemScores(String tenantAlias, String alias) throws VoteException;

    /**
     * 투표 아이템 이력 조회
     *
     * @param itemId 투표 아이템 PK
     * @param userId 유저 아이디
     * @return 투표 아이템 이력
     */
    VoteItemHistory findVoteItemHistoryByItemIdAndUserId(Long itemId, String userId);

    /**
     * 투표가 가능한지 여부 반환
     *
     * @param voteId 투표 PK
     * @param userId 사용자 아이디
     * @throws VoteException
     */
    boolean isVotable(Long voteId, String userId) throws VoteException;

    /**
     * 투표 수 반환
     *
     * @param voteId 투표 PK
     * @return 얻은 투표수 반환
     * @throws VoteException
     */
    Integer getVoteCount(Long voteId) throws VoteException;

    /**
     * 사용자가 투표한 투표 아이디를 반환
     *
     * @param voteUserId 사용자 아이디
     * @return 투표된 아이디
     */
    List<Long> getAllVoteIdsByVoteUserId(String voteUserId);

    /**
     * This accepts any Iterable and reports the outcome as a boolean.
     */
    boolean saveAll(Iterable<Vote> votes);

    /**
     * 투표 아이템 이력 조회
     *
     * @param voteId 투표 PK
     * @param userId 유저 아이디
     */
    List<VoteItemHistory> getVoteItemHistoriesByVoteIdAndUserId(Long voteId, String userId);

    /**
     * A call with a single VoteItemHistory binds to this overload, because Java prefers it to the
     * varargs form.
     */
    boolean delete(VoteItemHistory history);

    /**
     * Varargs form of delete; it is chosen for zero histories or for two or more.
     */
    boolean delete(VoteItemHistory... historyList);

    List<String> getVoteItemParticipantUserIds(Long itemId, Integer maxCount);

}
