/*
 * Maps comment operations to routes under /cms/comments, matching CommentClientService method for
 * method with a ResponseEntity around the same wrappers. Search and single lookup bind from query
 * parameters, while create, update, delete, export and active-status changes read a JSON body.
 */
package io.lanrara.endpoint.cms;

import io.lanrara.cms.comment.data.CommentActiveRequest;
import io.lanrara.cms.comment.data.CommentCreateRequest;
import io.lanrara.cms.comment.data.CommentDTO;
import io.lanrara.cms.comment.data.CommentDeleteRequest;
import io.lanrara.cms.comment.data.CommentIdentifier;
import io.lanrara.cms.comment.data.CommentSearchForm;
import io.lanrara.cms.comment.data.CommentUpdateRequest;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Routes of CommentController.
 */
public interface CommentEndpoint {

    @GetMapping("/cms/comments")
    ResponseEntity<ResponseListWrapper<CommentDTO, CommentSearchForm>> searchComments(@ModelAttribute CommentSearchForm form);

    @PostMapping("/cms/comments")
    ResponseEntity<ResponseWrapper<CommentDTO>> createComment(@RequestBody CommentCreateRequest request);

    /**
     * A single comment is found by a CommentIdentifier bound from query parameters on the literal
     * /view path, not by an id in the path.
     */
    @GetMapping("/cms/comments/view")
    ResponseEntity<ResponseWrapper<CommentDTO>> findComment(@ModelAttribute CommentIdentifier identifier);

    /**
     * The comment id comes from the path and the changes come from the body, and both reach the
     * handler as separate arguments.
     */
    @PutMapping("/cms/comments/{commentId}")
    ResponseEntity<ResponseWrapper<CommentDTO>> updateComment(@PathVariable("commentId") Long commentId, @RequestBody CommentUpdateRequest request);

    @DeleteMapping("/cms/comments")
    ResponseEntity<ResponseWrapper<Boolean>> deleteComments(@RequestBody CommentDeleteRequest request);

    @PostMapping("/cms/comments/export")
    ResponseEntity<ResponseWrapper<String>> createCommentExportDataAndGetAssetUrl(@RequestBody DataExportRequest request);

    /**
     * Comment active status is set through one request carried in the body on a fixed path, with
     * no comment id in the path.
     */
    @PutMapping("/cms/comments/active")
    ResponseEntity<ResponseWrapper<Boolean>> updateCommentActiveStatus(@RequestBody CommentActiveRequest request);
}
