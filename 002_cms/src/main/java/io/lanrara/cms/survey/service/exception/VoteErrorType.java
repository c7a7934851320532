/*
 * Defines a fixed set of vote error constants, each pairing a code string, an English label, a
 * Korean description, a message key and an HTTP status. The constants extend EnumType, which
 * receives everything except the status, and implement ErrorType so they can be passed to
 * VoteException. The status is stored as its integer code and read back through getStatus.
 */
package io.lanrara.cms.survey.service.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

public class VoteErrorType extends EnumType<VoteErrorType> implements ErrorType {

    /**
     * Each constant's first argument repeats its field name exactly. Message keys are lowercase
     * and dotted but do not always mirror that name: DUPLICATED_ALIAS uses alias.is.duplicated,
     * and USER_ID_REQUIRED uses userid.required.
     */
    public final static VoteErrorType ALREADY_VOTED = new VoteErrorType("ALREADY_VOTED", "Already voted.", "이미 투표에 참여 하셨습니다.", "already.voted",
            HttpStatus.BAD_REQUEST);

    public final static VoteErrorType VOTE_NOT_FOUND = new VoteErrorType("VOTE_NOT_FOUND", "Vote not found.", "투표 정보가 존재하지 않습니다.", "vote.not.found",
            HttpStatus.NOT_FOUND);

    public final static VoteErrorType VOTE_ITEM_NOT_FOUND = new VoteErrorType("VOTE_ITEM_NOT_FOUND", "VoteItem not found.", "선택 정보가 존재하지 않습니다.", "vote.item.not.found",
            HttpStatus.NOT_FOUND);

    public final static VoteErrorType TENANT_REQUIRED = new VoteErrorType("TENANT_REQUIRED", "Tenant required.", "Tenant 정보가 필요합니다.", "tenant.required", HttpStatus.BAD_REQUEST);

    public final static VoteErrorType ALIAS_REQUIRED = new VoteErrorType("ALIAS_REQUIRED", "Alias required.", "Alias 정보가 필요합니다.", "alias.required", HttpStatus.BAD_REQUEST);

    public final static VoteErrorType ID_REQUIRED = new VoteErrorType("ID_REQUIRED", "ID required.", "ID 정보가 필요합니다.", "id.required", HttpStatus.BAD_REQUEST);

    public final static VoteErrorType NAME_REQUIRED = new VoteErrorType("NAME_REQUIRED", "Name required.", "이름 정보가 필요합니다.", "name.required", HttpStatus.BAD_REQUEST);

    public final static VoteErrorType USER_ID_REQUIRED = new VoteErrorType("USER_ID_REQUIRED", "UserId required.", "투표에 참여할 회원 정보가 필요합니다.", "userid.required", HttpStatus.BAD_REQUEST);

    /**
     * NOT_ACTIVE_VOTE and ENDED_VOTE carry the same Korean description and both map to 403. A
     * client that shows only the description cannot tell them apart, though their codes and
     * message keys differ.
     */
    public final static VoteErrorType NOT_ACTIVE_VOTE = new VoteErrorType("NOT_ACTIVE_VOTE", "Not active vote.", "투표가 종료 되었습니다.", "not.active.vote", HttpStatus.FORBIDDEN);
    public final static VoteErrorType NOT_STARTED_VOTE = new VoteErrorType("NOT_STARTED_VOTE", "Not started vote.", "투표가 시작되지 않았습니다.", "not.started.vote", HttpStatus.FORBIDDEN);
    public final static VoteErrorType ENDED_VOTE = new VoteErrorType("ENDED_VOTE", "Ended vote.", "투표가 종료 되었습니다.", "ended.vote", HttpStatus.FORBIDDEN);

    /**
     * NOT_CURRENT_USER and NO_SESSION map to 401 UNAUTHORIZED, while the ownership and role checks
     * around them use 403 FORBIDDEN.
     */
    public final static VoteErrorType NOT_CURRENT_USER = new VoteErrorType("NOT_CURRENT_USER", "Not current user.", "자신의 회원 정보가 아닙니다.", "not.current.user", HttpStatus.UNAUTHORIZED);
    public final static VoteErrorType NOT_OWNED_VOTE = new VoteErrorType("NOT_OWNED_VOTE", "Not owned vote.", "자신이 개설한 투표가 아닙니다.", "not.owned.vote", HttpStatus.FORBIDDEN);

