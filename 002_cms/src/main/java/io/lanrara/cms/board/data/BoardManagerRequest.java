/*
 * Holds one board-manager request: the target board, the user ids to act on, the manager role and
 * whether to remove rather than add. Callers fill it either with the chained with/add methods or
 * with the plain setters. They must then call validate() before use, because validate() both
 * rejects incomplete requests and fills in the default role. Equality, hashing and toString treat
 * the user-id array by its contents, not by its reference.
 */
package io.lanrara.cms.board.data;

import io.lanrara.cms.board.service.exception.BoardServiceErrorType;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.cms.board.service.type.BoardManagerType;
import io.lanrara.common.presentation.annotation.AdminEntity;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;

@AdminEntity(name = "BoardManagerRequest")
public class BoardManagerRequest implements Serializable {
	private Long boardId;
	private String[] userIds;
	private BoardManagerType boardManagerType;
	/**
	 * Defaults to false, so a request built without withRemove or setRemove means adding managers.
	 */
	private boolean remove = false;

	public BoardManagerRequest withBoardId(Long boardId) {
		this.boardId = boardId;
		return this;
	}

	public BoardManagerRequest withBoardManagerType(BoardManagerType boardManagerType) {
		this.boardManagerType = boardManagerType;
		return this;
	}

	/**
	 * Unlike the array overload below, this appends to any ids already present instead of
	 * replacing them. A null or empty list leaves the request unchanged.
	 */
	public BoardManagerRequest withUserIds(List<String> userIds) {
		if (CollectionUtils.isNotEmpty(userIds))
			return addUserId(userIds.toArray(new String[0]));
		return this;
	}

	/**
	 * Appends without removing duplicates. For example, ids {"a"} followed by addUserId("b", "a")
	 * gives {"a", "b", "a"}; a null or empty argument is ignored.
	 */
	public BoardManagerRequest addUserId(String... userIds) {
		if (ArrayUtils.isNotEmpty(userIds)) {
			if (this.userIds == null) {
				// The first call stores the caller's varargs array reference itself, so later
				// writes to that array by the caller show up here.
				this.userIds = userIds;
			} else {
				// ArrayUtils.addAll returns a new array with the existing ids first and the new
				// ones after.
				this.userIds = ArrayUtils.addAll(this.userIds, userIds);
			}
		}
		return this;
	}

	/**
	 * Replaces the whole array and accepts null or empty; validate() is what rejects those later.
	 */
	public BoardManagerRequest withUserIds(String[] userIds) {
		this.userIds = userIds;
		return this;
	}

	public BoardManagerRequest withRemove(boolean remove) {
		this.remove = remove;
		return this;
	}

	/**
	 * Checks run in a fixed order: a missing board id throws before the role is defaulted, so a
	 * failed request keeps a null role. Passing the request sets a null role to MASTER as a side
	 * effect.
	 */
	public void validate() throws Exception {
		if (boardId == null)
			throw new BoardServiceException(BoardServiceErrorType.REQUIRED_SERVICE_ID);

		if (boardManagerType == null)
			this.boardManagerType = BoardManagerType.MASTER;

		if (ArrayUtils.isEmpty(userIds))
			throw new BoardServiceException(BoardServiceErrorType.REQUIRED_PROFILE_ID);
	}

	public Long getBoardId() {
		return this.boardId;
	}

	public String[] getUserIds() {
		return this.userIds;
	}

	public BoardManagerType getBoardManagerType() {
		return this.boardManagerType;
	}

	public boolean isRemove() {
		return this.remove;
	}

	public void setBoardId(final Long boardId) {
		this.boardId = boardId;
	}

	public void setUserIds(final String[] userIds) {
		this.userIds = userIds;
	}

	public void setBoardManagerType(final BoardManagerType boardManagerType) {
		this.boardManagerType = boardManagerType;
	}

	public void setRemove(final boolean remove) {
		this.remove = remove;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof BoardManagerRequest)) return false;
		final BoardManagerRequest other = (BoardManagerRequest) o;
		// The canEqual check keeps equality symmetric if a subclass narrows canEqual.
		if (!other.canEqual((Object) this)) return false;
		if (this.isRemove() != other.isRemove()) return false;
		final Object this$boardId = this.getBoardId();
		final Object other$boardId = other.getBoardId();
		if (this$boardId == null ? other$boardId != null : !this$boardId.equals(other$boardId))
			return false;
		// deepEquals compares the id arrays element by element, so two requests with equal ids in
		// the same order match.
		if (!Arrays.deepEquals(this.getUserIds(), other.getUserIds())) return false;
		final Object this$boardManagerType = this.getBoardManagerType();
		final Object other$boardManagerType = other.getBoardManagerType();
		if (this$boardManagerType == null ? other$boardManagerType != null : !this$boardManagerType.equals(other$boardManagerType))
			return false;
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof BoardManagerRequest;
	}

	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		result = result * PRIME + (this.isRemove() ? 79 : 97);
		final Object $boardId = this.getBoardId();
		result = result * PRIME + ($boardId == null ? 43 : $boardId.hashCode());
		result = result * PRIME + Arrays.deepHashCode(this.getUserIds());
		final Object $boardManagerType = this.getBoardManagerType();
		result = result * PRIME + ($boardManagerType == null ? 43 : $boardManagerType.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "BoardManagerRequest(boardId=" + this.getBoardId() + ", userIds=" + Arrays.deepToString(this.getUserIds()) + ", boardManagerType=" + this.getBoardManagerType() + ", remove=" + this.isRemove() + ")";
	}
}
