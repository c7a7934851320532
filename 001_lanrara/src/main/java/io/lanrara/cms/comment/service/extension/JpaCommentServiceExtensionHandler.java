/*
 * Carries out the comment operations (search, create, read, update, delete, active toggle, asset
 * lookup and spreadsheet export) as an extension handler that fills a result holder and returns
 * HANDLED or throws. Storage goes through the injected JpaCommentService, and search uses either a
 * Hibernate Search context or a paged repository query, depending on the configured provider. Each
 * comment handed back is turned into a DTO by build, which masks hidden content from viewers who
 * are neither admin nor author, masks temporarily deleted content, and adds profile, feedback
 * summary and parent details. Deletion hard-deletes comments without children and climbs to purge
 * temporarily deleted ancestors left childless; comments with children are only temporarily
 * deleted. Lookups by identifier enforce the stored password whenever one is set.
 */
package io.lanrara.cms.comment.service.extension;

import io.lanrara.cms.board.service.exception.BoardServiceErrorType;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.cms.comment.data.CommentActiveRequest;
import io.lanrara.cms.comment.data.CommentCreateRequest;
import io.lanrara.cms.comment.data.CommentDTO;
import io.lanrara.cms.comment.data.CommentDeleteRequest;
import io.lanrara.cms.comment.data.CommentIdentifier;
import io.lanrara.cms.comment.data.CommentSearchForm;
import io.lanrara.cms.comment.data.CommentUpdateRequest;
import io.lanrara.cms.comment.domain.Comment;
import io.lanrara.cms.comment.domain.CommentAsset;
import io.lanrara.cms.feedback.data.FeedbackIdentifier;
import io.lanrara.cms.feedback.data.FeedbackSummaryDTO;
import io.lanrara.cms.feedback.service.FeedbackServiceHelper;
import io.lanrara.cms.profile.service.ProfileServiceHelper;
import io.lanrara.common.configuration.platform.DataProviderConfig;
import io.lanrara.common.configuration.platform.SearchProvider;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.i18n.service.MessageSourceHelper;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.transaction.TransactionHelper;
import io.lanrara.common.search.data.HibernateSearchContext;
import io.lanrara.common.search.data.HibernateSearchResult;
import io.lanrara.common.security.auth.data.SimpleAuthentication;
import io.lanrara.common.util.HtmlUtil;
import io.lanrara.common.util.LocalDateTimeUtil;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.request.resolver.SecurityContextResolver;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.endpoint.asset.AssetUploadHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.dhatim.fastexcel.BorderStyle;
import org.dhatim.fastexcel.Workbook;
import org.dhatim.fastexcel.Worksheet;
import org.joda.time.LocalDateTime;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.Page;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered with priority 100 on the named comment extension manager; every public operation here
 * either returns HANDLED or throws, so the manager never receives a not-handled status from this
 * class.
 */
@RegisterExtensionHandler(priority = 100, manager = "rcmCommentServiceExtensionManager")
public class JpaCommentServiceExtensionHandler extends AbstractCommentServiceExtensionHandler {
	/**
	 * Persistence service that performs all reads, saves and deletes for comments.
	 */
	protected final JpaCommentService service;

	public JpaCommentServiceExtensionHandler(@Qualifier("rcmJpaCommentService") JpaCommentService service) {
		this.service = service;
	}

	/**
	 * Public search masks hidden comments according to the current viewer, because it passes
	 * ignoreHidden as false.
	 */
	@Transactional
	@Override
	public ExtensionResultStatusType searchComments(CommentSearchForm searchForm,
			ExtensionResultHolder<ResponseListWrapper<CommentDTO, CommentSearchForm>> resultHolder) throws Exception {
		ResponseListWrapper<CommentDTO, CommentSearchForm> result = this.searchComments(searchForm, false);

		resultHolder.setResult(result);
		return ExtensionResultStatusType.HANDLED;
	}

