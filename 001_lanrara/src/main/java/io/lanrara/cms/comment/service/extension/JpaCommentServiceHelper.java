package io.lanrara.cms.comment.service.extension;

import io.lanrara.cms.comment.domain.Comment;
import io.lanrara.common.configuration.ApplicationContextHolder;

import java.util.Optional;

public class JpaCommentServiceHelper {
	private static JpaCommentService jpaCommentService;

	public static JpaCommentService getJpaCommentService() {
		if (jpaCommentService == null) {
			jpaCommentService = ApplicationContextHolder.getBean(JpaCommentService.class);
		}
		return jpaCommentService;
	}

	/**
	 * 해당 게시글에 달린 전체 댓글의 갯수를 리턴한다.
	 */
	public static Integer getCommentCount(String serviceId, String serviceEntityId) {
		return getJpaCommentService().getCommentCount(serviceId, serviceEntityId);
	}
	
	/**
	 * commentId로 댓글 객체를 리턴한다.
	 */
	public static Optional<Comment> findCommentById(Long commentId){
		return getJpaCommentService().findCommentById(commentId);
	}
	
	/**
	 * 상위 댓글의 sequence를 리턴한다.<br>
	 * 만일 parentCommentId 가 null이거나 상위 댓글이 없으면 1을 리턴한다.
	 * 
	 * @param parentCommentId 상위 댓글의 댓글번호
	 */
	public static Integer getCommentSequenceOnCreate(Long parentCommentId) {
		if(parentCommentId != null) {
			Optional<Comment> comment = findCommentById(parentCommentId);
			if(comment.isPresent()) {
				return comment.get().getSequence();
			}
		}
		return 1;
	}

	public static int findLatestCommentSequence(String serviceId, String serviceEntityId) {
		return getJpaCommentService().findLatestCommentSequence(serviceId, serviceEntityId);
	}

	/** 
	 * 해당 게시글/게시판 기준의 댓글 리스트를 모두 삭제한다.
	 */
	public static void deleteCommentsByService(String serviceId, String serviceEntityId) {
		getJpaCommentService().deleteAllCommentsByServiceId(serviceId, serviceEntityId);
	}
}
