/*
 * Defines the fixed set of error kinds the group service can raise. Each kind is a shared constant
 * that pairs a code string, an English message, a Korean message and an HTTP status. The constants
 * are handed to GroupServiceException, and getStatus returns the status as a plain int. The three
 * text values go to the EnumType constructor, while the status number is kept in this class.
 */
package io.lanrara.cms.group.service.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

/**
 * Works like an enum built on EnumType, with the class as its own type argument, so a new kind is
 * added as another public static final instance. In every constant shown, the first constructor
 * argument matches the field name.
 */
public class GroupServiceErrorType extends EnumType<GroupServiceErrorType> implements ErrorType {

    /**
     * Missing-input checks. These, like most kinds in this class, use BAD_REQUEST, so getStatus
     * returns 400.
     */
    public static final GroupServiceErrorType REQUIRED_CUSTOMER_ID = new GroupServiceErrorType("REQUIRED_CUSTOMER_ID", "Customer id required.", "회원 아이디가 필요합니다.", HttpStatus.BAD_REQUEST);
    public static final GroupServiceErrorType REQUIRED_GROUP_ALIAS = new GroupServiceErrorType("REQUIRED_GROUP_ALIAS", "GroupAlias required.", "Group Alias가 필요합니다.", HttpStatus.BAD_REQUEST);
    public static final GroupServiceErrorType REQUIRED_GROUP_ID = new GroupServiceErrorType("REQUIRED_GROUP_ID", "Group id required.", "Group Id가 필요합니다.", HttpStatus.BAD_REQUEST);
    /**
     * State conflicts, such as an existing membership or an approval already made, are reported
     * with the same 400 status as bad input.
     */
    public static final GroupServiceErrorType ALREADY_MEMBER = new GroupServiceErrorType("ALREADY_MEMBER", "Already member.", "이미 가입된 회원입니다.", HttpStatus.BAD_REQUEST);
    /**
     * Lookups that find no group, user, attribute or member use 400 here. The role, board, grade
     * and join-field lookups further down use NOT_FOUND, which is 404.
     */
    public static final GroupServiceErrorType GROUP_NOT_FOUND = new GroupServiceErrorType("GROUP_NOT_FOUND", "Group not found.", "그룹 정보가 없습니다.", HttpStatus.BAD_REQUEST);
    public static final GroupServiceErrorType USER_NOT_FOUND = new GroupServiceErrorType("USER_NOT_FOUND", "User not found.", "유저 정보가 없습니다.", HttpStatus.BAD_REQUEST);
    public static final GroupServiceErrorType GROUP_ATTRIBUTE_NOT_FOUND = new GroupServiceErrorType("GROUP_ATTRIBUTE_NOT_FOUND", "Group attribute not found.", "그룹 추가 속성 정보가 없습니다.", HttpStatus.BAD_REQUEST);
    public static final GroupServiceErrorType MEMBER_NOT_FOUND = new GroupServiceErrorType("MEMBER_NOT_FOUND", "Member not found.", "멤버 정보가 없습니다.", HttpStatus.BAD_REQUEST);
    public static final GroupServiceErrorType NOT_MEMBER = new GroupServiceErrorType("NOT_MEMBER", "Target customer is not member of group.", "그룹의 회원이 아닙니다.", HttpStatus.BAD_REQUEST);
    public static final GroupServiceErrorType ILLEGAL_GROUP_PARAMETERS = new GroupServiceErrorType("ILLEGAL_GROUP_PARAMETERS", "Illegal group parameters", "그룹 정보 파라미터에 오류가 있습니다.", HttpStatus.BAD_REQUEST);
    public static final GroupServiceErrorType ILLEGAL_MEMBER_PARAMETERS = new GroupServiceErrorType("ILLEGAL_MEMBER_PARAMETERS", "Illegal member parameters", "멤버 정보 파라미터에 오류가 있습니다.", HttpStatus.BAD_REQUEST);
    public static final GroupServiceErrorType DUPLICATED_ALIAS = new GroupServiceErrorType("DUPLICATED_ALIAS", "Duplicated alias", "다른 Alias 를 사용해 주세요.", HttpStatus.BAD_REQUEST);
    public static final GroupServiceErrorType ALREADY_APPROVED = new GroupServiceErrorType("ALREADY_APPROVED", "Group is already approved", "이미 승인된 그룹입니다.", HttpStatus.BAD_REQUEST);
    public static final GroupServiceErrorType ALREADY_REFUSED = new GroupServiceErrorType("ALREADY_REFUSED", "Group is already refused", "이미 승인 거부된 그룹입니다.", HttpStatus.BAD_REQUEST);
    public static final GroupServiceErrorType ALREADY_GROUP_MASTER = new GroupServiceErrorType("ALREADY_GROUP_MASTER", "Member is already group master", "이미 그룹 마스터 권한을 가지고 있습니다.", HttpStatus.BAD_REQUEST);
    public static final GroupServiceErrorType ALREADY_ACTIVE_GROUP = new GroupServiceErrorType("ALREADY_ACTIVE_GROUP", "Group is already active", "이미 활성화된 그룹입니다.", HttpStatus.BAD_REQUEST);
    public static final GroupServiceErrorType REQUIRED_TENANT_ALIAS = new GroupServiceErrorType("REQUIRED_TENANT_ALIAS", "TenantAlias is required", "Tenant 정보가 필요합니다.", HttpStatus.BAD_REQUEST);
    public static final GroupServiceErrorType REQUIRED_MEMBER_NAME = new GroupServiceErrorType("REQUIRED_MEMBER_NAME", "Member name is required", "그룹에서 사용할 이름이 필요합니다.", HttpStatus.BAD_REQUEST);
    /**
     * Missing management permission maps to FORBIDDEN, so getStatus returns 403.
     * REQUIRED_GROUP_JOIN_FIELD on the next line also carries 403.
     */
    public static final GroupServiceErrorType REQUIRED_GROUP_PERMISSION = new GroupServiceErrorType("REQUIRED_GROUP_PERMISSION", "Permission to manage group is required", "그룹을 관리할 수 있는 권한이 없습니다.", HttpStatus.FORBIDDEN);
    public static final GroupServiceErrorType REQUIRED_GROUP_JOIN_FIELD = new GroupServiceErrorType("REQUIRED_GROUP_JOIN_FIELD", "Group join field is required", "그룹 가입 시 필수 필드는 반드시 입력해야 합니다.", HttpStatus.FORBIDDEN);
    public static final GroupServiceErrorType NOT_ACTIVE_GROUP = new GroupServiceErrorType("NOT_ACTIVE_GROUP", "Group is not active", "이미 폐쇄된 그룹입니다.", HttpStatus.BAD_REQUEST);
    public static final GroupServiceErrorType CANNOT_SET_MULTIPLE_GROUP_ROLE = new GroupServiceErrorType("CANNOT_SET_MULTIPLE_GROUP_ROLE", "GroupRole cannot be set multiple", "그룹의 권한은 여러개를 갖을 수 없습니다.", HttpStatus.BAD_REQUEST);
    public static final GroupServiceErrorType DUPLICATED_ROLE = new GroupServiceErrorType("DUPLICATED_ROLE", "GroupRole is duplicated", "동일한 이름의 권한이 존재합니다.", HttpStatus.BAD_REQUEST);
    public static final GroupServiceErrorType DUPLICATED_ROLE_PERMISSION = new GroupServiceErrorType("DUPLICATED_ROLE_PERMISSION", "GroupRole has duplicated permission", "동일한 권한이 존재합니다.", HttpStatus.BAD_REQUEST);
    public static final GroupServiceErrorType DUPLICATED_GROUP_BOARD_ALIAS = new GroupServiceErrorType("DUPLICATED_GROUP_BOARD_ALIAS", "GroupBoard alias is duplicated", "동일한 Alias 그룹 게시판이 존재합니다.", HttpStatus.BAD_REQUEST);
    /**
     * GROUP_ROLE_NOT_FOUND is the first kind in the list that carries NOT_FOUND, so getStatus
     * returns 404.
     */
    public static final GroupServiceErrorType GROUP_ROLE_NOT_FOUND = new GroupServiceErrorType("GROUP_ROLE_NOT_FOUND", "GroupRole is not found", "그룹 권한이 없습니다.", HttpStatus.NOT_FOUND);
    public static final GroupServiceErrorType NOT_MATCHED_GROUP = new GroupServiceErrorType("NOT_MATCHED_GROUP", "Group did not match", "해당 그룹의 정보가 아닙니다", HttpStatus.BAD_REQUEST);
    public static final GroupServiceErrorType NOT_MATCHED_MEMBER = new GroupServiceErrorType("NOT_MATCHED_MEMBER", "Member did not match", "해당 멤버의 정보가 아닙니다", HttpStatus.BAD_REQUEST);
    public static final GroupServiceErrorType MASTER_ROLE_MUST_NOT_DEFAULT = new GroupServiceErrorType("MASTER_ROLE_MUST_NOT_DEFAULT", "Master GroupRole must not default role", "최상위 권한을 기본 권한으로 설정할 수 없습니다", HttpStatus.BAD_REQUEST);
    public static final GroupServiceErrorType GROUP_BOARD_NOT_FOUND = new GroupServiceErrorType("GROUP_BOARD_NOT_FOUND", "GroupBoard is not found", "그룹 게시판 정보가 존재하지 않습니다.", HttpStatus.NOT_FOUND);
    public static final GroupServiceErrorType GROUP_BOARD_ARTICLE_NOT_FOUND = new GroupServiceErrorType("GROUP_BOARD_ARTICLE_NOT_FOUND", "GroupBoardArticle is not found", "그룹 게시판의 게시글 정보가 존재하지 않습니다.", HttpStatus.NOT_FOUND);
    public static final GroupServiceErrorType CANNOT_DELETE_MASTER_ROLE = new GroupServiceErrorType("CANNOT_DELETE_MASTER_ROLE", "Cannot delete master role", "최상위 권한은 삭제할 수 없습니다.", HttpStatus.BAD_REQUEST);
    /**
     * The Korean text for this kind and for the two default-grade kinds that follow tells the user
     * to make another role or grade the default first.
     */
    public static final GroupServiceErrorType CANNOT_DELETE_DEFAULT_ROLE = new GroupServiceErrorType("CANNOT_DELETE_DEFAULT_ROLE", "Cannot delete default role", "기본 권한은 삭제할 수 없습니다. 먼저 다른 권한을 기본 권한으로 설정한 후 다시 시도해 주세요.", HttpStatus.BAD_REQUEST);
    public static final GroupServiceErrorType CANNOT_DELETE_DEFAULT_GRADE = new GroupServiceErrorType("CANNOT_DELETE_DEFAULT_GRADE", "Cannot delete default grade", "기본 등급은 삭제할 수 없습니다. 먼저 다른 등급을 기본 등급으로 설정한 후 다시 시도해 주세요.", HttpStatus.BAD_REQUEST);
    public static final GroupServiceErrorType DUPLICATED_GRADE = new GroupServiceErrorType("DUPLICATED_GRADE", "GroupGrade is duplicated", "동일한 이름의 등급이 이미 존재합니다.", HttpStatus.BAD_REQUEST);
    public static final GroupServiceErrorType DUPLICATED_GROUP_FIELD = new GroupServiceErrorType("DUPLICATED_GROUP_FIELD", "GroupField is duplicated", "동일한 필드 속성 이름이 이미 존재합니다.", HttpStatus.BAD_REQUEST);
    public static final GroupServiceErrorType CANNOT_SET_NON_DEFAULT = new GroupServiceErrorType("CANNOT_SET_NON_DEFAULT", "Cannot set non default grade", "기본 등급에서 해제하려면 먼저 다른 등급을 기본 등급으로 변경해야 합니다.", HttpStatus.BAD_REQUEST);
    public static final GroupServiceErrorType GROUP_GRADE_NOT_FOUND = new GroupServiceErrorType("GROUP_GRADE_NOT_FOUND", "GroupGrade is not found", "등급 정보가 존재하지 않습니다.", HttpStatus.NOT_FOUND);
    public static final GroupServiceErrorType GROUP_JOIN_FIELD_NOT_FOUND = new GroupServiceErrorType("GROUP_JOIN_FIELD_NOT_FOUND", "GroupJoinField is not found", "그룹 필드 정보가 존재하지 않습니다.", HttpStatus.NOT_FOUND);
    /**
     * GROUP_JOIN_FIELDS_EMPTY and the next kind, INVALID_MEMBER_SEARCH_KEYWORD, also carry
     * NOT_FOUND, 404.
     */
    public static final GroupServiceErrorType GROUP_JOIN_FIELDS_EMPTY = new GroupServiceErrorType("GROUP_JOIN_FIELDS_EMPTY", "GroupJoinFields are empty", "등록된 그룹 필드가 없습니다.", HttpStatus.NOT_FOUND);
    /**
     * The Korean message states a search rule: every term needs at least two characters, and a
     * customer id must start with an English letter. This class only holds that text; it performs
     * no such check.
     */
    public static final GroupServiceErrorType INVALID_MEMBER_SEARCH_KEYWORD = new GroupServiceErrorType("INVALID_MEMBER_SEARCH_KEYWORD", "Member search field is invalid", "회원 정보를 찾기 위한 검색어가 적절치 않습니다. 모든 검색어는 2글자 이상 입력해야하며, 회원 아이디는 영문으로 시작해야합니다.", HttpStatus.NOT_FOUND);
    public static final GroupServiceErrorType INVALID_CUSTOMER_ID = new GroupServiceErrorType("INVALID_CUSTOMER_ID", "Customer id is invalid", "해당하는 회원 정보가 존재하지 않습니다. 회원 아이디 정보를 다시 입력해 주세요.", HttpStatus.BAD_REQUEST);
    /**
     * The two article auth kinds carry UNAUTHORIZED, 401, while REQUIRED_ARTICLE_PASSWORD between
     * them stays at 400.
     */
    public static final GroupServiceErrorType REQUIRED_ARTICLE_CRATE_AUTH = new GroupServiceErrorType("REQUIRED_ARTICLE_CRATE_AUTH", "Create auth is needed grade.", "게시물을 등록할 수 있는 권한이 없습니다.", HttpStatus.UNAUTHORIZED);
    public static final GroupServiceErrorType REQUIRED_ARTICLE_PASSWORD = new GroupServiceErrorType("REQUIRED_ARTICLE_PASSWORD", "Password is required.", "패스워드를 입력하세요.", HttpStatus.BAD_REQUEST);
    public static final GroupServiceErrorType REQUIRED_ARTICLE_READ_AUTH = new GroupServiceErrorType("REQUIRED_ARTICLE_READ_AUTH", "Read auth is needed grade.", "게시물을 확인할 수 있는 권한이 없습니다.", HttpStatus.UNAUTHORIZED);

    /**
     * HTTP status number, fixed when the kind is built and read through getStatus.
     */
    private final int status;

    /**
     * Passes the code, English text and Korean text to EnumType, then turns the HttpStatus into
     * its number; for example, HttpStatus.FORBIDDEN becomes 403. A null httpStatus throws
     * NullPointerException at the value() call.
     */
    public GroupServiceErrorType(String type, String friendlyType, String description, HttpStatus httpStatus) {
        super(type, friendlyType, description);
        this.status = httpStatus.value();
    }

    /**
     * The no-argument form leaves the text values to EnumType's no-argument constructor and sets
     * the status to 500. None of the constants above are built this way.
     */
    public GroupServiceErrorType() {
        this.status = HttpStatus.INTERNAL_SERVER_ERROR.value();
    }

    public int getStatus() {
        return this.status;
    }

}
