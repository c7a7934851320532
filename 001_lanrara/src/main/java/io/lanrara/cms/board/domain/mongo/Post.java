/*
 * Models a board post as a document and guards its lifecycle. create builds a post from a request
 * after checking the board's create rule. update applies only the request fields that carry a
 * value, after checking that the caller owns the post or knows its password. delete archives the
 * post after the same kind of check. Board configuration and profiles come from
 * BoardServiceHelper, and the caller comes from SecurityContextResolver, so these methods need an
 * authentication in context. Fields are set through chained with* methods, most of them private.
 */
package io.lanrara.cms.board.domain.mongo;

import io.lanrara.cms.board.data.PostCreateRequest;
import io.lanrara.cms.board.data.PostUpdateRequest;
import io.lanrara.cms.board.service.BoardServiceHelper;
import io.lanrara.cms.board.service.exception.BoardServiceErrorType;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.cms.board.service.type.BoardType;
import io.lanrara.cms.board.service.type.CreateAuthType;
import io.lanrara.cms.board.service.type.NoticeType;
import io.lanrara.common.jpa.mongo.annotation.DocumentTemplate;
import io.lanrara.common.jpa.mongo.embedded.MongoAsset;
import io.lanrara.common.jpa.mongo.template.MongoAuditCreated;
import io.lanrara.common.jpa.mongo.template.MongoAuditUpdated;
import io.lanrara.common.jpa.mongo.template.MongoSiteAware;
import io.lanrara.common.security.auth.data.SimpleAuthentication;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.common.web.request.resolver.SecurityContextResolver;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Id;

import lombok.Getter;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.data.elasticsearch.annotations.Field;
import org.springframework.data.elasticsearch.annotations.FieldType;
import org.springframework.data.mongodb.core.index.Indexed;

@Getter
@DocumentTemplate
public class Post implements Serializable, MongoAuditCreated, MongoAuditUpdated, MongoSiteAware {

    @Id
    @Field(type = FieldType.Keyword)
    private String id;

    @Indexed
    @Field(type = FieldType.Keyword)
    private String boardAlias;

    @Indexed
    @Field(type = FieldType.Keyword)
    private String noticeType;

    @Indexed
    @Field(type = FieldType.Keyword)
    private String topic;

    private Profile profile;

    @Field(type = FieldType.Text)
    private String title;

    @Field(type = FieldType.Text)
    private String content;

    @Indexed
    @Field(type = FieldType.Keyword)
    private String[] tags;

    /**
     * Keyed by asset name, so of two assets sharing a name only the last one put is kept.
     */
    private Map<String, MongoAsset> assets = new HashMap<>();

    /**
     * Optional, and compared by exact string equality with the confirm password given on update
     * and delete.
     */
    private String password;

    /**
     * Null counts as not archived, because isArchived maps it to false through BooleanUtils.
     */
    private Boolean archived;

    public boolean isArchived() {
        return BooleanUtils.toBoolean(archived);
    }

    /**
     * Private, so outside code builds posts through create.
     */
    private Post() {
    }

    /**
     * Looks up the board by alias, runs the create check, then fills the post. A null notice type
     * becomes NONE's string. The profile is the default profile rather than the caller's, and
     * archived starts false. Example: topic "news" with board topics ["news","qna"] is kept, but
     * with ["qna"] it is stored as null.
     */
    public static Post create(PostCreateRequest request) throws BoardServiceException {
        Board config = BoardServiceHelper.findBoardByAlias(request.getBoardAlias());

        validateCreatePostAuth(request, config);

        Post post = new Post().withBoardAlias(request.getBoardAlias())
                .withNoticeType(request.getNoticeType() != null ? request.getNoticeType() : NoticeType.NONE.getType())
                .withTopic(validateTopic(request.getTopic(), config.getTopics()))
                .withProfile(Profile.getDefaultProfile())
                .withTitle(request.getTitle())
                .withContent(request.getContent())
                .withTags(request.getTags())
                .withPassword(request.getPassword())
                .withArchived(false);

        // A null asset list adds nothing, and assets sharing a name keep the last one.
        CollectionUtils.emptyIfNull(request.getAssets()).forEach(mongoAsset -> {
            post.getAssets().put(mongoAsset.getAssetName(), mongoAsset);
        });
        return post;
    }

