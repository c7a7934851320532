/*
 * Models a comment on a board post and enforces who may create, edit or delete it. create checks
 * the target board's comment permission against the current authentication from
 * SecurityContextResolver, then builds the comment with the default profile and archived set to
 * false. update and delete first check the caller against the stored profile and password, then
 * change the comment in place; delete only flags it archived. All field writes go through the
 * private with methods, so outside code changes a comment only through create, update and delete.
 */
package io.lanrara.cms.board.domain.mongo;

import io.lanrara.cms.board.data.CommentCreateRequest;
import io.lanrara.cms.board.data.CommentUpdateRequest;
import io.lanrara.cms.board.service.BoardServiceHelper;
import io.lanrara.cms.board.service.exception.BoardServiceErrorType;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.cms.board.service.type.BoardType;
import io.lanrara.cms.board.service.type.CommentAuthType;
import io.lanrara.common.jpa.mongo.annotation.DocumentTemplate;
import io.lanrara.common.jpa.mongo.embedded.MongoAsset;
import io.lanrara.common.jpa.mongo.template.MongoAuditCreated;
import io.lanrara.common.jpa.mongo.template.MongoAuditUpdated;
import io.lanrara.common.jpa.mongo.template.MongoSiteAware;
import io.lanrara.common.security.auth.data.SimpleAuthentication;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.common.web.request.resolver.SecurityContextResolver;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Id;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.data.elasticsearch.annotations.Field;
import org.springframework.data.elasticsearch.annotations.FieldType;
import org.springframework.data.mongodb.core.index.Indexed;

/**
 * Comment document
 */
@DocumentTemplate
public class Comment implements Serializable, MongoAuditCreated, MongoAuditUpdated, MongoSiteAware {

    /**
     * Keyword fields are matched exactly by Elasticsearch, while content below is mapped as Text
     * for analysed full-text search.
     */
    @Id
    @Field(type = FieldType.Keyword)
    private String id;

    @Indexed
    @Field(type = FieldType.Keyword)
    private String boardAlias;

    private String postId;

    private Profile profile;

    @Field(type = FieldType.Text)
    private String content;

    /**
     * Stored as given at creation or update and compared against the confirm password in the
     * update and delete checks.
     */
    private String password;

    @Indexed
    @Field(type = FieldType.Keyword)
    private String[] tags;

    /**
     * Keyed by asset name, so of two assets with the same name only the last one is kept.
     */
    private Map<String, MongoAsset> assets = new HashMap<>();

    /**
     * False after create and true after delete; a deleted comment keeps its document.
     */
    private Boolean archived;

    /**
     * Private so that code outside the class obtains new comments only through create.
     */
    private Comment() {}

    /**
     * Create Comment
     */
    public static Comment create(CommentCreateRequest request) throws BoardServiceException {
        // Runs before anything is built, so a rejected request creates no object.
        validateCreateCommentAuth(request);

        // The author always starts as the default profile, whatever the caller's login; only the
        // update and delete checks can later replace it with a logged-in profile.
        Comment comment = new Comment()
            .withBoardAlias(request.getBoardAlias())
            .withPostId(request.getPostId())
            .withProfile(Profile.getDefaultProfile())
            .withContent(request.getContent())
            .withPassword(request.getPassword())
            .withTags(request.getTags())
            .withArchived(false)
            ;
        // A null asset list is treated as empty.
        CollectionUtils.emptyIfNull(request.getAssets()).forEach(mongoAsset -> {
            comment.getAssets().put(mongoAsset.getAssetName(), mongoAsset);
        });

        return comment;
    }