    public final static VoteErrorType NOT_VOTED = new VoteErrorType("NOT_VOTED", "Not voted.", "투표에 참여한 기록이 없습니다.", "not.voted", HttpStatus.NOT_FOUND);

    public final static VoteErrorType FRONT_USER_ONLY = new VoteErrorType("FRONT_USER_ONLY", "Front user only.", "관리자 계정으로는 이 작업을 수행할 수 없습니다.", "front.user.only", HttpStatus.FORBIDDEN);
    public final static VoteErrorType NO_SESSION = new VoteErrorType("NO_SESSION", "No session logged in.", "이 작업을 수행하려면 먼저 로그인 해야 합니다.", "no.session", HttpStatus.UNAUTHORIZED);

    public final static VoteErrorType VOTE_TYPE_REQUIRED = new VoteErrorType("VOTE_TYPE_REQUIRED", "VoteType required.", "투표 유형 정보가 필요합니다.", "vote.type.required", HttpStatus.BAD_REQUEST);

    public final static VoteErrorType AVAILABLE_AT_REQUIRED = new VoteErrorType("AVAILABLE_AT_REQUIRED", "AvailableAt required.", "시작일을 지정해야 합니다.", "available.at.required", HttpStatus.BAD_REQUEST);

    public final static VoteErrorType AVAILABLE_UNTIL_REQUIRED = new VoteErrorType("AVAILABLE_UNTIL_REQUIRED", "AvailableUntil required.", "종료일을 지정해야 합니다.", "available.until.required", HttpStatus.BAD_REQUEST);
    public final static VoteErrorType AVAILABLE_UNTIL_IS_BEFORE = new VoteErrorType("AVAILABLE_UNTIL_IS_BEFORE", "AvailableUntil is before than availableAt.", "종료일은 시작일 이후여야 합니다.", "available.until.is.before", HttpStatus.BAD_REQUEST);

    public final static VoteErrorType NO_VOTE_ITEMS = new VoteErrorType("NO_VOTE_ITEMS", "There is no vote items.", "투표 선택 항목을 입력해야 합니다.", "no.vote.items", HttpStatus.BAD_REQUEST);

    /**
     * The minimum of 2 appears only in the message text; this constant enforces nothing by itself.
     */
    public final static VoteErrorType LEAST_VOTE_ITEMS = new VoteErrorType("LEAST_VOTE_ITEMS", "least vote items are 2.", "최소 2개 이상의 선택 항목을 입력해야 합니다.", "least.vote.items", HttpStatus.BAD_REQUEST);

    public final static VoteErrorType DUPLICATED_ALIAS = new VoteErrorType("DUPLICATED_ALIAS", "Alias is duplicated.", "중복된 alias 입니다.", "alias.is.duplicated", HttpStatus.BAD_REQUEST);

    public final static VoteErrorType RETRY_NOT_ALLOWED = new VoteErrorType("RETRY_NOT_ALLOWED", "Retry is not allowed.", "재투표를 허용하지 않습니다.", "retry.not.allowed", HttpStatus.FORBIDDEN);

    public final static VoteErrorType EXCEED_VOTE_ITEMS = new VoteErrorType("EXCEED_VOTE_ITEMS", "Exceed vote items.", "선택할 수 있는 항목의 수를 넘었습니다.", "exceed.vote.items", HttpStatus.BAD_REQUEST);

    /**
     * Holds the numeric status code, for example HttpStatus.NOT_FOUND becomes 404. Only the number
     * is kept, not the HttpStatus value.
     */
    private final int status;

    /**
     * Passes a leading 1 plus the four strings to EnumType. Because value() is called on status, a
     * null status throws NullPointerException.
     */
    public VoteErrorType(String type, String friendlyType, String description, String messageKey, HttpStatus status) {
        super(1, type, friendlyType, description, messageKey);
        this.status = status.value();
    }

    /**
     * Relies on EnumType's own no-argument constructor for the other fields and defaults the
     * status to 500. Being private, it can only be called from inside this class.
     */
    private VoteErrorType() {
        this.status = HttpStatus.INTERNAL_SERVER_ERROR.value();
    }

    public int getStatus() {
        return status;
    }

}
