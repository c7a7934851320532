/*
 * Carries the parameters for computing popular articles: a service id, target boards, score fields
 * for view count, comments and feedback, a date range and a result limit. The three score getters
 * normalise their field when read. getTargetBoards falls back from string board identifiers to
 * numeric ids. Callers should therefore read through the getters, not the raw fields. The
 * with-methods set each field and return this.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.util.NumberUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AccessLevel;
import lombok.Data;
import lombok.experimental.FieldDefaults;

import org.apache.commons.collections4.CollectionUtils;

@FieldDefaults(level = AccessLevel.PRIVATE)
@Data

public class PopularArticleRequest implements Serializable {
	
	
	/**
	 * 서비스 Id
	 */
	protected String serviceId;
	
	
	/**
	 * 대상이 되는 게시판의 카테고리 식별자
	 */
	protected List<Long> targetBoardIds;
	
	
	/**
	 * 대상이 되는 게시판의 문자열 식별자
	 */
	protected List<String> targetBoards;
	
	
	/**
	 * 조회수 score
	 */
	protected Integer scoreViewCount;
	
	/**
	 * 댓글 수 score
	 */
	protected Integer scoreComment;
	
	
	/**
	 * 추천/비추천/공감 수 score
	 */
	protected Integer scoreFeedback;
	
	
	/**
	 * 적용 시작 날짜
	 */
	protected String dateAt;
	
	
	/**
	 * 적용 종료 날짜
	 */
	protected String dateAtUntil;
	
	
	/**
	 * 반환 제한 수 Int
	 */
	protected Integer limitCount;
	
	
	
	/**
	 * The value returned by NumberUtil.validateAndSetDefault is stored back into the field, so
	 * each read can change what the field holds. getScoreComment and getScoreFeedback follow the
	 * same pattern with the same arguments.
	 */
	public Integer getScoreViewCount() {
		scoreViewCount = NumberUtil.validateAndSetDefault(scoreViewCount, 1, 0, 10);
		return scoreViewCount;
	}
	
	public Integer getScoreComment() {
		scoreComment = NumberUtil.validateAndSetDefault(scoreComment, 1, 0, 10);
		return scoreComment;
	}
	
	public Integer getScoreFeedback() {
		scoreFeedback = NumberUtil.validateAndSetDefault(scoreFeedback, 1, 0, 10);
		return scoreFeedback;
	}
	
	
	/**
	 * targetBoards 가 비어 있으면 targetBoardIds 를 String List 로 변환하여 반환 한다.
	 */
	public List<String> getTargetBoards() {
		
		// A non-empty targetBoards list wins outright, and targetBoardIds is ignored even when
		// both are set.
		if (CollectionUtils.isNotEmpty(targetBoards)) {
			return targetBoards;
		}
		
		// A fresh list is built on each call in this branch. For example, ids [3, 17] give ["3",
		// "17"], a null element becomes the text "null", and null or empty ids give an empty list,
		// never null.
		List<String> list = new ArrayList<>();
		for (Long id : CollectionUtils.emptyIfNull(targetBoardIds)) {
			list.add(String.valueOf(id));
		}
		return list;
	}
	
	
	public PopularArticleRequest withServiceId(String serviceId) {
		this.serviceId = serviceId;
		return this;
	}
	
	public PopularArticleRequest withTargetBoardIds(List<Long> targetBoardIds) {
		this.targetBoardIds = targetBoardIds;
		return this;
	}
	
	public PopularArticleRequest withScoreViewCount(Integer scoreViewCount) {
		this.scoreViewCount = scoreViewCount;
		return this;
	}
	
	public PopularArticleRequest withScoreComment(Integer scoreComment) {
		this.scoreComment = scoreComment;
		return this;
	}
	
	public PopularArticleRequest withScoreFeedback(Integer scoreFeedback) {
		this.scoreFeedback = scoreFeedback;
		return this;
	}
	
	public PopularArticleRequest withDateAt(String dateAt) {
		this.dateAt = dateAt;
		return this;
	}
	
	public PopularArticleRequest withDateAtUntil(String dateAtUntil) {
		this.dateAtUntil = dateAtUntil;
		return this;
	}
	
	public PopularArticleRequest withLimitCount(Integer limitCount) {
		this.limitCount = limitCount;
		return this;
	}
	
	/**
	 * This sets the list that getTargetBoards prefers over the ids set by withTargetBoardIds.
	 */
	public PopularArticleRequest withTargetBoards(List<String> targetBoards) {
		this.targetBoards = targetBoards;
		return this;
	}
	
	

}