    /**
     * Validate create comment auth
     */
    private static void validateCreateCommentAuth(CommentCreateRequest request) throws BoardServiceException {
        // Decides by board type and, for admin boards, by the comment permission: ALL lets anyone
        // comment but an anonymous caller must give a non-blank password; LOGGED_IN rejects
        // anonymous callers; ADMIN_ONLY rejects every caller on the FRONT site, logged in or not;
        // NOT_PERMITTED always rejects. A permission outside these four throws nothing.
        SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
        SiteType siteType = authentication.getSiteType();

        Board board = BoardServiceHelper.findBoardByAlias(request.getBoardAlias());

        if (BoardType.GROUP.equals(board.getBoardType())) {
            GroupBoard groupConfig = (GroupBoard)board;
            groupConfig.getWriteGradeId();
            groupConfig.getStaffMemberIds();
            groupConfig.getGroupAlias();
        } else if (BoardType.ADMIN.equals(board.getBoardType())) {
            // The cast relies on the board type check just above.
            AdminBoard adminConfig = (AdminBoard)board;
            CommentAuthType authType = adminConfig.getCommentAuthType();
            if (CommentAuthType.ALL.equals(authType)) {
                if (authentication.isAnonymous() && StringUtils.isBlank(request.getPassword())) {
                    throw new BoardServiceException(BoardServiceErrorType.REQUIRED_COMMENT_PASSWORD);
                }
            } else if (CommentAuthType.LOGGED_IN.equals(authType) ) {
                if (authentication.isAnonymous()) {
                    throw new BoardServiceException(BoardServiceErrorType.REQUIRED_CREATE_COMMENT_AUTH);
                }
            } else if (CommentAuthType.ADMIN_ONLY.equals(authType)) {
                if (SiteType.FRONT.equals(siteType)) {
                    throw new BoardServiceException(BoardServiceErrorType.REQUIRED_CREATE_COMMENT_AUTH);
                }
            } else if (CommentAuthType.NOT_PERMITTED.equals(authType)) {
                throw new BoardServiceException(BoardServiceErrorType.REQUIRED_CREATE_COMMENT_AUTH);
            }
        } else {
            // Any board type other than group or admin is refused.
            throw new BoardServiceException(BoardServiceErrorType.NOT_MATCHED_BOARD_TYPE);
        }
    }

    /**
     * Update comment
     */
    public Comment update(CommentUpdateRequest request) throws BoardServiceException {
        // Validation runs first and may also re-attribute the comment, so a failed check leaves
        // every field unchanged.
        validateUpdateCommentAuth(request);

        // Content uses isNotEmpty, so whitespace-only text is accepted, while the password below
        // needs isNotBlank to replace the stored one.
        if (StringUtils.isNotEmpty(request.getContent())) {
            this.withContent(request.getContent());
        }
        if (request.getTags() != null) {
            this.withTags(request.getTags());
        }
        if (StringUtils.isNotBlank(request.getPassword())) {
            this.withPassword(request.getPassword());
        }
        // Assets are replaced as a whole: a non-empty list becomes a new map keyed by asset name,
        // and a null or empty list clears every existing asset, so an update keeps only the assets
        // it resends.
        if (CollectionUtils.isNotEmpty(request.getAssets())) {
            Map<String, MongoAsset> mongoAssets = new HashMap<>();
            for (MongoAsset ma : request.getAssets()) {
                mongoAssets.put(ma.getAssetName(), ma);
            }
            this.withAssets(mongoAssets);
        } else {
            this.getAssets().clear();
        }

        return this;
    }

