package io.lanrara.cms.group.service;

import io.lanrara.cms.group.data.MemberPermissionDTO;
import io.lanrara.cms.group.domain.Member;
import io.lanrara.cms.group.service.exception.GroupServiceException;

import java.util.List;

/**
 * 그룹 멤버 서비스 인터페이스
 */
public interface MemberService {

  /**
   * Entity 생성 또는 수정
   *
   * @param entity Entity
   * @return 생성 또는 수정 시 반영된 Entity
   */
  Member save(Member entity);

  /**
   * PK 키 값으로 Entity 조회
   *
   * @param id PK 키
   * @return Entity
   */
  Member findMemberById(Long id);

  /**
   * Entity 삭제
   *
   * @param member Entity
   * @return true : 성공, false : 실패
   */
  boolean delete(Member member);

  /**
   * 그룹내 회원 정보 조회
   *
   * @param groupAlias 그룹 별칭
   * @param userId     회원 아이디
   * @return 회원 정보
   */
  Member findMemberByUserId(String groupAlias, String userId);

  /**
   * 그룹 멤버의 권한 정보를 읽음
   *
   * @param groupAlias 그룹 별칭
   * @param userId     회원 아이디
   * @return 그룹 멤버의 권한 정보
   */
  MemberPermissionDTO findGroupMemberPermission(String groupAlias, String userId) throws GroupServiceException;

  /**
   * 시스템에 등록된 전체 멤버 조회
   *
   * @return 멤버 리스트
   */
  List<Member> getAllMembers();

  /**
   * 그룹내 회원들을 닉네임으로 조회
   *
   * @param groupAlias 그룹 별칭
   * @param nickname   회원 닉네임
   * @return 회원 리스트
   */
  List<Member> getMembersByNickname(String groupAlias, String nickname);

  /**
   * 멤버 일괄 삭제
   *
   * @param memberIds 멤버 아이디 배열
   * @return true : 성공, false : 실패
   */
  boolean deleteMembers(Long... memberIds);
}
