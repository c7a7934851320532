/*
 * Defines a fixed catalogue of board-service error codes. Each code bundles a machine-readable
 * type string, a short English label, a Korean message for users and an HTTP status. The public
 * static final constants are built once when the class initializes, and other code refers to them
 * by field. Each constructor hands the three strings to the EnumType superclass and keeps only the
 * numeric status here. getStatus exposes that number so error handling can choose a response code,
 * and nothing changes after construction because the only field declared here is final.
 */
package io.lanrara.cms.board.service.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

/**
 * This is an ordinary class with a public constructor, not a Java enum, so the language does not
 * close the set of values. Any code can construct further instances, and the constants below are
 * simply the predefined ones.
 */
public class BoardServiceErrorType extends EnumType<BoardServiceErrorType> implements ErrorType {
    /**
     * Each constant passes, in order, the type string, an English label, a Korean message and an
     * HttpStatus. Only the status is stored in this class. For example, this constant passes
     * HttpStatus.INTERNAL_SERVER_ERROR, so getStatus later returns 500.
     */
    public static final BoardServiceErrorType CANNOT_SYNC_BOARD = new BoardServiceErrorType("CANNOT_SYNC_BOARD", "Board cannot sync", "그룹 게시판 동기화에 실패하였습니다.", HttpStatus.INTERNAL_SERVER_ERROR);
    /**
     * The not-found codes all use 404. This one and BOARD_COLLECTION_NOT_FOUND share the same
     * Korean message, so only the type string or the English label tells them apart.
     */
    public static final BoardServiceErrorType BOARD_NOT_FOUND = new BoardServiceErrorType("BOARD_NOT_FOUND", "Board is not found", "게시판이 존재하지 않습니다.", HttpStatus.NOT_FOUND);
    public static final BoardServiceErrorType BOARD_MANAGER_NOT_FOUND = new BoardServiceErrorType("BOARD_MANAGER_NOT_FOUND", "Board manager is not found", "게시판 관리자가 존재하지 않습니다.", HttpStatus.NOT_FOUND);
    public static final BoardServiceErrorType BOARD_COLLECTION_NOT_FOUND = new BoardServiceErrorType("BOARD_COLLECTION_NOT_FOUND", "Board collection is not found", "게시판이 존재하지 않습니다.", HttpStatus.NOT_FOUND);
    public static final BoardServiceErrorType ARTICLE_NOT_FOUND = new BoardServiceErrorType("ARTICLE_NOT_FOUND", "Article is not found", "게시물이 존재하지 않습니다.", HttpStatus.NOT_FOUND);
    public static final BoardServiceErrorType COMMENT_NOT_FOUND = new BoardServiceErrorType("COMMENT_NOT_FOUND", "Comment is not found", "댓글이 존재하지 않습니다.", HttpStatus.NOT_FOUND);
    public static final BoardServiceErrorType PARENT_COMMENT_NOT_FOUND = new BoardServiceErrorType("PARENT_COMMENT_NOT_FOUND", "Parent comment is not found", "상위 댓글이 존재하지 않습니다.", HttpStatus.NOT_FOUND);
    public static final BoardServiceErrorType FEEDBACK_SUMMARY_NOT_FOUND = new BoardServiceErrorType("FEEDBACK_SUMMARY_NOT_FOUND", "Feedback summary is not found", "피드백 요약 정보가 존재하지 않습니다.", HttpStatus.NOT_FOUND);
    public static final BoardServiceErrorType PROFILE_NOT_FOUND = new BoardServiceErrorType("PROFILE_NOT_FOUND", "Profile is not found", "프로필이 존재하지 않습니다.", HttpStatus.NOT_FOUND);
    public static final BoardServiceErrorType PROFILE_SUBSCRIBER_NOT_FOUND = new BoardServiceErrorType("PROFILE_SUBSCRIBER_NOT_FOUND", "Profile subscriber is not found", "구독자가 존재하지 않습니다.", HttpStatus.NOT_FOUND);
    /**
     * Mismatched input, missing identifiers and duplicates from here on use 400 BAD_REQUEST. A
     * client gets the same status for all of them and has to read the type string to know which
     * check failed.
     */
    public static final BoardServiceErrorType NOT_MATCHED_SITE = new BoardServiceErrorType("NOT_MATCHED_SITE", "Site did not match", "해당 사이트의 정보가 아닙니다", HttpStatus.BAD_REQUEST);
    /**
     * The REQUIRED_*_ID codes report an identifier absent from the request, with one code per kind
     * of id: article, comment, profile, user and subscriber.
     */
    public static final BoardServiceErrorType REQUIRED_ARTICLE_ID = new BoardServiceErrorType("REQUIRED_ARTICLE_ID", "Article id required.", "게시물 아이디가 필요합니다.", HttpStatus.BAD_REQUEST);
    public static final BoardServiceErrorType REQUIRED_COMMENT_ID = new BoardServiceErrorType("REQUIRED_COMMENT_ID", "Comment id required.", "댓글 아이디가 필요합니다.", HttpStatus.BAD_REQUEST);
    public static final BoardServiceErrorType REQUIRED_PROFILE_ID = new BoardServiceErrorType("REQUIRED_PROFILE_ID", "Profile id required.", "프로필 아이디가 필요합니다.", HttpStatus.BAD_REQUEST);
    public static final BoardServiceErrorType REQUIRED_USER_ID = new BoardServiceErrorType("REQUIRED_USER_ID", "User id required.", "USER 아이디가 필요합니다.", HttpStatus.BAD_REQUEST);
    public static final BoardServiceErrorType REQUIRED_SUBSCRIBER_ID = new BoardServiceErrorType("REQUIRED_SUBSCRIBER_ID", "Subscriber id required.", "구독자 아이디가 필요합니다.", HttpStatus.BAD_REQUEST);
    /**
     * DUPLICATED_BOARD covers a board with the same name. A clash on the board alias has its own
     * code, DUPLICATED_BOARD_ALIAS, further down. Both use 400.
     */
    public static final BoardServiceErrorType DUPLICATED_BOARD = new BoardServiceErrorType("DUPLICATED_BOARD", "Board is duplicated", "동일한 이름의 게시판이 존재합니다.", HttpStatus.BAD_REQUEST);
    public static final BoardServiceErrorType DUPLICATED_FEEDBACK = new BoardServiceErrorType("DUPLICATED_FEEDBACK", "Feedback is duplicated", "피드백을 이미 작성하였습니다.", HttpStatus.BAD_REQUEST);
    /**
     * Failing to create a board alias is reported as 500. Failing to create a comment, feedback or
     * a profile, just below, is reported as 400.
     */
    public static final BoardServiceErrorType CANNOT_CREATE_BOARD_ALIAS = new BoardServiceErrorType("CANNOT_CREATE_BOARD_ALIAS", "Cannot create board alias", "게시판 생성이 정상적으로 이뤄지지 않았습니다.", HttpStatus.INTERNAL_SERVER_ERROR);
    public static final BoardServiceErrorType CANNOT_CREATE_COMMENT = new BoardServiceErrorType("CANNOT_CREATE_COMMENT", "Cannot create comment", "커멘트를 작성할 수 없습니다.", HttpStatus.BAD_REQUEST);
    public static final BoardServiceErrorType CANNOT_CREATE_FEEDBACK = new BoardServiceErrorType("CANNOT_CREATE_FEEDBACK", "Cannot create feedback", "피드백을 달 수 없습니다.", HttpStatus.BAD_REQUEST);
    public static final BoardServiceErrorType CANNOT_CREATE_PROFILE = new BoardServiceErrorType("CANNOT_CREATE_PROFILE", "Cannot create profile", "프로필을 생성할 수 없습니다.", HttpStatus.BAD_REQUEST);
    /**
     * PROFILE_ALREADY_EXIST and the two subscription-state codes that follow signal a conflict
     * with existing data through 400, not a dedicated conflict status.
     */
    public static final BoardServiceErrorType PROFILE_ALREADY_EXIST = new BoardServiceErrorType("PROFILE_ALREADY_EXIST", "Profile is already exist", "프로필이 이미 존재합니다.", HttpStatus.BAD_REQUEST);
    public static final BoardServiceErrorType CANNOT_UPDATE_ANONYMOUS_PROFILE = new BoardServiceErrorType("CANNOT_UPDATE_ANONYMOUS_PROFILE", "Cannot update anonymous profile", "비회원은 프로필을 수정할 수 없습니다.", HttpStatus.BAD_REQUEST);
    public static final BoardServiceErrorType NOT_MATCHED_USER = new BoardServiceErrorType("NOT_MATCHED_USER", "User did not match", "로그인한 유저만 프로필 정보를 생성할 수 있습니다.", HttpStatus.BAD_REQUEST);
    public static final BoardServiceErrorType NOT_MATCHED_PASSWORD = new BoardServiceErrorType("NOT_MATCHED_PASSWORD", "Password did not match", "게시물의 설정된 패스워드와 일치하지 않습니다.", HttpStatus.BAD_REQUEST);
    public static final BoardServiceErrorType NOT_MATCHED_TOPICS = new BoardServiceErrorType("NOT_MATCHED_TOPICS", "Topic did not match", "게시물의 설정된 글머리와 일치하지 않습니다.", HttpStatus.BAD_REQUEST);
    public static final BoardServiceErrorType NOT_MATCHED_BOARD_TYPE = new BoardServiceErrorType("NOT_MATCHED_BOARD_TYPE", "Board type did not match", "일치하는 Board Type이 존재하지 않습니다.", HttpStatus.BAD_REQUEST);
    public static final BoardServiceErrorType ALREADY_SUBSCRIBE_PROFILE = new BoardServiceErrorType("ALREADY_SUBSCRIBE_PROFILE", "Already subscribe to profile", "이미 구독중입니다.", HttpStatus.BAD_REQUEST);
    public static final BoardServiceErrorType ALREADY_UNSUBSCRIBE_PROFILE = new BoardServiceErrorType("ALREADY_UNSUBSCRIBE_PROFILE", "Already unsubscribe to profile", "이미 구독 해지했습니다.", HttpStatus.BAD_REQUEST);
    /**
     * These two own-profile subscription codes carry 500, not 400 like the other subscription
     * codes around them. Callers that branch on status therefore treat them like server failures.
     */
    public static final BoardServiceErrorType CANNOT_SUBSCRIBE_OWN_PROFILE = new BoardServiceErrorType("CANNOT_SUBSCRIBE_OWN_PROFILE", "Cannot subscribe own profile", "구독하려는 프로필 정보와 구독자 정보가 같습니다.", HttpStatus.INTERNAL_SERVER_ERROR);
    public static final BoardServiceErrorType CANNOT_UNSUBSCRIBE_OWN_PROFILE = new BoardServiceErrorType("CANNOT_UNSUBSCRIBE_OWN_PROFILE", "Cannot unsubscribe own profile", "구독을 해지하려는 프로필 정보와 구독자 정보가 같습니다.", HttpStatus.INTERNAL_SERVER_ERROR);
    /**
     * Board and group permission failures use 403 FORBIDDEN, and so does the generic REQUIRED_AUTH
     * below.
     */
    public static final BoardServiceErrorType REQUIRED_BOARD_PERMISSION = new BoardServiceErrorType("REQUIRED_BOARD_PERMISSION", "Board permission is required", "게시판을 관리할 수 있는 권한이 없습니다..", HttpStatus.FORBIDDEN);
    public static final BoardServiceErrorType REQUIRED_GROUP_PERMISSION = new BoardServiceErrorType("REQUIRED_GROUP_PERMISSION", "GroupBoard permission is required", "그룹 게시판을 관리할 수 있는 권한이 없습니다.", HttpStatus.FORBIDDEN);
    /**
     * Missing site alias, service id, group alias, board id or board type each gets its own 400
     * code, so the type string names exactly which input was absent.
     */
    public static final BoardServiceErrorType REQUIRED_SITE_ALIAS = new BoardServiceErrorType("REQUIRED_SITE_ALIAS", "SiteAlias required.", "Site Alias가 필요합니다.", HttpStatus.BAD_REQUEST);
    public static final BoardServiceErrorType REQUIRED_SERVICE_ID = new BoardServiceErrorType("REQUIRED_SERVICE_ID", "Service id required.", "Service Id가 필요합니다.", HttpStatus.BAD_REQUEST);
    public static final BoardServiceErrorType REQUIRED_GROUP_ALIAS = new BoardServiceErrorType("REQUIRED_GROUP_ALIAS", "GroupAlias required.", "Group Alias가 필요합니다.", HttpStatus.BAD_REQUEST);
    public static final BoardServiceErrorType REQUIRED_BOARD_ID = new BoardServiceErrorType("REQUIRED_BOARD_ID", "Board id required.", "Board Id가  필요합니다.", HttpStatus.BAD_REQUEST);
    public static final BoardServiceErrorType REQUIRED_BOARD_TYPE = new BoardServiceErrorType("REQUIRED_BOARD_TYPE", "Board type required.", "Board Type이 필요합니다.", HttpStatus.BAD_REQUEST);
    public static final BoardServiceErrorType REQUIRED_AUTH = new BoardServiceErrorType("REQUIRED_AUTH", "auth is required.", "해당 요청을 처리할 권한이 없습니다.", HttpStatus.FORBIDDEN);
    /**
     * REQUIRED_CREATE_ARTICLE_AUTH and REQUIRED_CREATE_COMMENT_AUTH use 400. The more specific
     * article and comment authorization codes further down use 401 or 403.
     */
    public static final BoardServiceErrorType REQUIRED_CREATE_ARTICLE_AUTH = new BoardServiceErrorType("REQUIRED_CREATE_ARTICLE_AUTH", "Create article auth is required.", "게시물 생성 권한이 필요합니다.", HttpStatus.BAD_REQUEST);
    /**
     * The article and comment password codes share the English label "Password is required." and
     * the same Korean message. Only their type strings differ.
     */
    public static final BoardServiceErrorType REQUIRED_ARTICLE_PASSWORD = new BoardServiceErrorType("REQUIRED_ARTICLE_PASSWORD", "Password is required.", "패스워드를 입력하세요.", HttpStatus.BAD_REQUEST);
    public static final BoardServiceErrorType REQUIRED_CREATE_COMMENT_AUTH = new BoardServiceErrorType("REQUIRED_CREATE_COMMENT_AUTH", "Create comment auth is required.", "댓글 생성 권한이 필요합니다.", HttpStatus.BAD_REQUEST);
    public static final BoardServiceErrorType REQUIRED_COMMENT_PASSWORD = new BoardServiceErrorType("REQUIRED_COMMENT_PASSWORD", "Password is required.", "패스워드를 입력하세요.", HttpStatus.BAD_REQUEST);
    public static final BoardServiceErrorType REQUIRED_FEEDBACK_TYPE = new BoardServiceErrorType("REQUIRED_FEEDBACK_TYPE", "Feedback type is required.", "피드백 타입을 찾을 수 없습니다.", HttpStatus.BAD_REQUEST);
    /**
     * REQUIRED_FEEDBACK_ON is a 400 code whose message tells the user to enable feedback in the
     * board settings. It is separate from REQUIRED_FEEDBACK_TYPE, which reports a feedback type
     * that was not found.
     */
    public static final BoardServiceErrorType REQUIRED_FEEDBACK_ON = new BoardServiceErrorType("REQUIRED_FEEDBACK_ON", "Feedback function need to turn on.", "피드백 기능을 사용하기 위해서는 게시판 설정에서 피드백 사용 여부를 True 로 설정하셔야 합니다.", HttpStatus.BAD_REQUEST);
    /**
     * A failure to increase the view count is reported as 500, so it surfaces as a server error,
     * not a client error.
     */
    public static final BoardServiceErrorType CANNOT_INCREASE_VIEW_COUNT = new BoardServiceErrorType("CANNOT_INCREASE_VIEW_COUNT", "View count cannot increase.", "게시물 조회수 증가하는데 오류가 발생하였습니다.", HttpStatus.INTERNAL_SERVER_ERROR);
    /**
     * All article create, update and delete authorization codes use 401 UNAUTHORIZED. The article
     * view, read and list authorization codes below use 403 FORBIDDEN.
     */
    public static final BoardServiceErrorType REQUIRED_ARTICLE_CRATE_AUTH_LOGGED_IN = new BoardServiceErrorType("REQUIRED_ARTICLE_CRATE_AUTH_LOGGED_IN", "Create auth is needed logged-in.", "로그인 한 사용자만 게시물을 생성할 수 있습니다.", HttpStatus.UNAUTHORIZED);
    public static final BoardServiceErrorType ARTICLE_CRATE_AUTH_NOT_PERMITTED = new BoardServiceErrorType("ARTICLE_CRATE_AUTH_NOT_PERMITTED", "Article create auth is not permitted.", "게시물을 생성할 수 있는 권한이 없습니다.", HttpStatus.UNAUTHORIZED);
    public static final BoardServiceErrorType REQUIRED_ARTICLE_CRATE_AUTH_CUSTOMER_ROLE = new BoardServiceErrorType("REQUIRED_ARTICLE_CRATE_AUTH_CUSTOMER_ROLE", "Article create auth is needed customer roles.", "게시물을 생성할 수 있는 권한이 없습니다.", HttpStatus.UNAUTHORIZED);
    public static final BoardServiceErrorType ARTICLE_UPDATE_AUTH_NOT_PERMITTED = new BoardServiceErrorType("ARTICLE_UPDATE_AUTH_NOT_PERMITTED", "Article update auth is not permitted.", "게시물을 수정할 수 있는 권한이 없습니다.", HttpStatus.UNAUTHORIZED);
    public static final BoardServiceErrorType ARTICLE_DELETE_AUTH_NOT_PERMITTED = new BoardServiceErrorType("ARTICLE_DELETE_AUTH_NOT_PERMITTED", "Article delete auth is not permitted.", "게시물을 삭제할 수 있는 권한이 없습니다.", HttpStatus.UNAUTHORIZED);
    /**
     * TOPICS_NOT_FOUND is a 404 for a board with no topics configured. NOT_MATCHED_TOPICS, above,
     * is a 400 for an article whose topic does not match.
     */
    public static final BoardServiceErrorType TOPICS_NOT_FOUND = new BoardServiceErrorType("TOPICS_NOT_FOUND", "Topics are not founded.", "설정된 말머리가 없습니다.", HttpStatus.NOT_FOUND);
    /**
     * The article view codes split by cause: viewing only one's own articles, needing to be logged
     * in, a general refusal, a read refusal, a list refusal and a customer-role requirement. All
     * six return 403.
     */
    public static final BoardServiceErrorType REQUIRED_ARTICLE_VIEW_AUTH_OWNED = new BoardServiceErrorType("REQUIRED_ARTICLE_VIEW_AUTH_OWNED", "Article view auth is owned.", "자신의 게시물만 조회할 수 있습니다.", HttpStatus.FORBIDDEN);
    public static final BoardServiceErrorType REQUIRED_ARTICLE_VIEW_AUTH_LOGGED_IN = new BoardServiceErrorType("REQUIRED_ARTICLE_VIEW_AUTH_LOGGED_IN", "Article view auth is need logged-in.", "로그인 한 사용자만 게시물을 조회할 수 있습니다.", HttpStatus.FORBIDDEN);
    public static final BoardServiceErrorType ARTICLE_VIEW_AUTH_NOT_PERMITTED = new BoardServiceErrorType("ARTICLE_VIEW_AUTH_NOT_PERMITTED", "Article view auth is not permitted.", "게시물을 조회할 수 있는 권한이 없습니다.", HttpStatus.FORBIDDEN);
    public static final BoardServiceErrorType ARTICLE_READ_AUTH_NOT_PERMITTED = new BoardServiceErrorType("ARTICLE_READ_AUTH_NOT_PERMITTED", "Article read auth is not permitted.", "게시물을 조회할 수 있는 권한이 없습니다.", HttpStatus.FORBIDDEN);
    public static final BoardServiceErrorType ARTICLE_VIEW_LIST_AUTH_NOT_PERMITTED = new BoardServiceErrorType("ARTICLE_VIEW_LIST_AUTH_NOT_PERMITTED", "Article list auth is not permitted.", "게시물 목록을 조회할 수 있는 권한이 없습니다.", HttpStatus.FORBIDDEN);
    public static final BoardServiceErrorType REQUIRED_ARTICLE_VIEW_AUTH_CUSTOMER_ROLE = new BoardServiceErrorType("REQUIRED_VIEW_AUTH_CUSTOMER_ROLE", "View auth is needed customer roles.", "게시물을 조회할 수 있는 권한이 없습니다.", HttpStatus.FORBIDDEN);
    /**
     * Comment authorization codes mix statuses. The logged-in requirements for creating and
     * viewing comments use 401. The not-permitted and customer-role variants, and the update and
     * delete refusals, use 403.
     */
    public static final BoardServiceErrorType REQUIRED_COMMENT_CRATE_AUTH_LOGGED_IN = new BoardServiceErrorType("REQUIRED_COMMENT_CRATE_AUTH_LOGGED_IN", "Comment create auth is needed logged-in.", "로그인 한 사용자만 댓글을 생성할 수 있습니다..", HttpStatus.UNAUTHORIZED);
    public static final BoardServiceErrorType COMMENT_CRATE_AUTH_NOT_PERMITTED = new BoardServiceErrorType("COMMENT_CRATE_AUTH_NOT_PERMITTED", "Comment create auth is not permitted.", "댓글을 생성할 수 있는 권한이 없습니다.", HttpStatus.FORBIDDEN);
    public static final BoardServiceErrorType REQUIRED_COMMENT_CRATE_AUTH_CUSTOMER_ROLE = new BoardServiceErrorType("REQUIRED_COMMENT_CRATE_AUTH_CUSTOMER_ROLE", "Comment create auth is needed customer roles.", "댓글을 생성할 수 있는 권한이 없습니다.", HttpStatus.FORBIDDEN);
    public static final BoardServiceErrorType COMMENT_UPDATE_AUTH_NOT_PERMITTED = new BoardServiceErrorType("COMMENT_UPDATE_AUTH_NOT_PERMITTED", "Comment update auth is not permitted.", "댓글을 수정할 수 있는 권한이 없습니다.", HttpStatus.FORBIDDEN);
    public static final BoardServiceErrorType REQUIRED_COMMENT_VIEW_AUTH_LOGGED_IN = new BoardServiceErrorType("REQUIRED_COMMENT_VIEW_AUTH_LOGGED_IN", "Comment view auth is need logged-in.", "로그인 한 사용자만 댓글을 조회할 수 있습니다.", HttpStatus.UNAUTHORIZED);
    public static final BoardServiceErrorType COMMENT_VIEW_AUTH_NOT_PERMITTED = new BoardServiceErrorType("COMMENT_VIEW_AUTH_NOT_PERMITTED", "Comment view auth is not permitted.", "댓글을 조회할 수 있는 권한이 없습니다.", HttpStatus.FORBIDDEN);
    public static final BoardServiceErrorType REQUIRED_COMMENT_VIEW_AUTH_CUSTOMER_ROLE = new BoardServiceErrorType("REQUIRED_COMMENT_VIEW_AUTH_CUSTOMER_ROLE", "Comment view auth is needed customer roles.", "댓글을 조회할 수 있는 권한이 없습니다.", HttpStatus.FORBIDDEN);
    public static final BoardServiceErrorType COMMENT_DELETE_AUTH_NOT_PERMITTED = new BoardServiceErrorType("COMMENT_DELETE_AUTH_NOT_PERMITTED", "Comment delete auth is not permitted.", "댓글을 삭제할 수 있는 권한이 없습니다.", HttpStatus.FORBIDDEN);
    /**
     * MANAGER_ID_REQUIRED is a 400 for a request that lacks the board manager's id.
     * BOARD_MANAGER_NOT_FOUND, above, is the 404 for an id that matches nothing.
     */
    public static final BoardServiceErrorType MANAGER_ID_REQUIRED = new BoardServiceErrorType("MANAGER_ID_REQUIRED", "BoardManager's id is required.", "게시판 관리자의 ID가 필요합니다.", HttpStatus.BAD_REQUEST);
    /**
     * Export failures for boards, articles and comments each have their own type string, and all
     * three use 500. Their Korean messages ask the user to try again later.
     */
    public static final BoardServiceErrorType BOARD_DATA_EXPORT_EXCEPTION = new BoardServiceErrorType("BOARD_DATA_EXPORT_EXCEPTION", "Board data export exception.", "게시판 다운로드 중 에러가 발생하였습니다. 잠시 후 다시 시도해주세요.", HttpStatus.INTERNAL_SERVER_ERROR);
    public static final BoardServiceErrorType ARTICLE_DATA_EXPORT_EXCEPTION = new BoardServiceErrorType("ARTICLE_DATA_EXPORT_EXCEPTION", "Article data export exception.", "게시물 다운로드 중 에러가 발생하였습니다. 잠시 후 다시 시도해주세요.", HttpStatus.INTERNAL_SERVER_ERROR);
    public static final BoardServiceErrorType COMMENT_DATA_EXPORT_EXCEPTION = new BoardServiceErrorType("COMMENT_DATA_EXPORT_EXCEPTION", "Comment data export exception.", "댓글 다운로드 중 에러가 발생하였습니다. 잠시 후 다시 시도해주세요.", HttpStatus.INTERNAL_SERVER_ERROR);
    /**
     * NO_UPDATE_DATA is a 400 used when an update carries nothing to change.
     */
    public static final BoardServiceErrorType NO_UPDATE_DATA = new BoardServiceErrorType("NO_UPDATE_DATA", "Update data is empty", "업데이트 할 대상이 없습니다.", HttpStatus.BAD_REQUEST);
    /**
     * This constant shares its name with the HttpStatus value it passes, but the field is a
     * BoardServiceErrorType. Its status is 500 and its type string is INTERNAL_SERVER_ERROR.
     */
    public static final BoardServiceErrorType INTERNAL_SERVER_ERROR = new BoardServiceErrorType("INTERNAL_SERVER_ERROR", "Internal server error", "서버 로직 수행 중 오류가 발생했습니다.", HttpStatus.INTERNAL_SERVER_ERROR);
    public static final BoardServiceErrorType REQUIRED_TARGET_ARTICLE_IDENTIFIER = new BoardServiceErrorType("REQUIRED_TARGET_ARTICLE_IDENTIFIER", "Target article identifier is required", "대상 Article 정보가 필요합니다.", HttpStatus.BAD_REQUEST);
    public static final BoardServiceErrorType DUPLICATED_BOARD_ALIAS = new BoardServiceErrorType("DUPLICATED_BOARD_ALIAS", "Board alias is duplicated", "게시판 Alias 가 중복되었습니다.", HttpStatus.BAD_REQUEST);
    public static final BoardServiceErrorType REQUIRED_CONTENT = new BoardServiceErrorType("REQUIRED_CONTENT", "Content is required", "내용을 입력해야 합니다.", HttpStatus.BAD_REQUEST);
    /**
     * A deleted parent comment is reported as 403 with this code. A parent comment that does not
     * exist uses PARENT_COMMENT_NOT_FOUND with 404.
     */
    public static final BoardServiceErrorType PARENT_COMMENT_IS_DELETED = new BoardServiceErrorType("PARENT_COMMENT_IS_DELETED", "Parent comment is deleted", "삭제된 댓글에는 대댓글을 작성할 수 없습니다.", HttpStatus.FORBIDDEN);
    /**
     * NOT_FRONT_USER_LOGGED_IN is a 403, separate from the article and comment login codes, for
     * requests that require a login as a Front user.
     */
    public static final BoardServiceErrorType NOT_FRONT_USER_LOGGED_IN = new BoardServiceErrorType("NOT_FRONT_USER_LOGGED_IN", "Not front user logged in", "Front 사용자로 로그인해야 이용할 수 있습니다.", HttpStatus.FORBIDDEN);
    /**
     * The profile nickname codes distinguish a missing nickname from one already in use. Both use
     * 400.
     */
    public static final BoardServiceErrorType PROFILE_NAME_REQUIRED = new BoardServiceErrorType("PROFILE_NAME_REQUIRED", "Required profile name", "Profile 에 사용할 닉네임이 필요합니다.", HttpStatus.BAD_REQUEST);
    public static final BoardServiceErrorType DUPLICATED_PROFILE_NAME = new BoardServiceErrorType("DUPLICATED_PROFILE_NAME", "Duplicated profile name", "이미 사용 중인 Profile 닉네임입니다.", HttpStatus.BAD_REQUEST);
    /**
     * The article count codes separate an unrecognised ArticleCountType from an unacceptable count
     * value. The second code's message asks for an integer of zero or more.
     */
    public static final BoardServiceErrorType INVALID_ARTICLE_COUNT_TYPE = new BoardServiceErrorType("INVALID_ARTICLE_COUNT_TYPE", "invalid ArticleCountType", "식별할 수 없는 ArticleCountType 입니다.", HttpStatus.BAD_REQUEST);
    public static final BoardServiceErrorType INVALID_ARTICLE_COUNT = new BoardServiceErrorType("INVALID_ARTICLE_COUNT", "invalid article count ", "0 이상의 정수를 입력해 주세요.", HttpStatus.BAD_REQUEST);
    /**
     * The message of this code names SERVICE_ID, SERVICE_ALIAS and PARENT_SERVICE_ENTITY_ID as
     * values that must all be supplied together, and the code uses 400.
     */
    public static final BoardServiceErrorType INVALID_BEST_FEEDBACK_REQUEST = new BoardServiceErrorType("INVALID_BEST_FEEDBACK_REQUEST", "invalid best feedback request ", "SERVICE_ID, SERVICE_ALIAS, PARENT_SERVICE_ENTITY_ID 를 모두 입력해야 합니다.", HttpStatus.BAD_REQUEST);
    /**
     * Board migration is refused with 400 when the source and target differ in service id, or in
     * service alias. Each case has its own code.
     */
    public static final BoardServiceErrorType CANNOT_MIGRATE_BOARD_MISMATCH_SERVICE_ID = new BoardServiceErrorType("CANNOT_MIGRATE_BOARD_MISMATCH_SERVICE_ID", "Cannot migrate board due to mismatch serviceId", "같은 SERVICE_ID 내에서만 이동이 가능합니다.", HttpStatus.BAD_REQUEST);
    public static final BoardServiceErrorType CANNOT_MIGRATE_BOARD_MISMATCH_SERVICE_ALIAS = new BoardServiceErrorType("CANNOT_MIGRATE_BOARD_MISMATCH_SERVICE_ALIAS", "Cannot migrate board due to mismatch serviceAlias", "같은 SERVICE_ALIAS 내에서만 이동이 가능합니다.", HttpStatus.BAD_REQUEST);
    /**
     * The article notice codes follow the same pattern as the codes above: 404 when an entry is
     * missing and 400 when it would be duplicated.
     */
    public static final BoardServiceErrorType ARTICLE_NOTICE_NOT_FOUND = new BoardServiceErrorType("ARTICLE_NOTICE_NOT_FOUND", "Article notice is not found", "게시 유형 정보가 존재하지 않습니다.", HttpStatus.NOT_FOUND);
    public static final BoardServiceErrorType DUPLICATED_ARTICLE_NOTICE = new BoardServiceErrorType("DUPLICATED_ARTICLE_NOTICE", "Duplicated article notice", "이미 존재하는 게시 유형입니다.", HttpStatus.BAD_REQUEST);
    /**
     * Stores the status as a plain int, not as the HttpStatus object. Both constructors assign it
     * exactly once, and it is final, so it cannot change afterwards.
     */
    private final int status;

    /**
     * Requires a non-null httpStatus, because value() is called on it. A null argument throws
     * NullPointerException after the superclass constructor has already run with the three
     * strings.
     */
    public BoardServiceErrorType(String type, String friendlyType, String description, HttpStatus httpStatus) {
        super(type, friendlyType, description);
        // Converts the status to its numeric code. For example, HttpStatus.FORBIDDEN becomes 403,
        // which is what REQUIRED_AUTH reports through getStatus.
        this.status = httpStatus.value();
    }

    /**
     * This constructor implicitly calls EnumType's no-argument constructor, so no type, label or
     * message is passed up. The status defaults to 500.
     */
    public BoardServiceErrorType() {
        this.status = HttpStatus.INTERNAL_SERVER_ERROR.value();
    }

    /**
     * Returns the number stored at construction. That is 404 for BOARD_NOT_FOUND, 401 for
     * ARTICLE_DELETE_AUTH_NOT_PERMITTED, and 500 for an instance built with the no-argument
     * constructor.
     */
    public int getStatus() {
        return status;
    }
}