    /**
     * Applies to admin boards. ALL lets anonymous callers post only with a non-blank password.
     * LOGGED_IN rejects anonymous callers. ADMIN_ONLY rejects any caller on the FRONT site type.
     * NOT_PERMITTED rejects everyone. Board types other than GROUP or ADMIN throw
     * NOT_MATCHED_BOARD_TYPE.
     */
    private static void validateCreatePostAuth(PostCreateRequest request, Board config) throws BoardServiceException {
        SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
        SiteType siteType = authentication.getSiteType();
        if (BoardType.GROUP.equals(config.getBoardType())) {
            GroupBoard groupConfig = (GroupBoard) config;

            // group board write permissions are read but not enforced
            Long writeGrade = groupConfig.getWriteGradeId();
            List<Long> staffMembers = groupConfig.getStaffMemberIds();
            String groupAlias = groupConfig.getGroupAlias();
        } else if (BoardType.ADMIN.equals(config.getBoardType())) {
            AdminBoard adminConfig = (AdminBoard) config;
            CreateAuthType authType = adminConfig.getCreateAuthType();
            if (CreateAuthType.ALL.equals(authType)) {
                if (authentication.isAnonymous() && StringUtils.isBlank(request.getPassword())) {
                    throw new BoardServiceException(BoardServiceErrorType.REQUIRED_POST_PASSWORD);
                }
            } else if (CreateAuthType.LOGGED_IN.equals(authType)) {
                if (authentication.isAnonymous()) {
                    throw new BoardServiceException(BoardServiceErrorType.REQUIRED_CREATE_POST_AUTH);
                }
            } else if (CreateAuthType.ADMIN_ONLY.equals(authType)) {
                if (SiteType.FRONT.equals(siteType)) {
                    throw new BoardServiceException(BoardServiceErrorType.REQUIRED_CREATE_POST_AUTH);
                }
            } else if (CreateAuthType.NOT_PERMITTED.equals(authType)) {
                throw new BoardServiceException(BoardServiceErrorType.REQUIRED_CREATE_POST_AUTH);
            }
        } else {
            throw new BoardServiceException(BoardServiceErrorType.NOT_MATCHED_BOARD_TYPE);
        }
    }