    /**
     * Validate update comment auth
     */
    private void validateUpdateCommentAuth(CommentUpdateRequest request) throws BoardServiceException {
        // For a comment written anonymously only FRONT site callers are checked: their confirm
        // password must be non-blank and equal the stored one. For a comment with a real author
        // the caller's user id must match, and if a password is stored it must match too; with
        // stored "abc", the right user sending "abd" gets NOT_MATCHED_PASSWORD.
        SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
        Profile p = BoardServiceHelper.findProfileByUserId(authentication.getUserId());
        if (this.profile.isAnonymous()) {
            if (SiteType.FRONT.equals(authentication.getSiteType())) {
                if (StringUtils.isBlank(request.getConfirmPassword()) || !StringUtils.equals(request.getConfirmPassword(), password)) {
                    throw new BoardServiceException(BoardServiceErrorType.NOT_MATCHED_PASSWORD);
                }
                // A logged-in caller who passed the password check becomes the author, so later
                // edits go through the user id check instead of the password.
                if (p != null && !p.isAnonymous()) {
                    this.withProfile(p);
                }
            }
        } else {
            if (!StringUtils.equals(profile.getUserId(), p.getUserId())) {
                throw new BoardServiceException(BoardServiceErrorType.NOT_MATCHED_USER);
            }
            if (StringUtils.isNotBlank(password)) {
                if (!StringUtils.equals(this.password, request.getConfirmPassword())) {
                    throw new BoardServiceException(BoardServiceErrorType.NOT_MATCHED_PASSWORD);
                }
            }
        }
    }

    /**
     * Delete comment
     */
    public Comment delete(String confirmPassword) throws BoardServiceException {
        // The comment is only flagged archived after the check; its content and assets are left as
        // they were.
        validateDeleteCommentAuth(confirmPassword);

        this.withArchived(true);

        return this;
    }

    /**
     * Validate remove comment auth
     */
    private void validateDeleteCommentAuth(String confirmPassword) throws BoardServiceException {
        // Same rules as the update check, with the password passed in directly instead of read
        // from a request.
        SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
        Profile p = BoardServiceHelper.findProfileByUserId(authentication.getUserId());
        if (this.profile.isAnonymous()) {
            if (SiteType.FRONT.equals(authentication.getSiteType())) {
                if (StringUtils.isBlank(confirmPassword) || !StringUtils.equals(this.password, confirmPassword)) {
                    throw new BoardServiceException(BoardServiceErrorType.NOT_MATCHED_PASSWORD);
                }
                if (p != null && !p.isAnonymous()) {
                    this.withProfile(p);
                }
            }
        } else {
            if (!StringUtils.equals(profile.getUserId(), p.getUserId())) {
                throw new BoardServiceException(BoardServiceErrorType.NOT_MATCHED_USER);
            }
            if (StringUtils.isNotBlank(password)) {
                if (!StringUtils.equals(this.password, confirmPassword)) {
                    throw new BoardServiceException(BoardServiceErrorType.NOT_MATCHED_PASSWORD);
                }
            }
        }
    }

    private Comment withId(String id) {
        this.id = id;
        return this;
    }

    private Comment withSiteAlias(String siteAlias) {
        this.setSiteAlias(siteAlias);
        return this;
    }

    private Comment withPostId(String postId) {
        this.postId = postId;
        return this;
    }

    private Comment withProfile(Profile profile) {
        this.profile = profile;
        return this;
    }

    private Comment withPassword(String password) {
        this.password = password;
        return this;
    }

    private Comment withArchived(Boolean archived) {
        this.archived = archived;
        return this;
    }

    private Comment withBoardAlias(String boardAlias) {
        this.boardAlias = boardAlias;
        return this;
    }

    private Comment withContent(String content) {
        this.content = content;
        return this;
    }

    private Comment withTags(String[] tags) {
        this.tags = tags;
        return this;
    }

    private Comment withAssets(Map<String, MongoAsset> assets) {
        this.assets = assets;
        return this;
    }

    public String getId() {
        return id;
    }

    public String getBoardAlias() {
        return boardAlias;
    }

    public String getPostId() {
        return postId;
    }

    public Profile getProfile() {
        return profile;
    }

    public String getContent() {
        return content;
    }

    public String getPassword() {
        return password;
    }

    public String[] getTags() {
        return tags;
    }

    /**
     * Returns the live map, which create fills directly.
     */
    public Map<String, MongoAsset> getAssets() {
        return assets;
    }

    public Boolean getArchived() {
        return archived;
    }
}
