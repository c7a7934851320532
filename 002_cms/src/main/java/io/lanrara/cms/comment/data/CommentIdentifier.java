/*
 * Identifies one comment by its service id, service entity id, service alias and numeric id, and
 * can also carry a password for editing or deleting it. The service fields come in as a
 * ServiceIdentifier through the constructors or withServiceIdentifier. The static parser and
 * toIdentifier convert between the object and a "||"-separated string, with "_" standing for an
 * empty part. The identifier can also be turned into a FeedbackIdentifier for the comment itself,
 * whose alias is fixed to "COMMENT" and whose entity id is the comment id as text, or into the
 * ArticleIdentifier of the article it belongs to.
 */
package io.lanrara.cms.comment.data;

import io.lanrara.cms.board.data.ArticleIdentifier;
import io.lanrara.cms.feedback.data.FeedbackIdentifier;
import io.lanrara.common.jpa.domain.template.ServiceIdentifier;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.jpa.domain.template.presentation.HasServiceMapping;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.util.NumberUtil;
import io.lanrara.common.util.StringUtil;

import java.io.Serializable;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;

/**
 * Comment를 식별하기 위한 클래스<br/>
 *
 * <p>
 * 1. ServiceId<br/>
 * 2. ServiceEntityId<br/>
 * 3. ServiceAlias<br/>
 * 4. Id<br/>
 * 5. Password<br/>
 */
@AdminEntity(name = "CommentIdentifier")
@Data
public class CommentIdentifier implements Serializable, HasId<CommentIdentifier>, HasServiceMapping<CommentIdentifier> {
    /**
     * 변경을 위한 비밀번호 정보
     */
    protected String password;

    @Override
    public void setServiceIdentifier(ServiceIdentifier identifier) {
        // The identifier is dereferenced three times, so a null argument throws
        // NullPointerException before any field changes.
        setServiceId(identifier.getServiceId());
        setServiceEntityId(identifier.getServiceEntityId());
        setServiceAlias(identifier.getServiceAlias());
    }

    @Override
    public CommentIdentifier withServiceIdentifier(ServiceIdentifier identifier) {
        // This changes the current object and returns it; no copy is made.
        setServiceIdentifier(identifier);
        return this;
    }

    public CommentIdentifier(ServiceIdentifier identifier) {
        // The id stays null, which toIdentifier writes as "_".
        this(identifier, null);
    }

    public CommentIdentifier(ServiceIdentifier identifier, Long id) {
        setServiceIdentifier(identifier);
        setId(id);
    }

    /* 댓글 삭제, 수정을 위한 Password */
    public CommentIdentifier withPassword(String password) {
        // The password never goes into the toIdentifier string; it is kept only on the object and
        // through clone.
        this.password = password;
        return this;
    }

    /**
     * "||" 로 구분된 식별 문자열을 CommentIdentifier 로 변환한다. "_" 는 빈 값을 뜻한다.
     */
    public static CommentIdentifier toCommentIdentifier(String identifier) {
        // The whole string is URL-decoded before splitting. For example, "blog||12||_||5" gives
        // serviceId "blog", serviceEntityId "12", alias "" and id 5. Fewer than four parts makes
        // List.get throw IndexOutOfBoundsException.
        List<String> list = StringUtil.split(URLDecoder.decode(identifier, StandardCharsets.UTF_8), "||");

        // Only a part that is exactly "_" becomes empty; a part such as "_x" is kept as it is.
        String serviceId = StringUtil.replaceExactMatch(list.get(0), "_", "");
        String serviceEntityId = StringUtil.replaceExactMatch(list.get(1), "_", "");
        String serviceAlias = StringUtil.replaceExactMatch(list.get(2), "_", "");
        String id = StringUtil.replaceExactMatch(list.get(3), "_", "");

        return new CommentIdentifier().withServiceId(serviceId)
                .withServiceEntityId(serviceEntityId)
                .withServiceAlias(serviceAlias)
                .withId(NumberUtil.getLong(id, null));
    }

    /**
     * 빈 값은 "_" 로 채워 "||" 로 구분된 식별 문자열을 만든다.
     */
    public String toIdentifier() {
        //@formatter:off
        String serviceId            = StringUtils.defaultIfEmpty(getServiceId(), "_");
        String serviceEntityId      = StringUtils.defaultIfEmpty(getServiceEntityId(), "_");
        String serviceAlias         = StringUtils.defaultIfEmpty(getServiceAlias(), "_");
        // An id of 5 becomes "5". A null id becomes "_", the same placeholder used for empty
        // strings.
        String id                   = getId() == null ? "_" : getId().toString();

        // The parts are joined without URL-encoding, although the parser decodes. A value that
        // itself contains "||" would therefore split into extra parts when read back.
        return serviceId + "||" + serviceEntityId + "||" + serviceAlias + "||" + id;
        //@formatter:on
    }


    @Override
    public CommentIdentifier clone() {
        // Builds a new instance, so setters called on the copy leave this object unchanged. The
        // password is copied along with the service identity and id.
        return new CommentIdentifier().withServiceIdentifier(getServiceIdentifier())
                .withId(getId())
                .withPassword(getPassword());
    }

    // End of Identifier Section

    public FeedbackIdentifier createFeedbackIdentifier() {
        // @formatter:off
        return new FeedbackIdentifier()
                .withServiceId(getServiceId())
                .withServiceAlias("COMMENT")
                .withServiceEntityId(NumberUtil.toString(getId()));
        // @formatter:on
    }

    /**
     * 댓글에서 게시글 정보로 돌아가는 방법!
     */
    public ArticleIdentifier createArticleIdentifier() {
        // The serviceEntityId text is parsed as the article's id, so a comment's entity id points
        // to its article.
        return new ArticleIdentifier().withServiceId(getServiceId())
                .withId(NumberUtil.getLong(getServiceEntityId()));
    }

    public CommentIdentifier() {
    }
}