    /**
     * The ownership check runs first, so a rejected caller changes no field. Blank title, topic or
     * password and empty content or notice type are ignored. Tags are replaced whenever non-null,
     * so an empty array clears them. A topic not in the board's list becomes null.
     */
    public Post update(PostUpdateRequest request) throws BoardServiceException {
        Board config = BoardServiceHelper.findBoardByAlias(request.getBoardAlias());

        validateUpdatePostAuth(request);

        if (StringUtils.isNotEmpty(request.getNoticeType())) {
            this.withNoticeType(request.getNoticeType());
        }
        if (StringUtils.isNotBlank(request.getTopic())) {
            this.withTopic(validateTopic(request.getTopic(), config.getTopics()));
        }
        if (StringUtils.isNotBlank(request.getTitle())) {
            this.withTitle(request.getTitle());
        }
        if (StringUtils.isNotEmpty(request.getContent())) {
            this.withContent(request.getContent());
        }
        if (request.getTags() != null) {
            this.withTags(request.getTags());
        }
        if (StringUtils.isNotBlank(request.getPassword())) {
            this.withPassword(request.getPassword());
        }
        // The request's list replaces the whole map, and a null or empty list removes every
        // existing asset.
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
     * For an anonymous post, a FRONT caller must send a non-blank confirm password equal to the
     * stored one. After that, a non-anonymous caller's profile is attached to the post. Other site
     * types pass this branch without a password. For an owned post, the caller's profile must
     * exist and have the same user id. If the post has a password, the confirm password must also
     * match it.
     */
    protected void validateUpdatePostAuth(PostUpdateRequest request) throws BoardServiceException {
        SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
        Profile p = BoardServiceHelper.findProfileByUserId(authentication.getUserId());
        if (this.profile.isAnonymous()) {
            if (SiteType.FRONT.equals(authentication.getSiteType())) {
                if (StringUtils.isBlank(request.getConfirmPassword()) || !StringUtils.equals(request.getConfirmPassword(), this.password)) {
                    throw new BoardServiceException(BoardServiceErrorType.NOT_MATCHED_PASSWORD);
                }
                if (p != null && !p.isAnonymous()) {
                    this.withProfile(p);
                }
            }
        } else {
            if (p == null || !StringUtils.equals(this.profile.getUserId(), p.getUserId())) {
                throw new BoardServiceException(BoardServiceErrorType.NOT_MATCHED_USER);
            }
            if (StringUtils.isNotBlank(this.password) && !StringUtils.equals(this.password, request.getConfirmPassword())) {
                throw new BoardServiceException(BoardServiceErrorType.NOT_MATCHED_PASSWORD);
            }
        }
    }

    /**
     * Sets the archived flag instead of removing the document.
     */
    public Post delete(String confirmPassword) throws BoardServiceException {
        validateDeletePostAuth(confirmPassword);
        this.withArchived(true);
        return this;
    }

    /**
     * Same rules as validateUpdatePostAuth, checked against the given confirm password.
     */
    protected void validateDeletePostAuth(String confirmPassword) throws BoardServiceException {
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
            if (p == null || !StringUtils.equals(this.profile.getUserId(), p.getUserId())) {
                throw new BoardServiceException(BoardServiceErrorType.NOT_MATCHED_USER);
            }
            if (StringUtils.isNotBlank(this.password) && !StringUtils.equals(this.password, confirmPassword)) {
                throw new BoardServiceException(BoardServiceErrorType.NOT_MATCHED_PASSWORD);
            }
        }
    }

    /**
     * Returns topic only when it equals an entry of topics exactly, case included. An empty topic,
     * a null or empty list, or no match gives null.
     */
    protected static String validateTopic(String topic, String[] topics) {
        if (StringUtils.isNotEmpty(topic) && ArrayUtils.isNotEmpty(topics)) {
            for (String t : topics) {
                if (StringUtils.equals(t, topic)) {
                    return topic;
                }
            }
        }
        return null;
    }

    /**
     * Example: topic "qna" and title "Hello" give "[qna] Hello". A blank topic returns the bare
     * title.
     */
    public String getTitle() {
        return StringUtils.isNotBlank(this.topic) ? "[" + this.topic + "] " + this.title : this.title;
    }

    /**
     * Converts the stored string into NoticeType through EnumTypeUtil.
     */
    public NoticeType getNoticeType() {
        return EnumTypeUtil.getEnumType(NoticeType.class, this.noticeType);
    }

    /**
     * The only public with* method, letting outside code set the id on an existing post.
     */
    public Post withId(String id) {
        this.id = id;
        return this;
    }

    private Post withSiteAlias(String siteAlias) {
        this.setSiteAlias(siteAlias);
        return this;
    }

    private Post withBoardAlias(String boardAlias) {
        this.boardAlias = boardAlias;
        return this;
    }

    private Post withNoticeType(String noticeType) {
        this.noticeType = noticeType;
        return this;
    }

    private Post withTopic(String topic) {
        this.topic = topic;
        return this;
    }

    private Post withProfile(Profile profile) {
        this.profile = profile;
        return this;
    }

    private Post withTitle(String title) {
        this.title = title;
        return this;
    }

    private Post withContent(String content) {
        this.content = content;
        return this;
    }

    private Post withTags(String[] tags) {
        this.tags = tags;
        return this;
    }

    private Post withAssets(Map<String, MongoAsset> assets) {
        this.assets = assets;
        return this;
    }

    private Post withPassword(String password) {
        this.password = password;
        return this;
    }

    private Post withArchived(Boolean archived) {
        this.archived = archived;
        return this;
    }
}