	/**
	 * Shared by the public search and the export. With ignoreHidden set, hidden content is not
	 * masked, but temporarily deleted content and hidden parent content are still masked by build.
	 */
	private ResponseListWrapper<CommentDTO, CommentSearchForm> searchComments(CommentSearchForm searchForm,
			Boolean ignoreHidden) {
		ResponseListWrapper<CommentDTO, CommentSearchForm> result = new ResponseListWrapper<>();
		result.setSearchForm(searchForm);
		if (DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {
			HibernateSearchContext<Comment, CommentSearchForm> context = new HibernateSearchContext<>(Comment.class,
					searchForm, "parentCommentId", "content", "depth", "hidden", "temporaryDeleted");
			HibernateSearchResult<Comment> searchResult = context.getResult();
			// Hits are built in the order the search engine returns them; totals come from the
			// search result, not from the list size.
			searchResult.getResult().hits().forEach(comment -> {
				result.addListItem(build(comment, ignoreHidden));
			});
			
			result.setTotalCount(searchResult.getTotalCount());
			result.setTotalPage(searchResult.getTotalPage());
		} else {
			// Non-Hibernate providers fall back to the repository query, and the Spring Data page
			// supplies the totals.
			Page<Comment> comments = this.service.searchComments(searchForm);
			comments.stream().forEach(comment -> {
				CommentDTO dto = build(comment, ignoreHidden);
				result.addListItem(dto);
			});
			result.setTotalCount(comments.getTotalElements());
			result.setTotalPage(comments.getTotalPages());
		}
		return result;
	}

	@Override
	public ExtensionResultStatusType createComment(CommentCreateRequest request, ExtensionResultHolder<CommentDTO> resultHolder) throws BoardServiceException {
		
		// Runs in its own new transaction. It is finalized with false after saving and with true
		// in the catch before the exception is rethrown, so the DTO is built only after the save
		// step has finished.
		TransactionStatus status = TransactionHelper.createTransaction("CREATE_COMMENT", TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		try {
			List<Comment> comments = new ArrayList<>();
			Long topParentCommentId = null;
			Comment comment = Comment.create(request);
			comments.add(comment);
			if(comment.getParentComment() != null) { // 답글일 때
				Comment parentComment = comment.getParentComment();
				// Climbs every ancestor and adds one to its totalChildCount. For example, a reply
				// to C, whose parent is B, whose parent is A, increments C, B and A, giving the
				// list [new, C, B, A] and a top parent id of A.
				while(true) {
					Integer totalChildCount = parentComment.getTotalChildCount() + 1;
					parentComment.setTotalChildCount(totalChildCount);
					comments.add(parentComment);
					if (parentComment.getParentComment() == null) {
						break;
					}
					parentComment = parentComment.getParentComment();
				}
				// 최상위 댓글 번호는 가장 위의 parentComment의 댓글 번호
				topParentCommentId = parentComment.getId();
			}
			
			// Every saved comment, including the top ancestor itself, gets the same
			// topParentCommentId; for a new top-level comment it stays null.
			for (Comment c : comments) {
				c.setTopParentCommentId(topParentCommentId);
			}
			
			// The new comment and all updated ancestors are saved in one call within the same
			// transaction.
			this.service.saveComments(comments);
			TransactionHelper.finalizeTransaction(status, false);
			
			resultHolder.setResult(build(comment, true)); // 글 작성자만 조회 가능한 기능 (만약 hidden 상태로 등록이라도 hidden처리를 해제하고 보여줌)
			return ExtensionResultStatusType.HANDLED;
		} catch (Exception e) {
			TransactionHelper.finalizeTransaction(status, true);
			throw e;
		}
	}

	@Override
	@Transactional
	public ExtensionResultStatusType findComment(CommentIdentifier identifier,
			ExtensionResultHolder<CommentDTO> resultHolder) throws BoardServiceException {
		// Throws if the id is missing, no comment is found, or a stored password does not match.
		Comment comment = getComment(identifier);
		CommentDTO dto = build(comment);
		
		resultHolder.setResult(dto);
		return ExtensionResultStatusType.HANDLED;
	}

	@Override
	@Transactional
	public ExtensionResultStatusType updateComment(CommentUpdateRequest request,
			ExtensionResultHolder<CommentDTO> resultHolder) throws BoardServiceException {
		// The confirm password is checked before any change, so a mismatch leaves the comment
		// untouched.
		Comment comment = getComment(request.getId(), request.getConfirmPassword());
		comment.update(request);
		// The saved instance replaces the local reference, so the DTO reflects what the service
		// returned.
		comment = this.service.saveComment(comment);
		resultHolder.setResult(build(comment, true)); // 글 작성자만 조회 가능한 기능 (만약 hidden 상태로 수정하더라도 hidden처리를 해제하고 보여줌)
		return ExtensionResultStatusType.HANDLED;
	}

	@Override
	@Transactional
	public ExtensionResultStatusType deleteComments(CommentDeleteRequest request,
			ExtensionResultHolder<List<CommentDTO>> erh, ExtensionResultHolder<Boolean> resultHolder) throws BoardServiceException {
		List<CommentIdentifier> identifiers = request.getIdentifiers();
		List<CommentDTO> deletedComments = new ArrayList<>();
		Comment comment = null;
		// Each comment is built before it is deleted, so the returned DTOs show the state before
		// deletion. A failing identifier throws and stops the loop, and neither result holder is
		// set.
		for (CommentIdentifier identifier : identifiers) {
			comment = getComment(identifier);
			deletedComments.add(build(comment));
			
			deleteComment(comment);
		}
		erh.setResult(deletedComments);
		resultHolder.setResult(true);
		return ExtensionResultStatusType.HANDLED;
	}

	/**
	 * Comments without children are hard-deleted, and the walk continues upward. For example, if
	 * temporarily deleted A has only leaf child B, deleting B removes it from A's children and
	 * then hard-deletes A, because A is now empty and temporarily deleted. A comment with children
	 * is only temporarily deleted.
	 */
	private void deleteComment(Comment comment) {
		if (CollectionUtils.isEmpty(comment.getChildComments())) {
			Comment parentComment;
			while (true) {
				parentComment = comment.getParentComment();
				if (parentComment == null) { // 상위 댓글이 없는 댓글일 경우(1depth) 완전 삭제
					this.service.deleteComment(comment, false); // 완전 삭제
					break; 
				}
				// 부모 댓글이 있는 경우
				parentComment.getChildComments().remove(comment);
				this.service.deleteComment(comment, false); // 완전 삭제
				
				if (CollectionUtils.isEmpty(parentComment.getChildComments()) // 자식 댓글이 없으면서
						&& parentComment.isTemporaryDeleted()) { // 임시 삭제 상태인 댓글이면 완전 삭제
					comment = parentComment;
					continue;
				}
				break;
			}
		} else {
			this.service.deleteComment(comment, true); // 임시 삭제
		}
	}

	@Override
	public ExtensionResultStatusType createCommentExportDataAndGetAssetUrl(DataExportRequest<CommentSearchForm> request,
			ExtensionResultHolder<String> erh) throws BoardServiceException {
		CommentSearchForm searchForm = request.getSearchForm();
		// Selected item ids are parsed through their string form into identifiers, and the search
		// is narrowed to just those ids.
		if(CollectionUtils.isNotEmpty(request.getSelectedItemIds())) {
			List<Long> ids = new ArrayList<>();
			for (Object id : request.getSelectedItemIds()) {
				CommentIdentifier identifier = CommentIdentifier.toCommentIdentifier(String.valueOf(id));
				ids.add(identifier.getId());
			}
			searchForm.withIds(ids.toArray(new Long[0]));
		}
		LinkedHashMap<String, String> properties = request.getProperties();
		
		try {
			// The listed names are the default columns; the headers are derived from the same
			// property names.
			List<String> propertyNames = request.getWrittenProperties("id", "nickname", "loginName", "content", "createdAt", "hidden");
			List<String> names = request.getHeaders(propertyNames);
			String fileName = "export-comment-" + LocalDateTime.now();
			try (ByteArrayOutputStream os = new ByteArrayOutputStream()) {
				Workbook wb = new Workbook(os, fileName, "1.0");
				Worksheet ws = wb.newWorksheet(LocalDate.now().toString());
				// Styles the header row across columns 0 to size minus 1.
				ws.range(0, 0, 0, propertyNames.size() - 1).style().horizontalAlignment("center").bold()
				.borderColor("000000").borderStyle(BorderStyle.THICK)
				.shadeRows("555555", 1).fontColor("FFFFFF")
				.set();
				int i = 0;
				for (String name : names) {
					ws.value(0, i, name);
					ws.width(i, 10);
					ws.rowHeight(0, 24);
					i++;
				}
				// Pages are requested from 0 upward until one comes back empty, and data rows
				// start at 1 below the header. The loop changes the page value of the caller's
				// search form.
				int page = 0;
				int rowNumber = 1;
				while(true) {
					searchForm.setPage(page++);
					ResponseListWrapper<CommentDTO, CommentSearchForm> response = this.searchComments(searchForm, true);
					if(response.isError()) {
						throw new BoardServiceException(response.getError());
					}
					if(CollectionUtils.isEmpty(response.getList())) {
						break;
					}
					for (CommentDTO dto : response.getList()) {
						i = 0;
						// The id is always written to column 0. The other columns follow in this
						// fixed order when their key is present, so they line up with the headers
						// only if the property names are listed in the same order.
						ws.value(rowNumber, i++, dto.getId());
						if (properties.containsKey("nickname")) ws.value(rowNumber, i++, dto.getNickname());
						if (properties.containsKey("loginName")) ws.value(rowNumber, i++, dto.getLoginName());
						// HTML tags are stripped so the cell holds plain text.
						if (properties.containsKey("content")) ws.value(rowNumber, i++, HtmlUtil.removeTag(dto.getContent()));
						if (properties.containsKey("createdAt")) ws.value(rowNumber, i++, LocalDateTimeUtil.format(dto.getCreatedAt(), "yyyy-MM-dd HH:mm:ss"));
						if (properties.containsKey("hidden")) ws.value(rowNumber, i++, dto.isHidden());
						rowNumber++;
					}
				}
				// The workbook must be finished before the bytes are read, or the file would be
				// incomplete.
				wb.finish();
				InputStream is = new ByteArrayInputStream(os.toByteArray());

				// The upload helper takes a File, so the bytes go through a temporary file. That
				// file is deleted in the finally block whether or not the upload succeeds.
				Path path = Files.createTempFile(fileName, ".xlsx");
				try {
					FileUtils.copyInputStreamToFile(is, path.toFile());
					String uploadFileName = AssetUploadHelper.uploadAsset(path.toFile());
					erh.setResult(uploadFileName);
					return ExtensionResultStatusType.HANDLED;
				} finally {
					Files.deleteIfExists(path);
				}
			}
		} catch (Exception e) {
			// Every failure, including the error-response exception thrown inside the loop, is
			// rewrapped as the export error type.
			throw new BoardServiceException(BoardServiceErrorType.COMMENT_DATA_EXPORT_EXCEPTION, e);
		}
	}

	/**
	 * Applies hidden masking based on the current viewer.
	 */
	protected CommentDTO build(Comment comment) {
		return build(comment, false);
	}

	/**
	 * Returns null for a null comment. Masking applies only to hidden comments when ignoreHidden
	 * is false, and it is lifted for an admin site type or when the viewer's user id equals the
	 * comment's user id.
	 */
	protected CommentDTO build(Comment comment, boolean ignoreHidden) {
		if (comment == null) {
			return null;
		}

		boolean hiddenView = false;
		// 관리자나 작성자만 조회가능
		if(!ignoreHidden && comment.isHidden()) { // hidden처리된 데이터 보여주지 말아야할 때
			hiddenView = true;
			SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
			if(authentication.getSiteType().equals(SiteType.ADMIN)) {
				hiddenView = false;
			}
			if(StringUtils.equals(authentication.getUserId(), comment.getUserId())) {
				hiddenView = false;
			}
			if(StringUtils.equals(authentication.getUserId(), comment.getUserId())) {
				hiddenView = false;
			}
		}
		// The DTO is marked active only if the comment is active and not temporarily deleted; the
		// profile lookup receives the anonymous flag.
		CommentDTO dto = new CommentDTO()
				.withServiceIdentifier(comment.getServiceIdentifier())
				.withId(comment.getId())
				.withContent(comment.getContent())
				.withTags(comment.getTags())
				.withCommentAssets(comment.getCommentAttachAssets())
				.withDepth(comment.getDepth())
				.withSequence(comment.getSequence())
				.withAnonymous(comment.isAnonymous())
				.withHidden(comment.isHidden())
				.withActive(comment.isActive() && !comment.isTemporaryDeleted())
				.withAudit(comment.getAudit())
				.withProfile(ProfileServiceHelper.getProfileByUserId(comment.getUserId(), comment.isAnonymous()))
				.withUser(comment.getUser())
				.withCommentUpdateDate(comment.getUpdateCommentDate())
				.withNickname(comment.getNickname());
		// The feedback identifier is derived from the DTO's own identifier, so the DTO fields must
		// be set before this point.
		CommentIdentifier identifier = dto.getIdentifier();
		FeedbackIdentifier feedbackIdentifier = identifier.createFeedbackIdentifier();
		FeedbackSummaryDTO feedbackSummary = FeedbackServiceHelper.getFeedbackSummary(feedbackIdentifier);
		dto.setFeedbackSummary(feedbackSummary); // 댓글의 추천, 신고에 대한 요약 정보를 설정
		
		// The parent's content has its HTML removed and is replaced by the hidden message unless
		// the viewer is admin or the parent's author. This check ignores ignoreHidden, so exports
		// also mask hidden parent content.
		if(comment.getParentCommentId() != null) {
			Comment parentComment = comment.getParentComment();
			String parentContent = parentComment.getRemoveHtmlContent();
			if (parentComment.isHidden() && !isHiddenViewable(parentComment)) {
				parentContent = MessageSourceHelper.getMessage("message.cms.board.comment.hidden.content");
			}
			dto
			.withParentCommentId(parentComment.getId())
			.withParentCommentNickname(parentComment.getNickname())
			.withParentCommentContent(parentContent);
		}
		
		if(hiddenView) { // 비공개처리 일 시 보안내용, 태그, 첨부이미지 모두 삭제
			dto.withContent(MessageSourceHelper.getMessage("message.cms.board.comment.hidden.content"))
			.withTags(null)
			.withCommentAssets(null);
		} 
		
		// Runs after the hidden masking, so a comment that is both hidden and temporarily deleted
		// shows the deletion message.
		if (comment.isTemporaryDeleted()) {
			dto.withContent(MessageSourceHelper.getMessage("message.cms.board.comment.temporary.delete.content"))
			.withTags(null)
			.withCommentAssets(null);
		}
		
		
		return dto;
	}
	

	/**
	 * Any exception, including a wrong password or a missing comment, is reported as false rather
	 * than thrown.
	 */
	@Override
	@Transactional
	public ExtensionResultStatusType updateCommentActiveStatus(CommentActiveRequest request,
			ExtensionResultHolder<Boolean> resultHolder) {
		try {
			Comment comment = getComment(request.getId(), request.getPassword());
			comment.setActive(request.isActive());
			this.service.saveComment(comment);
			resultHolder.setResult(true);
		} catch (Exception e) {
			resultHolder.setResult(false);
		}
		return ExtensionResultStatusType.HANDLED;
	}


	/**
	 * Failures are printed and swallowed, so callers always receive HANDLED even when nothing was
	 * deleted.
	 */
	@Override
	@Transactional
	public ExtensionResultStatusType deleteAllCommentsByServiceId(String serviceId, String serviceEntityId) {
		try {
			this.service.deleteAllCommentsByServiceId(serviceId, serviceEntityId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ExtensionResultStatusType.HANDLED;
	}


	/**
	 * A null asset list from the service becomes an empty list, and any exception also yields an
	 * empty list.
	 */
	@Override
	public ExtensionResultStatusType getCommentAssets(Long commentId,
			ExtensionResultHolder<List<AttachAsset>> resultHolder) {
		try {
			List<CommentAsset> assets = this.service.getCommentAssets(commentId);
			List<AttachAsset> result = new ArrayList<>();
			for (CommentAsset ca : CollectionUtils.emptyIfNull(assets)) {
				result.add(ca.getAsset());
			}
			resultHolder.setResult(result);
		} catch (Exception e) {
			resultHolder.setResult(new ArrayList<>());
		}
	
		return ExtensionResultStatusType.HANDLED;
	}

	/**
	 * Fails with REQUIRED_COMMENT_ID when the id is null and with COMMENT_NOT_FOUND when there is
	 * no match. The password is compared exactly, and only when the stored one is non-empty, so a
	 * null supplied password fails against a stored password.
	 */
	private Comment getComment(CommentIdentifier identifier) throws BoardServiceException {
		if(identifier.getId() == null) {
			throw new BoardServiceException(BoardServiceErrorType.REQUIRED_COMMENT_ID);
		}
		Comment comment = this.service.findCommentById(identifier.getId())
				.orElseThrow(() -> new BoardServiceException(BoardServiceErrorType.COMMENT_NOT_FOUND));
		if(StringUtils.isNotEmpty(comment.getPassword()) 
				&& !StringUtils.equals(comment.getPassword(), identifier.getPassword())) {
			throw new BoardServiceException(BoardServiceErrorType.NOT_MATCHED_PASSWORD);
		}
		return comment;
	}

	/**
	 * Wraps the id and password in an identifier so that both paths share the same checks.
	 */
	private Comment getComment(Long id, String password) throws BoardServiceException {
		return getComment(new CommentIdentifier().withId(id).withPassword(password));
	}

	/**
	 * Uses the same admin-or-author rule that build applies inline to the comment itself.
	 */
	private boolean isHiddenViewable(Comment comment) {
		SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
		return authentication.getSiteType().equals(SiteType.ADMIN)
				|| StringUtils.equals(authentication.getUserId(), comment.getUserId());
	}


	
}
